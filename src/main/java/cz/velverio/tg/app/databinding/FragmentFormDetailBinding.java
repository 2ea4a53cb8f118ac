/*
 * Binds the form-detail screen: a LinearLayout root with a confirm/cancel bar and an inner
 * LinearLayout found under form_content. Only the three-argument inflate is offered, so callers
 * must state a parent, or pass null, and the attach flag. bind resolves the bar, binding it
 * through IncludeDialogConfirmCancelBinding, before the content container, and throws on the first
 * absent id.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentFormDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IncludeDialogConfirmCancelBinding confirmCancel;

  @NonNull
  public final LinearLayout content;

  private FragmentFormDetailBinding(@NonNull LinearLayout root,
      @NonNull IncludeDialogConfirmCancelBinding confirmCancel, @NonNull LinearLayout content) {
    this.root = root;
    this.confirmCancel = confirmCancel;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFormDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, which keeps the root as bind's input. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_form_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormDetailBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_confirm_cancel;
      View confirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancel == null) {
        break missingId;
      }
      // The nested bind validates the confirm and cancel buttons. If either is missing, its
      // exception escapes before form_content is checked.
      IncludeDialogConfirmCancelBinding binding_confirmCancel = IncludeDialogConfirmCancelBinding.bind(confirmCancel);

      id = R.id.form_content;
      // form_content must be a LinearLayout in the layout, or the lookup's generic return type
      // fails the assignment with ClassCastException.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new FragmentFormDetailBinding((LinearLayout) rootView, binding_confirmCancel, content);
    }
    // Example: if form_content is absent, id holds R.id.form_content, and the thrown message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the text-attachment dialog layout, a LinearLayout root that holds a confirm/cancel bar and
 * an EditText. inflate creates the view tree and hands it to bind. bind first resolves the bar and
 * binds it through IncludeDialogConfirmCancelBinding, then resolves the text field. It throws,
 * naming the first id it cannot find, so a returned instance never has a null field.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentDialogAttachmentTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IncludeDialogConfirmCancelBinding confirmCancel;

  @NonNull
  public final EditText text;

  private FragmentDialogAttachmentTextBinding(@NonNull LinearLayout root,
      @NonNull IncludeDialogConfirmCancelBinding confirmCancel, @NonNull EditText text) {
    this.root = root;
    this.confirmCancel = confirmCancel;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogAttachmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and its layout_ attributes are not turned
    // into params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAttachmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching afterwards keeps the inflated root as the value handed to
    // bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_attachment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAttachmentTextBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_confirm_cancel;
      View confirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancel == null) {
        break missingId;
      }
      // The bar is bound before the EditText lookup. If a layout lacks both a bar button and
      // attachment_text, the error comes from the nested bind and names the button.
      IncludeDialogConfirmCancelBinding binding_confirmCancel = IncludeDialogConfirmCancelBinding.bind(confirmCancel);

      id = R.id.attachment_text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise the cast throws ClassCastException instead of
      // the missing-view message.
      return new FragmentDialogAttachmentTextBinding((LinearLayout) rootView, binding_confirmCancel,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

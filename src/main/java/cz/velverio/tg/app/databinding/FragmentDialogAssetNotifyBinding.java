/*
 * Connects the views of fragment_dialog_asset_notify, whose root is a LinearLayout, to typed
 * public fields. One of those fields is not a view but the binding of an included layout, created
 * by passing the found view to IncludeDialogConfirmBinding.bind. Both inflate overloads route the
 * new root through bind. bind resolves four descendants in order and throws a NullPointerException
 * naming the first missing one.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_dialog_asset_notify} file.
 */
public final class FragmentDialogAssetNotifyBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button firstButton;

  /**
   * Holds a nested binding rather than a view, so the included layout's views are reached through
   * this object.
   */
  @NonNull
  public final IncludeDialogConfirmBinding confirmInclude;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView textView;

  private FragmentDialogAssetNotifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button firstButton, @NonNull IncludeDialogConfirmBinding confirmInclude,
      @NonNull Button secondButton, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.confirmInclude = confirmInclude;
    this.secondButton = secondButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDialogAssetNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the lookups decides which missing view is named. For example, with both
    // notify_text and dialog_buttons absent, the break occurs at dialog_buttons.
    missingId: {
      id = R.id.notify_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // The included layout's root is found as a plain View because it is passed on to the
      // include's binding class, not stored directly. FragmentDialogRegisterBinding looks up the
      // same id but binds it through IncludeDialogConfirmCancelBinding.
      id = R.id.dialog_buttons;
      View confirmInclude = ViewBindings.findChildViewById(rootView, id);
      if (confirmInclude == null) {
        break missingId;
      }
      // This runs right after the include is found and before the remaining lookups, so it happens
      // even when a later lookup then breaks out.
      IncludeDialogConfirmBinding binding_confirmInclude = IncludeDialogConfirmBinding.bind(confirmInclude);

      id = R.id.notify_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.notify_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentDialogAssetNotifyBinding((LinearLayout) rootView, firstButton,
          binding_confirmInclude, secondButton, textView);
    }
    // Reached only by a break. The stored id becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent and without attaching. The returned root has no parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentDialogAssetNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAssetNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_asset_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

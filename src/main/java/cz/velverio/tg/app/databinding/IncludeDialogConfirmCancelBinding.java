/*
 * Binds the confirm/cancel button bar that several dialog bindings here embed, finding both
 * buttons under a LinearLayout root. It has no inflate method: the enclosing binding locates the
 * included root by its own id and passes that root to bind.
 */
package cz.velverio.tg.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class IncludeDialogConfirmCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  private IncludeDialogConfirmCancelBinding(@NonNull LinearLayout root,
      @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludeDialogConfirmCancelBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // confirm_button is checked first, so if both buttons are missing, only confirm_button is
      // reported.
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException at this cast.
      return new IncludeDialogConfirmCancelBinding((LinearLayout) rootView, confirmButton,
          cancelButton);
    }
    // This exception propagates out of the enclosing binding's bind. It carries the button's id,
    // not the id of the include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

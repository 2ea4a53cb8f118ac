/*
 * Binds an included layout whose root is a single Button, so root and button are the same view.
 * There is no inflate method, so it applies only to a view already inflated within a parent
 * layout.
 */
package cz.velverio.tg.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final Button root;

  @NonNull
  public final Button button;

  private IncludeDialogConfirmBinding(@NonNull Button root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return root;
  }

  @NonNull
  public static IncludeDialogConfirmBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check is this cast: a root that is not a Button throws ClassCastException.
    Button button = (Button) rootView;

    return new IncludeDialogConfirmBinding((Button) rootView, button);
  }
}

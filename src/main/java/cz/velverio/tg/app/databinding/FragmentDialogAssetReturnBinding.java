/*
 * Gives typed access to a nested confirm section and a note EditText inside a LinearLayout root.
 * The section is wrapped in its own IncludeDialogConfirmBinding. The one-argument inflate forwards
 * to the three-argument one, which builds the tree and passes its root to bind. bind converts the
 * confirm section's root into its nested binding, then finds the note input, and only then builds
 * the holder.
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

public final class FragmentDialogAssetReturnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeDialogConfirmBinding confirmDialog;

  @NonNull
  public final EditText noteInput;

  private FragmentDialogAssetReturnBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeDialogConfirmBinding confirmDialog, @NonNull EditText noteInput) {
    this.rootView = rootView;
    this.confirmDialog = confirmDialog;
    this.noteInput = noteInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAssetReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root gets no layout params from a parent, and
    // parent.addView is never called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAssetReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root, which bind needs; a true
    // attachToParent then adds it to parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAssetReturnBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.S;
      // Fetched as a plain View because only the include's root is needed here; the typed wrapper
      // is made from it on the next line.
      View confirmDialog = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialog == null) {
        break missingId;
      }
      // This runs before the note input lookup, so if it throws, that lookup is never reached.
      IncludeDialogConfirmBinding binding_confirmDialog = IncludeDialogConfirmBinding.bind(confirmDialog);

      id = R.id.j1;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new FragmentDialogAssetReturnBinding((LinearLayout) rootView, binding_confirmDialog,
          noteInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

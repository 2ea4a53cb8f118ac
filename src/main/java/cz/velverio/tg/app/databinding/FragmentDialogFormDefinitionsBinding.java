/*
 * Binds the form-definitions dialog, a RelativeLayout holding a cancel bar, a progress bar and a
 * RecyclerView. inflate constructs the tree and delegates to bind. bind checks the children in the
 * order cancel bar, progress bar, list, and stops at the first one that is missing. The cancel bar
 * is handed to IncludeDialogCancelBinding.bind once its root view is found, and the resulting
 * binding is stored rather than the raw view.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentDialogFormDefinitionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final IncludeDialogCancelBinding cancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDialogFormDefinitionsBinding(@NonNull RelativeLayout root,
      @NonNull IncludeDialogCancelBinding cancel, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.cancel = cancel;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogFormDefinitionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root detached, with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogFormDefinitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is resolved against parent but added by hand, so bind always receives the layout
    // root itself. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_form_definitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogFormDefinitionsBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      // Any exception raised inside the nested bind escapes directly rather than through this
      // method's missing-id message.
      IncludeDialogCancelBinding binding_cancel = IncludeDialogCancelBinding.bind(cancel);

      // The progress bar is found under R.id.progress. Changing that id in the layout without
      // changing it here makes bind throw.
      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other type throws
      // ClassCastException.
      return new FragmentDialogFormDefinitionsBinding((RelativeLayout) rootView, binding_cancel,
          progressBar, recyclerView);
    }
    // Example: if dialog_cancel and progress resolve but recycler_view does not, id still holds
    // R.id.recycler_view, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

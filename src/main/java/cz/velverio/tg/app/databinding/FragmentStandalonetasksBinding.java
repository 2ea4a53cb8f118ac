/*
 * Binds the stand-alone tasks screen, a RelativeLayout with a TextView, a progress bar and a
 * RecyclerView. inflate constructs the tree and delegates to bind. bind resolves text_view,
 * progress_bar and recycler_view in that order. It returns a binding only when all three exist and
 * otherwise throws, naming the first one missing.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentStandalonetasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStandalonetasksBinding(@NonNull RelativeLayout root,
      @NonNull TextView textView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.textView = textView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStandalonetasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is resolved against parent for layout params but left unattached, then added
    // explicitly. That requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_standalonetasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandalonetasksBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.text_view;
      // text_view is the first lookup, so if the whole layout is empty of these ids, the message
      // reports text_view.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new FragmentStandalonetasksBinding((RelativeLayout) rootView, textView, progressBar,
          recyclerView);
    }
    // Example: with text_view and progress_bar found but recycler_view missing, id holds
    // R.id.recycler_view, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

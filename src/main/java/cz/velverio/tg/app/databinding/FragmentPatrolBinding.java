/*
 * Binds the patrol screen, a RelativeLayout containing a ListView and a progress bar. inflate
 * builds the tree and passes it to bind. bind looks up list_view and then progress_bar, throwing
 * for the first id that is absent, so a constructed binding holds both views.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentPatrolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPatrolBinding(@NonNull RelativeLayout root, @NonNull ListView listView,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and optionally added afterwards. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatrolBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.list_view;
      // list_view is checked first, so when both children are missing, the message names
      // list_view.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentPatrolBinding((RelativeLayout) rootView, listView, progressBar);
    }
    // Example: if list_view is found but progress_bar is not, id still holds R.id.progress_bar,
    // and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

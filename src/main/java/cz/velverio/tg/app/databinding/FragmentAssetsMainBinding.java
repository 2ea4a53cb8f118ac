/*
 * Gives typed access to a search TextInputEditText and a RecyclerView inside a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind resolves the search input first and
 * then the list, and throws NullPointerException naming the first id it cannot find.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import cz.velverio.tg.app.R;

public final class FragmentAssetsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView assetList;

  @NonNull
  public final TextInputEditText searchInput;

  /**
   * The parameters come search input first, then list, which is not the field declaration order;
   * bind passes its arguments in this parameter order.
   */
  private FragmentAssetsMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText searchInput, @NonNull RecyclerView assetList) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.assetList = assetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root, which bind needs; a true
    // attachToParent then adds it to parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetsMainBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The search input is checked first, so if both views are absent the message names the search
    // input's id.
    missingId: {
      id = R.id.j0;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.v1;
      RecyclerView assetList = ViewBindings.findChildViewById(rootView, id);
      if (assetList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentAssetsMainBinding((LinearLayout) rootView, searchInput, assetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

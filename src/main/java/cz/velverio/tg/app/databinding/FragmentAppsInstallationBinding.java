// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * Typed view references for fragment_apps_installation, whose root is a ScrollView; bind finds
 * recycler_view, skip and skip_check below the root and returns a binding only when all three
 * exist.
 */
public final class FragmentAppsInstallationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView: bind takes it from the root itself, not by an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final Button skip;

  @NonNull
  public final CheckBox skipCheck;

  private FragmentAppsInstallationBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView rootScrollView, @NonNull Button skip,
      @NonNull CheckBox skipCheck) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rootScrollView = rootScrollView;
    this.skip = skip;
    this.skipCheck = skipCheck;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root rather than the parent; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_apps_installation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsInstallationBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    // Checks run in field order and the first absent view ends the block, so only one missing id
    // is reported even if several are absent.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.skip_check;
      CheckBox skipCheck = ViewBindings.findChildViewById(rootView, id);
      if (skipCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      ScrollView rootScrollView = (ScrollView) rootView;

      return new FragmentAppsInstallationBinding((ScrollView) rootView, recyclerView, rootScrollView,
          skip, skipCheck);
    }
    // e.g. recycler_view and skip present but skip_check absent: id is R.id.skip_check and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a DashboardLayout, two TextViews and a footer LinearLayout inside a
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind finds the
 * dashboard layout, first text, second text and footer, in that order, and passes them to the
 * constructor in that same order. bind throws NullPointerException naming the first id it cannot
 * find.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.main.dashboard.DashboardLayout;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DashboardLayout dashboardLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView secondText;

  /**
   * Parameters follow bind's lookup order, not the field declaration order, where the footer comes
   * before the second text; the two TextView parameters are the same type, so swapping them would
   * still compile.
   */
  private FragmentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull DashboardLayout dashboardLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.dashboardLayout = dashboardLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root, which bind needs; a true
    // attachToParent then adds it to parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookup order is dashboard layout, first text, second text, footer; the first absent view
    // ends the block, and its id is the one reported.
    missingId: {
      id = R.id.N;
      // The result is assigned to a DashboardLayout variable, so the view under this id must be of
      // that type.
      DashboardLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.z0;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.T0;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new FragmentDashboardBinding((RelativeLayout) rootView, dashboardLayout, firstText,
          secondText, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

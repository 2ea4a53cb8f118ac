/*
 * Connects the views of fragment_login, whose root is a RelativeLayout, to typed public fields.
 * These include a DashboardLayout from the app's dashboard package and a nested binding for an
 * included progress layout. inflate passes the new root to bind, which looks up nine descendants
 * in a fixed order. The included view is bound through IncludeProgressBinding.bind as soon as it
 * is found. The first missing view raises a NullPointerException naming its resource.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.main.dashboard.DashboardLayout;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_login} file.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The root as bind received it, cast to RelativeLayout and returned by getRoot. contentLayout
   * and secondLayout are separate RelativeLayouts found by id among its descendants.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final DashboardLayout dashboardLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView textView;

  /**
   * Holds the included layout's binding, not a view.
   */
  @NonNull
  public final IncludeProgressBinding progressInclude;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout secondLayout;

  private FragmentLoginBinding(@NonNull RelativeLayout rootLayout, @NonNull Button firstButton,
      @NonNull DashboardLayout dashboardLayout, @NonNull RelativeLayout contentLayout,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull TextView textView,
      @NonNull IncludeProgressBinding progressInclude, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout secondLayout) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.dashboardLayout = dashboardLayout;
    this.contentLayout = contentLayout;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.textView = textView;
    this.progressInclude = progressInclude;
    this.recyclerView = recyclerView;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so a break leaves id on the view that failed. Example: if
    // login_text is missing, the five earlier lookups succeed and the message names login_text.
    // The include, the list and the second layout are not looked up in that case.
    missingId: {
      id = R.id.login_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // Other bindings resolve the same container id as a LinearLayout. Here it must be a
      // DashboardLayout, or the assignment throws a ClassCastException.
      id = R.id.container;
      DashboardLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.login_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.login_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.login_third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The progress id is found as a plain View and handed to the include's binding class.
      // FragmentBarcodeScannerBinding resolves this same id directly as a ProgressBar.
      id = R.id.progress;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      // Called before the last two lookups, so it runs even if recycler_view or
      // login_second_layout turns out to be missing.
      IncludeProgressBinding binding_progressInclude = IncludeProgressBinding.bind(progressInclude);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.login_second_layout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentLoginBinding((RelativeLayout) rootView, firstButton, dashboardLayout,
          contentLayout, secondButton, thirdButton, textView, binding_progressInclude, recyclerView,
          secondLayout);
    }
    // Reached only after a break. The id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Connects the views of fragment_dialog_asset, whose root is a RelativeLayout, to typed public
 * fields, including a ViewPager2 and a TabLayout. Both inflate overloads end in bind; the
 * one-argument form inflates with no parent and returns a detached root. bind resolves six
 * descendants in a fixed order. The first missing one raises a NullPointerException naming its
 * resource.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import cz.velverio.tg.app.R;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_dialog_asset} file.
 */
public final class FragmentDialogAssetBinding implements ViewBinding {
  /**
   * Private root view returned by getRoot, cast from the view bind received.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentDialogAssetBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView textView,
      @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDialogAssetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every id is stored before its lookup, so the id left after a break is the one that failed.
    // Example: if only asset_tabs is missing, all five earlier lookups succeed and the message
    // names asset_tabs.
    missingId: {
      id = R.id.asset_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.asset_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The container id is shared with FragmentAttachmentsBinding and FragmentLoginBinding. In
      // this layout it must resolve to a LinearLayout, or the assignment throws a
      // ClassCastException.
      id = R.id.container;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.asset_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The pager and the tab bar are looked up separately. bind only stores them and does not
      // link them.
      id = R.id.asset_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.asset_tabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentDialogAssetBinding((RelativeLayout) rootView, firstButton, secondButton,
          contentLayout, textView, viewPager, tabLayout);
    }
    // The leftover id is turned into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the inflater has nothing to take layout parameters from, and nothing is
   * attached, so the caller receives a detached root.
   */
  @NonNull
  public static FragmentDialogAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

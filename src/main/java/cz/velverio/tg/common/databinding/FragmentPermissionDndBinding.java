// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.common.R;

/**
 * Keeps the views of fragment_permission_dnd found once in bind, so callers read fields instead of
 * searching by id again.
 */
public final class FragmentPermissionDndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchSetting;

  @NonNull
  public final TextView skipPermissionsDesc;

  /**
   * This is the nested binding of the included skip section, not a view: its button and checkbox
   * are reached through it.
   */
  @NonNull
  public final IncludeSkipPermissionsBinding skipPermissionsInclude;

  @NonNull
  public final ScrollView walkthrough;

  /**
   * Only bind calls this, and only after every required view was found, so no field is ever null.
   */
  private FragmentPermissionDndBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchSetting, @NonNull TextView skipPermissionsDesc,
      @NonNull IncludeSkipPermissionsBinding skipPermissionsInclude,
      @NonNull ScrollView walkthrough) {
    this.rootView = rootView;
    this.launchSetting = launchSetting;
    this.skipPermissionsDesc = skipPermissionsDesc;
    this.skipPermissionsInclude = skipPermissionsInclude;
    this.walkthrough = walkthrough;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, for callers that attach the root themselves.
   */
  @NonNull
  public static FragmentPermissionDndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionDndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root while still taking layout
    // params from parent; passing true would return parent instead, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_permission_dnd, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionDndBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    // Each lookup writes its id into id before searching, so after a break the message names the
    // first missing view; a layout without walkthrough throws "Missing required view with ID:
    // <package>:id/walkthrough".
    missingId: {
      id = R.id.launch_setting;
      Button launchSetting = ViewBindings.findChildViewById(rootView, id);
      if (launchSetting == null) {
        break missingId;
      }

      id = R.id.skip_permissions_include;
      View skipPermissionsInclude = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissionsInclude == null) {
        break missingId;
      }
      // The include is bound at once, so a missing child inside it throws from
      // IncludeSkipPermissionsBinding.bind with that child's id, before the remaining lookups here
      // run.
      IncludeSkipPermissionsBinding binding_skipPermissionsInclude = IncludeSkipPermissionsBinding.bind(skipPermissionsInclude);

      id = R.id.skip_permissions_desc;
      TextView skipPermissionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissionsDesc == null) {
        break missingId;
      }

      id = R.id.walkthrough;
      ScrollView walkthrough = ViewBindings.findChildViewById(rootView, id);
      if (walkthrough == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentPermissionDndBinding((LinearLayout) rootView, launchSetting,
          skipPermissionsDesc, binding_skipPermissionsInclude, walkthrough);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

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

import cz.velverio.tg.app.R;

/**
 * Typed references for fragment_permission_apk_installation under a LinearLayout root; bind
 * resolves launch_setting, skip_component, skip_permissions_desc and walkthrough in that order,
 * with skip_component wrapped in its own nested binding.
 */
public final class FragmentPermissionApkInstallationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchSetting;

  /**
   * A binding for the included layout rather than a plain view; its children are reached through
   * this object.
   */
  @NonNull
  public final IncludeSkipComponentBinding skipComponent;

  @NonNull
  public final TextView skipPermissionsDesc;

  @NonNull
  public final ScrollView walkthrough;

  private FragmentPermissionApkInstallationBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchSetting, @NonNull IncludeSkipComponentBinding skipComponent,
      @NonNull TextView skipPermissionsDesc, @NonNull ScrollView walkthrough) {
    this.rootView = rootView;
    this.launchSetting = launchSetting;
    this.skipComponent = skipComponent;
    this.skipPermissionsDesc = skipPermissionsDesc;
    this.walkthrough = walkthrough;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionApkInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionApkInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of the parent, which bind needs;
    // attaching is done by addView.
    View root = inflater.inflate(R.layout.fragment_permission_apk_installation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionApkInstallationBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.launch_setting;
      Button launchSetting = ViewBindings.findChildViewById(rootView, id);
      if (launchSetting == null) {
        break missingId;
      }

      id = R.id.skip_component;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested bind.
      View skipComponent = ViewBindings.findChildViewById(rootView, id);
      if (skipComponent == null) {
        break missingId;
      }
      // Runs before the later ids are checked, so if IncludeSkipComponentBinding.bind throws, that
      // surfaces before a missing skip_permissions_desc or walkthrough would be reported.
      IncludeSkipComponentBinding binding_skipComponent = IncludeSkipComponentBinding.bind(skipComponent);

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

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentPermissionApkInstallationBinding((LinearLayout) rootView, launchSetting,
          binding_skipComponent, skipPermissionsDesc, walkthrough);
    }
    // Example: every view found except walkthrough leaves id at R.id.walkthrough, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

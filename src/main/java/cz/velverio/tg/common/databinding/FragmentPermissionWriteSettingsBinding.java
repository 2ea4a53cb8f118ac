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
 * Caches the views of fragment_permission_write_settings after one search in bind, so callers use
 * fields and not ids.
 */
public final class FragmentPermissionWriteSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchSetting;

  /**
   * Wraps the include with id skip_binding as a nested binding; the skip button and checkbox live
   * on it.
   */
  @NonNull
  public final IncludeSkipPermissionsBinding skipBinding;

  @NonNull
  public final TextView skipPermissionsDesc;

  @NonNull
  public final ScrollView walkthrough;

  /**
   * The argument order differs from the field order in the other permission bindings: skipBinding
   * comes before skipPermissionsDesc, so positional calls must follow this order.
   */
  private FragmentPermissionWriteSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchSetting, @NonNull IncludeSkipPermissionsBinding skipBinding,
      @NonNull TextView skipPermissionsDesc, @NonNull ScrollView walkthrough) {
    this.rootView = rootView;
    this.launchSetting = launchSetting;
    this.skipBinding = skipBinding;
    this.skipPermissionsDesc = skipPermissionsDesc;
    this.walkthrough = walkthrough;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static FragmentPermissionWriteSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionWriteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root rather than parent,
    // which is what bind needs; layout params still come from parent.
    View root = inflater.inflate(R.layout.fragment_permission_write_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionWriteSettingsBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    // Every search first stores its id, so the message after a break names the first absent view,
    // e.g. "Missing required view with ID: <package>:id/skip_binding".
    missingId: {
      id = R.id.launch_setting;
      Button launchSetting = ViewBindings.findChildViewById(rootView, id);
      if (launchSetting == null) {
        break missingId;
      }

      id = R.id.skip_binding;
      View skipBinding = ViewBindings.findChildViewById(rootView, id);
      if (skipBinding == null) {
        break missingId;
      }
      // A missing child inside the include throws here from the nested bind, naming the inner id,
      // before later lookups run.
      IncludeSkipPermissionsBinding binding_skipBinding = IncludeSkipPermissionsBinding.bind(skipBinding);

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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FragmentPermissionWriteSettingsBinding((LinearLayout) rootView, launchSetting,
          binding_skipBinding, skipPermissionsDesc, walkthrough);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * Bound only from the skip_component include of fragment_permission_apk_installation.xml
 * (include_skip_component.xml): skipPermissionsLayout is the root itself.
 */
public final class IncludeSkipComponentBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the very same object that skipPermissionsLayout holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button skipPermissions;

  @NonNull
  public final AppCompatCheckBox skipPermissionsCheck;

  @NonNull
  public final LinearLayout skipPermissionsLayout;

  private IncludeSkipComponentBinding(@NonNull LinearLayout rootView,
      @NonNull Button skipPermissions, @NonNull AppCompatCheckBox skipPermissionsCheck,
      @NonNull LinearLayout skipPermissionsLayout) {
    this.rootView = rootView;
    this.skipPermissions = skipPermissions;
    this.skipPermissionsCheck = skipPermissionsCheck;
    this.skipPermissionsLayout = skipPermissionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only two ids are looked up, so only skip_permissions or skip_permissions_check can ever be
   * named in the exception. They are checked in that order, so if both are absent the message
   * names skip_permissions.
   */
  @NonNull
  public static IncludeSkipComponentBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.skip_permissions;
      Button skipPermissions = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissions == null) {
        break missingId;
      }

      id = R.id.skip_permissions_check;
      // The view found must be an AppCompatCheckBox or a subclass, or the implicit cast of the
      // generic lookup throws ClassCastException.
      AppCompatCheckBox skipPermissionsCheck = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissionsCheck == null) {
        break missingId;
      }

      // The layout gets no lookup and so can never trigger the missing-view error. The cast throws
      // ClassCastException if the bound root is not a LinearLayout.
      LinearLayout skipPermissionsLayout = (LinearLayout) rootView;

      return new IncludeSkipComponentBinding((LinearLayout) rootView, skipPermissions,
          skipPermissionsCheck, skipPermissionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

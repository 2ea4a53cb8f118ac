// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.common.R;

/**
 * Bound only from an include (include_skip_permissions.xml): checkingForSkippingPermissions is
 * the root itself.
 */
public final class IncludeSkipPermissionsBinding implements ViewBinding {
  /**
   * The same object as checkingForSkippingPermissions; both are set from the one root passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkingForSkippingPermissions;

  @NonNull
  public final Button skipPermissions;

  @NonNull
  public final AppCompatCheckBox skipPermissionsCheck;

  /**
   * Built only in bind, after both children are found, so all fields are non-null.
   */
  private IncludeSkipPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkingForSkippingPermissions, @NonNull Button skipPermissions,
      @NonNull AppCompatCheckBox skipPermissionsCheck) {
    this.rootView = rootView;
    this.checkingForSkippingPermissions = checkingForSkippingPermissions;
    this.skipPermissions = skipPermissions;
    this.skipPermissionsCheck = skipPermissionsCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the include's own root, as the fragment bindings pass it; the two ids are
   * searched among its descendants.
   */
  @NonNull
  public static IncludeSkipPermissionsBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its search, so a break reports the first missing child; without
      // the checkbox the message ends with "<package>:id/skip_permissions_check".
      id = R.id.skip_permissions;
      Button skipPermissions = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissions == null) {
        break missingId;
      }

      id = R.id.skip_permissions_check;
      AppCompatCheckBox skipPermissionsCheck = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissionsCheck == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root cannot be found by its own id
      // and is taken by cast; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout checkingForSkippingPermissions = (LinearLayout) rootView;

      return new IncludeSkipPermissionsBinding((LinearLayout) rootView,
          checkingForSkippingPermissions, skipPermissions, skipPermissionsCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.common.R;

/**
 * Holds typed references to the views of the fragment_permission layout, all found once in bind,
 * so callers never call findViewById; every field is final and set only in the constructor.
 */
public final class FragmentPermissionBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to LinearLayout
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityRecognitionRow;

  @NonNull
  public final TextView bodySensorsRow;

  @NonNull
  public final TextView cameraRow;

  @NonNull
  public final Button grantPermissions;

  @NonNull
  public final LinearLayout grantingImpossible;

  @NonNull
  public final LinearLayout grantingPossible;

  @NonNull
  public final TextView locationRow;

  @NonNull
  public final TextView microphoneRow;

  @NonNull
  public final Button openSettings;

  @NonNull
  public final TextView phoneRow;

  @NonNull
  public final TextView skipDisabledDesc;

  @NonNull
  public final Button skipPermissions;

  @NonNull
  public final AppCompatCheckBox skipPermissionsCheck;

  /**
   * Typed as ScrollView, so the view with id skip_permissions_desc must be a ScrollView or bind
   * fails when it assigns it.
   */
  @NonNull
  public final ScrollView skipPermissionsDesc;

  @NonNull
  public final TextView smsRow;

  @NonNull
  public final TextView storageRow;

  private FragmentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityRecognitionRow, @NonNull TextView bodySensorsRow,
      @NonNull TextView cameraRow, @NonNull Button grantPermissions,
      @NonNull LinearLayout grantingImpossible, @NonNull LinearLayout grantingPossible,
      @NonNull TextView locationRow, @NonNull TextView microphoneRow, @NonNull Button openSettings,
      @NonNull TextView phoneRow, @NonNull TextView skipDisabledDesc,
      @NonNull Button skipPermissions, @NonNull AppCompatCheckBox skipPermissionsCheck,
      @NonNull ScrollView skipPermissionsDesc, @NonNull TextView smsRow,
      @NonNull TextView storageRow) {
    this.rootView = rootView;
    this.activityRecognitionRow = activityRecognitionRow;
    this.bodySensorsRow = bodySensorsRow;
    this.cameraRow = cameraRow;
    this.grantPermissions = grantPermissions;
    this.grantingImpossible = grantingImpossible;
    this.grantingPossible = grantingPossible;
    this.locationRow = locationRow;
    this.microphoneRow = microphoneRow;
    this.openSettings = openSettings;
    this.phoneRow = phoneRow;
    this.skipDisabledDesc = skipDisabledDesc;
    this.skipPermissions = skipPermissions;
    this.skipPermissionsCheck = skipPermissionsCheck;
    this.skipPermissionsDesc = skipPermissionsDesc;
    this.smsRow = smsRow;
    this.storageRow = storageRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    // A caller that passes true must also pass a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs right after inflation, so a layout that lacks any required id fails here
    // instead of later.
    return bind(root);
  }

  /**
   * Looks each id up among rootView's descendants, in the order below, and returns a binding only
   * if all sixteen are found; otherwise it throws NullPointerException naming the first id that
   * was missing.
   */
  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    // Completing this block always ends in the return, so control reaches the throw only through a
    // break.
    missingId: {
      // id is reassigned before every lookup, so at a break it names the view that was just
      // searched for; for example, if camera_row is absent, id is R.id.camera_row and the two
      // views before it were found.
      id = R.id.activity_recognition_row;
      TextView activityRecognitionRow = ViewBindings.findChildViewById(rootView, id);
      if (activityRecognitionRow == null) {
        break missingId;
      }

      id = R.id.body_sensors_row;
      TextView bodySensorsRow = ViewBindings.findChildViewById(rootView, id);
      if (bodySensorsRow == null) {
        break missingId;
      }

      id = R.id.camera_row;
      TextView cameraRow = ViewBindings.findChildViewById(rootView, id);
      if (cameraRow == null) {
        break missingId;
      }

      id = R.id.grant_permissions;
      Button grantPermissions = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissions == null) {
        break missingId;
      }

      id = R.id.granting_impossible;
      LinearLayout grantingImpossible = ViewBindings.findChildViewById(rootView, id);
      if (grantingImpossible == null) {
        break missingId;
      }

      id = R.id.granting_possible;
      LinearLayout grantingPossible = ViewBindings.findChildViewById(rootView, id);
      if (grantingPossible == null) {
        break missingId;
      }

      id = R.id.location_row;
      TextView locationRow = ViewBindings.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.microphone_row;
      TextView microphoneRow = ViewBindings.findChildViewById(rootView, id);
      if (microphoneRow == null) {
        break missingId;
      }

      id = R.id.open_settings;
      Button openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.phone_row;
      TextView phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.skip_disabled_desc;
      TextView skipDisabledDesc = ViewBindings.findChildViewById(rootView, id);
      if (skipDisabledDesc == null) {
        break missingId;
      }

      id = R.id.skip_permissions;
      Button skipPermissions = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissions == null) {
        break missingId;
      }

      id = R.id.skip_permissions_check;
      // findChildViewById is generic and its cast is unchecked, so a view of another type under
      // this id fails here with ClassCastException, not with the missing-view message.
      AppCompatCheckBox skipPermissionsCheck = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissionsCheck == null) {
        break missingId;
      }

      id = R.id.skip_permissions_desc;
      ScrollView skipPermissionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (skipPermissionsDesc == null) {
        break missingId;
      }

      id = R.id.sms_row;
      TextView smsRow = ViewBindings.findChildViewById(rootView, id);
      if (smsRow == null) {
        break missingId;
      }

      id = R.id.storage_row;
      TextView storageRow = ViewBindings.findChildViewById(rootView, id);
      if (storageRow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException even when all sixteen children exist.
      return new FragmentPermissionBinding((LinearLayout) rootView, activityRecognitionRow,
          bodySensorsRow, cameraRow, grantPermissions, grantingImpossible, grantingPossible,
          locationRow, microphoneRow, openSettings, phoneRow, skipDisabledDesc, skipPermissions,
          skipPermissionsCheck, skipPermissionsDesc, smsRow, storageRow);
    }
    // getResourceName returns the id in the form package:id/name, for example
    // package:id/camera_row, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of building a binding that has null fields, so the @NonNull fields hold for
    // every instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

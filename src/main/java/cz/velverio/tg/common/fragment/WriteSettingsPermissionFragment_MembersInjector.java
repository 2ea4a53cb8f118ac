/*
 * Assigns the given PermissionUtils directly to the permissionUtils field of a
 * WriteSettingsPermissionFragment, with no check for null or a prior value.
 */
package cz.velverio.tg.common.fragment;

import cz.velverio.tg.common.permissions.PermissionUtils;

public abstract class WriteSettingsPermissionFragment_MembersInjector {
  public static void injectPermissionUtils(WriteSettingsPermissionFragment instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }
}

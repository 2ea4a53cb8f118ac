/*
 * Puts the given PermissionUtils into the permissionUtils field of an OverlayPermissionFragment,
 * storing whatever is passed, null included.
 */
package cz.velverio.tg.common.fragment;

import cz.velverio.tg.common.permissions.PermissionUtils;

public abstract class OverlayPermissionFragment_MembersInjector {
  public static void injectPermissionUtils(OverlayPermissionFragment instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }
}

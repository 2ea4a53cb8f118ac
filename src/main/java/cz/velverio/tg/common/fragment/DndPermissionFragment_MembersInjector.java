/*
 * Copies a PermissionUtils reference into the permissionUtils field of a DndPermissionFragment,
 * with no null or state check.
 */
package cz.velverio.tg.common.fragment;

import cz.velverio.tg.common.permissions.PermissionUtils;

public abstract class DndPermissionFragment_MembersInjector {
  public static void injectPermissionUtils(DndPermissionFragment instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }
}

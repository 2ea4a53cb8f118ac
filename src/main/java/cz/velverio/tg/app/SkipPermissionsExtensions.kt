/*
 * Decides whether permission handling for a permission type is skipped. Every call returns true
 * without invoking the callback.
 */
package cz.velverio.tg.app

import android.content.Context
import cz.velverio.tg.common.prefs.Preferences

fun shouldSkipPermissions(
    context: Context,
    preferences: Preferences,
    permissionType: Int,
    addPermissionEnforceUploadable: (String, Boolean) -> Unit
): Boolean {
    return true
}

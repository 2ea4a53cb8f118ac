/*
 * Each method answers whether one special permission is still missing for the stored context:
 * writing system settings, a persisted tree grant for the camera folder, Do Not Disturb policy
 * access or drawing overlays. Below the API level a check guards on, it returns false, so the
 * permission counts as held.
 */
package cz.velverio.tg.common.permissions

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.Objects

class PermissionUtils(applicationContext: Context) {
    private val context = applicationContext

    fun isWriteSettingsDenied(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !Settings.System.canWrite(context)
        } else {
            false
        }
    }

    /**
     * True when no persisted URI permission covers the DCIM/Camera folder
     */
    fun isCameraFolderUngranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val persistedPermissions = context.contentResolver.persistedUriPermissions
            val dcimUri: Uri =
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FCamera")
            // Matching is exact Uri equality, so a grant on a parent tree or a differently encoded
            // URI still reports ungranted, and an empty list falls through to true.
            if (Objects.nonNull(persistedPermissions) && !persistedPermissions.isEmpty()) {
                for (permission in persistedPermissions) {
                    if (permission.uri == dcimUri) {
                        return false
                    }
                }
            }
            return true
        }
        // Below API 29 the check is skipped and the folder counts as granted.
        return false
    }

    /**
     * Android requires permission to modify Do Not Disturb settings
     */
    fun isNotificationPolicyAccessDenied() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).isNotificationPolicyAccessGranted.not()
        } else {
            false
        }

    /**
     * Android requires permission to draw over other apps
     */
    fun isOverlayPermissionDenied() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context).not()
        } else {
            false
        }

    companion object
}

package cz.velverio.tg.app.dialog

import android.content.Context
import androidx.lifecycle.ViewModel
import cz.velverio.guard.GuardService
import cz.velverio.tg.common.permissions.PermissionUtils
import cz.velverio.tg.common.prefs.Preferences

/**
 * ViewModel used for InfoDialog.
 */
class InfoDialogViewModel(
        private val preferences: Preferences,
        private val permissionUtils: PermissionUtils
) : ViewModel() {

    fun isGuardActive(context: Context): Boolean {
        // True only when getTag returns true and guard is disabled in preferences.
        return GuardService.getTag(context) && preferences.isGuardEnabled.not()
    }

    fun isCameraFolderGranted() : Boolean {
        // True when the camera folder grant exists, and always below Android Q where none is
        // needed. True hides the storage button in InfoDialogFragment.
        return !permissionUtils.isCameraFolderUngranted()
    }
}

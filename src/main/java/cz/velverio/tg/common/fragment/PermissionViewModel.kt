/*
 * Tracks how far granting has got for PermissionFragment. Missing permissions are worked out fresh
 * on each call from the injected provider. Stage is kept both in a plain field and in LiveData,
 * and the all-granted result is sent both to an RxJava BehaviorSubject and to LiveData.
 * setPending, onPermissionResult and onResume move the stage. The send methods post local
 * broadcasts with action "broadcast.skip.missing.permissions" and an ExtraType ordinal so a
 * receiver can tell which skip occurred.
 */
package cz.velverio.tg.common.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Provider

class PermissionViewModel @Inject constructor(
    private val dangerousPermissions: Provider<@JvmSuppressWildcards Set<String>>,
    private val enabled: Boolean,
    private val applicationContext: Context,
    val lbm: LocalBroadcastManager
) : ViewModel() {

    /**
     * The field can get ahead of the LiveData: setGranted and the re-request in onPermissionResult
     * change only the field. onResume reads the field.
     */
    private var _stage = Stage.GRANTING_POSSIBLE

    private val granted = BehaviorSubject.createDefault(false)

    private val _granted = MutableLiveData<Boolean>()

    private val grantedLiveData: LiveData<Boolean> = _granted

    private val _stageLiveData = MutableLiveData<Stage>()

    private val stage: LiveData<Stage> = _stageLiveData

    fun getStage(): LiveData<Stage> {
        return stage
    }

    /**
     * Provider.get is called on every call, so the permission set is read fresh each time.
     */
    fun getMissingPermissions(): List<String> {
        return dangerousPermissions.get().filter { permission ->
            val result = ContextCompat.checkSelfPermission(applicationContext, permission)
            result != PackageManager.PERMISSION_GRANTED
        }
    }

    fun getGranted(): LiveData<Boolean> {
        return grantedLiveData
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * An empty permission set gives false, so onResume treats it as fully granted.
     */
    fun hasMissingPermissions(): Boolean {
        return dangerousPermissions.get().any { permission ->
            ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED
        }
    }

    fun refreshGranted() {
        val allGranted = !hasMissingPermissions()
        granted.onNext(allGranted)
        _granted.value = allGranted
    }

    fun onPermissionResult(
        fragment: PermissionFragment,
        grantResults: IntArray,
        missingPermissions: List<String>
    ) {
        // Empty results come from an interrupted request. If anything is still missing, it is
        // asked for again; otherwise the state counts as granted.
        if (grantResults.isEmpty()) {
            if (missingPermissions.isEmpty()) {
                setGranted()
            } else {
                @Suppress("DEPRECATION")
                fragment.requestPermissions(missingPermissions.toTypedArray(), 0)
                _stage = Stage.PENDING
            }
        } else {
            var granted = true
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                    break
                }
            }
            // Both conditions are required: every returned result granted and nothing missing now.
            // For example, results [GRANTED, DENIED] give false, and the outcome then depends on
            // whether any missing permission still offers a rationale.
            if (granted && missingPermissions.isEmpty()) {
                setGranted()
            } else {
                if (missingPermissions.isNotEmpty() && missingPermissions.any { permission ->
                        fragment.shouldShowRequestPermissionRationale(permission)
                    }) {
                    _stage = Stage.GRANTING_POSSIBLE
                    _stageLiveData.value = _stage
                    return
                }
                _stage = Stage.GRANTING_IMPOSSIBLE
                _stageLiveData.value = _stage
            }
        }
    }

    fun onResume() {
        // Also covers permissions granted outside the dialog, such as in settings, because it
        // re-checks them on every resume.
        if (_stage == Stage.GRANTED || !hasMissingPermissions()) {
            setGranted()
        }
    }

    fun sendAccessibilityServicesInfoBroadcast() {
        lbm.sendBroadcast(
            Intent("broadcast.skip.missing.permissions").putExtra(
                "extra.type",
                ExtraType.ACCESSIBILITY_SERVICES_API_INFO.ordinal
            )
        )
    }

    fun sendBasicBroadcast() {
        lbm.sendBroadcast(Intent("broadcast.skip.missing.permissions").putExtra("extra.type", ExtraType.BASIC.ordinal))
    }

    fun sendDndBroadcast() {
        lbm.sendBroadcast(Intent("broadcast.skip.missing.permissions").putExtra("extra.type", ExtraType.DND.ordinal))
    }

    fun sendOverlayBroadcast() {
        lbm.sendBroadcast(Intent("broadcast.skip.missing.permissions").putExtra("extra.type", ExtraType.OVERLAY.ordinal))
    }

    fun sendScheduleExactAlarmBroadcast() {
        lbm.sendBroadcast(
            Intent("broadcast.skip.missing.permissions").putExtra(
                "extra.type",
                ExtraType.SCHEDULE_EXACT_ALARM.ordinal
            )
        )
    }

    fun sendUriBroadcast() {
        lbm.sendBroadcast(Intent("broadcast.skip.missing.permissions").putExtra("extra.type", ExtraType.URI.ordinal))
    }

    fun sendWriteSettingsBroadcast() {
        lbm.sendBroadcast(
            Intent("broadcast.skip.missing.permissions").putExtra(
                "extra.type",
                ExtraType.WRITE_SETTINGS.ordinal
            )
        )
    }

    fun setPending() {
        _stage = Stage.PENDING
        _stageLiveData.value = _stage
    }

    /**
     * Updates the field, the LiveData and the subject, but not the stage LiveData, so the
     * fragment's panels keep their last state.
     */
    private fun setGranted() {
        _stage = Stage.GRANTED
        _granted.value = true
        granted.onNext(true)
    }

    companion object {

        private val TAG = PermissionViewModel::class.java.simpleName

        /**
         * GRANTED and the re-request's PENDING are set only in the field. The observer sees
         * PENDING only through setPending.
         */
        enum class Stage {
            GRANTING_POSSIBLE,
            PENDING,
            GRANTED,
            GRANTING_IMPOSSIBLE
        }

        /**
         * Receivers get the ordinal, so reordering or inserting entries changes the values they
         * receive.
         */
        enum class ExtraType {
            BASIC,
            BACKGROUND_LOCATION,
            APK,
            DND,
            OVERLAY,
            URI,
            WRITE_SETTINGS,
            ACCESSIBILITY_SERVICES_API_INFO,
            SCHEDULE_EXACT_ALARM,
            MESSENGER_INSTALLATION
        }
    }
}

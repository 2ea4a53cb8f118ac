package cz.velverio.tg.app

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.SEND_SMS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.Utils
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.permissions.PermissionUtils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

// Subservice that listens for the "skip missing permissions" broadcast
class SkipPermissionsSubservice(
    applicationContext: Context,
    private val enqueuer: Enqueuer,
    private val lbm: LocalBroadcastManager,
    private val preferences: Preferences,
    private val permissionUtils: PermissionUtils
) : Subservice(TAG, applicationContext) {

    companion object {
        private val TAG = SkipPermissionsSubservice::class.java.name
    }

    /**
     * Builds the uploaded key as "enforce-permission-<name>", e.g. "location" becomes
     * "enforce-permission-location".
     */
    fun addPermissionEnforceUploadable(name: String, enforced: Boolean) {
        updateEnforceProperty("permission-$name", enforced)
    }

    private fun updateEnforceProperty(permission: String, enforced: Boolean) {
        // An unpaired device only changes local preferences; nothing is queued for upload.
        if (preferences.isPaired) {
            enqueuer.updateMobileDeviceProperty("enforce-$permission", enforced)
        }
    }

    /**
     * Emits once after each broadcast whose type was recognised, after the preferences have
     * already been updated. Unknown types emit nothing.
     */
    val subject: PublishSubject<Unit> = PublishSubject.create()

    override fun createSubscription(): Disposable {
        return Utils.observeLocalBroadcast<Intent>(
            lbm,
            "broadcast.skip.missing.permissions"
        ) { _: Context, intent: Intent?, emitter: ObservableEmitter<Intent> ->
            if (intent != null) {
                // Null intents are dropped, so the subscriber always receives a non-null Intent.
                emitter.onNext(intent)
            }
        }
            .subscribe {
                // A missing extra yields -1, which matches no enum ordinal, so it goes to
                // shouldSkipPermissions.
                val type = it.getIntExtra("extra.type", -1)
                // Types are compared by ExtraType ordinal, so reordering that enum changes how
                // every sender's value is read. Senders and this receiver must share the same enum
                // order.
                if (type == PermissionViewModel.Companion.ExtraType.BASIC.ordinal) {
                    // A flag is cleared only while it is still enforced and its permission is
                    // currently denied. Permissions the user did grant stay enforced.
                    if (preferences.isLocationPermissionEnforced) {
                        if (ContextCompat.checkSelfPermission(
                                applicationContext,
                                ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            preferences.isLocationPermissionEnforced = false
                            addPermissionEnforceUploadable("location", false)
                        }
                    }
                    if (preferences.isPhonePermissionEnforced) {
                        // Phone enforcement needs both permissions, so lacking either one clears
                        // it.
                        if (ContextCompat.checkSelfPermission(
                                applicationContext,
                                READ_PHONE_STATE
                            ) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(
                                applicationContext,
                                CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            preferences.isPhonePermissionEnforced = false
                            addPermissionEnforceUploadable("phone", false)
                        }
                    }
                    if (preferences.isSmsPermissionEnforced) {
                        if (ContextCompat.checkSelfPermission(
                                applicationContext,
                                SEND_SMS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            preferences.isSmsPermissionEnforced = false
                            addPermissionEnforceUploadable("sms", false)
                        }
                    }
                    // The storage permission depends on API level: WRITE_EXTERNAL_STORAGE below 33
                    // (TIRAMISU), READ_MEDIA_IMAGES from 33 on.
                    if (preferences.isStoragePermissionEnforced
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                && ContextCompat.checkSelfPermission(
                            applicationContext,
                            WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        val someDenied = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                            ContextCompat.checkSelfPermission(
                                applicationContext,
                                WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        else
                            ContextCompat.checkSelfPermission(
                                applicationContext,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) == PackageManager.PERMISSION_GRANTED
                        if (!someDenied) {
                            preferences.isStoragePermissionEnforced= false
                            addPermissionEnforceUploadable("storage", false)
                        }
                    }
                    if (preferences.isCameraPermissionEnforced) {
                        if (ContextCompat.checkSelfPermission(
                                applicationContext,
                                CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            preferences.isCameraPermissionEnforced = false
                            addPermissionEnforceUploadable("camera", false)
                        }
                    }
                    if (preferences.isMicrophonePermissionEnforced) {
                        if (ContextCompat.checkSelfPermission(
                                applicationContext,
                                RECORD_AUDIO
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            preferences.isMicrophonePermissionEnforced = false
                            addPermissionEnforceUploadable("microphone", false)
                        }
                    }
                    // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API
                    // 31 (S), so older devices skip this check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (preferences.isBluetoothPermissionEnforced) {
                            if (ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    BLUETOOTH_CONNECT
                                ) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    BLUETOOTH_SCAN
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // Only the local preference changes here; no property is queued
                                // for upload.
                                preferences.setEnforcePermissionBluetooth(false)
                            }
                        }
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.BACKGROUND_LOCATION.ordinal) {
                    // Cleared whenever it is set, without a permission check and without an
                    // upload.
                    if (preferences.isEnforcePermissionLocationBackground) {
                        preferences.isEnforcePermissionLocationBackground = false
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.ACCESSIBILITY_SERVICES_API_INFO.ordinal) {
                    // Cleared whenever it is set, without a permission check and without an
                    // upload.
                    if (preferences.isEnforceAccessibilityServicesApiInfo) {
                        preferences.setEnforceAccessibilityServicesApiInfo(false)
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.DND.ordinal) {
                    // Grant state for this special access comes from PermissionUtils rather than
                    // checkSelfPermission.
                    if (preferences.isDndPermissionEnforced &&
                        permissionUtils.isNotificationPolicyAccessDenied()
                    ) {
                        preferences.isDndPermissionEnforced = false
                        addPermissionEnforceUploadable("dnd", false)
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.OVERLAY.ordinal) {
                    if (preferences.isOverlayPermissionEnforced &&
                        permissionUtils.isOverlayPermissionDenied()
                    ) {
                        preferences.isOverlayPermissionEnforced = false
                        addPermissionEnforceUploadable("overlay", false)
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.URI.ordinal) {
                    // Clearing is gated on the camera-folder enforcement together with the
                    // camera-folder grant.
                    if (preferences.isEnforcePermissionDcimCameraDirectory &&
                        permissionUtils.isCameraFolderUngranted()
                    ) {
                        preferences.setEnforcePermissionDcimCameraDirectory(false)
                        addPermissionEnforceUploadable("dcim-camera-directory", false)
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.WRITE_SETTINGS.ordinal) {
                    if (preferences.isWriteSettingsPermissionEnforced &&
                        permissionUtils.isWriteSettingsDenied()
                    ) {
                        preferences.isWriteSettingsPermissionEnforced = false
                        addPermissionEnforceUploadable("write-settings", false)
                    }
                } else if (type == PermissionViewModel.Companion.ExtraType.SCHEDULE_EXACT_ALARM.ordinal) {
                    // Only the local preference changes; nothing is uploaded.
                    if (preferences.isEnforceScheduleExactAlarm) {
                        preferences.setEnforceScheduleExactAlarm(false)
                    }
                } else if (!shouldSkipPermissions(
                        applicationContext,
                        preferences,
                        type,
                        ::addPermissionEnforceUploadable
                    )
                ) {
                    // shouldSkipPermissions returning false means no handler knew this type, so no
                    // subject event is emitted.
                    Log.e(tag, "invalid type")
                    return@subscribe
                }
                // Reached for every recognised type, even when no flag actually changed.
                subject.onNext(Unit)
            }
    }
}

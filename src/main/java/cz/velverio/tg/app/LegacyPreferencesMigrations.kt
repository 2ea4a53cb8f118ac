/*
 * Upgrades legacy shared preferences to version code 397 and then runs the newer preferences
 * migration. The stored version code comes from Preferences.migrationVersion, or from the legacy
 * store when that is missing. A code of 0 with no stored version string counts as a fresh install.
 * A code of 0 with a version string gets only the GPS interval conversion. A numbered code runs
 * each step whose threshold it is below. Reading the code and migrating both lock on the
 * Preferences instance, so a read never sees a half-done migration.
 */
package cz.velverio.tg.app

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences
import java.io.File

/**
 * Extension function that returns stored version code, falling back to the legacy shared preferences.
 * In case flag for additional version code is missing, it will have value ZERO (0).
 */
fun Preferences.getStoredVersionCode(context: Context): Int {
    // Same lock as migrateIfNeeded, so this read waits for any running migration.
    synchronized(this) {
        return migrationVersion ?: context.getSharedPreferences("cz.velverio.tg.app.sharedpreferences", Context.MODE_PRIVATE).getInt("mobileDevice.version.code", 0)
    }
}

/**
 * Extension function that migrates [SharedPreferences] and [Preferences]. Skips the shared preferences
 * migration if the stored version code is already 397.
 */
fun Preferences.migrate(context: Context, enqueuer: Enqueuer, skipPermissionsSubservice: SkipPermissionsSubservice) {
    // The legacy shared-preferences step runs first, and migratePreferences runs after it
    // finishes.
    migrateIfNeeded(context, this, enqueuer, skipPermissionsSubservice)
    migratePreferences(context)
}

/**
 * Migrates [SharedPreferences] unless the stored version code is already 397.
 */
private fun migrateIfNeeded(context: Context, preferences: Preferences, enqueuer: Enqueuer, subservice: SkipPermissionsSubservice) {
    synchronized(preferences) {
        // Once the Preferences store reports 397, the legacy store is not read at all.
        if (preferences.migrationVersion == 397) {
            return
        }
        val prefs = context.getSharedPreferences("cz.velverio.tg.app.sharedpreferences", Context.MODE_PRIVATE)
        // Same fallback as getStoredVersionCode, so 0 means neither store holds a code.
        val storedVersionCode = preferences.migrationVersion ?: prefs.getInt("mobileDevice.version.code", 0)
        migrateFromVersion(context, storedVersionCode, prefs, enqueuer, subservice)
    }
}

/**
 * Migrates legacy shared preferences from [lookUpVersion] to version code 397.
 */
private fun migrateFromVersion(context: Context, lookUpVersion: Int, preferences: SharedPreferences, enqueuer: Enqueuer, subservice: SkipPermissionsSubservice) {
    val mobileDeviceVersionCode = 397

    val versionKey = "mobileDevice.version"
    val version = preferences.getString(versionKey, null)
    // No code and no version string is taken as a fresh install: write 397 and stop.
    if (lookUpVersion == 0 && version == null) {
        Log.i("legacy", "Shared preferences application version $mobileDeviceVersionCode fresh installation detected no migration required")
        preferences.edit().putInt("mobileDevice.version.code", mobileDeviceVersionCode).apply()
        return
    } else if (lookUpVersion == 0) {
        Log.i("legacy", "Shared preferences migration from application version $version to $mobileDeviceVersionCode")
        val gpsKey = "gps"
        val gps = preferences.getBoolean(gpsKey, false)
        val gpsIntervalKey = "gps.interval"
        if (gps && preferences.contains(gpsIntervalKey)) {
            val gpsInterval = preferences.getInt(gpsIntervalKey, 0)
            // For these two versions only 1..59 is scaled, so a stored 5 becomes 300 while a
            // stored 90 stays 90.
            if ("3.13(47)" == version || "DEVEL-3.13-SNAPSHOT(2)" == version) { // only values below 60 are converted from minutes to seconds
                if (gpsInterval in 1..59) {
                    preferences.edit().putInt(gpsIntervalKey, gpsInterval * 60).apply()
                }
                return
            } else if (gpsInterval > 0) {
                preferences.edit().putInt(gpsIntervalKey, gpsInterval * 60).apply()
                return
            }
        }

    } else {
        // From here each step is guarded by its own threshold, so a low code such as 40 runs every
        // step that applies to it.
        Log.i("legacy", "Shared preferences migration from application version $lookUpVersion to $mobileDeviceVersionCode")
        val pairedKey = ""
        val paired = preferences.getBoolean(pairedKey, false)
        val enabledActionsKey = "lone_worker.actions"
        val enabledActions = preferences.getString(enabledActionsKey, "") ?: ""

        if (paired) {
            // The enforcement steps below 141 and below 125 run only for a paired device.
            if (lookUpVersion < 141) {
                preferences.edit().putBoolean("enforce.installation.messenger", true).apply()
            }

            if (lookUpVersion < 125) {
                subservice.addPermissionEnforceUploadable("location", true)
                subservice.addPermissionEnforceUploadable("phone", true)
                subservice.addPermissionEnforceUploadable("camera", true)
                subservice.addPermissionEnforceUploadable("microphone", true)
                subservice.addPermissionEnforceUploadable("storage", true)
                subservice.addPermissionEnforceUploadable("sms", true)

                preferences.edit().putBoolean("enforce.permission.dnd", false).putBoolean("enforce.permission.write.settings", false).apply()
                preferences.edit().putBoolean("enforce.permission.apk", false).apply()
                // Overlay enforcement is turned off only for codes below 47 whose action list
                // lacks "call", compared case-insensitively. Otherwise overlay is queued like the
                // other permissions.
                if (lookUpVersion < 47 && !enabledActions.contains("call", ignoreCase = true)) {
                    preferences.edit().putBoolean("enforce.permission.overlay", false).apply()
                } else {
                    subservice.addPermissionEnforceUploadable("overlay", true)
                }

                // Any stored file is copied into the app's external Downloads folder under a fixed
                // name, overwriting an earlier copy. If the source file is gone, the stored path
                // is replaced with null.
                val saiFilePathKey = "sai.file_path"
                val saiFilePath = preferences.getString(saiFilePathKey, null)
                if (saiFilePath != null) {
                    val file = File(saiFilePath)
                    val newFileAbsolutePath = if (file.exists()) {
                        val externalFiles = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                        externalFiles.mkdirs()
                        val destFile = File(externalFiles, "searchable-assignment-instructions.pdf")
                        file.copyTo(destFile, true)
                        destFile.absolutePath
                    } else {
                        null
                    }
                    preferences.edit().putString(saiFilePathKey, newFileAbsolutePath).apply()
                }
            }
        }

        // These three checks are independent: a code of 60 sets the alarm button and removes both
        // the charging key and the menu style key.
        if (lookUpVersion < 61) {
            preferences.edit().putBoolean("hw.alarm_button", true).apply()
            Log.i("legacy", "upgrade from version $lookUpVersion (lower than 61), set hw alarm button to true")
        }

        if (lookUpVersion < 67) {
            preferences.edit().remove("charging").apply()
            Log.i("legacy", "upgrade from version $lookUpVersion (lower than 67), delete charging persistence")
        }

        if (lookUpVersion < 68) {
            preferences.edit().remove("style.menu.type").apply()
            Log.i("legacy", "upgrade from version $lookUpVersion (lower than 68), remove style.menu.type")
        }

        // Missing ids read as 0. A Principal is built only when paired, and it is later needed to
        // enqueue logs and token uploads.
        val mobileDeviceId = preferences.getLong("mobileDevice.mobileDeviceId", 0)
        val fcmPushUrl = preferences.getString("location.url", null)
        val fcmPushToken = preferences.getString("location.token", null)
        val tenantId = preferences.getLong("tenant.id", 0)
        val personId = preferences.getLong("person.id", 0)

        val principal = if (paired) {
            Principal(
                    mobileDeviceId,
                    fcmPushUrl!!,
                    fcmPushToken!!,
                    tenantId,
                    personId
            )
        } else {
            null
        }

        // Fetches the FCM token from Google services and enqueues it for upload when paired
        if (lookUpVersion == 125 || lookUpVersion == 126) {
            // The token request is asynchronous, so onFcmTokenFetched runs after this migration
            // has returned and released its lock.
            val fcmTokenKey = "fcm.token"
            val fcmToken = preferences.getString(fcmTokenKey, null)
            if (fcmToken == null) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onFcmTokenFetched(preferences, principal, enqueuer, task) }
            }
        }


        // 149 - migration of the legacy pairing host
        if (lookUpVersion < 149) {
            val locationUrlKey = "location.url"
            val locationUrl = preferences.getString(locationUrlKey, null)
            // Only exact URLs in the table are rewritten. An unmatched URL containing the host is
            // kept as it is, and it is logged and enqueued as an error only when a principal
            // exists.
            if (locationUrl != null && locationUrl.contains("legacy-host.example")) {
                val newLocationUrl = when (locationUrl) {
                    "https://legacy-host.example" -> "https://current-host.example"
                    "https://tenant-a.legacy-host.example" -> "https://tenant-a.current-host.example"
                    "https://tenant-b.legacy-host.example" -> "https://tenant-b.current-host.example"
                    "https://tenant-c.legacy-host.example" -> "https://tenant-c.current-host.example"
                    "https://new.legacy-host.example" -> "https://current-host.example"
                    "https://tenant-d.legacy-host.example" -> "https://tenant-d.current-host.example"
                    "https://www.legacy-host.example" -> "https://current-host.example"
                    "https://tenant-e.legacy-host.example" -> "https://tenant-e.current-host.example"
                    "https://tenant-d-new.legacy-host.example" -> "https://tenant-d.current-host.example"
                    else -> null
                }
                if (newLocationUrl != null) {
                    preferences.edit().putString(locationUrlKey, newLocationUrl).apply()
                } else if (principal != null) {
                    Log.e("legacy", "invalid pairing url $locationUrl")

                    @Suppress("LocalVariableName")
                    val _migrate = "legacy"
                    val msg = "invalid pairing url $locationUrl"
                    enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.ERROR, _migrate, msg, principal = principal)
                }
            }

            // Any code below 149 is set to 149 here, whether or not the URL changed. Codes 149 and
            // above leave the stored code unchanged.
            preferences.edit().putInt("mobileDevice.version.code", 149).apply()
        }
    }
}

/**
 * On failure only a warning is logged. On success the token is stored even when unpaired, and it
 * is enqueued for upload only when both a principal and a token exist.
 */
private fun onFcmTokenFetched(preferences: SharedPreferences, principal: Principal?, enqueuer: Enqueuer, task: Task<String>) {
    if (!task.isSuccessful) {
        Log.w("legacy", "getInstanceId failed", task.exception)
        return
    }

    val fcmToken = task.result
    preferences.edit().putString("fcm.token", fcmToken).apply()

    if (principal != null && fcmToken != null) {
        enqueuer.updateFcmPushToken(fcmToken, principal)
    }
}

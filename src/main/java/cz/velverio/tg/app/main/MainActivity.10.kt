package cz.velverio.tg.app.main

import android.app.admin.DeviceAdminReceiver
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.widget.Toast
import com.activeandroid.query.Select
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.model.UnlockRequest
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.PreferencesWrapper
import cz.velverio.tg.common.prefs.Preferences
import dagger.Lazy
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class MainActivity : ToolbarActivity(), InputDialogFragment.InputDialogListener, MainActivityPowerButtonDispatcher.PowerButtonDispatchListener, PatrolSelectionDialog.OnConfirmListener, ConfirmDialogFragment.ConfirmDialogListener, InfoDialogFragment.InfoDialogListener {

    /**
     * Queue database.
     */
    lateinit var queueDatabase: QueueDatabase

    /**
     * Every lateinit property must be assigned before it is read; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lazyDependency: Lazy<*>

    private lateinit var extensions: MainActivityExtensions

    lateinit var registerSubservice: RegisterSubservice
    lateinit var skipPermissionsSubservice: SkipPermissionsSubservice

    /**
     * SOS button receiver
     */
    private val mSosButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Input dialog planned to be shown later.
     */
    inner class PlannedInputDialog(var tag: String, var requestCode: Int, var resultCode: Int, var title: String, var data: Serializable)

    class PolicyAdmin : DeviceAdminReceiver()

    companion object {

        private enum class PermRequests {
            SEND_ALARM_SMS,
            CALL_PHONE_ALARM
        }

        fun buildStatusReport(context: Context, persistence: Persistence): String {
            val preferences = Preferences(PreferencesWrapper(context))

            val statusString = StringBuilder()

            val debugFakeLogoutResponseCode = preferences.debugFakeLogoutResponseCode
            // The debug override is reported first, so the warning stands at the top of the
            // report.
            if (debugFakeLogoutResponseCode != null) {
                statusString.append("DEBUG FAKE LOGOUT RESPONSE CODE SET TO '$debugFakeLogoutResponseCode'!!!")
                statusString.append("\n\n")
            }

            // This version string is a fixed literal and is not read from the installed package.
            statusString
                .append("3.52.7")
                .append("\n")

                    .append(context.getString(R.string.g3, SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault()).format(System.currentTimeMillis())))

                    .append(context.getString(R.string.t3, persistence.isPatrolAutoStart))
                    .append(context.getString(R.string.e3, persistence.isDebugMode))
                    .append(context.getString(R.string.l3, persistence.isTagReadingEnabled))
                    .append(context.getString(R.string.m3,
                            persistence.isPhoneCallEnabled,
                            persistence.isFullscreenEnabled,
                            persistence.alarmTimeoutSeconds))
                    .append(context.getString(R.string.f3, persistence.isGpsRequired))
                    .append(context.getString(R.string.n3, persistence.isShowPhotos))
                    .append(context.getString(R.string.k3,
                            persistence.isLoneWorkerEnabled,
                            persistence.retryCount,
                            persistence.smsCount,
                            persistence.lastPatrolStartTime,
                            persistence.batteryCheckInterval,
                            persistence.recordingLimit,
                            persistence.patrolSequence))
                    .append(context.getString(R.string.j3,
                            persistence.isSmsEnabled,
                            persistence.batteryLevelThreshold,
                            persistence.lastSyncTimestamp))
                    .append(context.getString(R.string.i3,
                            persistence.isAccelGyroEnabled,
                            persistence.tagLimit,
                            persistence.volumeLevel))
                    .append(context.getString(R.string.h3,
                            persistence.isAutoStartEnabled,
                            persistence.photoQuality,
                            persistence.accelerometerThreshold,
                            persistence.loneWorkerTimeout))
                    .append(context.getString(R.string.q3,
                            persistence.isSignalCheckEnabled,
                            persistence.photoCount,
                            persistence.videoCount,
                            preferences.isRemoteOnly(),
                            preferences.shouldTrackGps(),
                            preferences.getGpsMode(),
                            preferences.isPatrolStopRequired))
                    .append(context.getString(R.string.s3, persistence.fontSize))
                    .append(context.getString(R.string.p3, persistence.serverName))
                    .append(context.getString(R.string.o3, persistence.patrolTag.let { tag -> if (tag != null) tag.name else "n/a" }))

            return statusString.toString()
        }

        //region [Utils for tryUnlock method]
        // The password is valid when it occurs in the Base64 HMAC of the current date at an offset divisible by 8
        fun verifyPassword(keyBytes: ByteArray?, password: String?): Boolean {
            var res = false
            if (keyBytes == null || password == null) {
                return res
            }

            // Only 8-character passwords are checked; any other length, or a null key or password,
            // returns false without computing the HMAC.
            if (password.length == 8) {
                try {

                    // Any NoSuchAlgorithmException, UnsupportedEncodingException or
                    // InvalidKeyException is printed and leaves the result false, so a bad key
                    // rejects every password.
                    val sha256_HMAC = Mac.getInstance("HmacSHA256")
                    val secret_key = SecretKeySpec(keyBytes, "HmacSHA256")
                    sha256_HMAC.init(secret_key)

                    // The HMAC input is this date string, so the set of accepted passwords changes
                    // whenever the formatted date changes.
                    val date = dateFormat.format(Date())
                    val passwordBytes = sha256_HMAC.doFinal(date.toByteArray(StandardCharsets.UTF_8))
                    // NO_WRAP keeps line breaks out of the string; a break inside a segment would
                    // stop indexOf from matching it.
                    val base64PasswordString = Base64.encodeToString(passwordBytes, Base64.NO_WRAP)

                    // A 32-byte HMAC encodes to 44 characters, so a match can start at offset 0,
                    // 8, 16, 24 or 32. For example, offset 16 gives 16 % 8 = 0 and is accepted. A
                    // missing password gives -1 % 8 = -1 and is rejected.
                    val modulo = base64PasswordString.indexOf(password) % 8
                    res = modulo == 0
                } catch (ex: NoSuchAlgorithmException) {
                    ex.printStackTrace()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: InvalidKeyException) {
                    e.printStackTrace()
                }

            }

            return res
        }


        /**
         * The checks run in this order: already used, then verification, then recording. Recording
         * the password is what makes it single-use.
         */
        fun tryUnlock(context: Context, enqueuer: Enqueuer, persistence: Persistence, password: String): Boolean {
            // The password is passed as a bound query argument rather than written into the where
            // clause.
            val gotUnlockRequest = Select()
                    .from(UnlockRequest::class.java)
                    .where("Password = ?", password)
                    .execute<UnlockRequest>()

            if (gotUnlockRequest != null && !gotUnlockRequest.isEmpty()) {

                // The same message is shown for a reused password and for an invalid one, so the
                // user cannot tell the cases apart; only the log records the difference.
                Toast.makeText(context, R.string.b2, Toast.LENGTH_SHORT).show() // already used
                enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "already used password")
                return false
            }

            val verified = verifyPassword(persistence.keyBytes, password)

            if (!verified) {

                Toast.makeText(context, R.string.b2, Toast.LENGTH_SHORT).show() // password not verified
                enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "invalid password")
                return false
            }


            // The password is stored only after it has verified, so failed attempts leave no
            // record and can be retried.
            val unlockRequest = UnlockRequest()
            unlockRequest.createdAt = System.currentTimeMillis()
            unlockRequest.password = password
            unlockRequest.create()

            Toast.makeText(context, R.string.G2, Toast.LENGTH_SHORT).show() // OK
            return true
        }
        //endregion

    }

}

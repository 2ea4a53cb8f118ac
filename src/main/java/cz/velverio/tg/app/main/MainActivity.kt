/*
 * Runs the app's main screen. It picks the fragment shown in fragment_container from preferences
 * and permission state, and routes NFC reads, SOS button broadcasts, IDC card intents and dialog
 * results to their handlers. onCreate runs preference migration, registers system and local
 * broadcast receivers, builds Rx chains over preferences and SOS broadcasts, binds PatrolService
 * and then calls navigateToInitialScreen. MultiService is bound in onResume and unbound in onPause
 * when that bind succeeded. Fragment transactions are skipped while the fragment manager has saved
 * state; some requests are parked in plannedInputDialog, pendingTag or isWaitingForResult and
 * replayed in onPostResume. Many private helpers near the end only forward to other methods, so a
 * handler often reaches its real work after one or two hops.
 */
package cz.velverio.tg.app.main

import android.Manifest
import android.app.AlarmManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Vibrator
import android.provider.Settings
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import cz.velverio.location.GpsListener
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.FormExtensions
import cz.velverio.tg.app.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.WatchdogSubservice
import cz.velverio.tg.app.activity.DownPressDelayMapper
import cz.velverio.tg.app.activity.KeyEventMaybeMapper
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.getStoredVersionCode
import cz.velverio.tg.app.main.asset.AssetLendMainDialog
import cz.velverio.tg.app.main.asset.AssetListFragment
import cz.velverio.tg.app.main.asset.AssetLogFragment
import cz.velverio.tg.app.main.asset.AssetMainFragment
import cz.velverio.tg.app.main.asset.AssetReturnDialog
import cz.velverio.tg.app.main.attendance.AttendanceFragment
import cz.velverio.tg.app.main.attendance.AttendanceLogFragment
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment
import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment
import cz.velverio.tg.app.main.attendance.AttendanceViewModel
import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog
import cz.velverio.tg.app.main.brick.BrickFragment
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.form.FormDetailFragment
import cz.velverio.tg.app.main.imei.ImeiFragment
import cz.velverio.tg.app.main.login.LoginFragment
import cz.velverio.tg.app.main.offline.OfflineFragment
import cz.velverio.tg.app.main.patrol.PatrolFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.main.register.RegisterFragment
import cz.velverio.tg.app.main.secret.SecretMenuFragment
import cz.velverio.tg.app.main.unipetrol.UnipetrolFragment
import cz.velverio.tg.app.main.visits.VisitCardDetailFragment
import cz.velverio.tg.app.main.visits.VisitCardListFragment
import cz.velverio.tg.app.main.walkthrough.WalkthroughFragment
import cz.velverio.tg.app.migrate
import cz.velverio.tg.app.model.AttendanceLog
import cz.velverio.tg.app.model.Contact
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.LocalLog
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolLaunchTimer
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UnlockRequest
import cz.velverio.tg.app.model.idc.IdcReadDto
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.model.uploadable.dao.UploadableDao
import cz.velverio.tg.app.network.requestPropertiesBulkUpdate
import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto
import cz.velverio.tg.app.repo.device.DeviceManager
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.patrol.PatrolManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.visit.VisitManager
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService
import cz.velverio.tg.app.service.DialerService
import cz.velverio.tg.app.service.DownloadService
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.service.PatrolServiceConnection
import cz.velverio.tg.app.service.SignalStrengthService
import cz.velverio.tg.app.service.StatusBarOverlayService
import cz.velverio.tg.app.utils.AudioUtils
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.DeviceAdminUtils
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.app.utils.GuardUtils
import cz.velverio.tg.app.utils.GpsUtils
import cz.velverio.tg.app.utils.LoneWorker
import cz.velverio.tg.app.utils.NfcUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.ResourceUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.app.utils.setStreamVolumeSafely
import cz.velverio.tg.common.PreferencesWrapper
import cz.velverio.tg.common.enums.TagCreationType
import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment
import cz.velverio.tg.common.fragment.BaseFragment
import cz.velverio.tg.common.fragment.DndPermissionFragment
import cz.velverio.tg.common.fragment.OverlayPermissionFragment
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment
import cz.velverio.tg.common.fragment.PermissionFragment
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment
import cz.velverio.tg.common.fragment.UriPermissionFragment
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment
import cz.velverio.tg.common.permissions.PermissionUtils
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.ReceiverBroadcast
import cz.velverio.tg.common.reactive.observeBroadcast
import cz.velverio.tg.common.remote.api.MobileApi
import cz.velverio.tg.common.remote.api.ServerConfigurationApi
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.MaybeSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.reactivestreams.Publisher

/**
 * Implements the input, confirm, info and patrol-selection listener interfaces, so those dialogs
 * report back here through request codes. Several request-code constants share numeric values, so
 * each listener method reads a code only in its own context. For example, 3 means logout
 * confirmation in onConfirmed but tag creation in onInputSubmitted.
 */
class MainActivity :
        ToolbarActivity(),
        MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
        InputDialogFragment.InputDialogListener,
        ConfirmDialogFragment.ConfirmDialogListener,
        PatrolSelectionDialog.OnConfirmListener,
        InfoDialogFragment.InfoDialogListener {

    /**
     * Holds the arguments of an input dialog requested while the fragment manager had saved state.
     * onPostResume shows it and clears it. A later request replaces the held one. The resultCode
     * value is passed on as the inputType argument of createInputDialog.
     */
    inner class PlannedInputDialog(val tag: String
            , val requestCode: Int
            , val resultCode: Int
            , val title: String
            , val data: Serializable)

    @Inject
    lateinit var personDao: PersonDao

    @Inject
    lateinit var patrolDao: PatrolDao

    @Inject
    lateinit var patrolDefinitionDao: PatrolDefinitionDao

    @Inject
    lateinit var patrolTagDao: PatrolTagDao

    /**
     * Lazy defers creating the PatrolManager until get() is first called. The patrol-check
     * receiver and unregister are the callers shown here.
     */
    @Inject
    lateinit var patrolManagerLazy: Lazy<PatrolManager>

    @Inject
    lateinit var unipetrolManager: UnipetrolManager

    @Inject
    lateinit var visitDao: VisitDao

    @Inject
    lateinit var visitManager: VisitManager

    @Inject
    lateinit var formFieldInstanceDao: FormFieldInstanceDao

    /**
     * Used through get() only when an IDC card payload has to be stored on a form field instance.
     */
    @Inject
    lateinit var formManager: Lazy<FormManager>

    @Inject
    lateinit var standaloneTaskDao: StandaloneTaskDao

    @Inject
    lateinit var watchdogSubservice: WatchdogSubservice

    @Inject
    lateinit var workShiftManager: WorkShiftManager

    @Inject
    lateinit var queueDatabase: QueueDatabase

    @Inject
    lateinit var enqueuer: Enqueuer

    /**
     * Assigned in onCreate before anything navigates, because lateNavigateToProperFragment reads
     * it to find missing runtime permissions.
     */
    lateinit var permissionViewModel: PermissionViewModel


    companion object {
        private const val CURRENT_FRAGMENT_KEY = "CURRENT_FRAGMENT"
        private const val LOG_LEVEL_DEFAULT = 1
        private val TAG = MainActivity::class.java.name

        private const val PERMISSION_REQUEST_CODE = 9000
        /**
         * Has two meanings. As an activity request code it marks the return from NFC settings,
         * which onActivityResult reports as register-nfc. As a confirm-dialog code it makes
         * onConfirmed start the PatrolDefinition passed as data.
         */
        const val DEFAULT_ACTION = 1
        /**
         * Request code for the location settings screen. On return, onActivityResult reports
         * register-gps with the current principal.
         */
        private const val GPS_REQUEST_CODE = 2
        private const val GUARD_REQUEST_CODE = 3
        /**
         * Request code for the system add-device-admin screen. The result sends
         * register-device-admin and shows a toast on RESULT_OK.
         */
        private const val DEVICE_ADMIN_REQUEST_CODE = 4
        /**
         * Used as the request code of the security settings screen. onActivityResult then reads
         * INSTALL_NON_MARKET_APPS and reports register-unknown-sources.
         */
        private const val REQUEST_ADD_DEVICE_ADMIN = 5
        private const val REQUEST_UNKNOWN_SOURCES = 6
        private const val REQUEST_PHOTO = 7
        private const val REQUEST_PERMISSION_PAGE = 8
        private const val REQUEST_CHECK_PATROL = 9
        private const val REQUEST_FORM = 10
        private const val REQUEST_INPUT = 11
        private const val REQUEST_CONFIRM = 12
        private const val REQUEST_INFO = 13
        private const val REQUEST_SELECT_PATROL = 14
        /**
         * onActivityResult handles this code for paired devices by disabling the guard and
         * clearing the logged person id.
         */
        private const val LOGOUT_REQUEST_CODE = 15
        /**
         * Confirm code of the unregister dialog. onConfirmed passes the dialog's boolean value as
         * deleteAllData to unregister, with the server-side unregister always on.
         */
        private const val LOCK_ACTION = 2
        /**
         * Its value 4 is also DOWNLOAD_TEAMVIEWER_REQUEST_CODE. A confirm result with 4 opens the
         * store listing of the remote support client.
         */
        private const val STATE_RUNNING = 4
        /**
         * Confirm code shown when no activity can open the downloaded PDF. Confirming opens a
         * store listing for a PDF viewer.
         */
        private const val PDF_VIEWER_ACTION = 5
        private const val DASHBOARD_ACTION = 6

        private const val MODE_ONE = 1
        private const val MODE_TWO = 2
        /**
         * Its value 3 is used as the request code of the unknown-tag input dialog in
         * handleScannedTag. onInputSubmitted receives 3 as CREATE_CODE_REQUEST_CODE, so the
         * entered name goes to tag creation.
         */
        private const val MODE_THREE = 3
        private const val MODE_FOUR = 4
        private const val MODE_FIVE = 5
        /**
         * onConfirmed maps this code to startPostponedJob, which logs out and keeps the patrol
         * open.
         */
        const val REQUEST_CONFIRM_LOGOUT = 3

        private const val PRIORITY_HIGH = 3

        // Request codes of the attachment and form screens, which get the results through
        // onActivityResult below (same values as in the older main/dashboard screens).
        const val REQUEST_CODE_PHOTO = 6
        const val REQUEST_CODE_TEXT = 7
        const val REQUEST_CODE_AUDIO = 8
        const val REQUEST_CODE_FLIR = 9
        const val REQUEST_CODE_VIDEO = 10
        const val REQUEST_CODE_BINARY = 11
        const val REQUEST_CODE_ATTACHMENTS = 12
        const val REQUEST_CODE_SIGNATURE = 13
        const val REQUEST_CODE_TEXT_RECOGNIZER = 14
        /**
         * Formats the day that verifyPassword feeds into the HMAC. Password validity therefore
         * follows the device's local date.
         */
        private var DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        /**
         * Shares the value 3 with CREATE_CODE_REQUEST_CODE, so the tag dialog opened by
         * processPatrolTag ends in submitNfcTag or createNfcTag according to tagCreationType.
         */
        private val REQUEST_TAG_DIALOG = 3
        /**
         * Checked first in onInputSubmitted. A submitted PIN is compared with the logged person's
         * patrolPin, and a match logs out.
         */
        const val REQUEST_INPUT_PIN_UNLOCK_TASK = 1
        private const val ENTER_PASSWORD_REQUEST_CODE = 2
        private const val CREATE_CODE_REQUEST_CODE = 3
        private const val PASSWORD_CHECK_DIALOG_FRAGMENT_REQUEST_CODE = 4
        private const val VERIFY_ADMIN_PASSWORD_REQUEST_CODE = 5
        /**
         * onDialogResult opens the unlock input with 4. onInputSubmitted routes 4 to
         * unlockWithPassword, which also disables the guard.
         */
        private const val INPUT_UNLOCK_REQUEST = PASSWORD_CHECK_DIALOG_FRAGMENT_REQUEST_CODE
        /**
         * onDialogResult opens the secret input with 5. onInputSubmitted verifies that input with
         * the HMAC check and opens SecretMenuFragment on success.
         */
        private const val INPUT_SECRET_REQUEST = VERIFY_ADMIN_PASSWORD_REQUEST_CODE
        /**
         * The confirm dialog shown when no remote support app is installed returns this code, 4.
         * onConfirmed then opens the store listing.
         */
        private const val DOWNLOAD_TEAMVIEWER_REQUEST_CODE = STATE_RUNNING

        private val TAG14 = MainActivity::class.java.simpleName

        /**
         * Parses "name;number;name;number" into contacts. "A;1;B;2" gives two contacts. "A;;B;2"
         * gives only B, because pairs with a blank part are dropped. A blank string emits an empty
         * list, so replaceAllContacts clears all contacts. An odd item count emits nothing, so the
         * stored contacts stay unchanged. A trailing separator such as "A;1;" splits into three
         * items and counts as odd.
         */
        internal fun parseContactList(list: String): Publisher<List<Contact>> {
            if (list.isBlank()) {
                return Flowable.just(emptyList())
            }
            val items = list.split(";")
            if (items.size % 2 != 0) {
                Log.w(TAG14, "Illegal syntax (odd no. of items) for contact list '$items'")
                return Flowable.empty()
            }
            val results = ArrayList<Contact>(items.size / 2)
            // Steps over even indices only. Because the size is even here, i + 1 always stays
            // inside the list.
            for (i in 0 until (items.size - 1) step 2) {
                val name = items[i]
                val number = items[i + 1]
                if (name.isNotBlank() && number.isNotBlank()) {
                    val contact = Contact().apply {
                        this.name = name
                        this.number = number
                    }
                    results.add(contact)
                }
            }
            return Flowable.just(results)
        }

        /**
         * Deletes every Contact and inserts the new list in one ActiveAndroid transaction. If an
         * insert throws, endTransaction runs without setTransactionSuccessful, so the delete is
         * rolled back too. The work happens when the function is called, not when the returned
         * Publisher is subscribed. In onCreate that call runs on the io scheduler.
         */
        internal fun replaceAllContacts(contacts: List<Contact>): Publisher<Unit> {
            ActiveAndroid.beginTransaction()
            try {
                Delete().from(Contact::class.java).execute()
                for (contact in contacts) {
                    contact.create()
                }
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
            return Flowable.just(Unit)
        }

        private fun logPersonLookupError(serverId: Long, e: Throwable) {
            Log.e(TAG14, "[require-pin] can't obtain person by serverId $serverId", e)
        }

        /**
         * The ordinals 0 and 1 serve as permission request codes, and onRequestPermissionsResult
         * matches on them. Reordering the entries swaps which action runs after a grant.
         */
        private enum class PermRequests {
            SEND_ALARM_SMS,
            CALL_PHONE_ALARM
        }

        /**
         * Builds the multi-line status text shown by the info dialog from the options menu. Each
         * R.string entry is a format string filled with the listed values in order, so adding a
         * value needs a matching placeholder in every translation. A debug warning is placed first
         * whenever debugFakeLogoutResponseCode is set.
         */
        fun buildStatusReport(context: Context, persistence: Persistence): String {
            val preferences = Preferences(PreferencesWrapper(context))

            val statusString = StringBuilder()

            val debugFakeLogoutResponseCode = preferences.debugFakeLogoutResponseCode
            if (debugFakeLogoutResponseCode != null) {
                statusString.append("DEBUG FAKE LOGOUT RESPONSE CODE SET TO '$debugFakeLogoutResponseCode'!!!")
                statusString.append("\n\n")
            }

            // Starts with a hard-coded version string, followed by the report time formatted as
            // HH:mm:ss dd.MM.yyyy.
            statusString
                .append("3.52.7")
                .append("\n")

                    .append(context.getString(R.string.g3, SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault()).format(System.currentTimeMillis())))

                    .append(context.getString(R.string.t3, persistence.isWifiKeepOn))
                    .append(context.getString(R.string.e3, persistence.isApnKeepOn))
                    .append(context.getString(R.string.l3, persistence.isDisplayKeepOn))
                    .append(context.getString(R.string.m3,
                            persistence.isGpsEnabled,
                            persistence.isGpsPatrolOnly,
                            persistence.gpsIntervalSeconds))
                    .append(context.getString(R.string.f3, persistence.isAllowBluetoothPairing))
                    .append(context.getString(R.string.n3, persistence.isGuardEnabled))
                    .append(context.getString(R.string.k3,
                            persistence.isThrowDetectorEnabled,
                            persistence.loneWorkerIntervalWarnForThrowDetector,
                            persistence.throwDetectorCount,
                            persistence.throwDetectorCountOver,
                            persistence.throwDetectorCountUnder,
                            persistence.throwDetectorThresholdHigh,
                            persistence.throwDetectorThresholdLow))
                    .append(context.getString(R.string.j3,
                            persistence.isIdleDetectorEnabled,
                            persistence.loneWorkerIntervalWarnForIdleDetector,
                            persistence.idleDetectorInterval))
                    .append(context.getString(R.string.i3,
                            persistence.isFallDetectorEnabled,
                            persistence.loneWorkerIntervalWarnForFallDetector,
                            persistence.fallDetectorBound))
                    .append(context.getString(R.string.h3,
                            persistence.isAngleDetectorEnabled,
                            persistence.loneWorkerIntervalWarnForAngleDetector,
                            persistence.angleDetectorMax,
                            persistence.angleDetectorTime))
                    .append(context.getString(R.string.q3,
                            persistence.isLoneWorkerEnabled,
                            persistence.loneWorkerInterval,
                            persistence.loneWorkerIntervalWarn,
                            preferences.isRemoteOnly,
                            preferences.shouldTrackGps(),
                            preferences.gpsMode,
                            preferences.isPatrolStopRequired))
                    .append(context.getString(R.string.s3, persistence.soundVolume))
                    .append(context.getString(R.string.p3, persistence.tenantName))
                    .append(context.getString(R.string.o3, persistence.patrolTag.let { tag -> if (tag != null) tag.name else "n/a" }))

            return statusString.toString()
        }

        //region [Utils for tryUnlock method]
        // The password is valid when it occurs in the Base64 HMAC of the current date at an offset divisible by 8
        fun verifyPassword(keyBytes: ByteArray?, password: String?): Boolean {
            // Any null input or a length other than 8 returns false without computing the HMAC.
            var res = false
            if (keyBytes == null || password == null) {
                return res
            }

            if (password.length == 8) {
                try {

                    // The HMAC input is today's date in DATE_FORMAT, so a password built for one
                    // day stops verifying when the device's local date changes.
                    val sha256_HMAC = Mac.getInstance("HmacSHA256")
                    val secret_key = SecretKeySpec(keyBytes, "HmacSHA256")
                    sha256_HMAC.init(secret_key)

                    val date = DATE_FORMAT.format(Date())
                    val passwordBytes = sha256_HMAC.doFinal(date.toByteArray(StandardCharsets.UTF_8))
                    // A 32-byte HMAC encodes to 44 Base64 characters, and NO_WRAP keeps them on
                    // one line. An 8-character match can start at offsets 0, 8, 16, 24 or 32;
                    // offset 40 leaves only 4 characters.
                    val base64PasswordString = Base64.encodeToString(passwordBytes, Base64.NO_WRAP)

                    // indexOf returns -1 when the password is absent, and -1 % 8 is -1 in Kotlin,
                    // so that case fails. A match at offset 3 gives 3 and also fails. Only the
                    // first occurrence is checked.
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
         * Applies the one-time password rules without changing the guard: a password already
         * stored as an UnlockRequest is refused before the HMAC check runs. The password is stored
         * only after it verifies, so the same password fails on a second try for as long as its
         * UnlockRequest row exists.
         */
        fun tryUnlock(context: Context, enqueuer: Enqueuer, persistence: Persistence, password: String): Boolean {
            val gotUnlockRequest = Select()
                    .from(UnlockRequest::class.java)
                    .where("Password = ?", password)
                    .execute<UnlockRequest>()

            // execute returns the matching rows. Any row means the password was used before.
            if (gotUnlockRequest != null && !gotUnlockRequest.isEmpty()) {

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


            // Storing the used password with its creation time is what makes the reuse check above
            // refuse it next time.
            val unlockRequest = UnlockRequest()
            unlockRequest.createdAt = System.currentTimeMillis()
            unlockRequest.password = password
            unlockRequest.create()

            Toast.makeText(context, R.string.G2, Toast.LENGTH_SHORT).show() // OK
            return true
        }
        //endregion

        private fun appInfo(context: Context, persistence: Persistence) = buildStatusReport(context, persistence)
    }

    // disposables
    private var alarmSubscription: Disposable? = null
    /**
     * Holds the registerSubservice and skipPermissionsSubservice subscriptions made in
     * onPostResume. onPause disposes and clears it.
     */
    private var disposable: Disposable? = null

    /**
     * Set by closeDialogOrDefer when the patrol selection dialog could not be dismissed because
     * state was saved. onPostResume consumes it once.
     */
    private var isWaitingForResult = false
    /**
     * A patrol tag read while state was saved. onPostResume passes it to requestPatrolSelection
     * and clears it.
     */
    private var pendingTag: String? = null
    /**
     * Set in onServiceConnected. Until then it is null, and the NFC patrol handlers log and stop.
     */
    var patrolService: PatrolService? = null
    /**
     * The result of bindService in onCreate. onDestroy unbinds only when it is true.
     */
    private var isServiceBound = false
    /**
     * Holds the result of binding MultiService in onResume. onPause unbinds only when it is true,
     * then resets it.
     */
    private var isPaused: Boolean = false
    /**
     * Created in onCreate from raw resources and released in onDestroy. It also serves as
     * successPlayer.
     */
    private var alarmPlayer: MediaPlayer? = null
    private var alternatePlayer: MediaPlayer? = null
    private var errorPlayer: MediaPlayer? = null

    private var pendingRequestCode = 0
    private var toolbar: Toolbar? = null
    /**
     * Created in onCreate. dispatchKeyEvent offers each key to it after the font button
     * dispatcher.
     */
    private var powerButtonDispatcher: MainActivityPowerButtonDispatcher? = null
    /**
     * The single alarm-stop dialog. showAlarmStopDialog dismisses any showing one before building
     * a new one.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Filled by showPlannedInputDialog while state is saved. Only the most recent request is kept.
     */
    private var plannedInputDialog: PlannedInputDialog? = null

    /**
     * Logout, unregister and patrol termination run in this scope, so they continue after the
     * activity is destroyed.
     */
    @Inject
    lateinit var coroutineScope: CoroutineScope
    @Inject
    lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
    @Inject
    lateinit var gson: Gson

    /**
     * processNfcReadingAssets cancels the previous job before starting a new one, so only the
     * latest person-card read is published.
     */
    private var navigationJob: Job? = null

    /**
     * Started in onResume and cancelled in onPause, so the queue is observed only while the
     * activity is in the foreground.
     */
    private var queueObserverJob: Job? = null

    @Inject
    lateinit var gpsListener: GpsListener

    /**
     * Built in onCreate with queueSize as its callback. Its receivers are registered in onCreate
     * and unregistered in onDestroy.
     */
    private lateinit var mainActivityExtensions: MainActivityExtensions

    @Inject
    lateinit var registerSubservice: RegisterSubservice

    @Inject
    lateinit var skipPermissionsSubservice: SkipPermissionsSubservice

    @Inject
    lateinit var loneWorkerWarningDao: LoneWorkerWarningDao

    @Inject
    lateinit var permissionUtils: PermissionUtils

    @Inject
    lateinit var assetDao: AssetDao

    @Inject
    lateinit var assetWithSignOutsDao: AssetWithSignOutsDao

    @Inject
    lateinit var assetPersonDao: AssetPersonDao

    @Inject
    lateinit var deviceManager: Lazy<DeviceManager>

    /**
     * Built from preferences on first access and then reused for the life of the activity.
     */
    val persistence by lazy { createPersistence(this) }

    private val publishSubject = PublishSubject.create<Any>()

    private val disposables2 = CompositeDisposable()

    // NFC
    private val nfcHelper = NfcHelper()

    /**
     * One instance is reused for every patrol selection. It is added in requestPatrolSelection and
     * dismissed by closeDialogOrDefer or onPostResume.
     */
    private val patrolSelectionDialog = PatrolSelectionDialog()

    private var timerDisposable: Disposable? = null
    private var loginSoundPlayer: MediaPlayer? = null
    private var personSoundPlayer: MediaPlayer? = null
    private var alertSoundPlayer: MediaPlayer? = null

    private var broadcastSubscription: Disposable? = null

    @Inject
    lateinit var mobileApi: Lazy<MobileApi>

    @Inject
    lateinit var serverConfigurationApi: Lazy<ServerConfigurationApi>

    /**
     * Written by loadSingleAssetNfc with the scanned tag string. It is exposed read-only as
     * dataLiveData.
     */
    private val liveData = MutableLiveData<Any>()
    val dataLiveData: LiveData<Any>
        get() = liveData

    /**
     * Holds the Rx subscriptions made in onCreate. onDestroy disposes all of them, and anything
     * added afterwards is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * The application scope, injected as [coroutineScope].
     */
    val applicationScope: CoroutineScope
        get() = coroutineScope

    private val rejectedRequestCount = MutableLiveData<Int>()

    /**
     * Active while the fragment manager has saved its state and no screen can be committed.
     */
    private val navigationGuard = object { fun isActive() = supportFragmentManager.isStateSaved }

    /**
     * After binding, stores the service and, on a paired device only, replays the activity's
     * current intent through handleNfcIntent. An NFC intent that arrived before the service was
     * ready is therefore handled once the service connects. It then shows a pending patrol alarm,
     * if any.
     */
    private val mPatrolServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            service?.let { s ->
                patrolService = (s as PatrolService.LocalBinder).getService()

                if (!preferences.isPaired) {
                    return
                }

                // check requested action
                dispatchIntent(this@MainActivity, intent)

                showPatrolInstanceAlarm()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * [ServiceConnection], which is responsible for starting subservices.
     */
    private val multiServiceConnection = object : ServiceConnection {

        // Null until MultiService connects. Until then restartSubservice only logs.
        private var localBinder: MultiService.LocalBinder? = null

        /**
         * Restart the specified subservice in [MultiService].
         * [subserviceType] is the subservice to restart
         */
        fun restartSubservice(subserviceType: MultiService.SubserviceType) {
            if (localBinder != null) {
                localBinder!!.startSubservice(subserviceType)
            } else {
                Log.e(TAG, "can't restart subservice '$subserviceType'")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

        // Once MultiService is bound, the permission and guard screens are re-checked through
        // lateNavigateToProperFragment.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            service?.let {
                localBinder = it as MultiService.LocalBinder
                isNotBlockedBridge(this@MainActivity)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Receivers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private val liveData2 : MutableLiveData<Any?> = MutableLiveData()

    /**
     * Handles local "broadcast_event_setting" intents. Each extra key triggers one action, and one
     * intent may carry several keys, which run in the order checked here. After the keyed actions,
     * extensions handle the intent, a paired device refreshes the keep-screen-on flag, and
     * recreateUi finally recreates the activity.
     */
    private val mConfigBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Open NFC settings
            if (intent.hasExtra("deleteRegisterNfc")) startActivityForResult(Intent(Settings.ACTION_NFC_SETTINGS), DEFAULT_ACTION)

            // The return from location settings is reported in onActivityResult through
            // GPS_REQUEST_CODE.
            if (intent.hasExtra("deleteRegisterGps")) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE)
            }

            // Show the walkthrough
            if (intent.hasExtra("deleteRegisterGuard") && !supportFragmentManager.isStateSaved) {
                // The walkthrough goes on the back stack, so Back returns to the previous screen.
                // It is skipped while state is saved.
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, WalkthroughFragment(), WalkthroughFragment::class.java.simpleName)
                        .addToBackStack(WalkthroughFragment::class.java.simpleName).commit()
            }

            // Device admin status for this application
            if (intent.hasExtra("deleteRegisterDeviceAdmin")) {
                // When the admin is already active, register-device-admin is sent as false and a
                // toast confirms it. Otherwise the system add-admin screen opens, and its result
                // is reported in onActivityResult.
                val componentName = DeviceAdminUtils.getAdminComponent(context)
                if (DeviceAdminUtils.checkAdminActive(context, componentName, true)) {
                    enqueuer.updateMobileDeviceProperty("register-device-admin", false)
                    Toast.makeText(context, R.string.device_admin_active, Toast.LENGTH_SHORT).show()
                } else {
                    val intentDialog = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intentDialog.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
                    intentDialog.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(
                            R.string.device_admin_explanation))
                    startActivityForResult(intentDialog, DEVICE_ADMIN_REQUEST_CODE)
                }
            }

            // Start Play Store application on the particular application
            if (intent.hasExtra("requestPlaystore")) {
                try {
                    // An extra without a string value falls back to "cz.velverio.tg". If no app handles
                    // the market: URI, ActivityNotFoundException is caught and only a toast is
                    // shown.
                    val packageName: String = intent.getStringExtra("requestPlaystore") ?: "cz.velverio.tg"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:$packageName")))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.playstore_not_found, Toast.LENGTH_SHORT).show()
                }
            }

            // Delete pairing confirmation
            if (intent.hasExtra("deletePaired")) { showUnregisterConfirmDialog() }

            // Permission
            if (intent.hasExtra("deleteRegisterUnknownSources")) {
                // REQUEST_ADD_DEVICE_ADMIN makes onActivityResult report the unknown-sources
                // setting on return.
                startActivityForResult(Intent(Settings.ACTION_SECURITY_SETTINGS), REQUEST_ADD_DEVICE_ADMIN)
            }

            // Exit application
            if (intent.hasExtra("requestExit")) {
                // Clears this package's preferred-activity choices before finishing. The remaining
                // checks in this method still run after finish().
                refreshState(this@MainActivity)
                finish()
            }

            // Set default language
            if (intent.hasExtra("requestLanguage")) {
                // Only en, cs and pl are applied. Any other value, including null when the extra
                // is not a string, is logged and ignored.
                val language = intent.getStringExtra("requestLanguage")
                val supportedLanguages = listOf("en", "cs", "pl")
                if (supportedLanguages.contains(language)) {
                    Utils.setLocale(this@MainActivity, language)
                    Log.i(TAG, "language is $language now")
                } else {
                    Log.w(TAG, "language $language is not allowed")
                }
            }

            if (intent.hasExtra("requestUploadPersistence")) {
                backupAndUploadPersistence()
            }

            // With recreateUi the permission navigation is skipped, since the activity is
            // recreated at the end anyway.
            val isRefreshUi = intent.hasExtra("recreateUi")
            if (!isRefreshUi) {
                if (intent.hasExtra("navigateToPermissionFragment")) {
                    isBlockedBridge(this@MainActivity, preferences)
                }
            }

            intent.hasExtra("configPhoneContacts")

            if (intent.hasExtra("configUiGuard")) {
                // Re-runs the guard and permission checks, which may replace the current screen.
                navigateToProperFragment(this@MainActivity)
            }

            // Configure module extensions
            mainActivityExtensions.handleConfigIntent(intent)

            if (preferences.isPaired) {
                // startPatrolFlow only re-applies the keep-screen-on window flag.
                startPatrolFlow(this@MainActivity)
            }

            // Runs last so that every other action in the intent is handled before the activity is
            // rebuilt.
            if (isRefreshUi) recreate()
        }
    }

    /**
     * A [BroadcastReceiver] for unauthorized responses.
     */
    private val mUnauthorizedResponseBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The server no longer accepts this device, so the local pairing is dropped as well.
            unregister(false, false)
        }
    }

    /**
     * USB is connected.
     */
    private val mUsbConnectedReceiver = object : BroadcastReceiver() {
        // Registered for ACTION_POWER_CONNECTED, so it fires when external power is attached. It
        // relays that as a local broadcast for other screens.
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.usb_connected, Toast.LENGTH_SHORT).show()
            LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(Intent("broadcast.usb.connected"))
        }
    }

    /**
     * USB is disconnected.
     */
    private val mUsbDisconnectedReceiver = object : BroadcastReceiver() {
        // Registered for ACTION_POWER_DISCONNECTED. It relays the event as a local broadcast.
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.usb_disconnected, Toast.LENGTH_SHORT).show()
            LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(Intent("broadcast.usb.disconnected"))
        }
    }

    /**
     * Receives SOS button presses.
     */
    private val mSosButtonReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Presses are ignored unless the hardware alarm button is enabled in preferences.
            if (!preferences.isHwAlarmButton) {
                return
            }

            // The alarm actions start 1000 ms later. The vibration pattern is 0 ms wait, 500 ms
            // on, 100 ms off, 500 ms on, and -1 means no repeat.
            Handler().postDelayed({ requestAlarmPermissions() }, 1000)
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).takeIf { it.hasVibrator() }
                    ?.vibrate(longArrayOf(0, 500, 100, 500), -1)
        }
    }

    /**
     * Sends the device status with app info.
     */
    private val mSignalBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (!preferences.isPaired) {
                return
            }
            // Status updates are sent only for paired devices, each time "broadcast_signal"
            // arrives.
            enqueuer.updateMobileDeviceStatus(MobileDeviceStatusDto.createWithAppInfo(context, preferences, null))
        }
    }

    /**
     * A new patrol instance is created.
     */
    private val mPatrolInstanceCreatedReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (!preferences.isPaired) {
                return
            }

            // Shows the alarm only when the new instance was started by the server or is not yet
            // confirmed, as checked in showPatrolInstanceAlarm.
            showPatrolInstanceAlarm()
        }
    }

    /**
     * A new tag is scanned.
     */
    private val mPatrolCheckReceiver = object : BroadcastReceiver() {

        // Missing extras default to -1. The forms are the definitions grouped under the scanned
        // tag's server id. For example, {5: [A], 7: [B, C]} with id 7 gives [B, C], and id -1
        // gives an empty list.
        private fun buildPatrolTagTriple(intent: Intent, formDefinitionMapGroupedByPatrolTagServerId: Map<Long, List<FormDefinition>>):
Triple<Long, Long, List<FormDefinition>> {
            val patrolInstanceLocalId = intent.getLongExtra("patrolInstanceLocalId", -1L)
            val patrolTagServerId = intent.getLongExtra("patrolTagServerId", -1L)
            return Triple(
                    patrolInstanceLocalId,
                    patrolTagServerId,
                    formDefinitionMapGroupedByPatrolTagServerId.filterKeys { it == patrolTagServerId }.values.flatten())
        }

        // Exactly one form opens its detail directly, several open a picker, and none opens
        // nothing. The lastTag flag then shows the patrol alarm and a toast, whatever the form
        // count.
        private fun showFormsForPatrol(activity: MainActivity, intent: Intent, triple: Triple<Long, Long, List<FormDefinition>>) {
            val patrolInstanceLocalId = triple.first
            val patrolTagServerId = triple.second
            val forms = triple.third
            when {
                forms.size == 1 -> FormExtensions.openFormDetail(activity
                                                                          , forms[0].serverId
                                                                          , patrolInstanceLocalId
                                                                          , patrolTagServerId)
                forms.size > 1 -> FormExtensions.showFormPicker(activity
                                                                         , forms
                                                                         , patrolInstanceLocalId
                                                                         , patrolTagServerId)
            }

            val lastTag = intent.getBooleanExtra("lastTag", false)
            if(lastTag) {
                activity.showPatrolInstanceAlarm()
                Toast.makeText(activity, R.string.patrol_last_tag, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (!preferences.isPaired) {
                return
            }

            // While state is saved the scan is dropped, not deferred, since no fragment could be
            // shown.
            if (supportFragmentManager.isStateSaved) return

            // A failed load of patrol definitions opens no form and shows no toast; the error is
            // logged.
            patrolManagerLazy.get().loadAllPatrolDefinitions()
                    .map { formDefinitionMapGroupedByPatrolTagServerId ->
                        buildPatrolTagTriple(intent, formDefinitionMapGroupedByPatrolTagServerId)
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { showFormsForPatrol(this@MainActivity, intent, it) }
                       , Consumer { e -> Log.e(TAG, "failed to load patrol definitions", e) })
        }
    }

    /**
     * Logout of the guard is requested.
     */
    private val mLogoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!preferences.isPaired) {
                return
            }

            // The mask value 1 makes openNavigation call logout() with its default, so the patrol
            // stays open and the false argument here has no effect.
            openNavigation(this@MainActivity, false, 1, null)
        }
    }

    /**
     * A guard password is received.
     */
    private val guardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!preferences.isPaired) {
                return
            }

            // The guard password goes through the same one-time HMAC check as the unlock dialog.
            // On success the guard is disabled.
            verifyPassword(this@MainActivity, intent.getStringExtra("guard_password"))
        }
    }

    /**
     * Runs only when nobody is logged in. A card owned by exactly one person shows the dashboard.
     * Setting the person id, the success sound and the login event all run in showFragment's
     * before block, so they happen only when the screen actually changes. No owner passes the tag
     * to processPatrolTag, and several owners are only logged.
     */
    private fun processNfcReadingLogin(tag: String) = lifecycleScope.launch {
        if (preferences.personServerId != null) {
            return@launch
        }
        val persons = personDao.suspendQueryByLoginCard(tag)
        if (persons.isEmpty()) {
            Log.i(TAG, "there is no person with login card $tag")
            processPatrolTag(tag, false)
        } else if (persons.size > 1) {
            Log.i(TAG, "there are ${persons.size} persons with login card $tag")
        } else {
            val dashboardFragment = DashboardFragment()
            showFragment(dashboardFragment, DashboardFragment::class.java.simpleName, false) {
                preferences.setPersonId(persons.first().serverId)
                AudioUtils.playWithPreferences(this@MainActivity, preferences, getSuccessPlayer(this@MainActivity))
                enqueuer.login()
            }
        }
    }

    /**
     * With saved state the tag is kept in pendingTag and replayed by onPostResume. Without a bound
     * service the read is dropped.
     */
    private fun processNfcReadingPatrol(tag: String) {
        val ps = patrolService
        if (ps == null) {
            Log.e(TAG, "patrol service is not ready yet")
            return
        }

        if (!supportFragmentManager.isStateSaved) {
            requestPatrolSelection(persistence, tag)
        } else {
            pendingTag = tag
        }
    }

    /**
     * Looks the card up on the IO dispatcher. An IllegalStateException from the lookup ends the
     * read silently. An unknown card plays the alarm sound and shows a toast. A known card opens
     * its detail, with the success sound when it has no visits and the error sound otherwise. The
     * sounds play only if the detail screen is actually shown.
     */
    private fun processNfcReadingVisits(tag: String) {
        fun handleCard(cardApp: VisitCardWithVisits?) {
            if (cardApp == null) {
                AudioUtils.playWithPreferences(this, preferences, getAlarmPlayer(this))
                Toast.makeText(this, R.string.visit_card_not_found, Toast.LENGTH_SHORT).show()
            } else {
                showVisitCardDetail(cardApp) {
                    if (cardApp.visits.isEmpty()) {
                        AudioUtils.playWithPreferences(this, preferences, getSuccessPlayer(this))
                    } else {
                        AudioUtils.playWithPreferences(this, preferences, getErrorPlayer(this))
                    }
                }
            }
        }
        lifecycleScope.launch {
            val cardApp = try {
                withContext(Dispatchers.IO) {
                    visitDao.getVisitCardByTagId(tag)
                }
            } catch (e: IllegalStateException) {
                return@launch
            }
            handleCard(cardApp)
        }
    }


    /**
     * Checks the tag against assets, attendance cards, visit cards and patrol tags in that order,
     * and the first match wins. A known patrol tag is sent as PatrolTagWithoutUserEvent. An
     * unknown tag is sent as an unknown-tag event unless onlyRegistered is set or mobile tag
     * creation is "always"; in those cases the naming dialog opens. Login passes false, so there
     * the dialog appears only with isMobileTagCreationAlways.
     */
    private suspend fun processPatrolTag(tag: String, onlyRegistered: Boolean) {
        val assetApp = assetDao.getAssetByTagId(tag)
        if (assetApp != null) {
            Toast.makeText(this, R.string.tag_assigned_to_asset, Toast.LENGTH_SHORT).show()
            return
        }
        val person = personDao.suspendQueryByAttendanceCard(tag)
        if (person != null) {
            Toast.makeText(this, R.string.tag_assigned_to_person, Toast.LENGTH_SHORT).show()
            return
        }
        val visitCardApp = visitDao.getVisitCardByTagId(tag)
        if (visitCardApp != null) {
            Toast.makeText(this, R.string.tag_assigned_to_visit_card, Toast.LENGTH_SHORT).show()
            return
        }

        val patrolTag = patrolTagDao.suspendQueryPatrolTag(tag)
        if (patrolTag != null) {
            enqueuer.putPatrolTagEvent("PatrolTagWithoutUserEvent", patrolTag, null)
            return
        }
        if (!onlyRegistered && !persistence.isMobileTagCreationAlways) {
            enqueuer.putUnknownTagEvent(tag)
            return
        }
        showPlannedInputDialog(
            "tag_dialog",
            REQUEST_TAG_DIALOG,
            1,
            getString(R.string.tag_dialog_title),
            tag
        )
    }


    /**
     * Counts queue items on the IO dispatcher and hands the count to the callback on the main
     * thread. lifecycleScope cancels the count when the activity is destroyed.
     */
    private fun queueSize(callback: (Int) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val numberOfEvents = queueDatabase.queueItemDao.getCount()
            withContext(Dispatchers.Main) {
                callback(numberOfEvents)
            }
        }
    }

    /**
     * The last visible fragment decides how the tag is used. A null tag id from nfcHelper ends
     * handling silently. Screens not listed show a "not supported" toast.
     */
    private fun handleNfcIntent(intent: Intent) {
        val tag = nfcHelper.readTagId(intent) ?: return
        val currentFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        when (currentFragment) {
            is AssetMainFragment, is AssetListFragment, is AssetLogFragment -> {
                processNfcReadingAssets(currentFragment, tag)
            }
            is AttendanceFragment,
            is AttendanceMainFragment,
            is AttendanceLogFragment,
            is AttendanceStatusFragment -> {
                processAttendanceCard(tag)
            }
            is DashboardFragment -> processNfcReadingDashboard(tag)
            is PatrolFragment -> processNfcReadingPatrol(tag)
            is LoginFragment -> processNfcReadingLogin(tag)
            is VisitCardListFragment, is VisitCardDetailFragment -> processNfcReadingVisits(tag)
            else -> Toast.makeText(this, R.string.nfc_not_supported_on_screen, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pops the whole back stack before replacing, so Back cannot return to earlier screens.
     * Callers in navigateToInitialScreen reach it only after the navigationGuard check.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, tag)
            commit()
        }
    }
    /**
     * The tag lookup keeps repeated navigation passes from rebuilding the same screen, because
     * navigation re-runs on resume and on preference changes. It uses replace, so any other screen
     * in the container is swapped out.
     */
    private fun addFragmentIfAbsent(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager

        if (fragmentManager.isStateSaved) {
            return
        }

        if (fragmentManager.findFragmentByTag(tag) != null) {
            return
        }

        fragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, tag)
            commit()
        }
    }

    /**
     * Reached from the SOS broadcast chains through vibrateAlarmPattern. It acts only when the
     * hardware alarm button is enabled, running the alarm actions and then the 500-100-500 ms
     * vibration.
     */
    private fun signalAlarm() {
        if (preferences.isHwAlarmButton) {
            showAlarm()
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(longArrayOf(0L, 500L, 100L, 500L), -1)
            }
        }
    }

    private fun enqueueMobileDeviceAlarm(alarm: MobileDeviceAlarm) {
        // The principal is null when nobody is logged in, and the tag is null without a stored
        // last patrol tag; both are passed on as null.
        val principal = if (preferences.isPersonServerIdSet) Principal(preferences) else null
        // The patrol instance is looked up for that principal, so it is attached only when someone
        // is logged in.
        val patrolInstance = DbUtils.getPatrolInstanceForPrincipal(principal)
        val lastPatrolTagId = preferences.lastPatrolTagId
        enqueuer.mobileDeviceAlarm(
            alarm,
            patrolInstance,
            if (lastPatrolTagId != null) DbUtils.getPatrolTagById(lastPatrolTagId) else null,
            null,
            false
        )
    }

    // shows or hides the alarm state in the toolbar
    private fun showAlarmState(alarmActive: Boolean) {
        if (toolbar == null) {
            return
        }
        val alarmView = binding.c
        if (alarmActive) {
            toolbar?.setBackgroundColor(Color.RED)
            alarmView.visibility = View.VISIBLE
            return
        }
        toolbar?.setBackgroundColor(pendingRequestCode)
        alarmView.visibility = View.GONE
    }

    /**
     * The recreateUi extra makes mConfigBroadcastReceiver recreate the activity, so screens reload
     * the new contacts.
     */
    private fun onContactsSaved() {
        val intent = Intent("broadcast_event_setting").putExtra("recreateUi", "")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Sets each listed stream's volume: STREAM_MUSIC takes soundVolume and every other stream
     * takes soundVolumeLevel. The flag 0 shows no volume UI. The SecurityException is caught
     * around the whole loop, so when the first stream throws, the later ones are not set.
     */
    private fun muteAudioStreams(vararg streams: Int) {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            for (stream in streams) {
                am.setStreamVolumeSafely(
                    stream,
                    if (stream == AudioManager.STREAM_MUSIC) preferences.soundVolume else preferences.soundVolumeLevel,
                    0
                )
            }
        } catch (e: SecurityException) {
            Log.w(TAG14, "Cannot override volume without special permission in DND mode")
        }
    }

    /**
     * Passes the arguments in a Bundle to ConfirmDialogFragment. While state is saved the dialog
     * is neither shown nor kept for later.
     */
    private fun showConfirmDialog(
        tag: String,
        requestId: Int,
        title: String,
        message: String,
        checkboxMessage: String?,
        data: Serializable?
    ) {
        val args = Bundle().apply {
            putInt("requestId", requestId)
            putString("title", title)
            putString("message", message)
            putString("checkboxMessage", checkboxMessage)
            putSerializable("data", data)
        }
        if (!supportFragmentManager.isStateSaved) {
            val f = ConfirmDialogFragment()
            f.arguments = args
            f.show(supportFragmentManager, tag)
        }
    }

    // an alarm counts only if there is one and, when user alarms are hidden, none of them is a user alarm
    private fun isAlarmActive(alarms: List<MobileDeviceAlarm>): Boolean {
        if (alarms.isEmpty()) {
            return false
        }
        // For example, with silent alarms on, three active alarms of which one is USER give false.
        if (preferences.isSilentAlarm && alarms.any { it.type == MobileDeviceAlarm.Type.USER }) {
            return false
        }
        return true
    }

    /**
     * Null requestId or inputType leaves that key out of the arguments. It does not check
     * isStateSaved itself; showPlannedInputDialog and onPostResume call it only when showing is
     * allowed.
     */
    private fun createInputDialog(
        tag: String?, requestId: Int?, inputType: Int?, title: String?, data: Serializable?
    ) {
        val args = Bundle()
        requestId?.let { args.putInt("requestId", it) }
        inputType?.let { args.putInt("inputType", it) }
        args.putString("title", title)
        args.putSerializable("data", data)

        val f = InputDialogFragment()
        f.arguments = args

        f.show(supportFragmentManager, tag)
    }

    /**
     * Checks, in order, the guard accessibility service, extension screens, runtime permissions,
     * background location, the DCIM folder grant, exact alarms, write settings, DND access and the
     * overlay. The first unmet check adds its screen and returns true, so only one screen is
     * pushed per call. It returns false when nothing is missing, which lets
     * navigateToInitialScreen continue.
     */
    private fun lateNavigateToProperFragment(): Boolean {
        if (supportFragmentManager.isStateSaved) {
            return true
        }
        if (preferences.isGuardEnabled && !GuardUtils.isGuardServiceEnabled(applicationContext)) {
            addFragmentIfAbsent(
                AccessibilityServicesApiPermissionFragment(),
                AccessibilityServicesApiPermissionFragment::class.java.simpleName
            )
            return true
        }

        this.mainActivityExtensions.dispatch(::lateNavigateToProperFragment).let { dispatched ->
            if (dispatched) return true
        }

        if (permissionViewModel.hasMissingPermissions()) {
            addFragmentIfAbsent(
                PermissionFragment(),
                PermissionFragment::class.java.simpleName
            )
            return true
        }
        // Background location is requested only once both foreground location permissions are
        // granted, on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            preferences.isEnforcePermissionLocationBackground &&
            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            addFragmentIfAbsent(
                PermissionBackgroundLocationFragment(), PermissionBackgroundLocationFragment::class.java.simpleName
            )
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            preferences.isEnforcePermissionDcimCameraDirectory &&
            permissionUtils.isCameraFolderUngranted()
        ) {
            addFragmentIfAbsent(
                UriPermissionFragment(), UriPermissionFragment::class.java.simpleName
            )
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && preferences.isEnforceScheduleExactAlarm) {
            val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
            // A missing AlarmManager counts as needing the permission, the same as
            // canScheduleExactAlarms returning false.
            val reqNeeded = alarmManager == null || !alarmManager.canScheduleExactAlarms()
            if (reqNeeded) {
                addFragmentIfAbsent(
                    ScheduleExactAlarmPermissionFragment(), ScheduleExactAlarmPermissionFragment::class.java.simpleName
                )
                return true
            }
        }
        if (preferences.isWriteSettingsPermissionEnforced && permissionUtils.isWriteSettingsDenied()) {
            addFragmentIfAbsent(
                WriteSettingsPermissionFragment(), WriteSettingsPermissionFragment::class.java.simpleName
            )
            return true
        }
        if (preferences.isDndPermissionEnforced && permissionUtils.isNotificationPolicyAccessDenied()) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            // When no settings activity resolves the intent, a broadcast is sent instead and true
            // is still returned, so navigation stops without adding a screen.
            if (intent.resolveActivity(packageManager) == null) {
                // fallback for devices without this Intent action
                permissionViewModel.sendDndBroadcast()
                return true
            } else {
                addFragmentIfAbsent(
                    DndPermissionFragment(), DndPermissionFragment::class.java.simpleName
                )
                return true
            }

        }
        if (preferences.isOverlayPermissionEnforced && permissionUtils.isOverlayPermissionDenied()) {
            addFragmentIfAbsent(
                OverlayPermissionFragment(), OverlayPermissionFragment::class.java.simpleName
            )
            return true
        }
        return false
    }

    /**
     * Starts the playback service with soundFile "START". Any dialog already showing is dismissed
     * so only one remains. The dialog cannot be cancelled, and only its positive button stops the
     * service.
     */
    private fun showAlarmStopDialog() {
        val intent = Intent(this, AlarmPlaybackAndVibrationService::class.java)
        intent.putExtra("soundFile", "START")
        startService(intent)
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.W3)
            .setMessage(R.string.V3)
            .setCancelable(false)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(R.string.K3) { _, _ ->
                stopService(intent)
            }
            .create()

        alertDialog?.apply {
            show()
        }
    }

    /**
     * A missing launch intent, ActivityNotFoundException and SecurityException all show the same
     * toast.
     */
    private fun launchExternalApp(packageName: String) {
        val onFailure = {
            Toast.makeText(this, R.string.T1, Toast.LENGTH_SHORT).show()
        }

        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            try {
                startActivity(launchIntent)
            } catch (e: ActivityNotFoundException) {
                onFailure()
            } catch (e: SecurityException) {
                onFailure()
            }
        } else {
            onFailure()
        }
    }

    /**
     * Only an exact match with the person's patrolPin logs out, and the patrol is kept open.
     */
    private fun checkPatrolPin(password: String?, person: Person) {
        if (password == person.patrolPin) {
            logout()
        } else {
            Toast.makeText(this, R.string.Z1, Toast.LENGTH_SHORT).show()
            Log.e(TAG14, "wrong password")
        }
    }

    /**
     * commitNow attaches the dialog before resolveTag runs, so the callback can call showSelection
     * on it. In the callback a null list is only logged. An empty list runs handleScannedTag on
     * the IO dispatcher, shows the no-start-tag toast, and stores the tag in persistence when it
     * is known.
     */
    private fun requestPatrolSelection(
        persistence: Persistence,
        tag: String?
    ) {
        if (tag == null) return
        if (supportFragmentManager.isStateSaved) {
            return
        }
        supportFragmentManager
            .beginTransaction()
            .add(patrolSelectionDialog, "fragment_patrol_selection")
            .commitNow()
        patrolService?.resolveTag(object : PatrolServiceConnection() {
            override fun onPatrolsUpdated(activePatrols: MutableList<Any?>?) {
                var principal = Principal(this@MainActivity.preferences)
                val patrolTag_ = DbUtils.getPatrolTagByTagId(tag)

                if (principal.isLogged) {
                    patrolSelectionDialog.showSelection(patrolTag_, activePatrols)
                }

                if (activePatrols == null) {
                    Log.i(TAG14, "patrol already started or can't make decision what to do")
                } else if (activePatrols.isEmpty()) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        readPatrolDefinitions(this@MainActivity, tag, principal)
                    }
                    lifecycleScope.launch {
                        readPatrolTag(patrolTag_, this@MainActivity)
                    }
                    if (patrolTag_ != null) {
                        persistence.setPatrolTag(patrolTag_)
                    }
                }
            }
        }, tag)
    }

    // logout a current logged in user
    private fun logout(patrolKeepOpen: Boolean = true): Job = applicationScope.launch { logoutSuspended(patrolKeepOpen,
        synchronousEnqueue = !preferences.isPatrolRunning
    ) }

    /**
     * Removes the default-app choices made for this package.
     */
    private fun clearPreferredActivities() {
        val packageManager = this.packageManager
        if (packageManager != null) {
            packageManager.clearPackagePreferredActivities("cz.velverio.tg")
        } else {
            Log.e(TAG14, "can't get package manager")
        }
    }

    /**
     * Uses the first matching person. The login side effects run only if the dashboard is actually
     * shown.
     */
    private fun showDashboardForPerson(persons: List<Person>) {
        val person = persons.firstOrNull()
        if (person != null) {
            showFragment(DashboardFragment(), DashboardFragment::class.java.simpleName, false) {
                loginPerson(person)
            }
        } else {
            Toast.makeText(this, R.string.z3, Toast.LENGTH_SHORT).show()
        }
    }

  /**
   * Reached after the correct PIN in the pending-data dialog. Active alarms are marked deleted one
   * at a time in list order through concatMapSingle, and each is closed on the server queue from
   * the main thread. On completion the toolbar leaves the alarm state, which also happens when the
   * list is empty.
   */
  private fun handleAlarms() {

    // listen for alarms
    alarmSubscription?.dispose()
    alarmSubscription = mobileDeviceAlarmDao.loadActiveAsync().toFlowable()
        .flatMapIterable { list: List<MobileDeviceAlarm> ->
          list
        }
        .concatMapSingle { alarm: MobileDeviceAlarm ->
          mobileDeviceAlarmDao.markDeletedAsync(alarm)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ alarm: MobileDeviceAlarm ->
          enqueuer.closeMobileDeviceAlarm(alarm.id)
        }, { e: Throwable ->
          Log.e(TAG, "failed to close all alarms", e)
        }, {
          setToolbarAlertState(false)
        })
  }




  /**
   * Helper method to decide which page to display when activity is started. CAUTION:
   * This method may add fragments into the supplied fragment manager.
   */
  private fun navigateToInitialScreen(preferences: Preferences): Boolean {
    // Returns true when the screen is settled. onCreate returns early on true and skips
    // registerSubservice and the table cleanup. Only the final RegisterFragment branch returns
    // false.
    if (navigationGuard.isActive()) {
      return true
    }
    // True here means a guard or permission screen was just added and has priority over everything
    // below.
    if (checkRequiredPermissions()) {
      return true
    }
    // A blocked device enables the guard, reports register-guard as true and shows the brick
    // screen. Replacing clears the back stack.
    if (preferences.isBlocked) {
      preferences.enableGuard()
      showGuardStatus()
      enqueuer.updateMobileDeviceProperty("register-guard", true)

      val brickFragment: Fragment = BrickFragment()
      replaceFragment(brickFragment, BrickFragment::class.java.simpleName)

      return true
    }
    // The offline screen appears only once the postpone time has passed and the lone-worker alive
    // message is enabled. Otherwise the checks fall through to login state.
    if (preferences.isOffline && preferences.offlinePostpone < System.currentTimeMillis()) {
      if (preferences.isLoneWorkerAlive) {
        Log.i(TAG, "is offline")
        val offlineFragment: Fragment = OfflineFragment()
        replaceFragment(offlineFragment, OfflineFragment::class.java.simpleName)
        return true
      }
      Log.i(TAG, "is offline but alive message is disabled")
    }
    // Only a person id above 0 counts as logged in. Null, 0 or a negative id falls through to the
    // pairing checks.
    if (preferences.getPersonServerId()?.takeIf { serverId -> serverId > 0 } != null) { // we are logged in
      val fragment: Fragment = DashboardFragment()
      addFragmentIfAbsent(fragment, DashboardFragment::class.java.simpleName)
      return true
    }
    if (preferences.isPaired) { // we are not logged in
      val fragment: Fragment = LoginFragment()
      addFragmentIfAbsent(fragment, LoginFragment::class.java.simpleName)
      return true
    }
    // we are not paired
    if (Utils.getImei(this) == null) {
      val fragment: Fragment = ImeiFragment()
      addFragmentIfAbsent(fragment, ImeiFragment::class.java.simpleName)
      return true
    }
    val fragment: Fragment = RegisterFragment()
    addFragmentIfAbsent(fragment, RegisterFragment::class.java.simpleName)
    return false
  }

  private fun loginPerson(person: Person) {
    preferences.setPersonId(person.serverId)
    AudioUtils.playWithPreferences(this, preferences, loginSoundPlayer)
    enqueuer.login()
  }

  /**
   * Called for cards read on the IDC LOGOUT screen. Any matching person plays the person sound and
   * starts logout(). No match shows a toast.
   */
  private fun onPersonsFound(persons: List<Person>) {
    if (persons.firstOrNull() != null) {
      AudioUtils.playWithPreferences(this, preferences, personSoundPlayer)
      if (startNavigationJob() == null) {
        Toast.makeText(this, R.string.z3, Toast.LENGTH_SHORT).show()
      }
    } else {
      Toast.makeText(this, R.string.z3, Toast.LENGTH_SHORT).show()
    }
  }

  private fun onPatrolDefinitionSelected(
    definitions: List<PatrolDefinition>,
    tag: PatrolTag?,
    instance: FormInstance?,
    callback: ((Any?, PatrolTag?) -> Unit)?,
    dialog: DialogInterface,
    which: Int
  ) {
    // which indexes the list in the same order used to fill the adapter, so it selects the tapped
    // name's definition.
    patrolService?.startPatrolInstance(definitions[which], tag, null, instance, callback)
  }

  private fun saveIdcCard(map: Map<*, *>, instance: FormFieldInstance) {
    val manager = formManager.get()
    // The property map, without touchguardExtra, is stored on the field instance as JSON.
    val json = GsonBuilder().create().toJson(map)
    manager.updateIdcCard(instance, true, json)
  }

  // Runs the action on the third press in a row; other counts are ignored
  private fun onPressCount(action: () -> Unit, tag: String, count: Int?) {
    if (count == 3) {
      action()
    } else {
      // A null count would throw here. The seed count 0 emitted by scan passes without effect.
      count!!
    }
  }

  // Opens the form of the card's standalone task, looking up the form through the parent fields
  private fun openStandaloneTaskForm(data: SmiData, instance: FormFieldInstance) {
    val bundle = Bundle()
    var fieldInstance = instance
    // Climbs parentFieldInstance until a field belongs to a form instance; the form definition is
    // taken from that instance.
    while (fieldInstance.formInstance == null) {
      fieldInstance = fieldInstance.parentFieldInstance
    }
    // A missing standalone task id is sent as 0.
    bundle.putLong("standaloneTaskServerId", data.standaloneTaskServerId ?: 0L)
    bundle.putLong("formDefinitionServerId", fieldInstance.formInstance.formDefinition.serverId)
    val fragment: Fragment = FormDetailFragment()
    fragment.arguments = bundle
    showFragment(fragment, FormDetailFragment::class.java.simpleName)
  }

  private fun broadcastTimestamp(broadcast: ReceiverBroadcast): Long {
    return broadcast.timestamp
  }

  // Counts presses that follow each other within one second
  private fun countPresses(pair: Pair<Int, Long>, timestamp: Long): Pair<Int, Long> {
    val (count, last) = pair
    if (timestamp - last > 1000L) {
      return Pair(1, timestamp)
    }
    return Pair(count + 1, timestamp)
  }

  private fun logError(e: Throwable) {
    Log.e(TAG, e.localizedMessage ?: e.toString())
  }

  /**
   * Registration completing re-runs navigation, which leaves the register screen, and stops the
   * register subservice.
   */
  private fun onRegisterStatusChanged(status: RegisterSubservice.Companion.Status) {
    if (status == RegisterSubservice.Companion.Status.REGISTERED) {
      navigateToInitialScreen(preferences)
      registerSubservice.stop()
    }
  }


  /**
   * Marks the instance deleted, then waits for the patrol-stop enqueue job. Only after that does
   * it clear the stored instance id and broadcast "broadcast.patrol.end".
   */
  private fun terminatePatrolInstance(instance: PatrolInstance): Job {
    return applicationScope.launch {
      patrolDao.markDeletedAsync(instance).blockingGet()
      val terminatePatrolJob = enqueuer.patrolStop(instance, applicationScope)

      // wait for the patrol stop job
      terminatePatrolJob.join()

      preferences.setPatrolInstanceId(null)
      LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(Intent("broadcast.patrol.end"))
    }
  }

  /**
   * Applies isDisplayKeepOn to the window. It is re-run on settings changes and from the config
   * receiver.
   */
  private fun updateKeepScreenOn() {
    if (preferences.isDisplayKeepOn) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      return
    }
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }


  /**
   * On Android 8 and later the start is delayed 1000 ms. Before that it starts at once.
   */
  private fun startServiceDelayed(intent: Intent) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      startService(intent)
    } else {
      Handler().postDelayed({ startService(intent) }, 1000)
    }
  }




  /**
   * Loads the number of rejected Unipetrol requests and passes it to [callback] on the main thread.
   */
  private fun unipetrolRejectedRequestListSize(callback: (Int) -> Unit) {
    lifecycleScope.launch {
      val size = unipetrolManager.countRequests()
      withContext(Dispatchers.Main) {
        callback(size)
      }
    }
  }

  /**
   * Shows the current time as H:MM.
   */
  private fun showClock() {
    val calendar = Calendar.getInstance()
    val text = StringBuilder().run {
      append(calendar[Calendar.HOUR_OF_DAY])
      append(":")

      val minutes = calendar[Calendar.MINUTE]

      if (minutes < 10)
        append("0")
      append(minutes)
    }
    binding.g.d.text = text.toString()
  }

  /**
   * A blank name shows a toast. A type that is not a String sends nothing and shows nothing.
   */
  private fun createNfcTag(name: String?, type: Any?) {
    if (name != null && name.trim().isNotEmpty()) {
      if (type is String) {
        enqueuer.createNfcTag(CreateNfcTagDto(name, type))
      }
      return
    }
    Toast.makeText(this, R.string.N1, Toast.LENGTH_SHORT).show()
  }

  /**
   * Uses the same reuse and HMAC checks as tryUnlock. A successful unlock also sends ui-guard as
   * false, disables the guard and refreshes the status text. A null password fails the HMAC check.
   */
  private fun unlockWithPassword(password: String?) {
    // Check if password already exists
    val unlockRequest =
      Select().from(UnlockRequest::class.java).where("Password = ?", password).execute<UnlockRequest>()

    if (unlockRequest.isNotEmpty()) {
      Toast.makeText(this@MainActivity, R.string.b2, Toast.LENGTH_SHORT).show()
      enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "already used password")
      return
    }
    if (!Companion.verifyPassword(persistence.keyBytes, password)) {
      Toast.makeText(this@MainActivity, R.string.b2, Toast.LENGTH_SHORT).show()
      enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "invalid password")
      return
    }
    val newUnlockRequest = UnlockRequest().apply {
      this.createdAt = System.currentTimeMillis()
      this.password = password
    }
    newUnlockRequest.create()
    enqueuer.updateMobileDeviceProperty("ui-guard", false)
    preferences.disableGuard()
    showGuardStatus()
    Toast.makeText(this@MainActivity, R.string.G2, Toast.LENGTH_SHORT).show()
  }

    /**
     * The guard status is 0 when disabled, 1 when enabled but the accessibility service is not
     * running, and 2 when running. 0 hides the text.
     */
    private fun showGuardStatus() {
        val guardEnabled =
            if (!preferences.isGuardEnabled) 0 else if (GuardUtils.isGuardServiceEnabled(
                    applicationContext
                )
            ) 2 else 1
        val statusView = binding.g.e
        if (guardEnabled > 0) {
            statusView.text = getString(if (guardEnabled == 1) cz.velverio.tg.common.R.string.guard_not_running else cz.velverio.tg.common.R.string.guard_running)
            statusView.visibility = View.VISIBLE
        } else {
            statusView.visibility = View.GONE
        }
    }

    /**
     * Trimming with it <= ' ' removes control characters as well as spaces. A patrol tag object
     * that is not a String sends nothing and shows nothing.
     */
    private fun submitNfcTag(nfcTag: String?, patrolTagObject: Any?) {
        var noBlanksInputNfcTag = true;
        if (nfcTag == null) {
            noBlanksInputNfcTag = false;
        } else {
            if (nfcTag.trim { it <= ' ' }.isEmpty()) {
                noBlanksInputNfcTag = false;
            }
        }

        if (noBlanksInputNfcTag) {
            (patrolTagObject as? String)?.let { patrolTag ->
                enqueuer.createNfcTagAndPatrolTag(CreateNfcTagDto(nfcTag!!, patrolTag))
            }
        } else {
            Toast.makeText(this, R.string.nfc_tag_empty, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A count of 0 hides the badge.
     */
    private fun showBadgeCount(badgeCount: Int) {
        val badgeLayout = findViewById<LinearLayout>(R.id.badgeCount_layout)
        if (badgeCount > 0) {
            (findViewById(cz.velverio.tg.app.R.id.iconBadgeCount) as TextView?)?.text = badgeCount.toString()
            badgeLayout?.visibility = View.VISIBLE
        } else {
            badgeLayout?.visibility = View.GONE
        }
    }

    /**
     * Passes the lone-worker call contacts to DialerService as the "contacts" extra.
     */
    private fun startDialerService() {
        startService(
            Intent(this, DialerService::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("contacts", persistence.loneWorkerCallContacts)
        )
    }

    private fun updateBackgroundLocationIndicator() {
        // this indicator is shown only if
        // 1. the device contains Android 10 (or higher)
        // 2. the permission ACCESS_BACKGROUND_LOCATION is missing
        val visible = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
        // visible set to true hides the warning. On Android 10 or later without background
        // location, visible is false and the warning shows.
        findViewById<TextView>(R.id.background_location_warning)?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Only non-deleted patrol tags are matched. For an unknown tag with mobile creation enabled,
     * the naming dialog opens with code 3, which leads to tag creation. Otherwise an unknown-tag
     * event is sent and a patrol-check broadcast with unknown=true follows. Its ids default to -1,
     * so the receiver finds no forms. A known tag with no active patrol is reported as
     * InvalidStartingTagEvent for the first match.
     */
    private fun handleScannedTag(principal: Principal, nfcTag: String) {
        val tags =
                Select().from(PatrolTag::class.java).where("TagId = ?", nfcTag).and("DeletedAt is null").execute<PatrolTag>()
        if (tags.isNullOrEmpty()) {  // scan for unknown tag
            Log.i(TAG, "unknown tag with $nfcTag, upload this event to the server")
            if (persistence.isMobileTagCreationEnabled()) {
                showPlannedInputDialog("fragment_name_unknown_tag", MODE_THREE, 1, getString(
                    R.string.unknown_tag_title), nfcTag)
            } else {
                enqueuer.putUnknownTagEvent(nfcTag)
                val intent = Intent("broadcast-event-patrol-check")
                intent.putExtra("unknown", true)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        } else {
            Log.i(TAG, "not starting tag with $nfcTag, upload this event to the server")
            enqueuer.putPatrolTagEvent("InvalidStartingTagEvent",
                    tags.first(), null)
        }
    }

    // shortcut for getting current patrol instance
    private val currentPatrolInstance: PatrolInstance?
        get() = DbUtils.getPatrolInstanceForPrincipal(persistence.principal)


    /**
     * Shows the input dialog right away, or keeps it planned while the button dispatcher
     * reports a pressed button.
     */
    private fun showPlannedInputDialog(tag: String, requestCode: Int, resultCode: Int, title: String, data: Serializable) {
        // While the state is saved, the dialog is held back. A later call replaces any dialog
        // already held, so only the last one is kept.
        if (!supportFragmentManager.isStateSaved) {
            // resultCode is passed on as the dialog's inputType.
            createInputDialog(tag, requestCode, resultCode, title, data)
        } else {
            plannedInputDialog = PlannedInputDialog(tag, requestCode, resultCode, title, data)
        }
    }

    /**
     * Looks up the asset by the scanned NFC tag. Without a matching asset the tag is tried
     * as a person's card; with more matching assets their names are shown. A single asset
     * opens the lend dialog, or the return dialog when it has sign-outs.
     */
    private fun processNfcReadingAssets(fragment: Fragment, nfcToken: String) = lifecycleScope.launch {
        // A tag with no asset but a person's login card cancels any earlier navigationJob and
        // publishes the tag through dataLiveData. Several matching assets are listed in a toast. A
        // single asset opens the lend dialog, or the return dialog when it has pending sign-outs.
        val list = assetWithSignOutsDao.getAssetsWithSignOutsByTagId(nfcToken)

        if (list.isEmpty()) {
            Log.i(TAG, "there is no asset with nfc tag id $nfcToken")
            val user = personDao.suspendQueryByLoginCard(nfcToken).firstOrNull()
            if (user == null) {
                Toast.makeText(this@MainActivity, R.string.nfc_tag_not_assigned, Toast.LENGTH_SHORT).show()
                return@launch
            }

            navigationJob?.cancel()
            navigationJob = launch {
                loadSingleAssetNfc(this@MainActivity, nfcToken)
            }
        } else if (list.size > 1) {
            Log.i(TAG, "there are ${list.size} assets with nfc tag id $nfcToken")

            val assetNames = StringBuilder()
            for (item in list) {
                assetNames.append(item.asset.name).append(", ")
            }

            if (assetNames.length > 1) {
                // Drops the trailing ", ".
                assetNames.delete(assetNames.length - 2, assetNames.length)
            }

            // Names longer than 55 characters are cut to 55 and end in "...", 58 characters in
            // all.
            if (assetNames.length > 55) {
                assetNames.delete(55, assetNames.length)
                assetNames.append("...")
            }
            Toast.makeText(this@MainActivity, getString(R.string.multiple_assets_with_tag, assetNames.toString()), Toast.LENGTH_LONG).show()

        } else {
            val first = list[0]
            // Only person ids above 0 are passed to the lend dialog.
            val assetPeople = assetPersonDao.getAllByAssetServerId(first.asset.serverId)
                    .map { it.personServerId }
                    .filter { it > 0 }
                    .toLongArray()

            if (first.pendingSignOuts.isEmpty()) {
                AudioUtils.playWithPreferences(this@MainActivity, preferences, successPlayer)

                // show lend asset dialog
                AssetLendMainDialog.show(fragment, first.asset, assetPeople)
            } else {
                AudioUtils.playWithPreferences(this@MainActivity, preferences, errorPlayer)

                // show return asset dialog
                AssetReturnDialog.show(fragment, first.asset)
            }
        }
    }

    /**
     * The card must belong to exactly one non-deleted person. No owner or several owners show a
     * toast and stop.
     */
    private fun processAttendanceCard(cardTag: String) {
        val attendants: List<Person> = Select()
            .from(Person::class.java)
            .where("DeletedAt is null AND AttendanceCardTagId = ?", cardTag)
            .execute()

        if (attendants.isEmpty()) {
            Log.i(TAG, "there is no person with attendance card $cardTag")
            Toast.makeText(this, R.string.I, Toast.LENGTH_SHORT).show()
            return
        } else if (attendants.size > 1) {
            Log.i(TAG, "there are ${attendants.size} persons with attendance card $cardTag")

            val sb = StringBuilder()
            for (p in attendants) {
                sb.append(p.fullName).append(", ")
            }

            // Trim the last ", "
            if (sb.length > 1)
                sb.delete(sb.length - 2, sb.length)

            if (sb.length > 55) {
                sb.delete(55, sb.length)
                sb.append("...")
            }

            Toast.makeText(this, getString(R.string.H, sb.toString()), Toast.LENGTH_LONG).show()
            return
        }

        val p = attendants[0]

        // A selected attendance state applies to one reading only, because the stored selection is
        // reset to -1 as soon as it is read.
        val state = AttendanceMainFragment.State.fromOrdinal(preferences.getAttendanceSelectedState())
        if (state != null) {
            // Ensures that the state will not be used for next NFC reading
            preferences.setAttendanceSelectedState(-1)
        }

        if (preferences.isAttendanceTypeless) {
            // A repeated reading within the timeout is rejected

            val timeoutMins = preferences.attendanceMinGap

            // With a 5-minute gap and a last change at 10:00, a reading at 10:03 is rejected
            // because 10:05 is later. A missing timestamp counts as 0, so the reading is accepted.
            if ((p.attendanceStateTimestamp
                    ?: 0L) + TimeUnit.MINUTES.toMillis(timeoutMins.toLong()) > System.currentTimeMillis()) {
                AudioUtils.playWithPreferences(this, preferences, errorPlayer)

                val s = resources.getQuantityString(R.plurals.a, timeoutMins, timeoutMins)
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
                return
            }

            AudioUtils.playWithPreferences(this, preferences, alarmPlayer)
        } else {
            // With typed attendance a state must be chosen first. IN plays alarmPlayer and every
            // other state plays alternatePlayer.
            if (state == null) {
                Log.i(TAG, "no selected state")
                AudioUtils.playWithPreferences(this, preferences, errorPlayer)

                Toast.makeText(this, R.string.J, Toast.LENGTH_SHORT).show()
                return
            } else if (state == AttendanceMainFragment.State.IN) {
                AudioUtils.playWithPreferences(this, preferences, alarmPlayer)
            } else {
                AudioUtils.playWithPreferences(this, preferences, alternatePlayer)
            }
        }

        // In typeless mode the state may be null. It is passed on as null here and in the
        // attendance request.
        p.updateAttendanceState(state, watchdogSubservice.attendanceSubject)

        // Create a backend request
        val time = Date()
        enqueuer.createAttendance(AttendanceDto(p.serverId, time.time, state?.toAttendanceType()))

        AttendanceViewModel.addLog(Date(), state, p.fullName)
    }

    /**
     * A device instance with this tag opens form selection first. Without a logged person the read
     * is ignored. The person's own login card plays the error sound and logs out with the patrol
     * kept open. Tags of assets, attendance cards and visit cards only show a toast. Any other tag
     * goes to patrol selection, or is kept as pending while state is saved.
     */
    private fun processNfcReadingDashboard(tagId: String) = lifecycleScope.launch {
        val deviceInstances = deviceManager.get().deviceInstancesByNfcTagId(tagId)
        if (!deviceInstances.isNullOrEmpty()) {
            SelectFormDialog.showForManager(supportFragmentManager, deviceInstances.first().code, false)
            return@launch
        }

        val currentPersonServerId: Long = preferences.personServerId ?: run {
            Log.w(TAG, "processing nfc reading on dashboard but no person is logged in")
            return@launch
        }

        val currentPerson = personDao.suspendQueryByServerId(currentPersonServerId) ?: run {
            Log.e(
                TAG,
                "logged person (server id = $currentPersonServerId) can't be found in person table")
            return@launch
        }

        if (tagId == currentPerson.loginCardTagId) {
            AudioUtils.playWithPreferences(this@MainActivity, preferences, errorPlayer)
            startPostponedJob(true)
            return@launch
        }

        val asset = assetDao.getAssetByTagId(tagId)
        if (asset != null) {
            Toast.makeText(this@MainActivity, R.string.w,
                Toast.LENGTH_SHORT).show()
            return@launch
        }

        val person = personDao.suspendQueryByAttendanceCard(tagId)
        if (person != null) {
            Toast.makeText(this@MainActivity, R.string.N,
                Toast.LENGTH_SHORT).show()
            return@launch
        }

        val visitCard = visitDao.getVisitCardByTagId(tagId)
        if (visitCard != null) {
            Toast.makeText(this@MainActivity, R.string.k5,
                Toast.LENGTH_SHORT).show()
            return@launch
        }

        if (patrolService == null) {
            Log.e(TAG, "patrol service is not ready yet")
        } else {
            // When the state is saved the tag is kept through setPendingTag instead of opening the
            // patrol selection.
            if (supportFragmentManager.isStateSaved) {
                this@MainActivity.setPendingTag(tagId)
            } else {
                showPatrolSelection(persistence, tagId)
            }
        }
    }

    /**
     * The value matters only for LOCK_ACTION, where it becomes deleteAllData. DEFAULT_ACTION
     * expects a PatrolDefinition as data; it starts that patrol without a tag and resets the
     * screens to the dashboard.
     */
    override fun onConfirmed(requestCode: Int, value: Boolean, data: Any?) {
        when {
            requestCode == LOCK_ACTION -> unregisterDevice(true, value)
            requestCode == STATE_RUNNING -> { cz.velverio.tg.common.Utils.openStoreListing(this, "com.teamviewer.quicksupport.market") }
            requestCode == PDF_VIEWER_ACTION -> { cz.velverio.tg.common.Utils.openStoreListing(this, "com.google.android.apps.pdfviewer") }
            requestCode == REQUEST_CONFIRM_LOGOUT -> startPostponedJob()
            requestCode == DEFAULT_ACTION -> {
                val definition = data as PatrolDefinition
                onPatrolSelected(definition, null)

                replaceFragment(DashboardFragment(), DashboardFragment::class.java.simpleName)
            }
        }
    }

    /**
     * The requestCode is not read; the value picks the dialog. The input type 1 is
     * InputType.TYPE_CLASS_TEXT.
     */
    override fun onDialogResult(requestCode: Int, value: Int) {
        when (value) {
            1 -> createInputDialog("fragment_dialog_input_unlock", INPUT_UNLOCK_REQUEST,
                1, this.getString(R.string.x3), null)
            2 -> createInputDialog("fragment_dialog_input_secret", INPUT_SECRET_REQUEST,
                1, this.getString(R.string.x3), null)
        }
    }

    override fun onCancelled(requestCode: Int) { }

    /**
     * While a patrol runs, the phone call and the closing toast are skipped, but SMS and the alarm
     * record still happen. A missing permission is requested with the PermRequests ordinal, and
     * onRequestPermissionsResult performs the call or SMS after a grant.
     */
    fun requestAlarmPermissions() {
        val isSentAlarm = preferences.isPatrolRunning

        if (persistence.isLoneWorkerActionCall() && !isSentAlarm) {
            val permission = Manifest.permission.CALL_PHONE

            if (ContextCompat.checkSelfPermission(this,
                    permission)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(permission),
                    PermRequests.CALL_PHONE_ALARM.ordinal)
            } else {
                startDialerService()
            }
        }

        if (persistence.isLoneWorkerActionSms()) {
            val permission = Manifest.permission.SEND_SMS

            if (ContextCompat.checkSelfPermission(this,
                    permission)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(permission),
                    PermRequests.SEND_ALARM_SMS.ordinal)
            } else {
                LoneWorker.createLoneWorkerSms(preferences, personDao, this, null, gpsListener)
            }
        }

        if (persistence.isLoneWorkerActionAlarm()) {
            val uploadableDao = UploadableDao()
            val alarmType = MobileDeviceAlarm.Type.USER

            // The alarm is stored twice: once as an uploadable, and once as a MobileDeviceAlarm
            // row whose created value is then enqueued with the principal, patrol instance and
            // last tag.
            uploadableDao.addMobileDeviceAlarm(alarmType)
                .subscribe(::unitIdentity)

            mobileDeviceAlarmDao.createAsync(MobileDeviceAlarm().also { it.type = alarmType })
                .subscribe { enqueueDeviceAlarm(this, it) }
        }

        if (!isSentAlarm) {
            Toast.makeText(this, R.string.a, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Delegates to the checkbox-capable variant with no checkbox message.
     */
    fun showConfirmDialog(tag: String, requestCode: Int, title: String, message: String, data: Serializable?) {
        createConfirmDialog(tag, requestCode, title, message, null, data)
    }

    fun showInfoDialog(tag: String, title: String, message: String, requestCode: Int) {
        // When the state is saved the info dialog is not shown and is not kept for later.
        if (!supportFragmentManager.isStateSaved) {
            InfoDialogFragment.newInstance(requestCode, title, message, preferences.isGuardEnabled)
                .show(supportFragmentManager, tag)
        }
    }

    /**
     * Copies the database and the shared preferences file into filesDir as tg3.db and tg3.xml.
     * Each copy is stored as a BACKUP attachment and enqueued for upload. A copy that returns null
     * is skipped, and the other file is still handled. The copying runs on the calling thread.
     */
    protected fun backupAndUploadPersistence() {
        Log.i(TAG, "-- backupAndUploadPersistence --")
        val backupPath = filesDir.absolutePath
        val dataPath = Environment.getDataDirectory().absolutePath

        // copy the database to app-private storage and queue it for upload
        val databaseBackupPath = Utils.copyFile(this, File("$dataPath//data//cz.velverio.tg//databases//"), "Application.db", File(backupPath), "/tg3.db")
        if (databaseBackupPath != null) {
            Log.i(TAG, "add $databaseBackupPath to files")
            val attachment = Attachment()
            attachment.type = Attachment.Type.BACKUP
            attachment.filePath = databaseBackupPath
            attachment.fileName = "tg3.db"
            attachment.create()
            enqueuer.attachment(attachment)
        }

        // same for shared preferences
        val preferencesBackupPath = Utils.copyFile(this, File("$dataPath//data//cz.velverio.tg//shared_prefs//"), "cz.velverio.tg.sharedpreferences.xml", File(backupPath), "/tg3.xml")
        if (preferencesBackupPath != null) {
            Log.i(TAG, "add $preferencesBackupPath to files")
            val attachment = Attachment()
            attachment.type = Attachment.Type.BACKUP
            attachment.filePath = preferencesBackupPath
            attachment.fileName = "tg3.xml"
            attachment.create()
            enqueuer.attachment(attachment)
        }
    }

    /**
     * Returns before running before while state is saved, so the side effects in before happen
     * only when the screen change is committed. commit() applies the change asynchronously.
     */
    fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean = false, before: () -> Unit = {}) {
        if (supportFragmentManager.isStateSaved) return
        before.invoke()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, fragment, tag)
        if (addToBackStack)
            ft.addToBackStack(tag)
        ft.commit()
    }

    /**
     * Confirming with LOCK_ACTION unregisters on the server. The checkbox result decides whether
     * all local data is deleted.
     */
    protected fun showUnregisterConfirmDialog() {
        val title = getString(R.string.z4)
        val message = getString(R.string.x4)
        showConfirmDialog("fragment_dialog_confirm_unregister", LOCK_ACTION, title, message, getString(R.string.y4), null)
    }

    /**
     * Without a logged person it stops. Without a running patrol it looks for definitions matching
     * the person and checkpoint: none shows a toast and calls before with a null instance, one
     * starts at once, and several open a single-choice list. With a running patrol the checkpoint
     * is checked only if it was found. The database reads block the calling thread.
     */
    fun initiateCheckpointCheck(checkpointServerId: Long, formInstance: FormInstance?, before: ((Any?, PatrolTag?) -> Unit)?) {
        Log.i(TAG, "action='try to initiate checkpoint check after submitting form bound to patrol tag' patrolTagServerId=$checkpointServerId formInstanceId=${formInstance?.id}")
        val person = preferences.personServerId?.let { personDao.getByServerId(it).blockingGet().firstOrNull() }
        if (person == null) {
            Log.e(TAG, "person isn't logged, can't check")
            return
        }
        val checkpoint = patrolTagDao.getByServerId(checkpointServerId).blockingGet().firstOrNull()
        val patrolInstance = patrolService?.getCurrentPatrolInstance()
        if (patrolInstance == null) {
            val patrolDefinitions = patrolService?.findPatrolDefinitions(person, checkpoint)
            if (patrolDefinitions != null) {
                when (patrolDefinitions.size) {
                    0 -> {
                        Toast.makeText(this, R.string.O3, Toast.LENGTH_LONG).show()
                        before?.invoke(null, checkpoint)
                    }
                    1 -> patrolService?.startPatrolInstance(patrolDefinitions.first(), checkpoint, null, formInstance, before)
                    else -> {
                        val adapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
                        adapter.addAll(patrolDefinitions.map { it.name })
                        val definitions = patrolDefinitions
                        val tag = checkpoint
                        AlertDialog.Builder(this)
                                .setCancelable(false)
                                .setTitle(R.string.m4)
                                .setAdapter(adapter) { dialog, which ->
                                    startSelectedPatrol(this, definitions, tag, formInstance, before, dialog, which)
                                }
                                .show()
                    }
                }
            }
        } else {
            checkpoint?.let { patrolService?.checkCheckpoint(applicationScope, patrolInstance, it, formInstance, before) }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Objects.toString(event)
        // The font dispatcher gets the top fragment and a way to show screens. A key it consumes
        // never reaches the power button dispatcher.
        if (fontButtonDispatcher.dispatchKeyEvent(event, supportFragmentManager.fragments.lastOrNull()) { fragment, tag, addToBackStack, before -> showFragment(fragment!!, tag, addToBackStack, before) }) {
            return true
        }
        return if (powerButtonDispatcher?.handleKeyEvent(event) == true) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    fun showVisitCardDetail(visitCardWithVisits: VisitCardWithVisits, before: () -> Unit) {
        val visitCardFragment = VisitCardDetailFragment.newInstance(visitCardWithVisits)
        val tag = VisitCardDetailFragment::class.java.simpleName
        showFragment(visitCardFragment, tag, before = before)
    }

    /**
     * Needs a bound service, pairing and a logged principal. The alarm shows only when the
     * instance was started by the server or is not yet confirmed. Both flags are updated before
     * showing, so the next call for the same instance returns early. The patrolman is assigned
     * before the dialog appears.
     */
    fun showPatrolInstanceAlarm() {
        if (patrolService == null)
            return
        if (!preferences.isPaired)
            return
        val principal = persistence.getPrincipal()!!
        if (isFinishing || !principal.isLogged) {
            Log.i(TAG, "not logged, avoid showing dialog and alarm service")
            return
        }

        val patrolInstance = currentPatrolInstance
        Objects.toString(patrolInstance)
        if (patrolInstance == null) {
            Log.i(TAG, "there is no patrol instance anymore")
            return
        }

        var actions = 0
        if (patrolInstance.startedByServer) {
            patrolInstance.updateStartedByServer()
            actions++
        }
        if (patrolInstance.isNotConfirmedByUser()) {
            patrolInstance.updateUserConfirm()
            actions++
        }

        if (actions == 0)
            return

        patrolService?.assignPatrolman(patrolInstance, principal)

        Toast.makeText(this, R.string.U3, Toast.LENGTH_SHORT).show()

        showAlarmStopDialog()
    }

    /**
     * Collects Crashlytics keys, sends the unpaired state in the background, and reloads patrol
     * definitions with errors ignored. It then stops the overlay, patrol and playback services,
     * starts a fresh MainActivity, resets registration and flushes preferences. Persons and alarms
     * are marked deleted with one shared timestamp, and deleteAllData also wipes the database. The
     * principal is read before the flush, so the server call still carries it.
     */
    fun unregister(unregisterOnServer: Boolean, deleteAllData: Boolean) {
        FirebaseCrashlyticsUtils.setUnregisterKeys(preferences)
        val principal = persistence.getPrincipal()
        if (unregisterOnServer) {
            object : AsyncTask<Void, Void, Void>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    applicationScope.launch {
                        unregisterOnServer(principal)
                    }
                    return null
                }
            }.execute()
        }

        patrolManagerLazy.get().loadPatrolDefinitions().subscribe({}, {})

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // stop services, restart the activity and clear registration data
        val disableIntent = Intent(applicationContext, StatusBarOverlayService::class.java)
        stopService(disableIntent)

        val alarmDisableIntent = Intent(applicationContext, PatrolService::class.java)
        stopService(alarmDisableIntent)

        val vibrationAndPlaybackIntent =
                Intent(applicationContext, AlarmPlaybackAndVibrationService::class.java)
        stopService(vibrationAndPlaybackIntent)

        startActivity(Intent(this, MainActivity::class.java))
        clearPreferredActivities()

        registerSubservice.resetStatus()
        preferences.flushAndNotifyAll()

        // mark persons as deleted
        val now = System.currentTimeMillis()
        DbUtils.getPersons().forEach { person ->
            person.updateDeletedAt(now)
        }

        // same for device alarms
        DbUtils.getMobileDeviceAlarms().forEach { deviceAlarm ->
            deviceAlarm.updateDeletedAt(now)
        }

        if (deleteAllData)
            // With deleteAllData false, rows stay and are only marked deleted.
            DbUtils.deleteAll()

        if (!supportFragmentManager.isStateSaved) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.fragment_container, RegisterFragment(), RegisterFragment::class.java.simpleName)
            ft.commit()
        }
    }

    override fun onGuardStateChanged(serviceStarted: Boolean?) {
        // Only an explicit true restarts the GPS subservice. Null and false are ignored.
        if (serviceStarted != true) return
        multiServiceConnection.restartSubservice(MultiService.SubserviceType.GPS)
    }

    fun closeDialogOrDefer() {
        if (!supportFragmentManager.isStateSaved)
            // dismissAllowingStateLoss is used because a dismissal may race with state saving.
            // With saved state the dismissal waits for onPostResume.
            patrolSelectionDialog.dismissAllowingStateLoss()
        else
            isWaitingForResult = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // system activity result codes are lower than 0x10000
        if (requestCode > 0x0FFFF) return

        Objects.toString(data)
        // The fragment in the container gets every result first, before the paired-device reports
        // below.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.onActivityResult(requestCode, resultCode, data)

        // ensure role register and login
        if (preferences.isPaired) {
            if (requestCode == DEFAULT_ACTION) {
                val isNfcEnabled = NfcUtils.isNfcEnabled(applicationContext)
                Log.i(TAG, "nfc is $isNfcEnabled")
                enqueuer.updateMobileDeviceProperty("register-nfc", isNfcEnabled)
            } else if (requestCode == GPS_REQUEST_CODE) {
                val isGpsEnabled = GpsUtils.isGpsEnabled(applicationContext)
                Log.i(TAG, "gps is $isGpsEnabled")
                persistence.getPrincipal()?.let { role ->
                    enqueuer.updateMobileDeviceProperty("register-gps", isGpsEnabled, role)
                }
            } else if (requestCode == GUARD_REQUEST_CODE) {
                val isGuardEnabled = GuardUtils.isGuardServiceEnabled(applicationContext)
                Log.i(TAG, "guard is $isGuardEnabled")
                enqueuer.updateMobileDeviceProperty("register-guard", isGuardEnabled)
            }
            if (requestCode == DEVICE_ADMIN_REQUEST_CODE) {
                // Check if the device admin is active
                val isAdminActive = DeviceAdminUtils.isDeviceAdminActive(this)
                Log.i(TAG, "admin is $isAdminActive")
                enqueuer.updateMobileDeviceProperty("register-device-admin", isAdminActive)
                if (resultCode == RESULT_OK)
                    Toast.makeText(this, R.string.x1, Toast.LENGTH_SHORT).show()
            }
            if (requestCode == REQUEST_ADD_DEVICE_ADMIN) {
                try {
                    // A value of 1 means installs from unknown sources are allowed. A missing
                    // setting is caught and nothing is reported.
                    val unknownSourcesEnabled = Settings.Secure.getInt(contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
                    enqueuer.updateMobileDeviceProperty("register-unknown-sources", unknownSourcesEnabled)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
            }
            if (requestCode == LOGOUT_REQUEST_CODE) {
                preferences.disableGuard()
                preferences.setPersonId(null)
            }
        }
    }

    override fun onBackPressed() {
        // the last base fragment decides whether back press is consumed
        var handled = false
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                handled = fragment.isBackgroundLoadAllowed
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any navigation, because lateNavigateToProperFragment reads
        // permissionViewModel.
        permissionViewModel = ViewModelProvider(this, viewModelFactory)[PermissionViewModel::class.java]
        mainActivityExtensions = MainActivityExtensions(this, preferences, ::queueSize)

        val currentVersionCode = preferences.getStoredVersionCode(this)
        // Migration runs before the version comparison, so the upgrade branch sees the migrated
        // preferences.
        preferences.migrate(this, enqueuer, skipPermissionsSubservice)
        val lastRunVersionCode = preferences.migrationVersion
        // execute this code only the first time the app is run after its update
        if (lastRunVersionCode == null || currentVersionCode != lastRunVersionCode) { // this is ok because of short-circuit evaluation
            FirebaseCrashlyticsUtils.setUpgradeKeys(currentVersionCode, preferences)

            mainActivityExtensions.onVersionUpgrade()
            if (preferences.isPaired) {
                val principal = Principal(preferences)
                requestPropertiesBulkUpdate(applicationScope, mobileApi, preferences, serverConfigurationApi)
                DownloadService.startSaiDownload(this, principal)

                enqueuer.updateMobileDeviceVersion()

                if (preferences.unlockKeyBytes == null) {
                    Log.i(TAG, "no unlock key present")
                    enqueuer.requestUnlockKey()
                }
            }
        }
        FirebaseCrashlyticsUtils.setCustomKeys(this, preferences)

        // "system" maps to the device's default language, and any other code is applied as stored.
        Utils.setLocale(this, preferences.languageCode.let { if (it == "system") Locale.getDefault().language else it })

        powerButtonDispatcher = MainActivityPowerButtonDispatcher(this)

        registerReceiver(mUsbConnectedReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
        registerReceiver(mUsbDisconnectedReceiver, IntentFilter(Intent.ACTION_POWER_DISCONNECTED))
        // From Android 13 the SOS receiver is registered as not exported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSosButtonReceiver, IntentFilter("android.intent.action.SOS_BUTTON"))
        } else {
            registerReceiver(mSosButtonReceiver, IntentFilter("android.intent.action.SOS_BUTTON"), RECEIVER_NOT_EXPORTED)
        }

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Each local receiver registered here must be unregistered in onDestroy; unregistering one
        // that was never registered throws IllegalArgumentException.
        localBroadcastManager.registerReceiver(mConfigBroadcastReceiver, IntentFilter("broadcast_event_setting"))
        localBroadcastManager.registerReceiver(mUnauthorizedResponseBroadcastReceiver, IntentFilter("queue_filter_unauthorized_response"))
        localBroadcastManager.registerReceiver(mSignalBroadcastReceiver, IntentFilter("broadcast_signal"))
        localBroadcastManager.registerReceiver(guardReceiver, IntentFilter("guard_unlocked"))

        mainActivityExtensions.registerReceivers(localBroadcastManager)

        startServiceDelayed(Intent(applicationContext, SignalStrengthService::class.java))

        // shared by all SOS button sources
        val sosTimer = { enabled: Boolean -> timerIfEnabled(enabled) }
        val triggerSosAlarm = { vibrateAlarmPattern(this) }

        // The down action feeds both the triple-press counter and the long-press timer.
        val sosButtonEventString = "com.ecom.intent.action.SOS_BUTTON_DOWN"
        val sosButtonDownBroadcastPublisherEcom = observeBroadcast(IntentFilter(sosButtonEventString))
        val sosButtonUpBroadcastPublisherEcom = observeBroadcast(IntentFilter("com.ecom.intent.action.SOS_BUTTON_UP"))

        // For each action, broadcast timestamps are folded into press counts, and the third quick
        // press triggers the alarm. scan first emits its seed Pair(0, 0), whose count 0 is
        // ignored.
        listOf(
            sosButtonEventString,
            "com.kodiak.intent.action.KEYCODE_SOS"
        ).forEach { action ->
            disposables.add(observeBroadcast(IntentFilter(action))
                .map { broadcastTimestamp(it) }
                .scan(Pair(0, 0L)) { clickCountToInitTimestamp, currentClickTimestamp -> doubleClickAlarmFilter(clickCountToInitTimestamp, currentClickTimestamp) }
                .map { it.first }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onSosClickCount(triggerSosAlarm, action, it) })
        }

        // keys from Ecom pack
        sosButtonDownBroadcastPublisherEcom.map {
            // Press maps to true and release to false. switchMapMaybe disposes the previous timer
            // when the next event arrives, so the alarm fires only when the Maybe from
            // timerIfEnabled emits before another event replaces it.
            true
        }.mergeWith(sosButtonUpBroadcastPublisherEcom.map {
            false
        }).switchMapMaybe {
            sosTimer(it)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { triggerSosAlarm() }.let { disposables.add(it) }

        // keys from Kodiak pack
        observeBroadcast(IntentFilter("com.kodiak.intent.action.KEYCODE_SOS"))
            .switchMapMaybe {
                // Each broadcast is wrapped by KeyEventMaybeMapper using the same timer function,
                // and a newer broadcast replaces the pending one.
                kodiakSosTimer(sosTimer, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { triggerSosAlarm() }.let { disposables.add(it) }

        // The UI guard flag starts or stops the status bar overlay service. The blocked flag
        // re-runs navigation.
        disposables.add(preferences.observeUiGuard().distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{ onOverlayToggled(this, it) })

        disposables.add(preferences.observeBlocked().distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{ onBlockedChanged(this, it) })

        // A change in any of the three flags re-runs navigation. distinctUntilChanged compares the
        // whole Triple.
        disposables.add(Flowable.combineLatest(preferences.observeLoneWorkerAlive(),
            preferences.observeOffline(),
            preferences.observeOfflinePostpone()) { loneWorker, offline, postpone -> zipStatus(loneWorker, offline, postpone) }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{ logStatusChanged(this, it) }
        )

        // Contact lists are parsed on the io scheduler. switchMap lets a newer list replace an
        // unfinished parse, and concatMap applies replacements one at a time in order. After each
        // replacement past the first, the activity is recreated through onContactsSaved.
        @Suppress("UNCHECKED_CAST")
        disposables.add((preferences.observePhoneContacts() as Flowable<String>)
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .switchMap { parseContactList(it) }
            .concatMap { replaceAllContacts(it) }
            // the first list is the stored one, replayed on subscribe: recreating for it would loop
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { broadcastSettingsChanged(this, it) }
        )

        if (preferences.isSoundVolumeRemote) {
            // With remote volume control the stored volumes are applied at start.
            muteAudioStreams(AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING)
        }

        val localBroadcastManagerForPatrol = LocalBroadcastManager.getInstance(this)
        localBroadcastManagerForPatrol.registerReceiver(mPatrolInstanceCreatedReceiver, IntentFilter("broadcast-event-patrol-instance-created"))
        localBroadcastManagerForPatrol.registerReceiver(mPatrolCheckReceiver, IntentFilter("broadcast-event-patrol-check"))
        localBroadcastManagerForPatrol.registerReceiver(mLogoutReceiver, IntentFilter("broadcast_event_logout"))

        val mainLayoutParams = binding.g.root.layoutParams
        mainLayoutParams.height = ResourceUtils.getStatusBarHeight(this)

        // run services
        isServiceBound = bindService(Intent(this, PatrolService::class.java), mPatrolServiceConnection, BIND_AUTO_CREATE)
        if (!isServiceBound) {
            Toast.makeText(this, R.string.patrol_service_not_bound, Toast.LENGTH_LONG).show()
        }

        // create audio players
        alarmPlayer = MediaPlayer.create(this, R.raw.alarm)
        alternatePlayer = MediaPlayer.create(this, R.raw.alternate)
        errorPlayer = MediaPlayer.create(this, R.raw.error)

        // A permission grant and a settings change both refresh the keep-screen flag and re-run
        // navigation.
        permissionViewModel.getGranted().observe(this) { reloadPreferences() }

        disposables.add(preferences.observeSettingsChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { reloadPreferences() }
        )

        // A non-empty active-alarm list switches the toolbar into the alarm state.
        disposables.add(
            mobileDeviceAlarmDao.observeActive()
                .map { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { applyToolbarState(this, it) }
        )

        // Plans the next timer for every work shift type in the application scope.
        WorkShiftType.values().forEach { workShiftType ->
            applicationScope.launch {
                workShiftManager.planNextTimer(this@MainActivity, null, workShiftType, null)
            }
        }

        // Only the register-screen path returns false, so the subservice start and the table
        // cleanup below run only there.
        if (navigateToInitialScreen(preferences)) {
            return
        }

        registerSubservice.start()

        // Clears these local tables, including contacts and the UnlockRequest rows that the
        // one-time password check reads.
        Delete().from(AttendanceLog::class.java).execute()
        Delete().from(Contact::class.java).execute()
        Delete().from(LocalLog::class.java).execute()
        Delete().from(LoneWorkerWarning::class.java).execute()
        Delete().from(PatrolLaunchTimer::class.java).execute()
        Delete().from(UnlockRequest::class.java).execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Disposing first stops the Rx chains before the receivers and players they use are
        // released.
        disposables.dispose()
        alternatePlayer?.release()
        alarmPlayer?.release()
        errorPlayer?.release()

        // Mirrors the three system registrations made in onCreate.
        unregisterReceiver(mUsbConnectedReceiver)
        unregisterReceiver(mUsbDisconnectedReceiver)
        unregisterReceiver(mSosButtonReceiver)

        val localBroadcastManagerForPatrol = LocalBroadcastManager.getInstance(this)
        localBroadcastManagerForPatrol.unregisterReceiver(mPatrolInstanceCreatedReceiver)
        localBroadcastManagerForPatrol.unregisterReceiver(mPatrolCheckReceiver)
        localBroadcastManagerForPatrol.unregisterReceiver(mLogoutReceiver)

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(mConfigBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(mUnauthorizedResponseBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(mSignalBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(guardReceiver)

        mainActivityExtensions.unregisterReceivers(localBroadcastManager)

        // Unbinds only when the bind in onCreate succeeded.
        if (isServiceBound) {
            unbindService(mPatrolServiceConnection)
            isServiceBound = false
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unpaired devices ignore both IDC and NFC intents.
        if (!preferences.isPaired) {
            // do nothing if the device is not assigned
            return
        }
        // An IDC payload is handled here and never reaches the NFC path.
        val idcPayload = (intent.extras?.getSerializable("idc") as? IdcReadDto)
        if (idcPayload != null) {
            // Turns the read properties into a name-to-value map. touchguardExtra holds
            // Base64-encoded JSON of SmiData and is removed from the map before the map is saved.
            val properties = idcPayload.idcReadProperties.map { it.name to it.value }.toMap().toMutableMap()
            val touchguardExtra = properties["touchguardExtra"] as? String

            if (touchguardExtra != null) {
                properties.remove("touchguardExtra")

                val jsonEncodedData = String(Base64.decode(touchguardExtra, Base64.NO_WRAP))
                val smiData = gson.fromJson(jsonEncodedData, SmiData::class.java)
                if (smiData != null) {
                    when(smiData.screen) {
                        SmiData.Screen.LOGOUT -> {
                            // read Card number
                            val cardNumber = properties["cardNumber"] as? String
                            if (cardNumber != null) {
                                personDao.findByLoginCard(cardNumber)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { onPersonsLoaded(this, it) }
                            } else {
                                Toast.makeText(this, R.string.card_not_found, Toast.LENGTH_SHORT).show()
                            }
                        }
                        SmiData.Screen.LOGIN -> {
                            // read Card number
                            val cardNumber = properties["cardNumber"] as? String
                            if (cardNumber != null) {
                                // read Access granted
                                val accessGranted = (properties["accessGranted"] as? String)?.lowercase(Locale.ROOT)?.toBoolean()
                                if (accessGranted == true) {
                                    // check card's active and expiry date
                                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                    val activeDate = format.parse(properties["cardinfo.ActiveDate"] as? String)
                                    val expiryDate = format.parse(properties["cardinfo.ExpiryDate"] as? String)
                                    val today = Date()
                                    // Both bounds are inclusive: the card is accepted on any day
                                    // from its active date through its expiry date.
                                    if (!today.before(activeDate) && !today.after(expiryDate)) {
                                        personDao.findByLoginCard(cardNumber)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe { openDashboardForPerson(this, it) }
                                    }
                                    else {
                                        Toast.makeText(this, R.string.card_not_valid, Toast.LENGTH_SHORT).show()
                                    }
                                }
                                else {
                                    Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show()
                                }
                            }
                            else {
                                Toast.makeText(this, R.string.card_not_found, Toast.LENGTH_SHORT).show()
                            }
                        }
                        SmiData.Screen.FORM -> {
                            // update IDC data for FormFieldInstance and then open its Formfield Instance Detail screen
                            val formFieldInstanceId = smiData.formFieldInstanceId
                            if (formFieldInstanceId != null) {
                                // The IDC data is saved on the loaded field instance before its
                                // form opens. Load errors are only logged.
                                formFieldInstanceDao
                                    .loadByIdAsync(formFieldInstanceId.toLong())
                                    ?.observeOn(AndroidSchedulers.mainThread())
                                    ?.doOnSuccess { updateIdcCardData(properties, it) }
                                    ?.subscribe(Consumer { openFormDetail(smiData, it) }, Consumer { logError(it) })
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // IDC data recognition ended
            return
        }
        handleNfcIntent(intent)
    }

    override fun onPause() {
        // Unbinds MultiService only when the bind in onResume succeeded.
        if (isPaused) {
            unbindService(multiServiceConnection)
            isPaused = false
        }

        nfcHelper.disableForegroundDispatch(this)

        // Stops the queue logging started in onResume.
        queueObserverJob?.cancel()
        queueObserverJob = null

        disposable?.dispose()
        disposable = null

        super.onPause()
    }

    override fun onPostResume() {
        super.onPostResume()

        // Subscriptions made here are disposed in onPause, so registration status and
        // skip-permission events react only while the activity is resumed.
        disposable = CompositeDisposable(
            registerSubservice.getStatus().distinctUntilChanged().subscribe { s ->
                updateGuardStatus(this, s)
            },
            skipPermissionsSubservice.subject.subscribe { b ->
                updateSkipPermissionsButton(this, b)
            }
        )

        // Navigation runs before the held dialogs are replayed, so they appear over the screen
        // chosen here.
        navigateToInitialScreen(preferences)

        // a dialog requested while the activity was not resumed is shown now
        if (plannedInputDialog != null) {
            createInputDialog(
                plannedInputDialog?.tag,
                plannedInputDialog?.requestCode,
                plannedInputDialog?.resultCode,
                plannedInputDialog?.title,
                plannedInputDialog?.data
            )
            plannedInputDialog = null
        }

        // The patrol selection dialog whose dismissal was postponed while the activity was away is
        // dismissed once here.
        if (isWaitingForResult) {
            isWaitingForResult = false
            // The activity is resumed at this point, so a plain dismiss is allowed.
            patrolSelectionDialog.dismiss()
        }

        if (pendingTag != null) {
            // Replays a patrol read that arrived while state was saved.
            requestPatrolSelection(persistence, pendingTag)
            pendingTag = null
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Both counts arrive asynchronously, so the badge and the rejected-requests item update
        // after this method has returned.
        observeQueueSize { count -> updateQueueMenuItem(this, menu, count) }
        observeRejectedRequestCount { count -> updateRejectedRequestsMenuItem(menu, 112, this, count) }

        val filePath = preferences.saiDownloadedFile
        // Item 102 opens the downloaded PDF. It is added once while the file exists and removed
        // otherwise.
        if (filePath != null && File(filePath).exists()) {
            if (menu.findItem(102) == null) {
                menu.add(0, 102, 0, getString(R.string.i4)).setOnMenuItemClickListener { item ->
                    onFileMenuItemClick(this, filePath, item)
                }
            }
        } else {
            menu.removeItem(102)
        }

        val principal: Principal? = persistence.principal
        val isLogged = principal?.isLogged ?: false
        // Item 1001 appears only for a logged principal while device alarm rows exist. It opens
        // the PIN dialog that closes all alarms.
        if (DbUtils.getMobileDeviceAlarms().isNotEmpty() && isLogged) {
            if (menu.findItem(1001) == null) {
                menu.add(0, 1001, 0, getString(R.string.u1)).setOnMenuItemClickListener { item ->
                    onPendingDataMenuItemClick(this, item)
                }
            }
        } else {
            menu.removeItem(1001)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.d -> {
                // Shows the status report built by buildStatusReport in an info dialog.
                showInfoDialog(
                    "fragment_dialog_info",
                    getString(R.string.r3),
                    Companion.appInfo(applicationContext, persistence),
                    1
                )
                return true
            }
            R.id.j -> {
                val packageManager = packageManager
                // first installed remote support client, if any
                val supportPackage = arrayOf(
                    "com.teamviewer.quicksupport.market",
                    "com.teamviewer.quicksupport.samsung",
                    "com.carriez.flutter_hbb"
                ).firstOrNull { name ->
                    try {
                        packageManager.getPackageInfo(name, PackageManager.GET_META_DATA)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                }
                if (supportPackage != null) {
                    launchExternalApp(supportPackage)
                    return true
                }

                // Host clients are launched only while the guard is disabled.
                val hostPackage = arrayOf(
                    "com.teamviewer.host.market",
                    "com.teamviewer.host.samsung"
                ).firstOrNull { name ->
                    try {
                        packageManager.getPackageInfo(name, PackageManager.GET_META_DATA)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                }
                if (hostPackage != null) {
                    if (preferences.isGuardEnabled) {
                        Toast.makeText(this, R.string.r4, Toast.LENGTH_SHORT).show()
                        return true
                    }
                    launchExternalApp(hostPackage)
                    return true
                }

                if (preferences.isGuardEnabled) {
                    Toast.makeText(this, R.string.t4, Toast.LENGTH_SHORT).show()
                    return true
                }
                // Confirming this dialog returns code 4, which onConfirmed turns into opening the
                // store listing.
                showDialog(
                    "fragment_dialog_confirm_download_teamviewer",
                    DOWNLOAD_TEAMVIEWER_REQUEST_CODE,
                    getString(R.string.t4),
                    getString(R.string.s4),
                    null
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Codes above 0xFFFF go to super unchanged.
        if (requestCode > 0xFFFF) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        if (grantResults.isEmpty()) {
            // An empty result means the request was interrupted, so it is asked again with the
            // same code.
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            return
        }


        // Only the first permission is inspected. A denial shows the rationale toast or a second
        // toast, and nothing else runs.
        val granted = grantResults[0] != PackageManager.PERMISSION_DENIED
        if (!granted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                Toast.makeText(this, getString(R.string.b4), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.c4), Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Ordinal 0 sends the lone-worker SMS and ordinal 1 starts the dialer, completing the
        // actions that requestAlarmPermissions had deferred.
        if (requestCode == Companion.PermRequests.SEND_ALARM_SMS.ordinal) {
            LoneWorker.createLoneWorkerSms(preferences, personDao, this, null, gpsListener)
        }

        if (requestCode == Companion.PermRequests.CALL_PHONE_ALARM.ordinal) {
            startDialerService()
        }
    }

    override fun onResume() {
        super.onResume()

        // Binding alone would end with onPause, so startService keeps MultiService running after
        // the unbind.
        isPaused = bindService(Intent(this@MainActivity, MultiService::class.java), multiServiceConnection, Context.BIND_AUTO_CREATE)
        MultiService.startService(applicationContext)

        nfcHelper.enableForegroundDispatch(this)

        updateBackgroundLocationIndicator()

        showClock()

        showGuardStatus()

        // The queue observer only logs the item count; it is cancelled in onPause.
        queueObserverJob = lifecycleScope.launch {
            queueDatabase.queueItemDao.observeAll().collect(object : FlowCollector<List<QueueItem>?> {
                override suspend fun emit(value: List<QueueItem>?) {
                    logv("Processing ${value?.size}")
                }

            })
        }
    }

    override fun onPowerLongPress() {
        // Long presses are ignored unless the hardware alarm button is enabled. Otherwise a 500 ms
        // vibration precedes the alarm actions.
        if (!preferences.isHwAlarmButton) {
            return
        }
        val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vib.hasVibrator()) {
            vib.vibrate(500)
        }

        requestAlarmPermissions()
    }

    override fun onInputSubmitted(requestCode: Int, input: String?, sourceKey: Any?) {

        logv("Key: $sourceKey")

        // With a PIN but no logged person id, nothing happens.
        if (requestCode == REQUEST_INPUT_PIN_UNLOCK_TASK) {
            if (input == null) {
                Log.i(TAG, "password is null")
                return
            }
            val personId = preferences.personServerId
            if (personId != null) {
                val id = personId.toLong()
                personDao.findByServerId(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { person -> onPersonLoaded(input, this, person) },
                        { e -> onPersonLoadFailed(id, e) }
                    )
                return
            }
        } else {
            if (requestCode == ENTER_PASSWORD_REQUEST_CODE) {
                if (input == null) {
                    Log.i(TAG, "password is null")
                    return
                }
                // The entered value must equal the data the dialog was opened with. A match closes
                // all active alarms through handleAlarms.
                if (input == sourceKey as String) {
                    subscribeToAlarms()
                    return
                }
                Toast.makeText(this, R.string.Z1, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "wrong password")
                return
            }

            if (requestCode == CREATE_CODE_REQUEST_CODE) {
                val type = preferences.tagCreationType
                // tagCreationType picks between creating a patrol tag with its NFC tag and
                // creating a bare NFC tag.
                when (type) {
                    TagCreationType.PATROL_TAG -> submitNfcTag(input, sourceKey)
                    TagCreationType.NFC_TAG -> createNfcTagIfValid(input, sourceKey)
                }
                return
            }

            if (requestCode == PASSWORD_CHECK_DIALOG_FRAGMENT_REQUEST_CODE) {
                unlockWithPassword(input)
                return
            }

            // A failed HMAC check shows a toast. A passing one opens the secret menu; unlike
            // unlockWithPassword, the password is not recorded.
            if (requestCode == VERIFY_ADMIN_PASSWORD_REQUEST_CODE) {
                if (!Companion.verifyPassword(persistence.keyBytes, input)) {
                    Toast.makeText(this, R.string.b2, Toast.LENGTH_SHORT).show()
                    return
                }

                val fragment = SecretMenuFragment()
                val tag = SecretMenuFragment::class.java.simpleName
                showFragment(fragment, tag)
            }
        }
    }

    /**
     * Starts the patrol with no form instance and no callback. onConfirmed with DEFAULT_ACTION
     * also arrives here with a null tag.
     */
    override fun onPatrolSelected(definition: PatrolDefinition, tag: PatrolTag?) {
        logv("Patrol selected $definition")

        patrolService?.startPatrolInstance(definition, tag, null, null)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Helpers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun createPersistence(activity: MainActivity) = Persistence(activity.preferences)

    private fun dispatchIntent(activity: MainActivity, intent: Intent) = activity.handleNfcIntent(intent)

    private fun isNotBlockedBridge(activity: MainActivity) = activity.lateNavigateToProperFragment()

    private fun isBlockedBridge(activity: MainActivity, preferences: Preferences) = activity.navigateToInitialScreen(preferences)

    private fun navigateToProperFragment(activity: MainActivity) = activity.lateNavigateToProperFragment()

    private fun checkRequiredPermissions() = lateNavigateToProperFragment()

    /**
     * Runs after permission grants and settings changes, refreshing the window flag before
     * navigation.
     */
    private fun reloadPreferences() {
        updateKeepScreenOn()
        navigateToInitialScreen(preferences)
    }

    private fun startPatrolFlow(activity: MainActivity) = activity.updateKeepScreenOn()

    private fun refreshState(activity: MainActivity) = activity.clearPreferredActivities()

    // logout() with its default argument, as `mask` bit 1 says
    private fun openNavigation(activity: MainActivity, patrolKeepOpen: Boolean, mask: Int, marker: Any?) =
        if (mask and 1 != 0) activity.logout() else activity.logout(patrolKeepOpen)

    private fun startPostponedJob(patrolKeepOpen: Boolean = true) = logout(patrolKeepOpen)

    private fun startNavigationJob(): Job? = logout()

    /**
     * The logout is enqueued before the person is cleared, because the queue reads the principal
     * from the preferences.
     */
    private suspend fun logoutSuspended(patrolKeepOpen: Boolean, synchronousEnqueue: Boolean) {
        // A closed patrol is terminated and awaited before the logout is enqueued.
        if (!patrolKeepOpen) currentPatrolInstance?.let { terminatePatrolInstance(it).join() }
        enqueuer.logout().let { if (synchronousEnqueue) it.join() }
        preferences.setPersonId(null)
        // Fragment transactions must run on the main thread, hence the switch to Dispatchers.Main.
        withContext(Dispatchers.Main) { navigateToInitialScreen(preferences) }
    }

    private fun verifyPassword(activity: MainActivity, password: String?) = activity.unlockWithPassword(password)

    private fun unregisterDevice(unregisterOnServer: Boolean, deleteAllData: Boolean) = unregister(unregisterOnServer, deleteAllData)

    /**
     * Sends paired=false with the principal captured before unregister flushed the preferences.
     */
    private fun unregisterOnServer(principal: Principal?) = enqueuer.updateMobileDeviceProperty("paired", false, principal)

    private fun updateGuardStatus(activity: MainActivity, status: RegisterSubservice.Companion.Status) = activity.onRegisterStatusChanged(status)

    private fun updateSkipPermissionsButton(activity: MainActivity, skipped: Any?) = activity.navigateToInitialScreen(activity.preferences)

    private fun onBlockedChanged(activity: MainActivity, blocked: Any?) {
        Log.i(TAG, "blocked = $blocked")
        activity.navigateToInitialScreen(activity.preferences)
    }

    private fun onOverlayToggled(activity: MainActivity, enabled: Any?) {
        val intent = Intent(activity.applicationContext, StatusBarOverlayService::class.java)
        if (enabled == true) activity.startServiceDelayed(intent) else activity.stopService(intent)
    }

    private fun zipStatus(loneWorkerAlive: Any?, offline: Any?, postpone: Any?) = Triple(loneWorkerAlive, offline, postpone)

    private fun logStatusChanged(activity: MainActivity, status: Any?) {
        Log.i(TAG, "lone worker alive, offline, postpone = $status")
        activity.navigateToInitialScreen(activity.preferences)
    }

    private fun broadcastSettingsChanged(activity: MainActivity, saved: Any?) = activity.onContactsSaved()

    private fun applyToolbarState(activity: MainActivity, alarmActive: Boolean) = activity.showAlarmState(alarmActive)

    private fun setToolbarAlertState(alarmActive: Boolean) = showAlarmState(alarmActive)

    private fun subscribeToAlarms() = handleAlarms()

    private fun showAlarm() = requestAlarmPermissions()

    private fun vibrateAlarmPattern(activity: MainActivity) = activity.signalAlarm()

    private fun enqueueDeviceAlarm(activity: MainActivity, alarm: MobileDeviceAlarm) = activity.enqueueMobileDeviceAlarm(alarm)

    /**
     * Lets the uploadable alarm be subscribed without using its result.
     */
    private fun unitIdentity(value: Any?) {}

    private fun timerIfEnabled(enabled: Boolean) = DownPressDelayMapper.DOWN_PRESS_DELAY(enabled)

    private fun kodiakSosTimer(sosTimer: (Boolean) -> MaybeSource<*>, broadcast: ReceiverBroadcast) = KeyEventMaybeMapper(sosTimer).apply(broadcast)

    private fun doubleClickAlarmFilter(clickCountToInitTimestamp: Pair<Int, Long>, timestamp: Long) = countPresses(clickCountToInitTimestamp, timestamp)

    private fun onSosClickCount(action: () -> Unit, tag: String, count: Int?) = onPressCount(action, tag, count)

    private fun getAlarmPlayer(activity: MainActivity) = activity.alarmPlayer

    private fun getErrorPlayer(activity: MainActivity) = activity.errorPlayer

    private fun getSuccessPlayer(activity: MainActivity) = activity.successPlayer

    /**
     * Success sounds, the dashboard login and the typeless attendance reading all play the alarm
     * resource through this alias.
     */
    private val successPlayer: MediaPlayer?
        get() = alarmPlayer

    private fun showDialog(tag: String, requestCode: Int, title: String, message: String, data: Serializable?) =
        showConfirmDialog(tag, requestCode, title, message, data)

    private fun createConfirmDialog(tag: String, requestCode: Int, title: String, message: String, checkboxMessage: String?, data: Serializable?) =
        showConfirmDialog(tag, requestCode, title, message, checkboxMessage, data)

    private fun createNfcTagIfValid(name: String?, type: Any?) = createNfcTag(name, type)

    fun setPendingTag(tag: String?) {
        pendingTag = tag
    }

    private fun showPatrolSelection(persistence: Persistence, tag: String) = requestPatrolSelection(persistence, tag)

    private fun readPatrolDefinitions(activity: MainActivity, tag: String, principal: Principal) = activity.handleScannedTag(principal, tag)

    /**
     * The tag argument is not read; the no-start-tag toast is always shown.
     */
    private fun readPatrolTag(patrolTag: PatrolTag?, activity: MainActivity) =
        Toast.makeText(activity, R.string.patrol_error_no_start_tag, Toast.LENGTH_SHORT).show()

    private fun startSelectedPatrol(activity: MainActivity, definitions: List<PatrolDefinition>, tag: PatrolTag?, formInstance: FormInstance?,
                                    before: ((Any?, PatrolTag?) -> Unit)?, dialog: DialogInterface, which: Int) =
        activity.onPatrolDefinitionSelected(definitions, tag, formInstance, before, dialog, which)

    private fun loadSingleAssetNfc(activity: MainActivity, tag: String) {
        // the asset lending screens observe dataLiveData for the scanned person card
        activity.liveData.value = tag
    }

    private fun onPersonLoaded(input: String?, activity: MainActivity, person: Person) = activity.checkPatrolPin(input, person)

    private fun onPersonLoadFailed(serverId: Long, e: Throwable) = logPersonLookupError(serverId, e)

    private fun onPersonsLoaded(activity: MainActivity, persons: List<Person>) = activity.onPersonsFound(persons)

    private fun openDashboardForPerson(activity: MainActivity, persons: List<Person>) = activity.showDashboardForPerson(persons)

    private fun updateIdcCardData(properties: Map<*, *>, instance: FormFieldInstance) = saveIdcCard(properties, instance)

    private fun openFormDetail(data: SmiData, instance: FormFieldInstance) = openStandaloneTaskForm(data, instance)

    private fun observeQueueSize(callback: (Int) -> Unit) = queueSize(callback)

    private fun observeRejectedRequestCount(callback: (Int) -> Unit) = unipetrolRejectedRequestListSize(callback)

    private fun updateQueueMenuItem(activity: MainActivity, menu: Menu, count: Int) = activity.showBadgeCount(count)

    /**
     * The item is removed and added again, so its title carries the current count. A count of 0
     * leaves no item. The opened screen goes on the back stack.
     */
    private fun updateRejectedRequestsMenuItem(menu: Menu, itemId: Int, activity: MainActivity, count: Int) {
        menu.removeItem(itemId)
        if (count > 0) {
            menu.add(0, itemId, 0, "${activity.getString(cz.velverio.tg.common.R.string.unipetrol_title)} ($count)").setOnMenuItemClickListener {
                activity.showFragment(UnipetrolFragment(), UnipetrolFragment::class.java.simpleName, true)
                true
            }
        }
    }

    private fun onFileMenuItemClick(activity: MainActivity, filePath: String, item: MenuItem): Boolean {
        // The authority must match the FileProvider declared for the app. The read grant lets the
        // viewer open the private file.
        val uri = FileProvider.getUriForFile(activity, "cz.velverio.tg.fileprovider", File(filePath))
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app can view PDFs, confirming this dialog with PDF_VIEWER_ACTION opens a
            // store listing.
            activity.showConfirmDialog("fragment_dialog_confirm_download_pdf_reader", PDF_VIEWER_ACTION,
                    activity.getString(R.string.pdfreader_dialog_title), activity.getString(R.string.pdfreader_dialog_message), null)
        }
        return true
    }

    private fun onPendingDataMenuItemClick(activity: MainActivity, item: MenuItem): Boolean {
        // the entered PIN is compared with the value passed as the dialog's data, the stored path
        // of the downloaded SAI file
        activity.createInputDialog("fragment_dialog_input_pin", ENTER_PASSWORD_REQUEST_CODE,
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                activity.getString(R.string.input_pin_title), activity.persistence.saiDownloadedFile)
        return true
    }

    private fun logv(message: String) {
        Log.v(TAG, message)
    }

    /**
     * An empty DeviceAdminReceiver subclass, so every device admin callback keeps its default
     * behavior.
     */
    class PolicyAdmin : DeviceAdminReceiver()

}

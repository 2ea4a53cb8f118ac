/*
 * Hosts the device client's main screen. It picks the fragment that fills the container from
 * preference state: a setup step, the blocked screen, the device-id, register or login screen, or
 * the dashboard. It turns NFC tags and card-reader results into login, logout and patrol actions,
 * and raises user alarms from SOS buttons and the power button. It binds to PatrolService for
 * patrol work and to MultiService while resumed. Local and system broadcasts and RxJava preference
 * streams re-run showStartScreen or refresh the guard, queue and update indicators. Work that
 * would touch the fragment manager after its state is saved is dropped or parked, then replayed in
 * onPostResume.
 */
package cz.velverio.tg.app.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.R as MaterialR
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import cz.branotec.powerbutton.PowerButtonDispatcher
import cz.velverio.tg.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.adapter.PatrolDefinitionAdapter
import cz.velverio.tg.app.assets.model.Asset
import cz.velverio.tg.app.attachments.model.Attachment
import cz.velverio.tg.app.attendance.model.AttendanceLog
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.dialog.PatrolSelectionDialog
import cz.velverio.tg.app.dialog.PatrolSelectionDialog.OnConfirmListener
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.main.AppsInstallationFragment
import cz.velverio.tg.app.main.brick.BrickFragment
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.imei.ImeiFragment
import cz.velverio.tg.app.main.login.LoginFragment
import cz.velverio.tg.app.main.register.RegisterFragment
import cz.velverio.tg.app.main.walkthrough.WalkthroughFragment
import cz.velverio.tg.app.model.Contact
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.LocalLog
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolLaunchTimer
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UnlockRequest
import cz.velverio.tg.app.model.UploadableCreateNfcTag
import cz.velverio.tg.app.model.UploadableCreatePatrolTag
import cz.velverio.tg.app.model.UploadableLogout
import cz.velverio.tg.app.model.UploadablePatrolStart
import cz.velverio.tg.app.model.UploadableUnlockRequest
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.idc.IdcReadDto
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.model.patrol.PatrolManager
import cz.velverio.tg.app.model.uploadable.dao.UploadableDao
import cz.velverio.tg.app.network.DownloadAllServerDataAsyncTask
import cz.velverio.tg.app.service.AlarmFileEnum
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService
import cz.velverio.tg.app.service.DialerService
import cz.velverio.tg.app.service.DownloadService
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.service.PatrolServiceConnection
import cz.velverio.tg.app.service.SignalStrengthService
import cz.velverio.tg.app.service.StatusBarOverlayService
import cz.velverio.tg.app.service.UploadService
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.DeviceAdminUtils
import cz.velverio.tg.app.utils.GuardUtils
import cz.velverio.tg.app.utils.LoneWorker
import cz.velverio.tg.app.utils.NetworkUtils
import cz.velverio.tg.app.utils.NfcUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.ResourceUtils
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.R as CommonR
import cz.velverio.tg.common.enums.TagCreationBehavior
import cz.velverio.tg.common.enums.TagCreationType
import cz.velverio.tg.common.fragment.ApkInstallationPermissionFragment
import cz.velverio.tg.common.fragment.BaseFragment
import cz.velverio.tg.common.fragment.DndPermissionFragment
import cz.velverio.tg.common.fragment.GoogleServicesFragment
import cz.velverio.tg.common.fragment.OverlayPermissionFragment
import cz.velverio.tg.common.fragment.PermissionFragment
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment
import cz.velverio.tg.common.permissions.PermissionUtils
import cz.velverio.tg.common.prefs.AbstractPreferences
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

import okhttp3.tls.HandshakeCertificates

/**
 * Implements the listener of every dialog it opens. Each dialog result comes back here and is
 * dispatched by request id in onConfirmDialog, onInputDialog, onInfoDialog or
 * onConfirmPatrolSelectionDialog.
 */
class RegisterActivity : ToolbarActivity(), RegisterActivityListener,
    InputDialogFragment.InputDialogListener, PowerButtonDispatcher.PowerButtonDispatchListener,
    OnConfirmListener,
    ConfirmDialogFragment.ConfirmDialogListener, InfoDialogFragment.InfoDialogListener {

    /**
     * Activity request codes 1 to 6 go through startActivityForResult and onActivityResult.
     * Confirm and input dialog codes go through the dialog listeners instead. Equal values such as
     * REQUEST_GPS_SETTINGS and REQUEST_UNREGISTER_CONFIRM, both 2, therefore never meet in the
     * same handler.
     */
    companion object {
        val TAG: String = RegisterActivity::class.java.name

        /** Activity request code for NFC settings */
        const val REQUEST_NFC_SETTINGS = 1
        /** Activity request code for GPS settings */
        const val REQUEST_GPS_SETTINGS = 2
        /** Activity request code for Guard settings */
        const val REQUEST_GUARD_SETTINGS = 3
        /** Activity request code for Device Admin settings */
        const val REQUEST_DEVICE_ADMIN = 4
        /** Activity request code for Unknown Sources settings */
        const val REQUEST_UNKNOWN_SOURCES = 5
        /** Activity request code for messenger upgrade */
        const val REQUEST_MESSENGER_UPDATE = 6

        /** Request code for confirm dialog */
        const val REQUEST_UNREGISTER_CONFIRM = 2
        /**
         * Confirm dialog code for the TeamViewer download offer. onConfirmDialog opens the store
         * app and falls back to the web store page.
         */
        const val REQUEST_TEAMVIEWER_DOWNLOAD = 4
        /**
         * Confirm dialog code for the PDF viewer download offer, handled the same way as the
         * TeamViewer offer in onConfirmDialog.
         */
        const val REQUEST_PDF_VIEWER_DOWNLOAD = 5

        /** Request code for input dialog */
        const val REQUEST_PASSWORD_LOGIN = 1
        /**
         * Input dialog code for the PIN typed from the close-alarms menu item. A match with the
         * logged person's patrolPin marks every alarm deleted.
         */
        const val REQUEST_PIN_CHECK = 2
        /**
         * Input dialog code for naming an unknown NFC tag. The dialog data carries the tag id
         * string, which becomes the new tag's value.
         */
        const val REQUEST_TAG_NAME = 3
        /**
         * Input dialog code for the guard unlock password, opened when the info dialog reports
         * button 1. The answer is checked by unlockGuardMode.
         */
        const val REQUEST_GUARD_UNLOCK = 4

        /** Format of the date the guard unlock password is derived from */
        var unlockPasswordDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        /**
         * Builds the info dialog text from values read at call time: a fixed first line, the
         * current time as HH:mm:ss dd.MM.yyyy, then one formatted resource line per setting.
         * gpsFrequency is multiplied by 60, so a stored 5 prints as 300. An angle of 0.0 prints as
         * 60.0 and a duration of 0 prints as 40. A missing last patrol tag prints n/a.
         */
        fun buildInfoText(context: Context, mPersistence: Persistence) : String {
            val preferences = mPersistence.preferences
            val sb = StringBuilder().append("3.28.15").append("\n")
                .append(context.getString(R.string.info_dialog_date, SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault()).format(System.currentTimeMillis())))
                .append(context.getString(R.string.info_dialog_wifi, preferences.isWifiEnabled))
                .append(context.getString(R.string.info_dialog_apn, preferences.isApnEnabled))
                .append(context.getString(R.string.info_dialog_display, mPersistence.isDisplayActive))
                .append(context.getString(R.string.info_dialog_gps, preferences.isGpsEnabled, preferences.isGpsExternalSource, preferences.gpsFrequency * 60))
                .append(context.getString(R.string.info_dialog_guard, mPersistence.isGuardActive))
                .append(context.getString(R.string.info_dialog_detector_throw, preferences.isThrowDetectorEnabled, preferences.detectorAlarmDelay, preferences.throwDetectorThreshold, preferences.throwDetectorMinDuration, preferences.throwDetectorMaxDuration, preferences.throwDetectorSensitivity, preferences.throwDetectorCount))
                .append(context.getString(R.string.info_dialog_detector_idle, preferences.isIdleDetectorEnabled, preferences.detectorAlarmDelay, preferences.idleDetectorInterval))
                .append(context.getString(R.string.info_dialog_detector_fall, preferences.isFallDetectorEnabled, preferences.detectorAlarmDelay, preferences.fallDetectorThreshold))
                .append(context.getString(R.string.info_dialog_detector_angle, preferences.isAngleDetectorEnabled, preferences.detectorAlarmDelay, preferences.angleDetectorAngle.let { if (it == 0.0f) 60.0f else it }, preferences.angleDetectorDuration.let { if (it == 0L) 40L else it }))
                .append(context.getString(R.string.info_dialog_volume, mPersistence.soundVolume))
                .append(context.getString(R.string.info_dialog_location_name, preferences.storage.getString("tenantName")))
                .append(context.getString(R.string.info_dialog_last_tag, mPersistence.lastPatrolTag?.name ?: "n/a"))
            return sb.toString()
        }
    }

    /**
     * Set when the patrol service binds and null until then. readNfc, startPatrolFromTag and
     * checkServerPatrolStart skip their patrol work while it is null.
     */
    var mPatrolService: PatrolService? = null
    /**
     * True only when bindService in onCreate succeeded. onDestroy unbinds only then, since
     * unbinding a connection that was never bound throws.
     */
    var isPatrolServiceBound = false
    /**
     * Tracks the MultiService binding made in each onResume, so onPause unbinds only a live
     * binding and then clears the flag.
     */
    var isMultiServiceBound = false

    /**
     * Created on first use from appPreferences. Shared by every method and receiver here as the
     * view of stored device state.
     */
    val mPersistence: Persistence by lazy { Persistence(appPreferences) }

    /**
     * Both players are created in onCreate, started on card or NFC login and logout, and released
     * in onDestroy.
     */
    var loginSound: MediaPlayer? = null
    var logoutSound: MediaPlayer? = null

    /**
     * Set up and registered in onCreate with the application context. Its three receivers are
     * removed from that same context in onDestroy.
     */
    var loneWorker: LoneWorker? = null

    /**
     * Sees every key event first through dispatchKeyEvent. A long power-button press comes back as
     * powerButtonLongPressed.
     */
    var powerButtonDispatcher: PowerButtonDispatcher? = null

    /**
     * The dialog announcing a server-started patrol. It is kept so a new one replaces a showing
     * one and so a later NFC read can close it.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Collects the Rx subscriptions made in onCreate. It is disposed once, in onDestroy.
     */
    val disposables = CompositeDisposable()

    @Inject lateinit var gson: Gson
    @Inject lateinit var patrolManager: PatrolManager
    @Inject lateinit var registerSubservice: RegisterSubservice
    @Inject lateinit var skipPermissionsSubservice: SkipPermissionsSubservice
    @Inject lateinit var permissionUtils: PermissionUtils
    @Inject lateinit var personDao: PersonDao
    @Inject lateinit var patrolDao: PatrolDao
    @Inject lateinit var patrolTagDao: PatrolTagDao
    @Inject lateinit var formFieldInstanceDao: FormFieldInstanceDao
    @Inject lateinit var handshakeCertificates: HandshakeCertificates

    lateinit var permissionViewModel: PermissionViewModel

    /**
     * Subscriptions made in onPostResume and disposed in onPause. Registration status changes
     * therefore re-run showStartScreen only while the activity is resumed.
     */
    var nfcDisposable: Disposable? = null

    /**
     * Foreground dispatch is enabled in onResume and disabled in onPause. readNfc uses the helper
     * to pull the tag id out of an intent.
     */
    val nfcHelper = NfcHelper()

    /**
     * One dialog instance is reused for every tag read. readNfc treats isAdded as a selection in
     * progress and ignores further tags meanwhile.
     */
    val mPatrolSelectionDialog = PatrolSelectionDialog()

    /**
     * Set by showOrPlanInputDialog when the state is saved. onPostResume shows it and then clears
     * it.
     */
    var plannedInputDialog: PlannedInputDialog? = null

    /**
     * Keeps the parameters of an input dialog that couldn't be shown because the state
     * was already saved. It is shown later in onPostResume by [RegisterActivity.showInputDialog].
     * @property tag Dialog tag
     * @property requestId the id of the request
     * @property inputType the type of the input
     * @property title the title of the request
     * @property data aux data
     */
    inner class PlannedInputDialog(var tag: String, var requestId: Int, var inputType: Int, var title: String, var data: Serializable)

    /**
     * Set when the patrol selection dialog should have been dismissed while the state
     * was already saved; it is dismissed in onPostResume.
     */
    var patrolSelectionDismissPending : Boolean = false

    /**
     * NFC tag read while the state was already saved; handled in onPostResume.
     */
    var pendingNfcTagId: String? = null

    /**
     * Service connection for patrol service
     */
    val mPatrolServiceConnection = object : ServiceConnection {
        // Both steps need mPatrolService. A tag carried by the launch intent, or a patrol started
        // by the server, can only be handled once the binder arrives, and only while logged in.
        override fun onServiceConnected(name: ComponentName, binder: IBinder?) {
            if (binder != null) {
                mPatrolService = (binder as PatrolService.LocalBinder).service
                if (!appPreferences.isLoggedIn()) return
                readNfc(intent)
                checkServerPatrolStart()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Service connection for multi service
     */
    val multiServiceConnection = object : ServiceConnection {
        // Each connection runs checkPermissions, which may replace the visible fragment with a
        // setup step. A null binder does nothing.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            if (binder != null) {
                checkPermissions()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * Maps the guard state to three modes: 0 when the guard is off, 1 when it is active but
     * GuardUtils reports it not enabled (unlock icon), and 2 when both hold (lock icon). Mode 0
     * hides the icon.
     */
    private fun updateGuard() {
        val guardMode =
            if (mPersistence.isGuardActive) (if (GuardUtils.isGuardEnabled(applicationContext)) 2 else 1) else 0
        val guardTextView = findViewById<TextView>(R.id.itvGuard)
        if (guardMode > 0) {
            guardTextView.text = getString(if (guardMode == 1) R.string.fa_unlock_alt else R.string.fa_lock)
            guardTextView.visibility = View.VISIBLE
        } else {
            guardTextView.visibility = View.GONE
        }
    }

    /**
     * Shows the upload queue count, or hides the bar at 0 or below. Both update indicators are
     * refreshed too, because the app update indicator requires an empty queue.
     */
    private fun updateQueue(queue: Int) {
        val queueBarTextView = findViewById<LinearLayout?>(R.id.itvQueueBar)
        if (queue > 0) {
            val queueTextView = findViewById<TextView?>(R.id.itvQueue)
            queueTextView?.text = queue.toString()
            queueBarTextView?.visibility = View.VISIBLE
        } else {
            queueBarTextView?.visibility = View.GONE
        }
        updateUpdate()
        updateMessengerUpdate()
    }

    /**
     * The app update indicator appears only when an upgrade is allowed, nothing waits to be
     * uploaded and the downloaded APK file exists. With 2 queued items it stays hidden even when
     * the file is present.
     */
    private fun updateUpdate() {
        val updateTextView = findViewById<TextView?>(R.id.itvUpdate)
        val filePath = mPersistence.updateApkFilePath
        if (updateTextView != null) {
            updateTextView.visibility = if (mPersistence.isUpgradable && mPersistence.canBeUploadedCount == 0 && filePath != null && File(
                    filePath
                ).exists()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Unlike the app update, the messenger update indicator does not wait for the upload queue to
     * empty. It needs only the upgrade flag and an existing file.
     */
    private fun updateMessengerUpdate() {
        val messengerUpdateTextView = findViewById<TextView?>(R.id.itvMessengerUpdate)
        val filePath = mPersistence.updateMessengerApkFilePath
        if (messengerUpdateTextView != null) {
            messengerUpdateTextView.visibility =
                if (mPersistence.isUpgradable && filePath != null && File(filePath).exists()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Handles the settings broadcast. One intent may carry several extras, and each is acted on in
     * the order below. The activity is recreated only when the intent carries recreateUi, and then
     * only at the very end, after every other extra has taken effect.
     */
    val mConfigBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("deleteRegisterNfc")) {
                startActivityForResult(Intent(Settings.ACTION_NFC_SETTINGS), REQUEST_NFC_SETTINGS)
            }
            if (intent.hasExtra("deleteRegisterGps")) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_SETTINGS)
            }
            if (intent.hasExtra("deleteRegisterGuard")) {
                // A transaction committed after onSaveInstanceState would throw, so in that window
                // the walkthrough is simply not shown.
                if (!supportFragmentManager.isStateSaved) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, WalkthroughFragment(), WalkthroughFragment::class.java.simpleName)
                    transaction.addToBackStack(WalkthroughFragment::class.java.simpleName)
                    transaction.commit()
                }
            }
            // Defaults to recreating. It is cleared below unless the intent carries recreateUi.
            var recreate = true

            if (intent.hasExtra("deleteRegisterDeviceAdmin")) {
                val name = DeviceAdminUtils.getComponentName(context)
                // When removal succeeds, the new admin state is uploaded off the main thread and a
                // toast confirms it. When the call returns false, the user is sent to the system
                // screen to add the admin, and the outcome returns as REQUEST_DEVICE_ADMIN.
                if (DeviceAdminUtils.removeDeviceAdmin(context, name, true)) {
                    object : AsyncTask<Void, Void, Void?>() {
                        override fun doInBackground(vararg params: Void?): Void? {
                            UploadableUtils.uploadDeviceStatus(context, mPersistence.principal, "register-device-admin", "false")
                            return null
                        }
                    }.execute()
                    Toast.makeText(context, R.string.device_admin_remove, Toast.LENGTH_SHORT).show()
                } else {
                    startActivityForResult(Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, name).putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_explanation)), REQUEST_DEVICE_ADMIN)
                }
            }

            if (intent.hasExtra("requestPlaystore")) {
                try {
                    // An extra whose value is null falls back to searching the store for this
                    // app's own package. A device without a store app gets a toast instead.
                    val packageName = intent.getStringExtra("requestPlaystore") ?: "cz.velverio.tg"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:$packageName")))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.ext_app_not_available_playstore, Toast.LENGTH_SHORT).show()
                }
            }

            if (intent.hasExtra("deletePaired")) {
                // The checkbox answer becomes unregisterPatrol in onConfirmDialog and decides
                // whether local patrol data is deleted as well.
                showConfirmDialog("fragment_dialog_confirm_unregister", REQUEST_UNREGISTER_CONFIRM, getString(R.string.unregister_dialog_title), getString(R.string.unregister_dialog_message), getString(R.string.unregister_dialog_message_checkbox), null)
            }

            if (intent.hasExtra("deleteRegisterUnknownSources")) {
                startActivityForResult(Intent(Settings.ACTION_SECURITY_SETTINGS), REQUEST_UNKNOWN_SOURCES)
            }

            if (intent.hasExtra("requestExit")) {
                val manger = packageManager
                if (manger != null) {
                    // Clears the default-activity choices held for this package before the
                    // activity finishes.
                    manger.clearPackagePreferredActivities("cz.velverio.tg")
                } else {
                    Log.e(TAG, "can't get package manager")
                }
                finish()
            }

            if (intent.hasExtra("requestLanguage")) {
                val language = intent.getStringExtra("requestLanguage")
                // Only en, cs and pl are applied. Any other value, including a missing one, is
                // logged and ignored.
                if ("en" == language || "cs" == language || "pl" == language) {
                    Utils.setLanguage(this@RegisterActivity, language)
                    Log.i(TAG, "language is $language now")
                } else {
                    Log.w(TAG, "language $language is not allowed")
                }
            }

            if (intent.hasExtra("requestUploadPersistence")) {
                Log.i(TAG, "-- backupAndUploadPersistence --")
                val targetDirectoryName = this@RegisterActivity.filesDir.absolutePath
                val dataDirectoryName = Environment.getDataDirectory().absolutePath
                // Copies the database and the shared preferences file to app-private storage and
                // uploads each copy as a BACKUP attachment. A copy that fails (null) is skipped on
                // its own.
                val sourceDatabaseName = "$dataDirectoryName//data//cz.velverio.tg//databases//"
                val fileName1 = "Application.db"
                val fileName2 = "/tg3.db"
                val outFile1 = Utils.copyFile(this@RegisterActivity, File(sourceDatabaseName), fileName1, File(targetDirectoryName), fileName2)
                // Each copy is handled on its own. A copy that failed is skipped, while the other
                // can still be attached and uploaded.
                if (outFile1 != null) {
                    Log.i(TAG, "add $outFile1 to files")
                    val attachment = Attachment()
                    attachment.type = Attachment.Type.BACKUP
                    attachment.filePath = outFile1
                    attachment.fileName = "tg3.db"
                    attachment.create()
                    UploadableUtils.uploadAttachment(this@RegisterActivity, appPreferences, attachment)
                }
                val sourcePreferencesName = "$dataDirectoryName//data//cz.velverio.tg//shared_prefs//"
                val fileName3 = "cz.velverio.tg.sharedpreferences.xml"
                val fileName4 = "/tg3.xml"
                val outFile2 = Utils.copyFile(this@RegisterActivity, File(sourcePreferencesName), fileName3, File(targetDirectoryName), fileName4)
                if (outFile2 != null) {
                    Log.i(TAG, "add $outFile2 to files")
                    val attachment = Attachment()
                    attachment.type = Attachment.Type.BACKUP
                    attachment.filePath = outFile2
                    attachment.fileName = "tg3.xml"
                    attachment.create()
                    UploadableUtils.uploadAttachment(this@RegisterActivity, appPreferences, attachment)
                }
            }

            // Without recreateUi the receiver never recreates. navigateToPermissionFragment then
            // only re-runs showStartScreen, which may land on a setup step.
            if (!intent.hasExtra("recreateUi")) {
                if (intent.hasExtra("navigateToPermissionFragment")) {
                    showStartScreen(appPreferences)
                }
                recreate = false
            }

            intent.hasExtra("configPhoneContacts")

            // Applies the stored percentage to the system, music and ring streams through
            // setVolume.
            if (intent.hasExtra("configSoundVolume")) {
                setVolume()
            }

            if (intent.hasExtra("configUpgradable")) {
                updateUpdate()
                updateMessengerUpdate()
            }

            if (intent.hasExtra("configUiGuard")) {
                updateGuard()
            }

            // While logged in, the keep-screen-on flag follows isDisplayActive on every settings
            // broadcast, whatever extras it carries.
            if (appPreferences.isLoggedIn()) {
                if (mPersistence.isDisplayActive) {
                    this@RegisterActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    this@RegisterActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            if (recreate)
                recreate()
        }

    }

    /**
     * Keeps the stored upload count in step with broadcasts. With set, the count replaces the
     * stored value; otherwise a nonzero count is a change added to it. Stored 3 plus count 2
     * without set stores and shows 5, while count 4 with set stores and shows 4. Intents without
     * count are ignored.
     */
    val mQueueBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!intent.hasExtra("count")) return

            var canBeUploadedCount = intent.getIntExtra("count", 0)
            if (intent.hasExtra("set")) {
                mPersistence.preferences.setCanBeUploadedCount(intent.getIntExtra("count", 0))
            } else if (canBeUploadedCount != 0) {
                canBeUploadedCount += mPersistence.canBeUploadedCount
                mPersistence.preferences.setCanBeUploadedCount(canBeUploadedCount)
            }

            updateQueue(canBeUploadedCount)
        }
    }

    /**
     * Unregisters without uploading the paired status and without deleting patrol data, since both
     * flags are false.
     */
    val mUnregisterBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            unregister(false, false)
        }
    }

    /**
     * Shows a toast for the system power event and forwards it as the local
     * broadcast.usb.connected event.
     */
    val mUsbConnectedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.usb_connected, Toast.LENGTH_SHORT).show()
            LocalBroadcastManager.getInstance(this@RegisterActivity).sendBroadcast(Intent("broadcast.usb.connected"))
        }
    }

    /**
     * Counterpart of the connect receiver: shows a toast and forwards broadcast.usb.disconnected.
     */
    val mUsbDisconnectedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.usb_disconnected, Toast.LENGTH_SHORT).show()
            LocalBroadcastManager.getInstance(this@RegisterActivity).sendBroadcast(Intent("broadcast.usb.disconnected"))
        }
    }

    /**
     * Ignored while the SOS button is inactive. The alarm is posted 1000 ms later on the main
     * looper, while vibration starts at once with the pattern 0 ms delay, 500 on, 100 off, 500 on.
     * A repeat index of -1 plays it once.
     */
    val mSosButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!mPersistence.isSosButtonActive) {
                return
            }

            Handler().postDelayed({ sendUserAlarm() } , 1000)
            (getSystemService(VIBRATOR_SERVICE) as Vibrator).let { vibrator ->
                if (vibrator.hasVibrator()) {
                    val timings = longArrayOf(0, 500, 100, 500)
                    vibrator.vibrate(timings, -1)
                }
            }
        }
    }

    /**
     * Refreshes each indicator only when its file now exists. A missing file leaves that indicator
     * as it was.
     */
    val mUpdateAppBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val updateApkFilePath = mPersistence.updateApkFilePath
            if (updateApkFilePath != null && File(updateApkFilePath).exists()) {
                updateUpdate()
            }

            val updateMessengerApkFilePath = mPersistence.updateMessengerApkFilePath
            if (updateMessengerApkFilePath != null && File(updateMessengerApkFilePath).exists()) {
                updateMessengerUpdate()
            }
        }
    }

    /**
     * Each signal broadcast received while logged in starts an upload pass off the main thread.
     */
    val mSignalBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!appPreferences.isLoggedIn()) {
                return
            }

            object : AsyncTask<Void, Void, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    UploadableUtils.startUpload(context, appPreferences, false, false)
                    return null
                }
            }.execute()
        }
    }

    /**
     * A new patrol instance may have been started by the server, so the start check runs again.
     */
    val mPatrolInstanceCreatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!appPreferences.isLoggedIn()) {
                return
            }
            checkServerPatrolStart()
        }
    }

    /**
     * Only the lastTag case is acted on. The patrol has ended, so a further server-started patrol
     * is looked for and the end is announced.
     */
    val mPatrolCheckReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!appPreferences.isLoggedIn()) {
                return
            }

            if (intent.getBooleanExtra("lastTag", false)) {
                checkServerPatrolStart()
                Toast.makeText(this@RegisterActivity, R.string.patrol_end, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Logs out with the default animation, so the login screen is shown when the state allows it.
     */
    val mLogoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!appPreferences.isLoggedIn()) {
                return
            }
            logout()
        }
    }

    /**
     * The password arrives in guard_password. A missing extra gives null, which unlockGuardMode
     * rejects.
     */
    val guardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!appPreferences.isLoggedIn()) {
                return
            }
            unlockGuardMode(intent.getStringExtra("guard_password"))
        }
    }

    /**
     * A password already stored as an UnlockRequest is refused and logged. Otherwise the method
     * computes HMAC-SHA256 over today's date as dd.MM.yyyy with the unlock key and encodes it as
     * Base64. An 8-character password is accepted only when found at an offset that is a multiple
     * of 8. On success the use is recorded, ui-guard false is uploaded, the guard is turned off
     * and the icon refreshed.
     */
    fun unlockGuardMode(password : String?) {
        val unlockRequestList = Select().from(UnlockRequest::class.java).where("Password = ?", password).execute<UnlockRequest>()
        if (unlockRequestList.isNotEmpty()) {
            Toast.makeText(this@RegisterActivity, R.string.error_unauthorized, Toast.LENGTH_SHORT).show()
            UploadableUtils.uploadLog(this@RegisterActivity, Principal(appPreferences), MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "already used password $password")
            return
        }

        var ok = false
        val key = mPersistence.unlockKey
        // A missing key, a null password or any length other than 8 leaves ok false. The three
        // caught exceptions also leave it false.
        if (key != null && password != null && password.length == 8) {
            try {
                val hash = Mac.getInstance("HmacSHA256")
                hash.init(SecretKeySpec(key, "HmacSHA256"))
                val macValueBase64 = Base64.encodeToString(hash.doFinal(unlockPasswordDateFormat.format(Date()).toByteArray(charset("UTF-8"))), Base64.DEFAULT)
                // The 32-byte MAC encodes to 44 characters, plus the line break that
                // Base64.DEFAULT appends, so a match may start at 0, 8, 16, 24 or 32. indexOf
                // returns -1 when the password is absent, and -1 % 8 is -1 in Kotlin, so a miss
                // fails.
                ok = macValueBase64.indexOf(password) % 8 == 0
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            }
        }

        if (!ok) {
            Toast.makeText(this@RegisterActivity, R.string.error_unauthorized, Toast.LENGTH_SHORT).show()
            UploadableUtils.uploadLog(this@RegisterActivity, Principal(appPreferences), MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "invalid password $password")
            return
        }

        // Stored so that the same password is refused on any later attempt, until onCreate clears
        // the table.
        val unlockRequest = UnlockRequest()
        unlockRequest.createdAt = System.currentTimeMillis()
        unlockRequest.password = password
        unlockRequest.create()
        UploadableUtils.uploadDeviceStatus(this@RegisterActivity, Principal(appPreferences), "ui-guard", false.toString())
        mPersistence.setGuardActive(false)
        updateGuard()
        Toast.makeText(this@RegisterActivity, R.string.guard_unlock_success, Toast.LENGTH_SHORT).show()
    }

    /**
     * Order matters here. The old version code is read before migration and updateAppVersionCode
     * so an upgrade can be detected. Receivers and streams are registered before showStartScreen.
     * Local tables are cleared only when showStartScreen returns false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionViewModel = ViewModelProvider(this, viewModelFactory)[PermissionViewModel::class.java]

        FirebaseAnalytics.getInstance(this)

        // Falls back to the version code kept in the legacy shared preferences file, and to 0 when
        // that is missing too.
        val oldVersion = synchronized(appPreferences) {
            appPreferences.appVersionCode
                ?: getSharedPreferences("cz.velverio.tg.app.sharedpreferences", Context.MODE_PRIVATE).getInt("mobileDevice.version.code", 0)
        }

        // Migrate the preferences kept by older app versions
        val preferences = appPreferences
        // Holding the preferences lock keeps reading the version code and running the migration
        // together against other code that synchronizes on the same object.
        synchronized(preferences) {
            val appVersionCode = preferences.appVersionCode
            if (appVersionCode == null || appVersionCode != 204) {
                val sp = getSharedPreferences("cz.velverio.tg.app.sharedpreferences", Context.MODE_PRIVATE)
                val versionCode = preferences.appVersionCode ?: sp.getInt("mobileDevice.version.code", 0)
                MaterialR.style.A(this, versionCode, sp, skipPermissionsSubservice)
            }
        }
        // Stores the current version code. The comparison below uses oldVersion, which was read
        // before this call.
        preferences.updateAppVersionCode(this)

        // A missing code, or one that changed since oldVersion, marks the first start after an
        // install or update. The downloaded update APK is deleted and its name cleared. A
        // logged-in device then starts a download, an upload pass and, without an unlock key,
        // queues a request for one.
        val currentVersion = appPreferences.appVersionCode
        if (currentVersion == null || oldVersion != currentVersion) {
            appPreferences.updateApkFileName?.let {
                val file = File(it)
                if (file.exists()) {
                    Log.i(TAG, "post-installation cleanup remove update apk")
                    file.delete()
                }
                appPreferences.setUpdateApkFileName(null)
            }
            if (appPreferences.isLoggedIn()) {
                val principal = Principal(appPreferences)
                MaterialR.style.F(handshakeCertificates, appPreferences)?.let {
                    disposables.add(it)
                }

                DownloadService.startDownload(this, principal)

                UploadableUtils.startUpload(this, appPreferences, false, false)

                // upload "send unlock request" upload item if no key is present
                val key = appPreferences.unlockKey?.let { Base64.decode(it, Base64.DEFAULT) }
                if (key == null) {
                    Log.i(TAG, "no unlock key present")
                    val unlockRequest = UploadableUnlockRequest(principal)
                    unlockRequest.mobileDeviceId = principal.mobileDeviceServerId
                    unlockRequest.create()
                    UploadableUtils.enqueue(this, unlockRequest)
                }
            }
        }

        // A stored value of system follows the device locale. Otherwise the language part of the
        // stored value is applied.
        Utils.setLanguage(this, Locale(mPersistence.preferences.language).language.let {
            if (it == "system") {
                Locale.getDefault().language
            } else it
        })

        startServiceCompat(Intent(this@RegisterActivity, UploadService::class.java))

        loneWorker = LoneWorker()
        loneWorker?.setup(this, android.R.drawable.ic_dialog_alert, getString(R.string.loneworker_dialog_title), getString(R.string.loneworker_dialog_message), getString(R.string.loneworker_dialog_button))
        loneWorker?.register(applicationContext)

        powerButtonDispatcher = PowerButtonDispatcher(this)

        // handle usb power connect and disconnect
        registerReceiver(mUsbConnectedReceiver, IntentFilter("android.intent.action.ACTION_POWER_CONNECTED"))
        registerReceiver(mUsbDisconnectedReceiver, IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED"))
        registerReceiver(mSosButtonReceiver, IntentFilter("android.intent.action.SOS_BUTTON"))

        val manager = LocalBroadcastManager.getInstance(this)
        manager.registerReceiver(mConfigBroadcastReceiver, IntentFilter("broadcast_event_setting"))
        manager.registerReceiver(mQueueBroadcastReceiver, IntentFilter("queue_filter_count"))
        manager.registerReceiver(mUnregisterBroadcastReceiver, IntentFilter("queue_filter_unregister"))
        manager.registerReceiver(mUpdateAppBroadcastReceiver, IntentFilter("filter_download_update"))
        manager.registerReceiver(mSignalBroadcastReceiver, IntentFilter("broadcast_signal"))
        manager.registerReceiver(guardReceiver, IntentFilter("guard_unlocked"))

        startServiceCompat(Intent(applicationContext, SignalStrengthService::class.java))

        // Boolean false marks a release. Any other emitted value counts as a press.
        val isDownButtonPressed = { event: Any -> event != false }

        // Unlike the SOS broadcast receiver, this path depends on isHardwareSosButtonEnabled
        // rather than isSosButtonActive. It sends the alarm at once, before vibrating, with no
        // delay.
        fun trySendSos() {
            if (appPreferences.isHardwareSosButtonEnabled) {
                sendUserAlarm()
                (getSystemService(VIBRATOR_SERVICE) as? Vibrator)?.let { vibrator ->
                    if (vibrator.hasVibrator()) {
                        val timings = longArrayOf(0, 500, 100, 500)
                        vibrator.vibrate(timings, -1)
                    }
                }
            }
        }

        // hardware SOS buttons: react on pressing, not on releasing
        disposables.add(
            CommonR.id.m(
                this,
                IntentFilter("com.ecom.intent.action.SOS_BUTTON_DOWN")
            ).map { true }
                .mergeWith(
                    CommonR.id.m(
                        this,
                        IntentFilter("com.ecom.intent.action.SOS_BUTTON_UP")
                    )
                        .map { false }
                )
                .filter { isDownButtonPressed(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { trySendSos() }
        )

        // This source has no release event, so every emission goes through the same press filter
        // and raises the alarm.
        disposables.add(
            CommonR.id.m(
                this,
                IntentFilter("com.kodiak.intent.action.KEYCODE_SOS")
            )
                .filter { isDownButtonPressed(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { trySendSos() }
        )

        // distinctUntilChanged turns repeated notifications carrying the same guard value into a
        // single icon refresh.
        disposables.add(
            appPreferences.guardActiveObservable.toFlowable(BackpressureStrategy.LATEST).map { appPreferences.isGuardActive }
                .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { updateGuard() }
        )

        disposables.add(
            appPreferences.upgradableObservable.toFlowable(BackpressureStrategy.LATEST).map { appPreferences.isUpgradable }
                .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    updateUpdate()
                    updateMessengerUpdate()
                }
        )

        // skip(1) drops the first value after subscription, so only a later language change
        // triggers. That change sends recreateUi, which makes mConfigBroadcastReceiver recreate
        // the activity. Empty languages are dropped.
        disposables.add(
            appPreferences.languageObservable.toFlowable(BackpressureStrategy.LATEST).map { appPreferences.language ?: "" }
                .distinctUntilChanged().skip(1).observeOn(Schedulers.io()).filter { it.isNotEmpty() }
                .concatMap { Flowable.just(Unit) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    val recreateIntent = Intent("broadcast_event_setting").putExtra("recreateUi", "")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(recreateIntent)
                }
        )

        if (mPersistence.preferences.isSoundVolume) setVolume()

        // regular check server
        LocalBroadcastManager.getInstance(this).run {
            registerReceiver(mPatrolInstanceCreatedReceiver, IntentFilter("broadcast-event-patrol-instance-created"))
            registerReceiver(mPatrolCheckReceiver, IntentFilter("broadcast-event-patrol-check"))
            registerReceiver(mLogoutReceiver, IntentFilter("broadcast_event_logout"))
        }

        // the status bar overview has the height of the system status bar
        binding.statusBarOverview.root.layoutParams.height = ResourceUtils.getStatusBarHeight(this)

        // A failed binding only shows a toast. mPatrolService then stays null and the patrol
        // actions that need it are skipped.
        isPatrolServiceBound = bindService(Intent(this, PatrolService::class.java), mPatrolServiceConnection, Context.BIND_AUTO_CREATE)
        if (!isPatrolServiceBound) {
            Toast.makeText(this, R.string.error_patrol_service, Toast.LENGTH_LONG).show()
        }

        loginSound = MediaPlayer.create(this, R.raw.login)
        logoutSound = MediaPlayer.create(this, R.raw.logout)

        // A change of the permission state in the view model re-runs showStartScreen.
        permissionViewModel.permissionsChanged.observe(this, Observer<Boolean> { showStartScreen(appPreferences) })

        // Re-evaluate the start screen whenever a preference it depends on changes
        disposables.add(Observable.mergeArray<Any>(
            appPreferences.blockedObservable,
            appPreferences.personServerIdObservable,
            appPreferences.registeredObservable,
            appPreferences.apkInstallationPermissionObservable,
            appPreferences.writeSettingsPermissionObservable,
            appPreferences.dndPermissionObservable,
            appPreferences.overlayPermissionObservable,
            appPreferences.messengerRequiredObservable,
            appPreferences.deviceIdObservable,
            appPreferences.googleServicesObservable,
            appPreferences.permissionsObservable
        ).toFlowable(BackpressureStrategy.LATEST).map { appPreferences.isLoggedIn() }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                showStartScreen(appPreferences)
            })

        // The menu is rebuilt on every emission of the alarm list. The mapped flag (alarms
        // present, and either no patrol or no USER alarm) is not read by the subscriber.
        disposables.add(
            mobileDeviceAlarmDao.observeAll().map { alarms ->
                alarms.isNotEmpty() && (!appPreferences.isPatrolActive || !alarms.any { it.type == MobileDeviceAlarm.Type.USER })
            }.observeOn(AndroidSchedulers.mainThread()).subscribe { invalidateOptionsMenu() }
        )

        // Every outcome except the register screen returns here. The reset and table clearing
        // below therefore run only for a device that still needs registration.
        if (showStartScreen(appPreferences)) return

        registerSubservice.reset()

        // clear locally kept data
        Delete().from(AttendanceLog::class.java).execute<AttendanceLog>()
        Delete().from(Contact::class.java).execute<Contact>()
        Delete().from(LocalLog::class.java).execute<LocalLog>()
        Delete().from(LoneWorkerWarning::class.java).execute<LoneWorkerWarning>()
        Delete().from(PatrolLaunchTimer::class.java).execute<PatrolLaunchTimer>()
        Delete().from(UnlockRequest::class.java).execute<UnlockRequest>()
    }

    /**
     * Starts the chosen definition from the read tag, with no form. Nothing happens while the
     * service is unbound.
     */
    override fun onConfirmPatrolSelectionDialog(definition: PatrolDefinition, tag: PatrolTag?) {
        mPatrolService?.startPatrol(definition, tag, null, null)
    }

    /**
     * The dispatcher sees every key event first. Only events it does not consume reach the default
     * handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val dispatcher = powerButtonDispatcher
        return if (dispatcher == null || !dispatcher.dispatchKeyEvent(event)) super.dispatchKeyEvent(event) else true
    }

    /**
     * long press of the power button sends user alarm
     */
    override fun powerButtonLongPressed() {
        // Uses the same gate as the SOS broadcast. Here the vibration is a single 500 ms pulse
        // before the alarm.
        if (!mPersistence.isSosButtonActive) {
            return
        }

        //vibrate 500ms
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).let {
            if (it.hasVibrator()) {
                it.vibrate(500L)
            }
        }
        sendUserAlarm()
    }

    /**
     * Binds MultiService, enables NFC foreground dispatch and refreshes the clock and every
     * indicator. onPause undoes the binding and the dispatch.
     */
    override fun onResume() {
        super.onResume()
        isMultiServiceBound = bindService(Intent(this, MultiService::class.java), multiServiceConnection, Context.BIND_AUTO_CREATE)

        nfcHelper.enableForegroundDispatch(this)

        // Hours are not padded but minutes are: 9 h 5 min shows 9:05 and 14 h 7 min shows 14:07.
        // The clock is set once per resume, not kept ticking.
        val time = Calendar.getInstance()
        val clockTextView = findViewById<TextView>(R.id.itvClock)
        clockTextView.text = StringBuilder().let {
            it.append(time.get(Calendar.HOUR_OF_DAY))
            it.append(":")
            if (time.get(Calendar.MINUTE) < 10) {
                it.append("0")
            }
            it.append(time.get(Calendar.MINUTE))
            it
        }.toString()

        updateQueue(mPersistence.canBeUploadedCount)
        updateUpdate()
        updateMessengerUpdate()
        updateGuard()
    }

    override fun onPause() {
        if (isMultiServiceBound) {
            unbindService(multiServiceConnection)
            isMultiServiceBound = false
        }
        nfcHelper.disableForegroundDispatch(this)
        // Disposing here stops the registration subscriptions made in onPostResume. Nulling the
        // field lets the next resume create fresh ones.
        nfcDisposable?.dispose()
        nfcDisposable = null
        super.onPause()
    }

    /**
     * Runs after the fragments have resumed, so the state is no longer saved. Work deferred during
     * the saved-state window is replayed here: the planned input dialog, the pending dismissal of
     * the patrol selection and the pending NFC tag, each cleared after use.
     */
    override fun onPostResume() {
        super.onPostResume()
        nfcDisposable = CompositeDisposable(
            registerSubservice.statusObservable.subscribe { status ->
                if (status == RegisterSubservice.Companion.Status.REGISTERED) {
                    showStartScreen(appPreferences)
                    registerSubservice.reset()
                }
            },
            skipPermissionsSubservice.skippedObservable.subscribe { showStartScreen(appPreferences) },
            registerSubservice.stateChangedObservable.subscribe { showStartScreen(appPreferences) }
        )
        MultiService.start(applicationContext)
        showStartScreen(appPreferences)

        plannedInputDialog?.let { dialog ->
            showInputDialog(dialog.tag, dialog.requestId, dialog.inputType, dialog.title, dialog.data)
            plannedInputDialog = null
        }

        if (patrolSelectionDismissPending) {
            patrolSelectionDismissPending = false
            mPatrolSelectionDialog.dismiss()
        }

        if (pendingNfcTagId != null) {
            startPatrolFromTag(mPersistence, pendingNfcTagId)
            pendingNfcTagId = null
        }
    }

    /**
     * Each BaseFragment is asked in turn, and the last one's answer overwrites earlier ones. The
     * default back handling runs only when that answer is false.
     */
    override fun onBackPressed() {
        var handled = false
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                handled = fragment.onBackPressed()
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    /**
     * Tries to check the patrol tag bound to a submitted form as a checkpoint.
     * Without an active patrol a patrol starting from that tag is started.
     *
     * @param patrolTagServerId server id of the patrol tag bound to the form
     * @param formInstance the submitted form
     */
    fun checkPatrolAfterForm(patrolTagServerId: Long, formInstance: FormInstance) {
        Log.i(TAG, "action='try to initiate checkpoint check after submitting form bound to patrol tag' patrolTagServerId=$patrolTagServerId formInstanceId=${formInstance.id}")

        // Looked up synchronously with blockingGet. Without a logged person, nothing is started or
        // checked.
        val person = appPreferences.personServerId?.let { personId ->
            personDao.getByServerId(personId).blockingGet()
        }
        if (person == null) {
            Log.e(TAG, "person isn't logged, can't check")
            return
        }

        val patrolTag = patrolTagDao.queryByServerId(patrolTagServerId).blockingGet().firstOrNull()

        val patrolInstance = mPatrolService?.activePatrolInstance
        if (patrolInstance == null) {
            // A null service yields null definitions, so nothing starts.
            val defs = mPatrolService?.getStartablePatrolDefinitions(person, patrolTag)
            if (defs != null && defs.isNotEmpty()) {
                // A single definition starts at once. Several are offered in a non-cancelable
                // single-choice list, and the tapped index picks the definition to start with the
                // form.
                if (defs.size == 1) {
                    // there is only one patrol available - start it
                    mPatrolService?.startPatrol(defs.first(), patrolTag, null, formInstance)
                } else if (defs.size > 1) {
                    val builder = AlertDialog.Builder(this)
                    val adapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
                    adapter.addAll(defs.map { it.name })
                    builder.setCancelable(false)
                    builder.setTitle("Vyberte pochůzku")
                    builder.setAdapter(adapter, { _, which ->
                        val def = defs[which]
                        mPatrolService?.startPatrol(def, patrolTag, null, formInstance)
                    })
                    builder.create().show()
                }
            }
        } else if (patrolTag != null) {
            // With a running patrol, the tag is checked only when it is known locally. An unknown
            // tag is ignored here.
            mPatrolService?.checkPatrolTag(patrolInstance, patrolTag, formInstance)
        }
    }

    /**
     * After user press action in permission request dialog
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        // Codes above 0xffff are not the 16-bit codes this activity requests (0 for SMS, 1 for
        // calls from sendUserAlarm), so they go only to the superclass.
        if (requestCode > 0xffff) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // An empty result means the request was interrupted, so the same permissions are requested
        // again with the same code.
        if (grantResults.isEmpty()) {
            // interrupted, ask again
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            return
        }

        // Only the first permission is inspected, as each request here asks for one. A denial that
        // can still be explained shows permission_not_granted, and a permanent one shows
        // permission_not_granted_forever.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(this, getString(
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    R.string.permission_not_granted
                } else {
                    R.string.permission_not_granted_forever
                }), Toast.LENGTH_SHORT
            ).show()
        } else {
            // On a grant, the action that waited for the permission runs: code 0 sends the alarm
            // SMS and code 1 starts the dialer service.
            if (requestCode == 0) {
                LoneWorker.sendAlarmSms(appPreferences, personDao, this, null)
            } else if (requestCode == 1) {
                doCallPhone()
            }
        }
    }

    /**
     * Releases what onCreate acquired: the subscriptions, both sounds, the three system receivers,
     * the nine local receivers, the patrol service binding and the lone-worker receivers.
     */
    override fun onDestroy() {
        disposables.dispose()
        loginSound?.release()
        logoutSound?.release()
        unregisterReceiver(mUsbConnectedReceiver)
        unregisterReceiver(mUsbDisconnectedReceiver)
        unregisterReceiver(mSosButtonReceiver)

        val manager = LocalBroadcastManager.getInstance(this)
        manager.unregisterReceiver(mPatrolInstanceCreatedReceiver)
        manager.unregisterReceiver(mPatrolCheckReceiver)
        manager.unregisterReceiver(mLogoutReceiver)

        val manager0 = LocalBroadcastManager.getInstance(this)
        manager0.unregisterReceiver(mConfigBroadcastReceiver)
        manager0.unregisterReceiver(mQueueBroadcastReceiver)
        manager0.unregisterReceiver(mUnregisterBroadcastReceiver)
        manager0.unregisterReceiver(mUpdateAppBroadcastReceiver)
        manager0.unregisterReceiver(mSignalBroadcastReceiver)
        manager0.unregisterReceiver(guardReceiver)

        if (isPatrolServiceBound) {
            unbindService(mPatrolServiceConnection)
            isPatrolServiceBound = false
        }
        // The lone-worker receivers are removed from the application context, the context passed
        // to register in onCreate.
        loneWorker?.let { worker ->
            val context = applicationContext
            context.unregisterReceiver(worker.alarmReceiver)
            context.unregisterReceiver(worker.warningReceiver)
            context.unregisterReceiver(worker.screenReceiver)
        }
        super.onDestroy()
    }

    /**
     * Passes the result to the current fragment and uploads the state of the settings
     * the user was sent to.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with codes above 0xffff stop after the superclass. Other results reach the
        // fragment in the container even when not logged in, while device states below are
        // uploaded only while logged in.
        if (requestCode > 0xffff) return
        supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.onActivityResult(requestCode, resultCode, data)
        if (!appPreferences.isLoggedIn()) {
            return
        }

        // Each settings result re-reads the real state on return, since the user may have changed
        // nothing, and uploads it off the main thread.
        if (requestCode == REQUEST_NFC_SETTINGS) {
            val nfc = NfcUtils.isNfcEnabled(applicationContext)
            Log.i(TAG, "nfc is $nfc")
            object : AsyncTask<Void, Void, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    UploadableUtils.uploadDeviceStatus(this@RegisterActivity, mPersistence.principal, "register-nfc", nfc.toString())
                    return null
                }
            }.execute()
        } else if (requestCode == REQUEST_GPS_SETTINGS) {
            val gps = MaterialR.style.w(applicationContext)
            Log.i(TAG, "gps is $gps")
            object : AsyncTask<Void, Void, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    UploadableUtils.uploadDeviceStatus(this@RegisterActivity, mPersistence.principal, "register-gps", gps.toString())
                    return null
                }
            }.execute()
        } else if (requestCode == REQUEST_GUARD_SETTINGS) {
            val guard = GuardUtils.isGuardEnabled(applicationContext)
            Log.i(TAG, "guard is $guard")
            object : AsyncTask<Void, Void, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    UploadableUtils.uploadDeviceStatus(this@RegisterActivity, mPersistence.principal, "register-guard", guard.toString())
                    return null
                }
            }.execute()
        }

        if (requestCode == REQUEST_DEVICE_ADMIN) {
            val admin = DeviceAdminUtils.isDeviceAdminActive(this)
            Log.i(TAG, "admin is $admin")
            object : AsyncTask<Void, Void, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    UploadableUtils.uploadDeviceStatus(this@RegisterActivity, mPersistence.principal, "register-device-admin", admin.toString())
                    return null
                }
            }.execute()
            // The admin state is uploaded whatever the result. The success toast appears only for
            // RESULT_OK.
            if (resultCode == RESULT_OK) Toast.makeText(this, R.string.device_admin_add, Toast.LENGTH_SHORT).show()
        }

        if (requestCode == REQUEST_UNKNOWN_SOURCES) {
            try {
                // A missing setting throws SettingNotFoundException, and then nothing is uploaded.
                val unknown = Settings.Secure.getInt(contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
                object : AsyncTask<Void, Void, Void?>() {
                    override fun doInBackground(vararg params: Void?): Void? {
                        UploadableUtils.uploadDeviceStatus(this@RegisterActivity, mPersistence.principal, "register-unknown-sources", unknown.toString())
                        return null
                    }
                }.execute()
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
        }

        // Clears the stored messenger download path under the preferences lock, so the downloaded
        // file is no longer offered.
        if (requestCode == REQUEST_MESSENGER_UPDATE) {
            mPersistence.updateMessengerApkFilePath
            val preferences = mPersistence.preferences
            synchronized(preferences) {
                preferences.storage.putString("updateMessengerDownloadedFile", null)
            }
        }
    }

    /**
     * Handles card reader results passed in the "idc" extra, otherwise reads the NFC tag.
     */
    override fun onNewIntent(intent: Intent) {
        // Does nothing unless logged in. An intent with an idc extra is a card-reader result and
        // never reaches readNfc, while any other intent is read as an NFC tag.
        super.onNewIntent(intent)
        if (!appPreferences.isLoggedIn()) {
            return
        }

        val extras = intent.extras
        val idc = extras?.getSerializable("idc") as? IdcReadDto
        if (idc != null) {
            // Turns the read properties into a mutable name-to-value map. Duplicate names keep the
            // last value.
            val properties = idc.idcReadProperties.map { it.name to it.value }.toMap().toMutableMap()
            val data = properties["touchguardExtra"]

            if (data != null) {
                properties.remove("touchguardExtra")
                // touchguardExtra holds Base64 text, without line breaks, of UTF-8 JSON that names
                // the screen asking for the read. It is removed from the map first. Without this
                // extra the idc result is dropped.
                gson.fromJson(String(Base64.decode(data, Base64.NO_WRAP), Charsets.UTF_8), SmiData::class.java)?.let { smiData ->
                    appPreferences.setPendingIdcRequest("")
                    when (smiData.screen) {
                        SmiData.Companion.Screen.TOKEN -> {
                            // The token screen only loads the form field instance with the read
                            // properties and logs it, or logs the failure.
                            smiData.formFieldInstanceId?.let { id ->
                                formFieldInstanceDao.getById(id.toLong())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map { formFieldInstance -> formFieldInstance to properties }
                                    .subscribe({ result ->
                                        Log.i(TAG, "card read for form field instance ${result.first} of ${smiData.formFieldInstanceId}")
                                    }, { Log.e(TAG, "can't read form field instance", it) })
                            }
                        }
                        SmiData.Companion.Screen.LOGIN -> {
                            // A login needs cardNumber, an accessGranted of true in any letter
                            // case, and the current time within the card's active and expiry
                            // times. Only then is the person holding that card number logged in
                            // and the dashboard shown.
                            properties["cardNumber"]?.let { cardNumber ->
                                if ("true".equals(properties["accessGranted"]?.toLowerCase(Locale.ROOT), ignoreCase = true)) {
                                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                    // Both times are parsed as yyyy-MM-dd'T'HH:mm:ss in the
                                    // default locale. A card whose expiry is already past shows
                                    // idc_card_expired.
                                    val activeDate = sdf.parse(properties["cardinfo.ActiveDate"])
                                    val expiryDate = sdf.parse(properties["cardinfo.ExpiryDate"])
                                    val now = Date()
                                    if (now.before(activeDate) || now.after(expiryDate)) {
                                        Toast.makeText(this, R.string.idc_card_expired, Toast.LENGTH_SHORT).show()
                                    } else {
                                        personDao.getByCardNumber(cardNumber)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe { persons ->
                                                val person = persons.firstOrNull()
                                                if (person != null) {
                                                    appPreferences.setPersonServerId(person.serverId)
                                                    loginSound?.start()
                                                    UploadableUtils.uploadLogin(this, Principal(appPreferences))
                                                    replaceFragment(DashboardFragment(), DashboardFragment::class.java.simpleName)
                                                } else {
                                                    Toast.makeText(this, R.string.login_card_unknown, Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                    }
                                } else {
                                    Toast.makeText(this, R.string.idc_card_access_denied, Toast.LENGTH_SHORT).show()
                                }
                            } ?: run {
                                Toast.makeText(this, R.string.error_wrong_response, Toast.LENGTH_SHORT).show()
                            }
                        }
                        SmiData.Companion.Screen.LOGOUT -> {
                            // A logout only checks that the card number belongs to some person,
                            // not that it is the logged person's card.
                            properties["cardNumber"]?.let { cardNumber ->
                                personDao.getByCardNumber(cardNumber)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { persons ->
                                        if (persons.firstOrNull() != null) {
                                            logoutSound?.start()
                                            logout()
                                        } else {
                                            Toast.makeText(this, R.string.login_card_unknown, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                            } ?: run {
                                Toast.makeText(this, R.string.error_wrong_response, Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                        }
                    }
                }
                return
            }
            return
        }

        readNfc(intent)
    }

    /**
     * Shows an input dialog with the given parameters, or plans it for onPostResume
     * when the state of the fragment manager is already saved.
     *
     * @param tag Dialog tag
     * @param requestId the id of the request
     * @param inputType the type of the input
     * @param title the title of the request
     * @param data aux data
     */
    fun showOrPlanInputDialog(tag: String, requestId: Int, inputType: Int, title : String, data : Serializable) {
        // A dialog shown after the state is saved would throw. In that case it is planned and
        // shown in onPostResume instead.
        if (!supportFragmentManager.isStateSaved) {
            showInputDialog(tag, requestId, inputType, title, data)
        } else {
            plannedInputDialog = PlannedInputDialog(tag, requestId, inputType, title, data)
        }
    }

    /**
     * Replaces the fragment in the container unless the state is saved or a fragment
     * with the same tag is already present.
     *
     * @param fragment the fragment to show
     * @param tag tag of the fragment
     */
    fun replaceFragment(fragment : Fragment, tag : String) {
        // Does nothing after the state is saved or when a fragment with the same tag exists, so
        // repeated showStartScreen calls keep the current screen. The transaction is not added to
        // the back stack.
        val fm = supportFragmentManager
        if (fm.isStateSaved) {
            return
        }

        val existingFragment = fm.findFragmentByTag(tag)
        if (existingFragment != null) return

        val transaction = fm.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment, tag)
        transaction.commit()
    }

    /**
     * This method is called every time the nfc card is presented.
     *
     * Without a logged person the card logs in the person it belongs to; unknown cards
     * are reported to the server or offered for naming. With a logged person the login
     * card logs out, any other tag is used for the patrol.
     *
     * @param intent the intent from which the tag id is extracted
     */
    fun readNfc(intent: Intent) {
        // An intent without a tag id does nothing.
        nfcHelper.readTagId(intent)?.let { tagId ->
            val personId = appPreferences.personServerId
            if (personId == null) {
                // Without a logged person, the tag is matched against the login cards of persons
                // not deleted.
                val persons = Select().from(Person::class.java)
                    .where("DeletedAt is null AND LoginCardTagId = ?", tagId)
                    .execute<Person>()

                // With 0 matches, a known patrol tag is reported as read without a user. An
                // unknown tag is offered for naming when tags may always be created on mobile, or
                // else uploaded. With 2 or more matches the read is ignored, and exactly 1 logs
                // that person in.
                when (persons.size) {
                    0 -> {
                        Log.i(TAG, "there is no person with login card $tagId")
                        val nfcTag = DbUtils.getPatrolTagByTagId(tagId)
                        nfcTag?.let {
                            UploadableUtils.uploadTagEvent(this, appPreferences, "PatrolTagWithoutUserEvent", nfcTag)
                        } ?: run {
                            val tagCreationBehavior = mPersistence.preferences.tagCreationBehavior
                            if (tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_ALWAYS) {
                                // show dialog where its nfc tag name is not given
                                showOrPlanInputDialog(
                                    "tag_dialog",
                                    REQUEST_TAG_NAME,
                                    InputType.TYPE_CLASS_TEXT,
                                    getString(R.string.input_dialog_name_unknown_tag_title),
                                    tagId
                                )
                            } else {
                                UploadableUtils.uploadUnknownTag(
                                    this,
                                    appPreferences,
                                    tagId
                                )
                            }
                        }
                    }
                    else -> {
                        if (persons.size > 1) {
                            Log.i(TAG, "there are ${persons.size} persons with login card $tagId")
                            return
                        }

                        val person = persons[0]

                        appPreferences.setPersonServerId(person.serverId)

                        loginSound?.start()
                        UploadableUtils.uploadLogin(this, Principal(appPreferences))

                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.fragmentContainer, DashboardFragment(), DashboardFragment::class.java.simpleName)
                        transaction.commit()
                    }
                }
            } else {
                // With a logged person, the person row is loaded asynchronously and the tag
                // handled on the main thread. A failed lookup is only logged.
                personDao.getByServerId(personId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ person ->
                        if (tagId == person.loginCardTagId) {
                            logoutSound?.start()
                            logout(true)
                        } else if (mPatrolSelectionDialog.isAdded) {
                            Log.i(TAG, "patrol selection in progress")
                        } else {
                            // A new tag closes the server-start dialog and silences its alarm
                            // before any patrol work.
                            alertDialog?.dismiss()

                            stopService(Intent(this, AlarmPlaybackAndVibrationService::class.java))

                            if (tagId == person.loginCardTagId) {
                                logoutSound?.start()
                                logout()
                            } else {
                                if (mPatrolService == null) {
                                    Log.e(TAG, "patrol service is not ready yet")
                                } else {
                                    // A tag read while the state is saved is parked in
                                    // pendingNfcTagId and handled in onPostResume.
                                    if (!supportFragmentManager.isStateSaved) {
                                        startPatrolFromTag(mPersistence, tagId)
                                    } else {
                                        pendingNfcTagId = tagId
                                    }
                                }
                            }
                        }
                    }, {
                        Log.e(TAG, "can't get person $personId", it)
                    })
            }
        }
    }

    /**
     * Applies the same rule as updateMessengerUpdate: upgrades allowed and the file present.
     */
    fun isMessengerUpdateAvailable(messengerUpdateApkFilePath: String?): Boolean {
        return mPersistence.isUpgradable && messengerUpdateApkFilePath != null && File(messengerUpdateApkFilePath).exists()
    }

    /**
     * Shows the screen corresponding to the permissions, the registration and the login state.
     *
     * @param appPreferences app preferences
     * @return false when the register screen is shown
     */
    fun showStartScreen(appPreferences: Preferences) : Boolean {
        if (supportFragmentManager.isStateSaved) return true

        // An open setup step wins over every other screen.
        if (checkPermissions()) return true

        // A blocked device turns the guard on, reports it and replaces the whole back stack with
        // BrickFragment.
        if (appPreferences.storage.getBoolean("blocked", false)) {
            appPreferences.setGuardActive(true)
            updateGuard()
            UploadableUtils.uploadDeviceStatus(this@RegisterActivity, mPersistence.principal, "register-guard", "true")
            supportFragmentManager.apply {
                popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                beginTransaction().replace(
                    R.id.fragmentContainer, BrickFragment(), BrickFragment::class.java.simpleName
                ).commit()
            }
            return true
        }

        // The first match decides. A logged person gets the dashboard and a logged-in device
        // without a person gets the login screen. A device with no id gets ImeiFragment, and any
        // other device the register screen, the only case returning false.
        val personId = appPreferences.personServerId
        when {
            personId != null ->  {
                replaceFragment(DashboardFragment(), DashboardFragment::class.java.simpleName)
                return true
            }
            appPreferences.isLoggedIn() -> {
                replaceFragment(LoginFragment(), LoginFragment::class.java.simpleName)
                return true
            }
            else -> {
                val deviceId = Utils.getDeviceId(this, true)
                if (deviceId == null) {
                    replaceFragment(ImeiFragment(), ImeiFragment::class.java.simpleName)
                    return true
                } else {
                    replaceFragment(RegisterFragment(), RegisterFragment::class.java.simpleName)
                }
            }
        }

        return false
    }

    /**
     * Checks setup steps in a fixed order and shows the first one still open: Google Play
     * services, then denied runtime permissions. Next come APK installation, write settings,
     * do-not-disturb access and overlay, each when required, and finally presence of the messenger
     * package. Returns true when a step is shown or the state is saved, false when all pass.
     */
    fun checkPermissions() : Boolean {
        if (supportFragmentManager.isStateSaved) return true

        // Present fragments for granting the required permissions
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(permissionUtils.context) != ConnectionResult.SUCCESS) {
            val emptyFragment = GoogleServicesFragment()
            replaceFragment(emptyFragment, GoogleServicesFragment::class.java.simpleName)
            return true
        }
        if (permissionViewModel.hasDeniedPermissions()) {
            val emptyFragment = PermissionFragment()
            replaceFragment(emptyFragment, PermissionFragment::class.java.simpleName)
            return true
        }
        // installation of apps from unknown sources
        if (mPersistence.isApkInstallationPermissionRequired) {
            if (permissionUtils.isApkInstallationDenied()) {
                val apkInstallationPermissionFragment = ApkInstallationPermissionFragment()
                replaceFragment(apkInstallationPermissionFragment, ApkInstallationPermissionFragment::class.java.simpleName)
                return true
            }
        }
        if (mPersistence.isWriteSettingsPermissionRequired) {
            if (permissionUtils.isWriteSettingsDenied()) {
                val writeSettingsPermissionFragment = WriteSettingsPermissionFragment()
                replaceFragment(writeSettingsPermissionFragment, WriteSettingsPermissionFragment::class.java.simpleName)
                return true
            }
        }
        if (mPersistence.isDndPermissionRequired) {
            if (permissionUtils.isDndDenied()) {
                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                // When no activity handles the DND settings action, the request goes to the
                // permission view model instead of showing the fragment.
                if (intent.resolveActivity(packageManager) == null) {
                    permissionViewModel.requests.onNext(Intent(PermissionViewModel.ACTION_REQUEST_PERMISSION).putExtra(PermissionViewModel.EXTRA_PERMISSION_TYPE, 2))
                    return true
                }
                val dndPermissionFragment = DndPermissionFragment()
                replaceFragment(dndPermissionFragment, DndPermissionFragment::class.java.simpleName)
                return true
            }
        }

        if (mPersistence.isOverlayPermissionRequired) {
            if (permissionUtils.isOverlayDenied()) {
                val overlayPermissionFragment = OverlayPermissionFragment()
                replaceFragment(overlayPermissionFragment, OverlayPermissionFragment::class.java.simpleName)
                return true
            }
        }

        // messenger app installation step
        if (mPersistence.isMessengerRequired) {
            try {
                packageManager.getPackageInfo("app.touchguard.messenger", PackageManager.GET_META_DATA)
            } catch (ex: PackageManager.NameNotFoundException) {
                val appsInstallationFragment = AppsInstallationFragment()
                replaceFragment(appsInstallationFragment, AppsInstallationFragment::class.java.simpleName)
                return true
            }
        }

        return false
    }

    /**
     * Shows the patrol selection dialog and lets the patrol service decide what to do
     * with the read tag: start a patrol, check the tag of a running patrol or report
     * an unknown tag.
     */
    fun startPatrolFromTag(persistence: Persistence, tagId: String?) {
        // A null tag id does nothing. The selection dialog is added with commitNow, so it is
        // already added, and readNfc ignores new tags, while definitions are searched.
        tagId ?: return
        supportFragmentManager.beginTransaction().apply {
            add(mPatrolSelectionDialog, "fragment_patrol_selection")
            commitNow()
        }
        mPatrolService?.let {
            val callback = object : PatrolServiceConnection() {
                // Receives the startable definitions. null means there is nothing to decide and an
                // empty list means the tag starts no patrol. Two or more fill the dialog list.
                // With zero or one the dialog is dismissed at once, or in onPostResume when the
                // state is saved.
                override fun read(defs: List<PatrolDefinition>?) {
                    val person = Principal(appPreferences)
                    val tag = DbUtils.getPatrolTagByTagId(tagId)
                    if (person.isLogged()) {
                        val dialog = mPatrolSelectionDialog
                        if (defs != null && defs.size >= 2) {
                            val adapter = PatrolDefinitionAdapter(dialog.registerActivity, defs)
                            dialog.isCancelable = true
                            dialog.progressView.visibility = View.GONE
                            dialog.listView.visibility = View.VISIBLE
                            dialog.listView.adapter = adapter
                            // Picking an item closes the dialog and starts that definition from
                            // this tag.
                            dialog.listView.setOnItemClickListener { _, _, position, _ ->
                                dialog.dismiss()
                                adapter.getItem(position)?.let { definition ->
                                    dialog.registerActivity.onConfirmPatrolSelectionDialog(definition, tag)
                                }
                            }
                        } else {
                            val activity = dialog.registerActivity
                            if (!activity.supportFragmentManager.isStateSaved) {
                                activity.mPatrolSelectionDialog.dismiss()
                            } else {
                                activity.patrolSelectionDismissPending = true
                            }
                        }
                    }

                    if (defs == null) {
                        Log.i(TAG, "patrol already started or can't make decision what to do")
                        return
                    }

                    if (defs.isEmpty()) {
                        val asset = if (tagId == null) {
                            null
                        } else {
                            // A tag bound to a live asset is not treated as a patrol tag and only
                            // gets the toast below.
                            Select().from(Asset::class.java).where("TagId = ? AND DeletedAt IS NULL", tagId).executeSingle<Asset>()
                        }
                        if (asset == null) {
                            val tags = Select().from(PatrolTag::class.java)
                                .where("TagId = ?", tagId).and("DeletedAt is null").execute<PatrolTag>()

                            if (tags == null || tags.isEmpty()) {
                                Log.i(TAG, "unknown tag with $tagId, upload this event to the server")

                                val tagCreationBehavior = mPersistence.preferences.tagCreationBehavior
                                // Here naming is offered for both mobile creation modes, while
                                // readNfc without a logged person offers it only for
                                // CREATE_MOBILE_ALWAYS. Other modes upload the unknown tag and
                                // announce it with the unknown extra.
                                when (tagCreationBehavior) {
                                    TagCreationBehavior.CREATE_MOBILE_ALWAYS,
                                    TagCreationBehavior.CREATE_MOBILE_USER -> {
                                        // show dialog where its nfc tag name is not given
                                        showOrPlanInputDialog("fragment_name_unknown_tag", REQUEST_TAG_NAME, InputType.TYPE_CLASS_TEXT, getString(R.string.input_dialog_name_unknown_tag_title), tagId)
                                    }
                                    else -> {
                                        UploadableUtils.uploadUnknownTag(this@RegisterActivity, appPreferences, tagId)
                                        LocalBroadcastManager.getInstance(this@RegisterActivity).run {
                                            Intent("broadcast-event-patrol-check").let {
                                                it.putExtra("unknown", true)
                                                sendBroadcast(it)
                                            }
                                        }
                                    }
                                }
                            } else {
                                Log.i(TAG, "not starting tag with $tagId, upload this event to the server")
                                UploadableUtils.uploadTagEvent(this@RegisterActivity, appPreferences, "InvalidStartingTagEvent", tags[0])
                            }
                        } else {
                            Log.i(TAG, "ignore asset")
                        }

                        // The toast shows for every empty result. A known tag is also remembered
                        // as the last patrol tag.
                        Toast.makeText(this@RegisterActivity, R.string.patrol_error_no_start_tag, Toast.LENGTH_SHORT).show()
                        if (tag != null) {
                            persistence.setLastPatrolTag(tag)
                        }
                    }
                }
            }

            when {
                // A device not logged in gets read(null), which ends without starting anything.
                !it.preferences.isLoggedIn() -> callback.read(null)
                else -> {
                    val preferences = it.preferences
                    val person = Principal(preferences)
                    // Detectors go idle only when both throw and fall detection are off. If either
                    // is on, they stay active.
                    it.setDetectorsIdle(!(preferences.isThrowDetectorEnabled || preferences.isFallDetectorEnabled))
                    val p = Select().from(Person::class.java)
                        .where("ServerId = ?", person.personServerId)
                        .executeSingle<Person>()
                    val patrol = it.activePatrolInstance
                    // Without a running patrol, definitions are fetched from the server when
                    // online and not in offline mode, and looked up locally otherwise. Either path
                    // hands them to the callback.
                    if (patrol == null) {
                        if (!preferences.isOfflineMode && NetworkUtils.isOnline(it)) {
                            DownloadAllServerDataAsyncTask(it.serverApi, it, callback, person, p, tagId)
                                .execute()
                        } else {
                            callback.read(it.findPatrolDefinitions(p, tagId))
                        }
                    } else if (person.isLogged()) {
                        val tag = it.findPatrolTag(tagId)
                        if (tag == null) {
                            UploadableUtils.uploadUnknownTag(it, it.preferences, tagId)
                        } else {
                            it.checkPatrolTag(patrol, tag, null)
                        }
                        callback.read(null)
                    } else
                        Log.e(PatrolService.TAG, "person isn't logged, can't check")
                }
            }
        }
    }

    /**
     * Starts the service, delayed on Android O and newer.
     */
    fun startServiceCompat(intent: Intent) {
        // Before Android O the service starts at once. On O and newer the start is posted 1000 ms
        // later on the current looper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(intent)
        } else {
            Handler().postDelayed({ startService(intent) }, 1000L)
        }
    }

    /**
     * Show information about application in dialog
     *
     * @param tag
     * @param title
     * @param message
     * @param requestId
     */
    fun showInfoDialog(tag : String, title : String, message : String, requestId : Int) {
        // Nothing is shown once the state is saved. The request id comes back with the pressed
        // button in onInfoDialog.
        if (!supportFragmentManager.isStateSaved) {
            InfoDialogFragment.newInstance(requestId, title, message, mPersistence.isGuardActive)
                .show(supportFragmentManager, tag)
        }
    }

    /**
     * Displays [ConfirmDialogFragment] unless the state of the fragment manager is already saved.
     *
     * @param dialogTag tag for the confirm dialog
     * @param requestId the id of the request
     * @param title the title of the request
     * @param message the message
     * @param checkboxMessage the message for the checkbox
     * @param data aux data
     */
    fun showConfirmDialog(dialogTag : String?, requestId : Int, title : String?, message : String?, checkboxMessage : String?, data: Serializable?) {
        // Arguments are packed under requestId, title, message, checkboxMessage and data. The
        // dialog is silently dropped when the state is saved.
        val bundle = Bundle()
        with (bundle) {
            putInt("requestId", requestId)
            putString("title", title)
            putString("message", message)
            putString("checkboxMessage", checkboxMessage)
            putSerializable("data", data)
        }

        if (!supportFragmentManager.isStateSaved) {
            ConfirmDialogFragment().also {
                it.arguments = bundle
            }.show(supportFragmentManager, dialogTag)
        }
    }

    /**
     * Creates an input dialog with the given parameters and displays it.
     *
     * @param tag Dialog tag
     * @param requestId the id of the request
     * @param inputType the type of the input
     * @param title the title of the request
     * @param data aux data
     */
    fun showInputDialog(tag: String?, requestId: Int?, inputType: Int?, title : String?, data : Serializable?) {
        // A null requestId or inputType leaves that key out. No saved-state check is made here;
        // showOrPlanInputDialog wraps it for callers that may run after onSaveInstanceState.
        val bundle = Bundle()
        if (requestId != null) {
            bundle.putInt("requestId", requestId)
        }
        if (inputType != null) {
            bundle.putInt("inputType", inputType)
        }
        bundle.putString("title", title)
        bundle.putSerializable("data", data)
        val dialogFragment = InputDialogFragment()
        dialogFragment.arguments = bundle

        dialogFragment.show(supportFragmentManager, tag)
    }

    /**
     * Calls the phone numbers, sends the SMS and uploads the alarm, as far as enabled.
     */
    fun sendUserAlarm() {
        // When patrol is in active state we do not want to call phone numbers
        val canCallPhone = !appPreferences.isPatrolActive

        // Calls use permission request code 1 and SMS uses code 0. When a permission is missing,
        // the action runs later from onRequestPermissionsResult if it is granted.
        if (mPersistence.preferences.isAlarmCallEnabled && canCallPhone) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 1)
            } else {
                doCallPhone()
            }
        }
        if (mPersistence.preferences.isAlarmSmsEnabled) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.SEND_SMS), 0)
            } else {
                LoneWorker.sendAlarmSms(appPreferences, personDao, this, null)
            }
        }
        // Two records are written: an uploadable alarm entry, and a saved USER alarm. The saved
        // alarm is then uploaded with the active patrol and the current patrol tag, each of which
        // may be null.
        if (mPersistence.preferences.isAlarmUploadEnabled) {
            UploadableDao().addMobileDeviceAlarm(MobileDeviceAlarm.Type.USER)
                .subscribe { }

            mobileDeviceAlarmDao.save(
                MobileDeviceAlarm().also {
                    it.type = MobileDeviceAlarm.Type.USER
                }
            )
                .subscribe { alarm ->
                    val user = if (appPreferences.isLoggedIn()) Principal(appPreferences) else null
                    UploadableUtils.uploadAlarm(
                        this,
                        appPreferences,
                        alarm,
                        DbUtils.getActivePatrolInstance(user),
                        appPreferences.currentPatrolTagServerId?.let { tagServerId ->
                            DbUtils.getPatrolTagByServerId(tagServerId)
                        },
                        null,
                        false
                    )
                }
        }

        // The toast, like the call, appears only when no patrol is active.
        if (canCallPhone) {
            Toast.makeText(this, R.string.alarm, Toast.LENGTH_SHORT).show()
        }
    }

    fun doCallPhone() {
        // Passes the configured alarm contacts to DialerService. Both callers here run it only
        // once CALL_PHONE is granted.
        startService(Intent(this@RegisterActivity, DialerService::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("contacts", mPersistence.preferences.alarmContacts))
    }

    /**
     * Sets each of the three streams to the stored percentage of its maximum, truncated: a maximum
     * of 15 at 70 gives 10 (10.5 rounded down). In do-not-disturb mode the system may refuse, and
     * the loop then stops at the first refused stream.
     */
    fun setVolume() {
        val streams = intArrayOf(AudioManager.STREAM_SYSTEM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING)
        val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val volumeFactor = mPersistence.soundVolume / 100f
        try {
            for (i in streams.indices) {
                val volume = (mAudioManager.getStreamMaxVolume(streams[i]) * volumeFactor).toInt()
                mAudioManager.setStreamVolume(streams[i], volume, 0)
            }
        } catch (e: SecurityException) {
            Log.w(TAG, "Cannot override volume without special permission in DND mode")
        }

    }

    /**
     * Dispatches confirm results by request id. Unregistering passes the checkbox as
     * unregisterPatrol. The download requests open the store app and fall back to the web store,
     * doing nothing when neither opens. Id 1 logs out to the login screen.
     */
    override fun onConfirmDialog(requestId: Int, withCheckbox: Boolean, data: Any?) {
        when (requestId) {
            REQUEST_UNREGISTER_CONFIRM -> unregister(true, withCheckbox)
            REQUEST_TEAMVIEWER_DOWNLOAD -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.teamviewer.quicksupport.market")))
                } catch (ex: ActivityNotFoundException) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.teamviewer.quicksupport.market")))
                    } catch (ex: ActivityNotFoundException) {
                    }
                }
            }
            REQUEST_PDF_VIEWER_DOWNLOAD -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.apps.pdfviewer")))
                } catch (ex: ActivityNotFoundException) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.apps.pdfviewer")))
                    } catch (ex: ActivityNotFoundException) {
                    }
                }
            }
            1 -> logout(true)
        }
    }

    /**
     * Cancelling the unregister confirmation changes nothing.
     */
    override fun onCancelDialog(requestId: Int) {
        when (requestId) {
            REQUEST_UNREGISTER_CONFIRM -> {
            }
        }
    }

    /**
     * Button 1 of the info dialog opens the guard unlock input. Its answer arrives in
     * onInputDialog as REQUEST_GUARD_UNLOCK.
     */
    override fun onInfoDialog(requestId: Int, which: Int) {
        if (which == 1) {
            showInputDialog("fragment_dialog_input_unlock", REQUEST_GUARD_UNLOCK, InputType.TYPE_CLASS_TEXT, getString(R.string.input_dialog_unlock_title), null)
        }
    }

    /**
     * Unregisters the device: ends the patrol when requested, stops the services,
     * resets the registration and shows the register screen.
     */
    fun unregister(unregisterPairedStatus: Boolean, unregisterPatrol: Boolean) {
        // With unregisterPairedStatus, any active patrol is terminated and paired false uploaded
        // in the background.
        val person = mPersistence.principal

        if (unregisterPairedStatus) {
            object : AsyncTask<Void, Void, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    DbUtils.getActivePatrolInstance(person)?.let {
                        terminatePatrolInstance(person!!, it)
                    }
                    UploadableUtils.uploadDeviceStatus(this@RegisterActivity, person, "paired", "false")
                    return null
                }
            }.execute()
        }

        // Suspended patrols are deleted, and any error is ignored.
        patrolManager.deleteSuspendedPatrols().subscribe({}, {})

        // The keep-screen-on flag is cleared and the services stopped before a fresh
        // RegisterActivity is started and the registration reset.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        stopService(Intent(applicationContext, StatusBarOverlayService::class.java))
        stopService(Intent(applicationContext, PatrolService::class.java))
        stopService(Intent(applicationContext, AlarmPlaybackAndVibrationService::class.java))
        stopService(Intent(applicationContext, UploadService::class.java))

        startActivity(Intent(this, RegisterActivity::class.java))

        val manager = packageManager
        if (manager != null) {
            manager.clearPackagePreferredActivities("cz.velverio.tg")
        } else {
            Log.e(TAG, "can't get package manager")
        }

        registerSubservice.reset()
        appPreferences.resetRegistration()
        // All active persons and alarms are marked deleted with one shared timestamp rather than
        // removed.
        val deletedAt = System.currentTimeMillis()
        DbUtils.getActivePersons().forEach { it.updateDeletedAt(deletedAt) }
        DbUtils.getActiveAlarms().forEach { it.updateDeletedAt(deletedAt) }

        // With unregisterPatrol, taken from the confirm checkbox, local patrol data is deleted
        // too.
        if (unregisterPatrol) {
            DbUtils.deletePatrolData()
        }

        supportFragmentManager.apply {
            if (!isStateSaved) {
                beginTransaction().replace(R.id.fragmentContainer, RegisterFragment(), RegisterFragment::class.java.simpleName).commit()
            }
        }
    }

    /**
     * Terminates the patrol instance and uploads the end of the patrol.
     *
     * @param principal the user of the session
     * @param patrolInstance the patrol to terminate
     */
    fun terminatePatrolInstance(principal: Principal, patrolInstance: PatrolInstance) {
        // Only after the database terminate succeeds are the end broadcast, the end upload and the
        // clearing of the active patrol id done. On failure the patrol stays active.
        patrolDao.terminate(patrolInstance)
            .subscribe({
                LocalBroadcastManager.getInstance(this@RegisterActivity).sendBroadcast(Intent("broadcast.patrol.end"))
                UploadableUtils.uploadPatrolEnd(this@RegisterActivity, principal, patrolInstance)
                appPreferences.setActivePatrolInstanceId(null)
            }, {
                Log.i(TAG, "patrol won't be terminated, will be retried next time")
            })
    }

    /**
     * Terminates the running patrol, uploads the logout and forgets the logged person.
     * With [animation] the login screen is shown.
     */
    fun logout(animation: Boolean = true) {
        // The active patrol is terminated first. Then broadcast.logout goes out and an
        // UploadableLogout is stored and queued, all before the person id is cleared.
        val person = mPersistence.principal
        val patrol = DbUtils.getActivePatrolInstance(mPersistence.principal)
        patrol?.let {
            terminatePatrolInstance(person!!, it)
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast.logout"))

        // send logout message and flag that we are not logged any more on server and locally
        val logout = UploadableLogout(person)
        logout.create()
        UploadableUtils.enqueue(this, logout)

        appPreferences.setPersonServerId(null)

        // With animation and an unsaved state, the login screen replaces the current fragment.
        // Otherwise the screen is left for showStartScreen to update.
        if (animation) {
            supportFragmentManager.apply {
                if (!isStateSaved) {
                    val transaction = beginTransaction()
                    transaction.replace(R.id.fragmentContainer, LoginFragment(), LoginFragment::class.java.simpleName)
                    transaction.commit()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.register, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Takes over a patrol started by the server or not yet confirmed by the user,
     * raises the alarm and shows the dialog.
     */
    fun checkServerPatrolStart() {
        // Needs the bound service and a logged-in device and person. A finishing activity shows
        // nothing.
        if (mPatrolService == null) return
        if (!appPreferences.isLoggedIn()) return

        val principal = mPersistence.principal!!
        if (isFinishing || !principal.isLogged()) {
            Log.i(TAG, "not logged, avoid showing dialog and alarm service")
            return
        }

        var alertPatrol = DbUtils.getActivePatrolInstance(mPersistence.principal)
        if (alertPatrol == null) {
            Log.i(TAG, "there is no patrol instance anymore")
            return
        }

        // Counts pending actions: 2 when started by the server, otherwise 1, minus 1 when the user
        // already confirmed. A server start without confirmation gives 2, a confirmed server start
        // or an unconfirmed local start gives 1, and a confirmed local start gives 0 and returns.
        // Each pending flag is updated as it is seen.
        var actions = 2
        if (alertPatrol.startedByServer) {
            alertPatrol.updateStartedByServer()
        } else {
            actions = 1
        }
        if (alertPatrol.isNotConfirmedByUser) {
            alertPatrol.updateUserConfirm()
        } else {
            actions--
        }
        if (actions == 0)
            return

        // assign the patrolman to the patrol instance
        mPatrolService?.let { service ->
            if (alertPatrol.personServerId <= 0L) {
                // A patrol with no person, an id of 0 or below, is assigned to the logged person
                // before the start is queued.
                alertPatrol = service.patrolDao.observableUpdatePersonServerId(alertPatrol, principal.personServerId).blockingGet()
            }
            val start = UploadablePatrolStart(principal)
            start.patrolInstance = alertPatrol
            start.create()
            UploadableUtils.enqueue(service, start)
            LocalBroadcastManager.getInstance(service).sendBroadcast(Intent("broadcast-event-patrol-start"))
            service.preferences.setActivePatrolInstanceId(alertPatrol.id)
        }

        Toast.makeText(this, R.string.patrol_start_by_server, Toast.LENGTH_SHORT).show()

        // raise alarm
        val alarmIntent = Intent(this, AlarmPlaybackAndVibrationService::class.java).apply {
            putExtra("soundFile", AlarmFileEnum.START.name)
        }
        // The start alarm sound plays until OK is pressed, or until a new tag read stops the alarm
        // service.
        startService(alarmIntent)

        // A dialog already on screen is closed, so only one is shown.
        alertDialog?.apply {
            if (isShowing) {
                alertDialog?.dismiss()
            }
        }
        alertDialog = AlertDialog.Builder(this).run {
            setTitle(R.string.patrol_start_by_server_dialog_title)
            setMessage(R.string.patrol_start_by_server_dialog_message)
            setCancelable(false)
            setIcon(android.R.drawable.ic_dialog_alert)
            setPositiveButton(R.string.ok, { _, _ -> stopService(alarmIntent) })
            create()
        }
        alertDialog?.show()
    }

    /**
     * Adds the menu items for installing the downloaded updates and for closing alarms.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Ids 101 (app update), 103 (messenger update), 102 and 1001 (close alarms) are added or
        // removed on each preparation. 101 and 103 are removed and added again each time, while
        // 102 and 1001 are added only when absent. Removing an id that is not present does
        // nothing.
        val updateApkFilePath = mPersistence.updateApkFilePath
        if (isUpdateApkReady(updateApkFilePath)) {
            if (menu.findItem(101) != null) {
                menu.removeItem(101)
            }
            menu.add(0, 101, 0, getString(R.string.update)).setOnMenuItemClickListener { _ ->
                true
            }
        } else {
            menu.removeItem(101)
        }

        val updateMessengerApkFilePath = mPersistence.updateMessengerApkFilePath
        if (isMessengerUpdateAvailable(updateMessengerApkFilePath)) {
            if (menu.findItem(103) != null) {
                menu.removeItem(103)
            }
            menu.add(0, 103, 0, getString(R.string.update_messenger)).setOnMenuItemClickListener { _ ->
                true
            }
        } else {
            menu.removeItem(103)
        }

        val saiPackageFilePath = mPersistence.preferences.saiPackageFilePath
        if (saiPackageFilePath != null && File(saiPackageFilePath).exists()) {
            if (menu.findItem(102) == null) {
                val updateSaiMenuItem = menu.add(0, 102, 0, getString(R.string.sai))
                updateSaiMenuItem.setOnMenuItemClickListener { _ ->
                    true
                }
            }
        } else {
            menu.removeItem(102)
        }

        val person = mPersistence.principal
        val personIsLogged = person?.isLogged() ?: false
        // Closing alarms is offered only to a logged person with active alarms, and it asks for
        // the PIN first.
        if (DbUtils.getActiveAlarms().isNotEmpty() && personIsLogged) {
            if (menu.findItem(1001) == null) {
                menu.add(
                    Menu.NONE, 1001, Menu.NONE, getString(R.string.close_alarms)
                ).setOnMenuItemClickListener {
                    showInputDialog(
                        "fragment_dialog_input_pin", REQUEST_PIN_CHECK, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                        getString(R.string.input_dialog_pin_title), null
                    )
                    return@setOnMenuItemClickListener true
                }
            }
        } else {
            menu.removeItem(1001)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        when (item.itemId) {
            R.id.action_info -> {
                // Request id 1 makes the info dialog's button reach onInfoDialog, which can open
                // the guard unlock input.
                showInfoDialog("fragment_dialog_info", getString(R.string.info_dialog_title), buildInfoText(applicationContext, mPersistence), 1)

                handled = true
            }
            // Looks for the QuickSupport app in two package variants and opens it directly.
            // Otherwise it looks for the Host app in two variants, opened only while the guard is
            // off. With neither installed, a download offer is shown unless the guard is on, when
            // only a toast appears.
            R.id.action_teamviewer -> {
                val packageManager = packageManager
                var teamviewerLaunchIntent = "com.teamviewer.quicksupport.market"
                var hasTeamviewer = try {
                    packageManager.getPackageInfo(teamviewerLaunchIntent, PackageManager.GET_META_DATA)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    try {
                        teamviewerLaunchIntent = "com.teamviewer.quicksupport.samsung"
                        packageManager.getPackageInfo(teamviewerLaunchIntent, PackageManager.GET_META_DATA)
                        true
                    } catch (ex: PackageManager.NameNotFoundException) {
                        false
                    }
                }
                if (hasTeamviewer) {
                    startActivity(packageManager.getLaunchIntentForPackage(teamviewerLaunchIntent))
                } else {
                    teamviewerLaunchIntent = "com.teamviewer.host.market"
                    hasTeamviewer = try {
                        packageManager.getPackageInfo(teamviewerLaunchIntent, PackageManager.GET_META_DATA)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        try {
                            teamviewerLaunchIntent = "com.teamviewer.host.samsung"
                            packageManager.getPackageInfo(teamviewerLaunchIntent, PackageManager.GET_META_DATA)
                            true
                        } catch (ex: PackageManager.NameNotFoundException) {
                            false
                        }
                    }
                    if (hasTeamviewer) {
                        if (mPersistence.isGuardActive) {
                            Toast.makeText(this, R.string.teamviewer_available, Toast.LENGTH_SHORT).show()
                        } else {
                            startActivity(packageManager.getLaunchIntentForPackage(teamviewerLaunchIntent))
                        }
                    } else {
                        if (mPersistence.isGuardActive) {
                            Toast.makeText(this, R.string.teamviewer_dialog_title, Toast.LENGTH_SHORT).show()
                        } else {
                            showConfirmDialog("fragment_dialog_confirm_download_teamviewer", REQUEST_TEAMVIEWER_DOWNLOAD, getString(R.string.teamviewer_dialog_title), getString(R.string.teamviewer_dialog_message), null, null)
                        }
                    }
                }

                handled = true
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }

        return handled
    }

    /**
     * Applies the same rule as updateUpdate, but also requires the path to lie inside the app's
     * external downloads directory. Without that directory the answer is false.
     */
    fun isUpdateApkReady(updateApkFilePath: String?): Boolean {
        // the update apk has to be downloaded into the app's download directory
        val dwDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return false
        return mPersistence.isUpgradable && mPersistence.canBeUploadedCount == 0 && updateApkFilePath != null &&
                updateApkFilePath.startsWith(dwDir.absolutePath) && File(updateApkFilePath).exists()
    }

    /**
     * Dispatches input dialog results by request id. A request id without a branch is ignored.
     */
    override fun onInputDialog(requestId: Int, input: String?, data: Any?) {
        when (requestId) {
            // The typed value is compared with the logged person's patrolPin. A match logs out,
            // and anything else shows error_pin.
            REQUEST_PASSWORD_LOGIN -> {
                if (input == null) {
                    Log.i(TAG, "password is null")
                    return
                }
                appPreferences.personServerId?.let { personId ->
                    personDao.getByServerId(personId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ person ->
                            if (input == person.patrolPin) {
                                logout()
                            } else {
                                Toast.makeText(this, R.string.error_pin, Toast.LENGTH_SHORT).show()
                                Log.e(TAG, "wrong password")
                            }
                        }, { Log.e(TAG, "can't get person $personId", it) })
                }
            }
            // After a PIN match, every alarm is marked deleted one at a time, in order. The menu
            // is rebuilt when all are done.
            REQUEST_PIN_CHECK -> {
                if (input == null) {
                    Log.i(TAG, "password is null")
                    return
                }
                appPreferences.personServerId?.let { personId ->
                    personDao.getByServerId(personId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ person -> if (input == person.patrolPin) {
                            mobileDeviceAlarmDao.getAll().toFlowable()
                                .flatMapIterable { it }
                                .concatMapSingle { alarm ->
                                    Single.fromCallable {
                                        alarm.updateDeletedAt(System.currentTimeMillis())
                                        alarm
                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({}, { Log.e(TAG, "can't close alarms", it) }, { invalidateOptionsMenu() })
                        } else {
                            Toast.makeText(this, R.string.error_pin, Toast.LENGTH_SHORT).show()
                            Log.e(TAG, "wrong password")
                        } }, { Log.e(TAG, "can't get person $personId", it) })
                }
            }
            REQUEST_TAG_NAME -> {
                val name = input
                val preferences = appPreferences
                // An unknown stored creation type falls back to PATROL_TAG.
                val tagCreationType = try {
                    TagCreationType.valueOf(preferences.tagCreationType)
                } catch (e: IllegalArgumentException) {
                    Log.e(AbstractPreferences.TAG, "Unknown tag creation type ${preferences.tagCreationType}")
                    TagCreationType.PATROL_TAG
                }
                when (tagCreationType) {
                    TagCreationType.NFC -> {
                        // Names that are empty after trimming are refused. The tag value is the
                        // tag id passed as dialog data, so non-String data creates nothing.
                        if (name != null && name.trim().isNotEmpty()) {
                            if (data is String) {
                                val uploadable = UploadableCreateNfcTag(Principal(appPreferences))
                                uploadable.tagValue = data
                                uploadable.name = name
                                UploadableUtils.uploadTagCreation(this, appPreferences, uploadable)
                            }
                        } else {
                            Toast.makeText(this, R.string.error_empty_tag_name, Toast.LENGTH_SHORT).show()
                        }
                    }
                    TagCreationType.PATROL_TAG -> {
                        // Applies the same rule for patrol tags. Trimming here cuts every
                        // character up to the space, including control characters.
                        if (name != null && name.trim { it <= ' ' }.isNotEmpty()) {
                            if (data is String) {
                                val uploadable = UploadableCreatePatrolTag(Principal(appPreferences))
                                uploadable.tagId = data
                                uploadable.name = name
                                UploadableUtils.uploadTagCreation(this, appPreferences, uploadable)
                            }
                        } else {
                            Toast.makeText(this, R.string.error_empty_tag_name, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                    }
                }
            }
            REQUEST_GUARD_UNLOCK -> {
                // Unlock passwords from the input dialog take the same path as those from the
                // guard broadcast.
                unlockGuardMode(input)
            }
        }
    }

}

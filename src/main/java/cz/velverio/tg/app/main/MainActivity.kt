package cz.velverio.tg.app.main

import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import cz.velverio.location.GpsListener
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.FormExtensions
import cz.velverio.tg.app.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.WatchdogSubservice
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
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.main.walkthrough.WalkthroughFragment
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.patrol.PatrolManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.visit.VisitManager
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.utils.DeviceAdminUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.permissions.PermissionUtils
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class MainActivity :
        ToolbarActivity(),
        MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
        InputDialogFragment.InputDialogListener,
        ConfirmDialogFragment.ConfirmDialogListener,
        PatrolSelectionDialog.OnConfirmListener,
        InfoDialogFragment.InfoDialogListener {

    /**
     * Holds the values of an input dialog so it can be shown at a later point.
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

    @Inject
    lateinit var patrolManager: Lazy<PatrolManager>

    @Inject
    lateinit var unipetrolManager: UnipetrolManager

    @Inject
    lateinit var visitDao: VisitDao

    @Inject
    lateinit var visitManager: VisitManager

    @Inject
    lateinit var formFieldInstanceDao: FormFieldInstanceDao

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

    @Inject
    lateinit var permissionViewModel: PermissionViewModel


    companion object {
        private const val CURRENT_FRAGMENT_KEY = "CURRENT_FRAGMENT"
        private const val LOG_LEVEL_DEFAULT = 1
        private val TAG = MainActivity::class.java.name

        private const val PERMISSION_REQUEST_CODE = 9000
        private const val DEFAULT_ACTION = 1
        private const val GPS_REQUEST_CODE = 2
        private const val GUARD_REQUEST_CODE = 3
        private const val DEVICE_ADMIN_REQUEST_CODE = 4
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
        private const val LOGOUT_REQUEST_CODE = 15
        private const val LOCK_ACTION = 2
        private const val STATE_RUNNING = 4
        private const val PDF_VIEWER_ACTION = 5
        private const val DASHBOARD_ACTION = 6

        private const val MODE_ONE = 1
        private const val MODE_TWO = 2
        private const val MODE_THREE = 3
        private const val MODE_FOUR = 4
        private const val MODE_FIVE = 5
        private const val LOGOUT_ACTION = 1

        private const val PRIORITY_HIGH = 3
        /**
         * Locale.getDefault() is read once, when the class is loaded, and the one SimpleDateFormat
         * is shared by all instances. SimpleDateFormat keeps mutable state, so calls must not
         * overlap across threads.
         */
        private var DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }

    // disposables
    private var alarmSubscription: Disposable? = null
    private var disposable: Disposable? = null

    private var isWaitingForResult = false
    private var pendingTag: String? = null
    var patrolService: PatrolService? = null
    private var isServiceBound = false
    private var isPaused: Boolean = false
    private var alarmPlayer: MediaPlayer? = null
    private var alternatePlayer: MediaPlayer? = null
    private var errorPlayer: MediaPlayer? = null

    private var pendingRequestCode = 0
    private lateinit var toolbar: Toolbar
    private lateinit var powerButtonDispatcher: MainActivityPowerButtonDispatcher
    private lateinit var alertDialog: AlertDialog
    private lateinit var plannedInputDialog: PlannedInputDialog

    @Inject
    lateinit var coroutineScope: CoroutineScope
    @Inject
    lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
    @Inject
    lateinit var gson: Gson

    private var navigationJob: Job? = null

    @Inject
    lateinit var gpsListener: GpsListener

    @Inject
    lateinit var lazyInjector: Lazy<MainActivityInjectionHelper>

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

    @Inject
    lateinit var lazyAlarmController: Lazy<AlarmController>

    /**
     * Created on first access, using this activity as the argument.
     */
    val persistence by lazy { createPersistence(this) }

    private val publishSubject = PublishSubject.create<Any>()

    private val disposables2 = CompositeDisposable()

    // NFC
    private val nfcHelper = NfcHelper()

    private val patrolSelectionDialog = PatrolSelectionDialog()

    private val mPatrolServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            // The bound service is stored before the pairing check, so an unpaired device still
            // keeps a reference to it. Only intent dispatch and the patrol alarm wait for pairing.
            service?.let { s ->
                patrolService = (s as PatrolService.LocalBinder).service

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

        private var localBinder: MultiService.LocalBinder? = null

        /**
         * Restart the specified subservice in [MultiService].
         * [subserviceType] is the subservice to restart
         */
        fun restartSubservice(subserviceType: MultiService.SubserviceType) {
            // Before the service connects there is no binder, so a restart request is only logged
            // and nothing is started.
            if (localBinder != null) {
                localBinder!!.startSubservice(subserviceType)
            } else {
                Log.e(TAG, "can't restart subservice '$subserviceType'")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            service?.let {
                // The binder is kept for later restartSubservice calls before the block check
                // runs.
                localBinder = it as MultiService.LocalBinder
                isNotBlockedBridge(this@MainActivity)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Receivers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private val liveData2 : MutableLiveData<Any?> = MutableLiveData()

    private val mConfigBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Open NFC settings
            if (intent.hasExtra("deleteRegisterNfc")) startActivityForResult(Intent(Settings.ACTION_NFC_SETTINGS), defaultAction)

            if (intent.hasExtra("deleteRegisterGps")) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCodeAssetDialog)
            }

            // Show the walkthrough
            if (intent.hasExtra("deleteRegisterGuard") && !m0().O0()) {
                m0().o().p(R.id.fragment_container, WalkthroughFragment(), WalkthroughFragment::class.java.simpleName)
                        .f(WalkthroughFragment::class.java.simpleName).g()
            }

            // Device admin status for this application
            if (intent.hasExtra("deleteRegisterDeviceAdmin")) {
                val componentName = DeviceAdminUtils.getAdminComponent(context)
                // If admin is already active, "register-device-admin" is reported as false and a
                // toast is shown. Otherwise the system add-admin screen opens with the explanation
                // text.
                if (DeviceAdminUtils.checkAdminActive(context, componentName, true)) {
                    enqueuer.updateMobileDeviceProperty("register-device-admin", false)
                    Toast.makeText(context, R.string.device_admin_active, Toast.LENGTH_SHORT).show()
                } else {
                    val intentDialog = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intentDialog.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
                    intentDialog.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(
                            R.string.device_admin_explanation))
                    startActivityForResult(intentDialog, requestCodeInfo)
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
                startActivityForResult(Intent(Settings.ACTION_SECURITY_SETTINGS), requestCodeI)
            }

            // Exit application
            if (intent.hasExtra("requestExit")) {
                // State is refreshed before finish() so it is recorded while the activity is still
                // alive.
                refreshState(this@MainActivity)
                finish()
            }

            // Set default language
            if (intent.hasExtra("requestLanguage")) {
                val language = intent.getStringExtra("requestLanguage")
                // Only these codes are accepted. An extra with no string value gives null, which
                // is not in the list, so it is rejected and logged.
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

            // Whether the UI is rebuilt is read first. While it is, the permission-fragment
            // navigation is skipped, and recreate() runs last so every other extra in the same
            // intent is handled before the activity is rebuilt.
            val isRefreshUi = intent.hasExtra("recreateUi")
            if (!isRefreshUi) {
                if (intent.hasExtra("navigateToPermissionFragment")) {
                    isBlockedBridge(this@MainActivity, preferences)
                }
            }

            intent.hasExtra("configPhoneContacts")

            if (intent.hasExtra("configUiGuard")) {
                navigateToProperFragment(this@MainActivity)
            }

            // Configure module extensions
            mainActivityExtensions.handleConfigIntent(intent)

            // Any config broadcast, whatever its extras, restarts the patrol flow once the device
            // is paired.
            if (preferences.isPaired) {
                startPatrolFlow(this@MainActivity)
            }

            if (isRefreshUi) recreate()
        }
    }

    /**
     * A [BroadcastReceiver] for unauthorized responses.
     */
    private val mUnauthorizedResponseBroadcastReceiver: BroadcastReceiver = UnauthorizedResponseBroadcastReceiver()

    /**
     * USB is connected.
     */
    private val mUsbConnectedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.usb_connected, Toast.LENGTH_SHORT).show()
            LocalBroadcastManager.getInstance(this@MainActivity).d(Intent("broadcast.usb.connected"))
        }
    }

    /**
     * USB is disconnected.
     */
    private val mUsbDisconnectedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.usb_disconnected, Toast.LENGTH_SHORT).show()
            LocalBroadcastManager.getInstance(this@MainActivity).d(Intent("broadcast.usb.disconnected"))
        }
    }

    /**
     * Receives SOS button presses.
     */
    private val mSosButtonReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // SOS presses are ignored entirely, including the vibration, unless the persisted
            // settings enable the main panic button.
            if (!persistence.hasMainPanicButton) {
                return
            }

            // The alarm permission request is posted 1000 ms later. The vibration pattern is 0 ms
            // wait, 500 ms on, 100 ms off and 500 ms on. An index of -1 means it plays once
            // without repeating.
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
            // Device status is sent only for paired devices. The app info is built with a null
            // third argument.
            if (!preferences.isPaired) {
                return
            }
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

            showPatrolInstanceAlarm()
        }
    }

    /**
     * A new tag is scanned.
     */
    private val mPatrolCheckReceiver = object : BroadcastReceiver() {

        // Missing extras default to -1. If no map key equals the tag id, the form list is empty
        // and nothing is opened.
        private fun buildPatrolTagTriple(intent: Intent, formDefinitionMapGroupedByPatrolTagServerId: Map<Long, List<FormDefinition>>):
Triple<Long, Long, List<FormDefinition>> {
            val patrolInstanceLocalId = intent.getLongExtra("patrolInstanceLocalId", -1L)
            val patrolTagServerId = intent.getLongExtra("patrolTagServerId", -1L)
            return Triple(
                    patrolInstanceLocalId,
                    patrolTagServerId,
                    formDefinitionMapGroupedByPatrolTagServerId.filterKeys { it == patrolTagServerId }.values.flatten())
        }

        private fun showFormsForPatrol(activity: MainActivity, intent: Intent, triple: Triple<Long, Long, List<FormDefinition>>) {
            val patrolInstanceLocalId = triple.first
            val patrolTagServerId = triple.second
            val forms = triple.third
            // With zero forms neither branch runs. One form opens directly, and two or more show a
            // picker. In every case the lastTag handling below still runs.
            when {
                forms.size == 1 -> FormExtensions.instance.openFormDetail(activity
                                                                          , forms[0].serverId
                                                                          , patrolInstanceLocalId
                                                                          , patrolTagServerId)
                forms.size > 1 -> FormExtensions.instance.showFormPicker(activity
                                                                         , forms
                                                                         , patrolInstanceLocalId
                                                                         , patrolTagServerId)
            }

            // The last-tag toast and alarm refresh are independent of how many forms were found,
            // so they also fire when the tag has no forms.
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

            if (m0().O0()) return

            // The error consumer is empty, so a failed load of patrol definitions opens no form,
            // shows no toast and leaves no log entry.
            patrolManager.get().loadAllPatrolDefinitions()
                    .map { formDefinitionMapGroupedByPatrolTagServerId ->
                        buildPatrolTagTriple(intent, formDefinitionMapGroupedByPatrolTagServerId)
                    }.v(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { showFormsForPatrol(this@MainActivity, intent, it) }
                       , Consumer { })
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

            // getStringExtra returns null when the extra is absent, and that null is passed on
            // unchanged.
            verifyPassword(this@MainActivity, intent.getStringExtra("guard_password"))
        }
    }

}

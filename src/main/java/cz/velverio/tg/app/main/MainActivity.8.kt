package cz.velverio.tg.app.main

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.query.Delete
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.getStoredVersionCode
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.migrate
import cz.velverio.tg.app.model.AttendanceLog
import cz.velverio.tg.app.model.Contact
import cz.velverio.tg.app.model.LocalLog
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.PatrolLaunchTimer
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UnlockRequest
import cz.velverio.tg.app.model.idc.IdcReadDto
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.network.requestPropertiesBulkUpdate
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.app.service.DownloadService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.service.SignalStrengthService
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.app.utils.ResourceUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.permissions.PermissionUtils
import cz.velverio.tg.common.reactive.observeBroadcast
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.launch

class MainActivity : ToolbarActivity(), InputDialogFragment.InputDialogListener, MainActivityPowerButtonDispatcher.PowerButtonDispatchListener, PatrolSelectionDialog.OnConfirmListener, ConfirmDialogFragment.ConfirmDialogListener, InfoDialogFragment.InfoDialogListener {

    @Inject
    lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
    @Inject
    lateinit var blockingSubservice: Lazy<BlockingSubservice>
    @Inject
    lateinit var permissionUtils: PermissionUtils
    @Inject
    lateinit var assetWithSignOutsDao: AssetWithSignOutsDao
    @Inject
    lateinit var assetPersonDao: AssetPersonDao

    private lateinit var powerButtonDispatcher: MainActivityPowerButtonDispatcher
    private lateinit var mainActivityExtensions: MainActivityExtensions

    private var alarmPlayer: MediaPlayer? = null
    private var errorPlayer: MediaPlayer? = null
    private var alternatePlayer: MediaPlayer? = null

    private var patrolService: PatrolService? = null
    private var isServiceBound = false

    private var alarmSubscription: Disposable? = null
    private var disposable: Disposable? = null

    private val mPatrolServiceConnection = MainActivityPatrolServiceConnection()
    private val mConfigBroadcastReceiver = MainActivityConfigBroadcastReceiver()
    private val mUnauthorizedResponseBroadcastReceiver = MainActivityUnauthorizedResponseBroadcastReceiver()
    private val mUsbConnectedReceiver = MainActivityUsbConnectedReceiver()
    private val mUsbDisconnectedReceiver = MainActivityUsbDisconnectedReceiver()
    private val mSosButtonReceiver = MainActivitySosButtonReceiver()
    private val mSignalBroadcastReceiver = MainActivitySignalBroadcastReceiver()
    private val mPatrolInstanceCreatedReceiver = MainActivityPatrolInstanceCreatedReceiver()
    private val mPatrolCheckReceiver = MainActivityPatrolCheckReceiver()
    private val mLogoutReceiver = MainActivityLogoutReceiver()
    private val guardReceiver = MainActivityGuardReceiver()

    private val disposables = CompositeDisposable()
    private val nfcHelper = NfcHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionViewModel = ViewModelProvider(this, viewModelFactory)[PermissionViewModel::class.java]
        mainActivityExtensions = MainActivityExtensions(this, preferences, MainActivityOnCreateCallback(this))

        val currentVersionCode = preferences.getStoredVersionCode(this)
        migrate(preferences, this, enqueuer, skipPermissionsSubservice)
        val lastRunVersionCode = preferences.getLastVersionCode()
        // execute this code only the first time the app is run after its update
        if (lastRunVersionCode == null || currentVersionCode != lastRunVersionCode) { // this is ok because of short-circuit evaluation
            FirebaseCrashlyticsUtils.setUpgradeKeys(currentVersionCode, preferences)

            mainActivityExtensions.onVersionUpgrade()
            if (preferences.isDeviceAssigned()) {
                val principal = Principal(preferences)
                applicationScope.requestPropertiesBulkUpdate(mobileApi, preferences, serverConfigurationApi)
                DownloadService.startSaiDownload(this, principal)

                enqueuer.updateMobileDeviceVersion()

                if (preferences.getUnlockKey() == null) {
                    Log.i(TAG, "no unlock key present")
                    enqueuer.requestUnlockKey()
                }
            }
        }
        FirebaseCrashlyticsUtils.setCustomKeys(this, preferences)

        Utils.setLocale(this, persistence.getLanguage()?.let { if (it == "system") Locale.getDefault().language else it })

        powerButtonDispatcher = MainActivityPowerButtonDispatcher(this)

        registerReceiver(mUsbConnectedReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
        registerReceiver(mUsbDisconnectedReceiver, IntentFilter(Intent.ACTION_POWER_DISCONNECTED))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSosButtonReceiver, IntentFilter("android.intent.action.SOS_BUTTON"))
        } else {
            registerReceiver(mSosButtonReceiver, IntentFilter("android.intent.action.SOS_BUTTON"), RECEIVER_NOT_EXPORTED)
        }

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(mConfigBroadcastReceiver, IntentFilter("broadcast_event_setting"))
        localBroadcastManager.registerReceiver(mUnauthorizedResponseBroadcastReceiver, IntentFilter("queue_filter_unauthorized_response"))
        localBroadcastManager.registerReceiver(mSignalBroadcastReceiver, IntentFilter("broadcast_signal"))
        localBroadcastManager.registerReceiver(guardReceiver, IntentFilter("guard_unlocked"))

        mainActivityExtensions.registerReceivers(localBroadcastManager)

        startServiceDelayed(Intent(applicationContext, SignalStrengthService::class.java))

        // shared by all SOS button sources
        val sosTimer = { enabled: Boolean -> timerIfEnabled(enabled) }
        val triggerSosAlarm = { vibrateAlarmPattern(this) }

        val sosButtonEventString = "com.ecom.intent.action.SOS_BUTTON_DOWN"
        val sosButtonDownBroadcastPublisherEcom = observeBroadcast(IntentFilter(sosButtonEventString))
        val sosButtonUpBroadcastPublisherEcom = observeBroadcast(IntentFilter("com.ecom.intent.action.SOS_BUTTON_UP"))

        listOf(
            sosButtonEventString,
            "com.kodiak.intent.action.KEYCODE_SOS"
        ).forEach { action ->
            disposables.add(observeBroadcast(IntentFilter(action))
                .map { it.receiverClickTimestamp }
                .scan(Pair(0, 0L)) { clickCountToInitTimestamp, currentClickTimestamp -> doubleClickAlarmFilter(clickCountToInitTimestamp, currentClickTimestamp) }
                .map { it.first }
                .g0(AndroidSchedulers.mainThread())
                .p0 { onSosClickCount(triggerSosAlarm, action, it) })
        }

        // keys from Ecom pack
        sosButtonDownBroadcastPublisherEcom.map {
            true
        }.e0(sosButtonUpBroadcastPublisherEcom.map {
            false
        }).x0 {
            sosTimer(it)
        }
            .g0(AndroidSchedulers.mainThread())
            .p0 { triggerSosAlarm() }.let { disposables.add(it) }

        // keys from Kodiak pack
        observeBroadcast(IntentFilter("com.kodiak.intent.action.KEYCODE_SOS"))
            .x0 {
                kodiakSosTimer(sosTimer, it)
            }
            .g0(AndroidSchedulers.mainThread())
            .p0 { triggerSosAlarm() }.let { disposables.add(it) }

        disposables.add(preferences.observeOverlay().t()
            .Z(AndroidSchedulers.mainThread())
            .m0{ onOverlayToggled(this, it) })

        disposables.add(preferences.observeBlocked().t()
            .Z(AndroidSchedulers.mainThread())
            .m0{ onBlockedChanged(this, it) })

        disposables.add(Flowable.g(preferences.observeLoneWorkerAlive(),
            preferences.observeOffline(),
            preferences.observePostpone()) { loneWorker, offline, postpone -> zipStatus(loneWorker, offline, postpone) }
            .t()
            .Z(AndroidSchedulers.mainThread())
            .m0{ logStatusChanged(this, it) }
        )

        disposables.add(preferences.observeContacts()
            .t()
            .Z(Schedulers.b())
            .u0 { parseContactList(it) }
            .j { replaceAllContacts(it) }
            .Z(AndroidSchedulers.mainThread())
            .m0 { broadcastSettingsChanged(this, it) }
        )

        if (persistence.isMuteAudio()) {
            muteAudioStreams(AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING)
        }

        val localBroadcastManagerForPatrol = LocalBroadcastManager.getInstance(this)
        localBroadcastManagerForPatrol.registerReceiver(mPatrolInstanceCreatedReceiver, IntentFilter("broadcast-event-patrol-instance-created"))
        localBroadcastManagerForPatrol.registerReceiver(mPatrolCheckReceiver, IntentFilter("broadcast-event-patrol-check"))
        localBroadcastManagerForPatrol.registerReceiver(mLogoutReceiver, IntentFilter("broadcast_event_logout"))

        val mainLayoutParams = binding.statusBar.root.layoutParams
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

        permissionViewModel.granted.observe(this) { reloadPreferences() }

        disposables.add(preferences.observeSettingsReload()
            .Z(AndroidSchedulers.mainThread())
            .m0 { reloadPreferences() }
        )

        disposables.add(
            mobileDeviceAlarmDao.observeAll()
                .map { it.isNotEmpty() }
                .Z(AndroidSchedulers.mainThread())
                .m0 { applyToolbarState(this, it) }
        )

        WorkShiftType.values().forEach { workShiftType ->
            applicationScope.launch {
                val workshiftRestApi = lazyInjector.get().workshiftRestApiLazy()
                workshiftRestApi.enableWorkManager(
                    context = this@MainActivity,
                    applicationScope = applicationScope,
                    mobileApi = mobileApi,
                    showResult = false,
                    workShiftType = workShiftType
                )
            }
        }

        if (navigateToInitialScreen(preferences)) {
            return
        }

        registerSubservice.start()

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
        disposables.d()
        alternatePlayer?.release()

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

        if (isServiceBound) {
            unbindService(mPatrolServiceConnection)
            isServiceBound = false
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!preferences.isDeviceAssigned()) {
            // do nothing if the device is not assigned
            return
        }
        val idcPayload = (intent.extras?.getSerializable("idc") as? IdcReadDto)
        if (idcPayload != null) {
            val properties = idcPayload.idcReadProperties.map { it.name to it.value }.toMap().toMutableMap()
            val touchguardExtra = properties["touchguardExtra"] as? String

            if (touchguardExtra != null) {
                properties.remove("touchguardExtra")

                val jsonEncodedData = String(Base64.decode(touchguardExtra, Base64.NO_WRAP))
                val smiData = gson.fromJson(jsonEncodedData, SmiData::class.java)
                if (smiData != null) {
                    preferences.setIdcKey("")

                    when(smiData.screen) {
                        SmiData.Screen.LOGOUT -> {
                            // read Card number
                            val cardNumber = properties["cardNumber"] as? String
                            if (cardNumber != null) {
                                personDao.getByCardNumber(cardNumber)
                                    .v(AndroidSchedulers.mainThread())
                                    .A { onPersonsLoaded(this, it) }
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
                                    if (!today.before(activeDate) && !today.after(expiryDate)) {
                                        personDao.getByCardNumber(cardNumber)
                                            .v(AndroidSchedulers.mainThread())
                                            .A { openDashboardForPerson(this, it) }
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
                                formFieldInstanceDao
                                    .getById(formFieldInstanceId.toLong())
                                    ?.v(AndroidSchedulers.mainThread())
                                    ?.i { updateIdcCardData(properties, it) }
                                    ?.subscribe(Consumer { openFormDetail(smiData, it) }, Consumer { it.logError() })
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

}

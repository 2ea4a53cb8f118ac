package cz.velverio.tg.app.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Vibrator
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import cz.velverio.location.GpsListener
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.main.secret.SecretMenuFragment
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.LoneWorker
import cz.velverio.tg.common.enums.TagCreationType
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MainActivity :
    ToolbarActivity(),
    InputDialogFragment.InputDialogListener,
    MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
    PatrolSelectionDialog.OnConfirmListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    InfoDialogFragment.InfoDialogListener {

    @Inject
    lateinit var formFieldInstanceDao: FormFieldInstanceDao

    @Inject
    lateinit var formManager: Lazy<FormManager>

    @Inject
    lateinit var enqueuer: Enqueuer

    private var disposable: Disposable? = null
    private var isWaitingForResult = false
    private var pendingTag: String? = null

    private var patrolService: PatrolService? = null
    private var isPaused = false
    private var pendingRequestCode = 0

    private var alertDialog: AlertDialog? = null

    private var plannedInputDialog: PlannedInputDialog? = null

    /**
     * Holds the arguments of an input dialog deferred until onPostResume.
     */
    inner class PlannedInputDialog(val tag: String, val requestCode: Int, val resultCode: Int, val title: String, val data: Serializable)

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
    @Inject
    lateinit var gpsListener: GpsListener
    @Inject
    lateinit var lazyInjector: Lazy<ApplicationComponent>
    @Inject
    lateinit var assetDao: AssetDao
    @Inject
    lateinit var assetWithSignOutsDao: AssetWithSignOutsDao
    @Inject
    lateinit var assetPersonDao: AssetPersonDao

    @Inject
    lateinit var deviceManager: Lazy<DeviceManager>
    private lateinit var nfcHelper: NfcHelper
    private lateinit var patrolSelectionDialog: PatrolSelectionDialog
    private lateinit var multiServiceConnection: ServiceConnection

    private val rejectedRequestCount = MutableLiveData<Int>()

    private lateinit var configBroadcastReceiver: BroadcastReceiver
    private lateinit var sosButtonReceiver: BroadcastReceiver
    private lateinit var patrolInstanceCreatedReceiver: BroadcastReceiver

    /**
     * isPaused holds the result of bindService from onResume, so it is true only while the
     * connection is bound. Unbinding an unbound connection throws, so the flag guards the call and
     * is reset afterwards.
     */
    override fun onPause() {
        if (isPaused) {
            unbindService(multiServiceConnection)
            isPaused = false
        }

        nfcHelper.disableForegroundDispatch(this)

        // The subscriptions live only between onPostResume and onPause. They are rebuilt on every
        // resume, so UI updates never reach a paused activity.
        disposable?.dispose()
        disposable = null

        super.onPause()
    }

    override fun onPostResume() {
        super.onPostResume()

        disposable = CompositeDisposable(
            registerSubservice.observeStatus().o().subscribe { s ->
                updateGuardStatus(this, s)
            },
            skipPermissionsSubservice.skipPermissionsEvents().subscribe { b ->
                updateSkipPermissionsButton(this, b)
            },
            registerSubservice.teamViewerEvents().subscribe { b ->
                updateTeamViewerButton(this, b)
            }
        )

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

        // The patrol selection dialog postponed while the activity was away is shown once here.
        if (isWaitingForResult) {
            isWaitingForResult = false
            patrolSelectionDialog.show()
        }

        // A tag read while the activity was not resumed is handled now and then cleared.
        if (pendingTag != null) {
            requestPatrolSelection(persistence, pendingTag)
            pendingTag = null
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        observeQueueSize { count -> updateQueueMenuItem(this, menu, count) }
        observeRejectedRequestCount { count -> updateRejectedRequestsMenuItem(menu, 112, this, count) }

        val filePath = persistence.filePath()
        if (filePath != null && File(filePath).exists()) {
            // onPrepareOptionsMenu runs each time the menu is shown. Adding only when the id is
            // absent keeps the item from being duplicated, and removing it when the file is gone
            // drops a stale entry.
            if (menu.findItem(102) == null) {
                menu.add(0, 102, 0, getString(R.string.i4)).setOnMenuItemClickListener { item ->
                    onFileMenuItemClick(this, filePath, item)
                }
            }
        } else {
            menu.removeItem(102)
        }

        val principal: Principal? = persistence.principal()
        // A null principal counts as not logged in, so the pending-data item is removed.
        val isLogged = principal?.isLogged ?: false
        if (DbUtils.pendingData().isNotEmpty() && isLogged) {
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
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, so it serves as a presence check. The first installed name in
                        // array order wins.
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
                    if (preferences.isRestricted()) {
                        Toast.makeText(this, R.string.r4, Toast.LENGTH_SHORT).show()
                        return true
                    }
                    launchExternalApp(hostPackage)
                    return true
                }

                if (preferences.isRestricted()) {
                    Toast.makeText(this, R.string.t4, Toast.LENGTH_SHORT).show()
                    return true
                }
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
        // Codes above 16 bits are handed to the superclass unchanged. Only the low codes below are
        // handled here.
        if (requestCode > 0xFFFF) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // An empty result array means the request was interrupted before the user answered, so the
        // same permissions are asked for again.
        if (grantResults.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            return
        }


        // Only the first permission decides the outcome. A denial for any later one in the same
        // request is not checked.
        val granted = grantResults[0] != PackageManager.PERMISSION_DENIED
        if (!granted) {
            // True means the user may still be asked again. False usually means further requests
            // will be refused without a prompt, so a different message is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                Toast.makeText(this, getString(R.string.b4), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.c4), Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Request codes are matched against PermRequests ordinals, so reordering that enum changes
        // which action a grant triggers.
        if (requestCode == Companion.PermRequests.SEND_ALARM_SMS.ordinal) {
            LoneWorker.createLoneWorkerSms(preferences, personDao, this, null, gpsListener)
        }

        if (requestCode == Companion.PermRequests.CALL_PHONE_ALARM.ordinal) {
            startDialerService()
        }
    }

    override fun onResume() {
        super.onResume()

        // The bind result is kept so onPause unbinds only when this bind succeeded. Starting the
        // service as well keeps it alive after onPause unbinds, since a service created only by
        // BIND_AUTO_CREATE stops once its last client unbinds.
        isPaused = bindService(Intent(this@MainActivity, MultiService::class.java), multiServiceConnection, Context.BIND_AUTO_CREATE)
        MultiService.startService(applicationContext)

        nfcHelper.enableForegroundDispatch(this)

        updateBackgroundLocationIndicator()

        showClock()

        showGuardStatus()

        lifecycleScope.launch {
            queueDatabase.requestDao().observeAll().collect(object : FlowCollector<List<QueuedRequest>?> {
                override suspend fun emit(value: List<QueuedRequest>?) {
                    logv("Processing ${value?.size}")
                }

            })
        }
    }

    override fun onPowerLongPress() {
        if (!persistence.isPowerButtonAlarmEnabled()) {
            return
        }
        // A 500 ms vibration confirms the long press before permissions are requested. It is
        // skipped on devices without a vibrator and when the power-button alarm is disabled.
        val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vib.hasVibrator()) {
            vib.vibrate(500)
        }

        requestAlarmPermissions()
    }

    override fun onInputSubmitted(requestCode: Int, input: String?, sourceKey: Any?) {

        logv("Key: $sourceKey")

        if (requestCode == PASSWORD_CHECK_DIALOG_REQUEST_CODE) {
            if (input == null) {
                Log.i(TAG, "password is null")
                return
            }
            val personId = preferences.personId()
            // Without a stored person id this request code does nothing.
            if (personId != null) {
                val id = personId.toLong()
                personDao.findById(id)
                    .v(AndroidSchedulers.mainThread())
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
                // sourceKey must be a String here, otherwise the cast throws. A match subscribes
                // to alarms, and any other input only shows a toast.
                if (input == sourceKey as String) {
                    subscribeToAlarms()
                    return
                }
                Toast.makeText(this, R.string.Z1, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "wrong password")
                return
            }

            if (requestCode == CREATE_CODE_REQUEST_CODE) {
                val type = preferences.tagCreationType()
                // The stored tag creation type decides whether the input is submitted as a patrol
                // tag or validated as an NFC tag.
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

            if (requestCode == VERIFY_ADMIN_PASSWORD_REQUEST_CODE) {
                // A failed admin password check stops here and the secret menu is not opened.
                if (!Companion.verifyPassword(persistence.adminPassword(), input)) {
                    Toast.makeText(this, R.string.b2, Toast.LENGTH_SHORT).show()
                    return
                }

                val fragment = SecretMenuFragment()
                val tag = SecretMenuFragment::class.java.simpleName
                showFragment(fragment, tag)
            }
        }
    }

    override fun onPatrolSelected(definition: PatrolDefinition, tag: PatrolTag) {
        logv("Patrol selected $definition")

        // With no bound PatrolService the selection is ignored.
        patrolService?.startPatrolInstance(definition, tag, null, null)
    }

}

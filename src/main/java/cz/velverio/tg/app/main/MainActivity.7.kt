package cz.velverio.tg.app.main

import android.content.Intent
import android.os.AsyncTask
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.velverio.guard.GuardService
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.main.register.RegisterFragment
import cz.velverio.tg.app.main.visits.VisitCardDetailFragment
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.service.StatusBarOverlayService
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.DeviceAdminUtils
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.app.utils.GpsUtils
import cz.velverio.tg.app.utils.NfcUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.fragment.BaseFragment
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainActivity : ToolbarActivity(),
    InputDialogFragment.InputDialogListener,
    MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
    PatrolSelectionDialog.OnConfirmListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    InfoDialogFragment.InfoDialogListener{

    @Inject lateinit var enqueuer: Enqueuer
    @Inject lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
    private lateinit var multiServiceConnection: MultiServiceConnection

    private var disposable: Disposable? = null
    private var isWaitingForResult: Boolean = false
    private var patrolService: PatrolService? = null
    private lateinit var patrolSelectionDialog: PatrolSelectionDialog
    private var powerButtonDispatcher: MainActivityPowerButtonDispatcher? = null
    private var alertDialog: AlertDialog? = null

    companion object {

        private val TAG: String

        private val LOGOUT_REQUEST_CODE: Int
        private val LOCK_ACTION: Int
        private val DEVICE_ADMIN_REQUEST_CODE: Int

        private val DEFAULT_ACTION: Int
        private val GPS_REQUEST_CODE: Int
        private val GUARD_REQUEST_CODE: Int
        private val REQUEST_ADD_DEVICE_ADMIN: Int
    }

    protected fun backupAndUploadPersistence() {
        Log.i(TAG, "-- backupAndUploadPersistence --")
        val backupPath = filesDir.absolutePath
        val dataPath = Environment.getDataDirectory().absolutePath

        // copy the database to app-private storage and queue it for upload
        val databaseBackupPath = Utils.copyFile(this, File("$dataPath//data//cz.velverio.tg//databases//"), "Application.db", File(backupPath), "/tg3.db")
        // A null path means the copy gave no result; that file is then neither recorded nor
        // queued.
        if (databaseBackupPath != null) {
            Log.i(TAG, "add $databaseBackupPath to files")
            val attachment = Attachment()
            attachment.type = Attachment.Type.BACKUP
            attachment.filePath = databaseBackupPath
            attachment.fileName = "tg3.db"
            // The attachment is created as a BACKUP record before being handed to the upload
            // queue.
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
     * `before` runs only when the transaction is actually going to be committed.
     */
    fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean = false, before: () -> Unit = {}) {
        // Committing after onSaveInstanceState throws IllegalStateException, so the whole call is
        // dropped instead; `before` then never runs either.
        if (supportFragmentManager.isStateSaved) return
        before.invoke()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.i0, fragment, tag)
        if (addToBackStack)
            // The back stack entry uses the same tag as the fragment.
            ft.addToBackStack(tag)
        ft.commit()
    }

    protected fun showUnregisterConfirmDialog() {
        val title = getString(R.string.z4)
        val message = getString(R.string.x4)
        showConfirmDialog("fragment_dialog_confirm_unregister", LOCK_ACTION, title, message, getString(R.string.y4), null)
    }

    fun initiateCheckpointCheck(checkpointServerId: Long, formInstance: FormInstance?, before: ((Any?, PatrolTag?) -> Unit)?) {
        Log.i(TAG, "action='try to initiate checkpoint check after submitting form bound to patrol tag' patrolTagServerId=$checkpointServerId formInstanceId=${formInstance?.id}")
        val person = preferences.personId?.let { personDao.getByServerId(it).blockingGet() }
        // Returns without calling `before`, so callers get no callback when nobody is logged in.
        if (person == null) {
            Log.e(TAG, "person isn't logged, can't check")
            return
        }
        val checkpoint = patrolTagDao.getByServerId(checkpointServerId).blockingGet().firstOrNull()
        val patrolInstance = patrolService?.currentPatrolInstance
        if (patrolInstance == null) {
            val patrolDefinitions = patrolService?.findPatrolDefinitions(person, checkpoint)
            // With no patrol service the definitions are null and nothing happens, including no
            // `before` callback.
            if (patrolDefinitions != null) {
                when (patrolDefinitions.size) {
                    0 -> {
                        Toast.makeText(this, R.string.O3, Toast.LENGTH_LONG).show()
                        // No matching definition: `before` still runs, with a null first argument.
                        before?.invoke(null, checkpoint)
                    }
                    1 -> patrolService?.startPatrolInstance(patrolDefinitions.first(), checkpoint, null, formInstance, before)
                    else -> {
                        val adapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
                        adapter.addAll(patrolDefinitions.map { it.name })
                        val definitions = patrolDefinitions
                        val tag = checkpoint
                        // Not cancelable, so the user has to pick one definition for the
                        // checkpoint.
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
            // A checkpoint id with no stored tag is skipped silently and `before` is not called.
            checkpoint?.let { patrolService?.checkCheckpoint(applicationScope, patrolInstance, it, formInstance, before) }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Objects.toString(event)
        // The font dispatcher gets the key first and may recreate the activity; the power-button
        // dispatcher only sees keys it left unconsumed.
        if (fontButtonDispatcher.dispatch(event, supportFragmentManager.fragments.lastOrNull(), { recreate() })) {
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
        // The class simple name serves as the tag, and the fragment replaces the current one
        // without a back stack entry.
        val tag = VisitCardDetailFragment::class.java.simpleName
        showFragment(visitCardFragment, tag, before = before)
    }

    fun showPatrolInstanceAlarm() {
        if (patrolService == null)
            return
        if (!preferences.isRegistered())
            return
        // Throws if a registered device has no principal.
        val principal = persistence.getPrincipal()!!
        if (isFinishing || !principal.isLogged()) {
            Log.i(TAG, "not logged, avoid showing dialog and alarm service")
            return
        }

        val patrolInstance = currentPatrolInstance
        Objects.toString(patrolInstance)
        if (patrolInstance == null) {
            Log.i(TAG, "there is no patrol instance anymore")
            return
        }

        // Counts the flags that needed updating; when both were already set the call does nothing,
        // so repeated calls don't reassign, toast or raise the dialog again.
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

    fun unregister(unregisterOnServer: Boolean, deleteAllData: Boolean) {
        FirebaseCrashlyticsUtils.setUnregisterKeys(preferences)
        // The principal is read before preferences are cleared, so the server unregister still
        // gets the current one.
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

        // The result and any error are both ignored.
        patrolManager.get().loadPatrolDefinitions().subscribe({}, {})

        // The screen is allowed to turn off again once registration ends.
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

        registerSubservice.unregister()
        preferences.clearRegistration()

        // mark persons as deleted
        val now = System.currentTimeMillis()
        DbUtils.getPersons().forEach { person ->
            person.updateDeletedAt(now)
        }

        // same for device alarms
        DbUtils.getMobileDeviceAlarms().forEach { deviceAlarm ->
            deviceAlarm.updateDeletedAt(now)
        }

        // The soft deletion above always happens; wiping everything happens only on request.
        if (deleteAllData)
            DbUtils.deleteAll()

        // The register screen is shown only while a commit is still allowed.
        if (!supportFragmentManager.isStateSaved) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.i0, RegisterFragment(), RegisterFragment::class.java.simpleName)
            ft.commit()
        }
    }

    override fun onGuardStateChanged(serviceStarted: Boolean?) {
        // Only an explicit true restarts GPS; false and null are ignored.
        if (serviceStarted != true) return
        multiServiceConnection.restartService(MultiService.SubserviceType.GPS)
    }

    fun closeDialogOrDefer() {
        // A dialog can't be dismissed safely after state is saved, so the flag records that the
        // dismissal is still pending.
        if (!supportFragmentManager.isStateSaved)
            patrolSelectionDialog.dismissAllowingStateLoss()
        else
            isWaitingForResult = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // system activity result codes are lower than 0x10000
        if (requestCode > 0x0FFFF) return

        Objects.toString(data)
        supportFragmentManager.findFragmentById(R.id.i0)?.onActivityResult(requestCode, resultCode, data)

        // ensure role register and login
        if (preferences.isRegistered()) {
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
                val isGuardEnabled = GuardService.isServiceEnabled(applicationContext)
                Log.i(TAG, "guard is $isGuardEnabled")
                enqueuer.updateMobileDeviceProperty("register-guard", isGuardEnabled)
            }
            // These checks are separate ifs rather than part of the else-if chain, so each code is
            // tested on its own.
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
                    // A value of 1 means installs from unknown sources are allowed; if the setting
                    // is missing the exception is caught and no property is sent.
                    val unknownSourcesEnabled = Settings.Secure.getInt(contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
                    enqueuer.updateMobileDeviceProperty("register-unknown-sources", unknownSourcesEnabled)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Privileged state is cleared before the principal is reset to null.
            if (requestCode == LOGOUT_REQUEST_CODE) {
                persistence.clearPrivileged()
                persistence.setPrincipal(null)
            }
        }
    }

    override fun onBackPressed() {
        // the last base fragment decides whether back press is consumed
        var handled = false
        // Each BaseFragment overwrites `handled`, so earlier ones are discarded and other fragment
        // types are ignored; with no BaseFragment at all the default back handling runs.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                handled = fragment.isBackgroundLoadAllowed
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

}

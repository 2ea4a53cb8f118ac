package cz.velverio.tg.app.main

import android.Manifest
import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete

import cz.velverio.guard.GuardService
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.model.Contact
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.service.PatrolServiceConnection
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.setStreamVolumeSafely
import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment
import cz.velverio.tg.common.fragment.DndPermissionFragment
import cz.velverio.tg.common.fragment.OverlayPermissionFragment
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment
import cz.velverio.tg.common.fragment.PermissionFragment
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment
import cz.velverio.tg.common.fragment.UriPermissionFragment
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.reactivestreams.Publisher

class MainActivity : ToolbarActivity(),
    InputDialogFragment.InputDialogListener,
    MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
    PatrolSelectionDialog.OnConfirmListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    InfoDialogFragment.InfoDialogListener {
    lateinit var coroutineScope: CoroutineScope
    lateinit var mainActivityFontButtonDispatcher: MainActivityFontButtonDispatcher
    lateinit var assetPersonDao: AssetPersonDao
    private val multiServiceConnection = MultiServiceConnection(this)
    private val patrolSelectionDialog = PatrolSelectionDialog()

    private var pendingTag: String? = null
    private var patrolService: PatrolService? = null
    private var pendingRequestCode = 0
    private var toolbar: Toolbar? = null

    private val liveData = MutableLiveData<Boolean>()
    private var disposable: Disposable? = null
    private var alertDialog: AlertDialog? = null

    lateinit var queueDatabase: QueueDatabase
    lateinit var enqueuer: Enqueuer
    private var navigationJob: Job? = null

    private lateinit var mainActivityExtensions: MainActivityExtensions

    /**
     * Vibration is tied to the same preference as the visual alarm, so with it disabled neither
     * the alarm view nor vibration is shown.
     */
    private fun signalAlarm() {
        if (preferences.isAlarmVibrationEnabled()) {
            showAlarm()
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (vibrator != null && vibrator.hasVibrator()) {
                // The pattern waits 0 ms, vibrates 500 ms, pauses 100 ms and vibrates 500 ms
                // again; -1 plays it once without repeating.
                vibrator.vibrate(longArrayOf(0L, 500L, 100L, 500L), -1)
            }
        }
    }

    private fun enqueueMobileDeviceAlarm(alarm: MobileDeviceAlarm) {
        // The principal is null when nobody is logged in, and the person is null without a stored
        // server id; both are passed on as null.
        val principal = if (preferences.isUserLoggedIn()) Principal(preferences) else null
        val patrolInstance = DbUtils.getActivePatrolInstance(principal)
        val personServerId = preferences.getLoggedPersonServerId()
        enqueuer.mobileDeviceAlarm(
            alarm,
            patrolInstance,
            if (personServerId != null) DbUtils.getPersonByServerId(personServerId) else null,
            null,
            false
        )
    }

    // shows or hides the alarm state in the toolbar
    private fun showAlarmState(alarmActive: Boolean) {
        if (toolbar == null) {
            return
        }
        val alarmView = findViewById<TextView>(R.id.v0)
        if (alarmActive) {
            toolbar?.setBackgroundColor(Color.RED)
            alarmView.visibility = View.VISIBLE
            return
        }
        toolbar?.setBackgroundColor(pendingRequestCode)
        alarmView.visibility = View.GONE
    }

    private fun onContactsSaved() {
        Intent("broadcast_event_setting").putExtra("recreateUi", "")
        LocalBroadcastManager.getInstance(applicationContext)
    }

    private fun muteAudioStreams(vararg streams: Int) {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The try wraps the whole loop, so the first SecurityException stops the remaining streams
        // from being set as well.
        try {
            for (stream in streams) {
                setStreamVolumeSafely(
                    am,
                    stream,
                    if (stream == AudioManager.STREAM_MUSIC) preferences.musicVolume else preferences.getDefaultVolume(),
                    0
                )
            }
        } catch (e: SecurityException) {
            Log.w(TAG14, "Cannot override volume without special permission in DND mode")
        }
    }

    private fun showConfirmDialog(
        tag: String,
        requestId: Int,
        title: String,
        message: String,
        checkboxMessage: String,
        data: Serializable
    ) {
        val args = Bundle().apply {
            putInt("requestId", requestId)
            putString("title", title)
            putString("message", message)
            putString("checkboxMessage", checkboxMessage)
            putSerializable("data", data)
        }
        // After the state is saved, the dialog is silently not shown, because a fragment
        // transaction then would throw.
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
        if (preferences.isUserAlarmHidden() && alarms.any { it.type == MobileDeviceAlarm.Type.USER }) {
            return false
        }
        return true
    }

    private fun createInputDialog(
        tag: String, requestId: Int?, inputType: Int?, title: String?, data: Serializable?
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
     * Returns true when a permission screen was added, or when navigation must wait. Returns false
     * only when every check passes. The checks run in order and stop at the first missing
     * permission, so only one screen is pushed per call.
     */
    private fun lateNavigateToProperFragment(): Boolean {
        // Fragments cannot be added after the state is saved, so this reports that navigation is
        // still pending.
        if (supportFragmentManager.isStateSaved) {
            return true
        }
        if (preferences.isGuardEnabled() && !GuardService.isServiceEnabled(applicationContext)) {
            addFragmentIfAbsent(
                AccessibilityServicesApiPermissionFragment(),
                AccessibilityServicesApiPermissionFragment::class.java.simpleName
            )
            return true
        }

        // The extensions get this method as a callback so they can rerun navigation once their own
        // step is done.
        this.mainActivityExtensions.dispatch(::lateNavigateToProperFragment).let { dispatched ->
            if (dispatched) return true
        }

        if (permissionViewModel.isPermissionRequired()) {
            addFragmentIfAbsent(
                PermissionFragment(),
                PermissionFragment::class.java.simpleName
            )
            return true
        }
        // Background location is asked for only after both foreground location permissions are
        // granted, since Android Q and later grant it only on top of those.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            preferences.isBackgroundLocationRequired() &&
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
            preferences.isUriPermissionNeeded() &&
            permissionUtils.isUriPermissionMissing()
        ) {
            addFragmentIfAbsent(
                UriPermissionFragment(), UriPermissionFragment::class.java.simpleName
            )
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && preferences.isScheduleAlarmEnabled()) {
            val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
            // A missing AlarmManager is treated like a denied exact-alarm permission.
            val reqNeeded = alarmManager == null || !alarmManager.canScheduleExactAlarms()
            if (reqNeeded) {
                addFragmentIfAbsent(
                    ScheduleExactAlarmPermissionFragment(), ScheduleExactAlarmPermissionFragment::class.java.simpleName
                )
                return true
            }
        }
        if (preferences.isWriteSettingsRequired() && permissionUtils.isWriteSettingsMissing()) {
            addFragmentIfAbsent(
                WriteSettingsPermissionFragment(), WriteSettingsPermissionFragment::class.java.simpleName
            )
            return true
        }
        if (preferences.isDndRequired() && permissionUtils.isDndAccessMissing()) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            // Without a settings screen to grant DND access, the requirement is skipped and
            // navigation still reports true, so the caller runs it again.
            if (intent.resolveActivity(packageManager) == null) {
                // fallback for devices without this Intent action
                permissionViewModel.skipDndPermission()
                return true
            } else {
                addFragmentIfAbsent(
                    DndPermissionFragment(), DndPermissionFragment::class.java.simpleName
                )
                return true
            }

        }
        if (preferences.isOverlayRequired() && permissionUtils.isOverlayMissing()) {
            addFragmentIfAbsent(
                OverlayPermissionFragment(), OverlayPermissionFragment::class.java.simpleName
            )
            return true
        }
        return false
    }

    private fun showAlarmStopDialog() {
        // The same intent starts the playback service and later stops it from the dialog button.
        val intent = Intent(this, AlarmPlaybackAndVibrationService::class.java)
        intent.putExtra("soundFile", "START")
        startService(intent)
        // Any dialog still showing is dismissed first, so repeated alarms never stack dialogs.
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // The dialog cannot be cancelled, so playback stops only through the positive button.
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

    private fun launchExternalApp(packageName: String) {
        val onFailure = {
            Toast.makeText(this, R.string.T1, Toast.LENGTH_SHORT).show()
        }

        // A package with no launch activity, a missing activity and a refused start all end in the
        // same toast.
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

    private fun checkPatrolPin(password: String?, person: Person) {
        if (password == person.patrolPin) {
            logout()
        } else {
            Toast.makeText(this, R.string.Z1, Toast.LENGTH_SHORT).show()
            Log.e(TAG14, "wrong password")
        }
    }

    private fun requestPatrolSelection(
        persistence: Persistence,
        tag: String?
    ) {
        // Without a tag, or after the state is saved, nothing is shown or resolved.
        if (tag == null) return
        if (supportFragmentManager.isStateSaved) {
            return
        }
        // The selection dialog is added before the tag is resolved; showSelection fills it in
        // later, and only for a logged-in principal.
        supportFragmentManager
            .beginTransaction()
            .add(patrolSelectionDialog, "fragment_patrol_selection")
            .commit()
        patrolService?.resolveTag(object : PatrolServiceConnection() {
            override fun onPatrolsUpdated(activePatrols: List<PatrolInstance>?) {
                var principal = Principal(this@MainActivity.preferences)
                val patrolTag_ = DbUtils.getPatrolTagByTagId(tag)

                if (principal.isLogged()) {
                    patrolSelectionDialog.showSelection(patrolTag_, activePatrols)
                }

                // A null list means no decision could be made. An empty list means no patrol is
                // active, so definitions are read on the IO dispatcher and the tag is stored.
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
        synchronousEnqueue = !preferences.isPatrolRunning()
    ) }

    private fun clearPreferredActivities() {
        val packageManager = this.packageManager
        if (packageManager != null) {
            packageManager.clearPackagePreferredActivities("cz.velverio.tg")
        } else {
            Log.e(TAG14, "can't get package manager")
        }
    }

    private fun showDashboardForPerson(persons: List<Person>) {
        // Only the first person in the list is logged in; an empty list shows a toast instead.
        val person = persons.firstOrNull()
        if (person != null) {
            showFragment(DashboardFragment(), DashboardFragment::class.java.simpleName, false) {
                loginPerson(person)
            }
        } else {
            Toast.makeText(this, R.string.z3, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val TAG14 = MainActivity::class.java.simpleName

        /**
         * A blank string gives one empty list. An odd number of items emits nothing at all. Pairs
         * with a blank name or number are dropped. For example, "a;1;;2" splits into 4 items,
         * giving one contact (a, 1) and dropping the second pair.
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
            // With an even item count, stepping by 2 up to size - 1 visits every name index, so i
            // + 1 is always in range.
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

        internal fun replaceAllContacts(contacts: List<Contact>): Publisher<Unit> {
            // Deleting and recreating run in one transaction, so a failure in create() rolls back
            // the delete and keeps the old contacts.
            ActiveAndroid.beginTransaction()
            try {
                Delete().from(Contact::class.java).execute()
                for (contact in contacts) {
                    contact.create()
                }
                // Without this flag, endTransaction rolls back all the changes.
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
            return Flowable.just(Unit)
        }

        private fun logPersonLookupError(serverId: Long, e: Throwable) {
            Log.e(TAG14, "[require-pin] can't obtain person by serverId $serverId", e)
        }
    }
}

package cz.velverio.tg.app.main

import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.query.Select
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import cz.velverio.location.GpsListener
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.main.brick.BrickFragment
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.form.FormDetailFragment
import cz.velverio.tg.app.main.imei.ImeiFragment
import cz.velverio.tg.app.main.login.LoginFragment
import cz.velverio.tg.app.main.offline.OfflineFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.main.register.RegisterFragment
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.UnlockRequest
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.utils.AudioUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.ReceiverBroadcast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ToolbarActivity(),
    InputDialogFragment.InputDialogListener,
    MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
    PatrolSelectionDialog.OnConfirmListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    InfoDialogFragment.InfoDialogListener {

  @Inject lateinit var queueDatabase: QueueDatabase
  @Inject lateinit var permissionViewModel: PermissionViewModel
  @Inject lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
  @Inject lateinit var gson: Gson
  @Inject lateinit var gpsListener: GpsListener
  @Inject lateinit var skipPermissionsSubservice: SkipPermissionsSubservice

  private var alarmSubscription: Disposable? = null
  private var timerDisposable: Disposable? = null
  private var patrolService: PatrolService? = null
  private var loginSoundPlayer: MediaPlayer? = null
  private var personSoundPlayer: MediaPlayer? = null
  private var alertSoundPlayer: MediaPlayer? = null
  private var navigationJob: Job? = null
  private var extensions: MainActivityExtensions? = null


  private fun handleAlarms() {

    // listen for alarms
    alarmSubscription?.dispose()
    alarmSubscription = mobileDeviceAlarmDao.observeAlarms().E()
        .J { list: List<MobileDeviceAlarm> ->
          list
        }
        .l { alarm: MobileDeviceAlarm ->
          mobileDeviceAlarmDao.closeAlarm(alarm)
        }
        .Z(AndroidSchedulers.mainThread())
        .subscribe({ alarm: MobileDeviceAlarm ->
          enqueuer.closeMobileDeviceAlarm(alarm.id)
        }, { e: Throwable ->
          Log.e(TAG, "failed to close all alarms", e)
        }, {
          // The toolbar alert clears only when the stream completes; an error leaves it as it was.
          setToolbarAlertState(false)
        })
  }




  /**
   * Helper method to decide which page to display when activity is started. CAUTION:
   * This method may add fragments into the supplied fragment manager.
   */
  private fun navigateToInitialScreen(preferences: Preferences): Boolean {
    // The order of these checks is the priority of screens: guard and permissions first, then the
    // blocked state, which outranks the offline screen and all login screens.
    if (navigationGuard.isActive()) {
      return true
    }
    if (checkRequiredPermissions()) {
      return true
    }
    if (preferences.isBlocked) {
      preferences.applyRegisterGuard()
      showGuardStatus()
      enqueuer.updateMobileDeviceProperty("register-guard", true)

      val brickFragment: Fragment = BrickFragment()
      replaceFragment(brickFragment, BrickFragment::class.java.simpleName)

      return true
    }
    // The offline screen waits until the postpone time has passed; with the alive message disabled
    // it falls through to the normal screens.
    if (preferences.isOffline && preferences.offlinePostpone < System.currentTimeMillis()) {
      if (preferences.isLoneWorkerAlive) {
        Log.i(TAG, "is offline")
        val offlineFragment: Fragment = OfflineFragment()
        replaceFragment(offlineFragment, OfflineFragment::class.java.simpleName)
        return true
      }
      Log.i(TAG, "is offline but alive message is disabled")
    }
    // A null or non-positive server id counts as logged out, so 0 falls through to the pairing
    // checks.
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
    // Only the register screen returns false; every other branch reports that a screen was
    // settled.
    return false
  }

  private fun loginPerson(person: Person) {
    preferences.setPersonServerId(person.serverId)
    AudioUtils.playSound(this, preferences, loginSoundPlayer)
    enqueuer.login()
  }

  private fun onPersonsFound(persons: List<Person>) {
    if (persons.firstOrNull() != null) {
      AudioUtils.playSound(this, preferences, personSoundPlayer)
      // Shows the same toast as an empty result when no navigation job could be started.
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
    callback: ((Any?, Any?) -> Unit)?,
    dialog: DialogInterface,
    which: Int
  ) {
    // `which` indexes `definitions`; nothing happens while `patrolService` is null.
    patrolService?.startPatrol(definitions[which], tag, null, instance, callback)
  }

  private fun saveIdcCard(map: Map<*, *>, instance: FormFieldInstance) {
    val manager = formManager.get()
    // Serialized with a fresh default Gson, not the injected instance.
    val json = GsonBuilder().create().toJson(map)
    manager.updateIdcCard(instance, true, json)
  }

  // Runs the action on the third press in a row; other counts are ignored
  private fun onPressCount(action: () -> Unit, tag: String, count: Int?) {
    if (count == 3) {
      action()
    } else {
      // A null count throws here instead of being ignored.
      count!!
    }
  }

  // Opens the form of the card's standalone task, looking up the form through the parent fields
  private fun openStandaloneTaskForm(data: SmiData, instance: FormFieldInstance) {
    val bundle = Bundle()
    var fieldInstance = instance
    // Climbs the parent chain until a field with a form instance is found; the top field is
    // expected to have one.
    while (fieldInstance.formInstance == null) {
      fieldInstance = fieldInstance.parentFieldInstance
    }
    // A missing task id is stored as 0.
    bundle.putLong("standaloneTaskServerId", data.standaloneTaskServerId ?: 0L)
    bundle.putLong("formDefinitionServerId", fieldInstance.formInstance.formDefinition.serverId)
    val fragment: Fragment = FormDetailFragment()
    fragment.N1(bundle)
    showFragment(fragment, FormDetailFragment::class.java.simpleName)
  }

  private fun broadcastTimestamp(broadcast: ReceiverBroadcast): Long {
    return broadcast.timestamp
  }

  // Counts presses that follow each other within one second
  private fun countPresses(pair: Pair<Int, Long>, timestamp: Long): Pair<Int, Long> {
    val (count, last) = pair
    // A gap of exactly 1000 ms still continues the run. With last = 5000, a press at 5800 gives
    // (count + 1, 5800), but one at 6200 restarts at (1, 6200).
    if (timestamp - last > 1000L) {
      return Pair(1, timestamp)
    }
    return Pair(count + 1, timestamp)
  }

  private fun logError(e: Throwable) {
    Log.e(TAG, e.localizedMessage)
  }

  private fun onRegisterStatusChanged(status: RegisterSubservice.Companion.Status) {
    if (status == RegisterSubservice.Companion.Status.REGISTERED) {
      // Registration stops only after the initial screen has been chosen again.
      navigateToInitialScreen(preferences)
      registerSubservice.stop()
    }
  }


  private fun terminatePatrolInstance(instance: PatrolInstance): Job {
    // The patrol id is cleared and the end broadcast sent only after the stop job has finished.
    return applicationScope.launch {
      patrolDao.terminate(instance).d()
      val terminatePatrolJob = enqueuer.patrolStop(instance, applicationScope)

      // wait for the patrol stop job
      terminatePatrolJob.join()

      preferences.setPatrolInstanceId(null)
      LocalBroadcastManager.getInstance(this@MainActivity).d(Intent("broadcast.patrol.end"))
    }
  }

  private fun updateKeepScreenOn() {
    if (persistence.isKeepScreenOn) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      return
    }
    // Clearing the flag is needed so that turning the setting off takes effect on a window that
    // already has it.
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }


  private fun startServiceDelayed(intent: Intent) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      startService(intent)
    } else {
      // On Android O and later the start waits 1000 ms; older versions start at once.
      Handler().postDelayed({ startService(intent) }, 1000)
    }
  }




  /**
   * Loads the number of rejected Unipetrol requests and passes it to [callback] on the main thread.
   */
  private fun unipetrolRejectedRequestListSize(callback: (Int) -> Unit) {
    lifecycleScope.launch {
      val size = unipetrolManager.countRequests()
      // The count is loaded in the coroutine, and the callback is always delivered on the main
      // thread.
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

      // Minutes are padded to two digits and hours are not, so 9:05 and 14:30.
      if (minutes < 10)
        append("0")
      append(minutes)
    }
    findViewById<TextView>(R.id.y0).text = text.toString()
  }

  private fun createNfcTag(name: String?, type: Any?) {
    // A blank or whitespace-only name shows the toast. A valid name whose type is not a String is
    // dropped with no message.
    if (name != null && name.trim().isNotEmpty()) {
      if (type is String) {
        enqueuer.createNfcTag(CreateNfcTagDto(name, type))
      }
      return
    }
    Toast.makeText(this, R.string.N1, Toast.LENGTH_SHORT).show()
  }

  private fun unlockWithPassword(password: String) {
    // Check if password already exists
    val unlockRequest =
      Select().from(UnlockRequest::class.java).where("Password = ?", password).execute<UnlockRequest>()

    if (unlockRequest.isNotEmpty()) {
      Toast.makeText(this@MainActivity, R.string.b2, Toast.LENGTH_SHORT).show()
      enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "already used password")
      return
    }
    // A reused password is rejected before the key check. Both failures show the same toast, and
    // only the log entry tells them apart.
    if (!Companion.verifyPassword(persistence.keyBytes, password)) {
      Toast.makeText(this@MainActivity, R.string.b2, Toast.LENGTH_SHORT).show()
      enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "invalid password")
      return
    }
    // The stored request records the password, so the duplicate check above refuses it next time.
    val newUnlockRequest = UnlockRequest().apply {
      this.createdAt = System.currentTimeMillis()
      this.password = password
    }
    newUnlockRequest.create()
    enqueuer.updateMobileDeviceProperty("ui-guard", false)
    preferences.releaseUiGuard()
    showGuardStatus()
    Toast.makeText(this@MainActivity, R.string.G2, Toast.LENGTH_SHORT).show()
  }

  companion object {

    private val TAG = MainActivity::class.java.simpleName

  }
}

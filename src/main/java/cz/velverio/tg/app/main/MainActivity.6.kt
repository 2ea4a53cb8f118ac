package cz.velverio.tg.app.main

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.activeandroid.query.Select
import com.google.gson.Gson
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.WatchdogSubservice
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment
import cz.velverio.tg.app.main.attendance.AttendanceViewModel
import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.uploadable.dao.UploadableDao
import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.visit.VisitManager
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.utils.AudioUtils
import cz.velverio.tg.app.utils.LoneWorker
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.permissions.PermissionUtils
import dagger.Lazy
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class MainActivity : ToolbarActivity(), InputDialogFragment.InputDialogListener,
    MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
    PatrolSelectionDialog.OnConfirmListener, ConfirmDialogFragment.ConfirmDialogListener,
    InfoDialogFragment.InfoDialogListener {

    lateinit var personDao: PersonDao
    lateinit var patrolDao: PatrolDao
    lateinit var patrolDefinitionDao: PatrolDefinitionDao
    lateinit var patrolTagDao: PatrolTagDao
    lateinit var patrolManager: Lazy<*>
    lateinit var serverConfigurationApi: Lazy<*>
    lateinit var unipetrolManager: UnipetrolManager
    lateinit var visitDao: VisitDao
    lateinit var visitManager: VisitManager
    lateinit var watchdogSubservice: WatchdogSubservice
    lateinit var workShiftManager: WorkShiftManager
    lateinit var queueDatabase: QueueDatabase
    lateinit var enqueuer: Enqueuer
    lateinit var permissionViewModel: PermissionViewModel
    lateinit var mobileApi: Lazy<*>

    private var alarmSubscription: Disposable? = null
    private var disposable: Disposable? = null

    var patrolService: PatrolService? = null

    private var alarmPlayer: MediaPlayer? = null
    private var alternatePlayer: MediaPlayer? = null
    private var errorPlayer: MediaPlayer? = null

    lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher

    lateinit var gson: Gson

    lateinit var registerSubservice: RegisterSubservice

    lateinit var skipPermissionsSubservice: SkipPermissionsSubservice

    lateinit var permissionUtils: PermissionUtils

    /**
     * Kept private so that only this activity posts values; observers get the read-only
     * dataLiveData.
     */
    private val liveData = MutableLiveData<Any>()
    val dataLiveData: LiveData<Any>
        get() = liveData

    /**
     * Created on first access, after the activity exists as a context.
     */
    val persistence: Persistence by lazy { Persistence(this) }

    private fun processAttendanceCard(cardTag: String) {
        // Persons with DeletedAt set are excluded.
        val attendants: List<Person> = Select()
            .from(Person::class.java)
            .where("DeletedAt is null AND AttendanceCardTagId = ?", cardTag)
            .execute()

        // Zero or several matches record nothing; only a unique holder of the card gets an
        // attendance entry.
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

            // Caps the name list at 55 characters plus "...", 58 at most.
            if (sb.length > 55) {
                sb.delete(55, sb.length)
                sb.append("...")
            }

            Toast.makeText(this, getString(R.string.H, sb.toString()), Toast.LENGTH_LONG).show()
            return
        }

        val p = attendants[0]

        val state = AttendanceMainFragment.State.fromOrdinal(preferences.getAttendanceSelectedStateId())
        if (state != null) {
            // Ensures that the state will not be used for next NFC reading
            preferences.setAttendanceSelectedStateId(-1)
        }

        if (preferences.isAttendanceTimeoutEnabled()) {
            // A repeated reading within the timeout is rejected

            val timeoutMins = preferences.getAttendanceTimeout()

            // A person with no stored timestamp counts as 0 and is never blocked. With a 5-minute
            // timeout and a last reading at 10:00:00, readings before 10:05:00 are rejected.
            if ((p.attendanceStateTimestamp
                    ?: 0L) + TimeUnit.MINUTES.toMillis(timeoutMins.toLong()) > System.currentTimeMillis()) {
                AudioUtils.playSound(this, preferences, errorPlayer)

                // The plural form is chosen by timeoutMins, which is also the formatted number.
                val s = resources.getQuantityString(R.plurals.a, timeoutMins, timeoutMins)
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
                return
            }

            AudioUtils.playSound(this, preferences, alarmPlayer)
        } else {
            if (state == null) {
                Log.i(TAG, "no selected state")
                AudioUtils.playSound(this, preferences, errorPlayer)

                Toast.makeText(this, R.string.J, Toast.LENGTH_SHORT).show()
            } else if (state == AttendanceMainFragment.State.INCOMING) {
                AudioUtils.playSound(this, preferences, alarmPlayer)
            } else {
                AudioUtils.playSound(this, preferences, alternatePlayer)
            }
        }

        p.updateAttendanceState(state, watchdogSubservice.attendanceSubject)

        // Create a backend request
        val time = Date()
        // A null state gives a null attendance type in the request.
        enqueuer.createAttendance(AttendanceDto(p.serverId, time.time, state?.toAttendanceType()))

        AttendanceViewModel.publishAttendance(Date(), state, p.fullName)
    }

    /**
     * Checks run in a fixed order and the first match wins: device instance, own login card,
     * asset, attendance card, visit card, then patrol.
     */
    private fun processNfcReadingDashboard(tagId: String) = lifecycleScope.launch {
        val deviceInstances = deviceManager.get().deviceInstancesByNfcTagId(tagId)
        if (!deviceInstances.isNullOrEmpty()) {
            // Only the code of the first matching device instance is used.
            SelectFormDialog.showForManager(supportFragmentManager, deviceInstances.first().code, false)
            return@launch
        }

        val currentPersonServerId: Long = preferences.getLoggedPersonServerId() ?: run {
            Log.w(TAG, "processing nfc reading on dashboard but no person is logged in")
            return@launch
        }

        val currentPerson = personDao.suspendQueryByServerId(currentPersonServerId) ?: run {
            Log.e(
                TAG,
                "logged person (server id = $currentPersonServerId) can't be found in person table")
            return@launch
        }

        // Scanning one's own login card plays the error sound and starts the postponed job, the
        // same call the logout confirmation makes, here with true.
        if (tagId == currentPerson.loginCardTagId) {
            AudioUtils.playSound(this@MainActivity, preferences, errorPlayer)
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

        // Without a patrol service the tag is only logged and then dropped.
        if (patrolService == null) {
            Log.e(TAG, "patrol service is not ready yet")
        } else {
            // When O0() is true the tag is kept through setPendingTag instead of opening the
            // patrol selection.
            if (supportFragmentManager.O0()) {
                this@MainActivity.setPendingTag(tagId)
            } else {
                showPatrolSelection(persistence, tagId)
            }
        }
    }

    override fun onConfirmed(requestCode: Int, value: Boolean, data: Any?) {
        when {
            requestCode == LOCK_ACTION -> unregisterDevice(true, value)
            requestCode == STATE_RUNNING -> { cz.velverio.tg.common.Utils.openApp(this, "com.teamviewer.quicksupport.market") }
            requestCode == PDF_VIEWER_ACTION -> { cz.velverio.tg.common.Utils.openApp(this, "com.google.android.apps.pdfviewer") }
            requestCode == LOGOUT_ACTION -> startPostponedJob()
            requestCode == DEFAULT_ACTION -> {
                // data must be a non-null PatrolDefinition here, or the cast throws.
                val definition = data as PatrolDefinition
                onPatrolSelected(definition, null)

                replaceFragment(DashboardFragment(), DashboardFragment::class.java.simpleName)
            }
        }
    }

    override fun onDialogResult(requestCode: Int, value: Int) {
        // This branches on the dialog value, not on requestCode; values other than 1 and 2 are
        // ignored.
        when (value) {
            1 -> createInputDialog("fragment_dialog_input_unlock", INPUT_UNLOCK_REQUEST,
                1, this.getString(R.string.x3), null)
            2 -> createInputDialog("fragment_dialog_input_secret", INPUT_SECRET_REQUEST,
                1, this.getString(R.string.x3), null)
        }
    }

    override fun onCancelled(requestCode: Int) { }

    fun requestAlarmPermissions() {
        // Read once so the dialer check and the final toast use the same value.
        val isSentAlarm = preferences.isSentAlarm()

        // When a permission is missing, only the request is made; the dialer service or SMS is not
        // started in this method.
        if (persistence.isDebugLogging() && !isSentAlarm) {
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

        if (persistence.isLocationLogged()) {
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

        if (persistence.isAlarmUploadEnabled()) {
            val uploadableDao = UploadableDao()
            val alarmType = MobileDeviceAlarm.Type.USER

            // Two alarm records are written: one through UploadableDao and one through
            // mobileDeviceAlarmDao, which is then enqueued.
            uploadableDao.addMobileDeviceAlarm(alarmType)
                .subscribe(::unitIdentity)

            mobileDeviceAlarmDao.createAsync(MobileDeviceAlarm().also { it.type = alarmType })
                .A { enqueueDeviceAlarm(this, it) }
        }

        if (!isSentAlarm) {
            Toast.makeText(this, R.string.a, Toast.LENGTH_SHORT).show()
        }
    }

    fun showConfirmDialog(tag: String, requestCode: Int, title: String, message: String, data: Serializable?) {
        createConfirmDialog(tag, requestCode, title, message, null, data)
    }

    fun showInfoDialog(tag: String, title: String, message: String, requestCode: Int) {
        // When O0() is true the info dialog is not shown and is not kept for later.
        if (!supportFragmentManager.O0()) {
            InfoDialogFragment.newInstance(requestCode, title, message, preferences.getDialogTheme())
                .show(supportFragmentManager, tag)
        }
    }

}

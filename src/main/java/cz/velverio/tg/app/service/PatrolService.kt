package cz.velverio.tg.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import android.util.Log
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.activeandroid.query.Select

import cz.velverio.tg.app.AlarmBroadcastReceiver
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolLaunchTimer
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.patrol.PatrolManager
import cz.velverio.tg.app.repo.patrol.PatrolTagManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.AudioUtils
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.NetworkUtils
import cz.velverio.tg.app.utils.PatrolUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.prefs.Preferences

import dagger.Lazy
import dagger.android.AndroidInjection

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

/**
 * Bound service which starts, checks and ends patrol instances for scanned patrol tags
 * and processes patrol launch timers.
 */
class PatrolService : Service() {
    companion object {
        private val TAG = PatrolService::class.java.name
    }

    inner class LocalBinder : Binder() {
        fun getService(): PatrolService = this@PatrolService
    }

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var patrolDao: PatrolDao

    @Inject
    lateinit var patrolManager: Lazy<PatrolManager>

    @Inject
    internal lateinit var patrolTagManager: Lazy<PatrolTagManager>

    @Inject
    lateinit var patrolDefinitionDao: PatrolDefinitionDao

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var enqueuer: Enqueuer

    private var mediaPlayer: MediaPlayer? = null
    private var timerSubscription: Disposable? = null

    private val binder = LocalBinder()

    override fun onCreate() {
        // Injection runs before super.onCreate(), and the injected fields must be set before
        // processLaunchTimers below reads preferences and DAOs.
        AndroidInjection.inject(this)
        super.onCreate()
        // MediaPlayer.create returns null when the player can't be prepared, so every use goes
        // through the nullable field.
        mediaPlayer = MediaPlayer.create(this, R.raw.f)

        val now = System.currentTimeMillis()
        processLaunchTimers(now)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // The system doesn't recreate the service after killing it, and clients reach it through
        // binding.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Pending task instances which are completed with the next checkpoint check.
     */
    private val pendingTaskInstances: MutableMap<String, TaskInstance> = TreeMap<String, TaskInstance>()

    // Plays the sound according to preferences and optionally vibrates
    private fun alertUser(vibrate: Boolean) {
        AudioUtils.playWithPreferences(this, preferences, mediaPlayer)
        if (vibrate) {
            (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.let { vibrator ->
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(500)
                }
            }
        }
    }

    /**
     * Creates a new patrol instance for the newest schema of the given patrol definition.
     */
    fun startPatrolInstance(
            patrolDefinition: PatrolDefinition?,
            patrolTag: PatrolTag?,
            patrolLaunchTimer: PatrolLaunchTimer?,
            formInstance: FormInstance?,
            callback: ((PatrolInstance, PatrolTag) -> Unit)? = null,
    ): Disposable? {
        // Check necessary condition.
        if (patrolDefinition == null) {
            Log.e(TAG, "can't start patrol for null patrol definition schema")
            return null
        }

        val patrolDefinitionSchema = patrolDefinition.getNewestSchema()
        if (patrolDefinitionSchema == null) {
            Log.e(TAG, "can't find newest schema for $patrolDefinition")
            return null
        }

        // A launch timer marks the instance as LOCAL_TIMER, and without one the patrolman started
        // it.
        val createdByWho = if (patrolLaunchTimer == null) PatrolInstance.CreatedBy.PATROLMAN else PatrolInstance.CreatedBy.LOCAL_TIMER
        val pd: Disposable? = patrolDao.createInstance(null,
            patrolLaunchTimer,
            patrolDefinition,
            patrolDefinitionSchema,
            preferences.personServerId,
            createdByWho)
            .subscribe(
                { patrolInstance -> onPatrolStarted(this, patrolTag, formInstance, callback, patrolInstance) },
                { onStartError(this, it) })

        // The caller can dispose this to drop the start callbacks, and it is null when no schema
        // was found.
        return pd
    }

    private fun onPatrolStarted(
        context: Context,
        patrolTag: PatrolTag?,
        formInstance: FormInstance?,
        callback: ((PatrolInstance, PatrolTag) -> Unit)?,
        patrolInstance: PatrolInstance
    ) {
        // notify broadcast receivers
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast-event-patrol-instance-created"))
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast.patrol.start"))

        // A personServerId of 0 or less means no person is assigned, so the start is not enqueued,
        // the instance is not remembered and the tag is not checked.
        if (patrolInstance.personServerId > 0L) {
            enqueuer.patrolStart(patrolInstance, applicationScope)
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast-event-patrol-start"))

            // remember the current patrol instance
            preferences.setPatrolInstanceId(patrolInstance.id)

            // check the tag
            if (patrolTag != null) {
                checkCheckpoint(applicationScope, patrolInstance, patrolTag, formInstance, callback)
            }

        } else {
            Log.i(TAG, "no logged user")
        }

        // End the patrol after the configured inactivity duration
        timerSubscription?.dispose()
        // Only the latest started patrol keeps an inactivity timer. After
        // maximumPatrolInactivityDuration seconds from start it marks the instance deleted and
        // broadcasts the end.
        timerSubscription = Observable.timer(preferences.maximumPatrolInactivityDuration.toLong(), TimeUnit.SECONDS)
            .flatMapSingle { patrolDao.markDeletedAsync(patrolInstance) }
            .subscribe { onPatrolEnded(this, patrolInstance, it) }
    }

    private fun onPatrolEnded(
        context: Context,
        patrolInstance: PatrolInstance,
        it: PatrolInstance
    ) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("broadcast_event_patrol_end").putExtra("endedPatrolInstanceId", patrolInstance.id))
        stopPatrol(patrolInstance)
    }

    private fun onStartError(context: Context, throwable: Throwable?) {
        Log.e(TAG, "Failed to create patrol instance", throwable)

        Toast.makeText(context, "PATROL START ERROR", Toast.LENGTH_SHORT).show()
    }

    fun stopPatrol(patrolInstance: PatrolInstance?) {
        // With a null argument the current patrol instance is stopped instead.
        var pinst = patrolInstance
        if (pinst == null) {
            pinst = getCurrentPatrolInstance()
            if (pinst == null) {
                Log.i(TAG, "can't stop current patrol, no current patrol")
                return
            }
        }

        patrolDao.markDeletedAsync(pinst).subscribe(
            { onPatrolStopped(this, it) },
            { th -> onStopError(th) })
    }

    private fun onStopError(throwable: Throwable?) {
        Log.e(TAG, "Error failed to terminate patrol instance", throwable)
    }

    private fun onPatrolStopped(context: Context, patrolInstance: PatrolInstance) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast.patrol.end"))
        // Cleared only after deletion succeeds, and on error the remembered id stays.
        preferences.setPatrolInstanceId(null)
    }

    /**
     * Resolves the scanned tag and reports the result to the callback.
     *
     * Without a running patrol the matching patrol definitions are returned,
     * otherwise the tag is checked in the current patrol.
     */
    fun resolveTag(callback: PatrolServiceConnection, tagId: String) {
        // An unpaired device gets a null result, with no sound or lookup.
        if (!preferences.isPaired) {
            callback.onPatrolsUpdated(null)
            return
        }
        val persistence = Persistence(preferences)
        val logger = Principal(preferences)

        // The sound always plays, and vibration happens only when neither the throw nor the fall
        // detector is on.
        alertUser(!persistence.isThrowOrFallDetectorEnabled)

        // Null when no person matches, and then no patrol definitions are found.
        val person = Select().from(Person::class.java)
                .where("ServerId = ?", logger.personServerId)
                .executeSingle<Person>()

        val patrolInstance = getCurrentPatrolInstance()
        if (patrolInstance == null) {
            // Patrol instance must be started in order to check the patrol tag
            if (!persistence.isRefreshOnDemand && NetworkUtils.isWifiOrMobileConnected(this)) {
                // refresh patrol tags and definitions before resolving
                applicationScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        patrolTagManager.get().downloadPatrolTagList().collect()
                        patrolManager.get().downloadPatrolDefinitionAndSchemaList().collect()
                    }
                    callback.onPatrolsUpdated(resolveTagPatrols(person, tagId))
                }
            } else {
                // Resolves from the local database right away, with no refresh.
                callback.onPatrolsUpdated(resolveTagPatrols(person, tagId))
            }
        } else if (logger.isLogged) {
            val patrolTag = findPatrolTag(tagId)

            if (patrolTag == null) {
                // unknown patrol tag
                enqueuer.putUnknownTagEvent(tagId, applicationScope)
            } else {
                // check patrol tag
                checkCheckpoint(applicationScope, patrolInstance, patrolTag, null)
            }

            // patrol tag check, no need to update UI
            callback.onPatrolsUpdated(null)
        } else {
            // Logged person expected while patrol instance in progress
            Log.e(TAG, "person isn't logged, can't check")
            // The callback is not invoked in this case.
            return
        }
    }

    fun onTagScanned(tag: PatrolTag?) {
        if (!preferences.isPaired) {
            // user is not paired with server
            return
        }

        val p = Persistence(preferences)

        val principal = Principal(preferences)

        var patrolInstance = getCurrentPatrolInstance()
        if (patrolInstance == null) {
            // Patrol instance must be started in order to check the patrol tag.

            val personServerId = principal.personServerId ?: return

            val patrolDefinitions = findPatrolDefinitions(
                Select().from(Person::class.java).where("ServerId = ?", personServerId).executeSingle<Person>(),
                tag
            )
            // Exactly one definition starts the patrol. Zero or several only record the tag and
            // enqueue a BeaconVisitedEvent.
            if (patrolDefinitions.size == 1) {
                alertUser(!p.isThrowOrFallDetectorEnabled)
                // start patrol
                startPatrolInstance(patrolDefinitions[0], tag, null, null)
                return
            } else {
                if (tag != null) {
                    // user visited some beacon but hasn't started or continued any patrol
                    p.setPatrolTag(tag)
                    enqueuer.putPatrolTagEvent("BeaconVisitedEvent", tag, null, applicationScope)
                }

                // we can't determine which patrol instance should start
                return
            }
        } else {
            // A null tag reaches checkCheckpoint, which logs it and returns.
            if (principal.isLogged) {
                alertUser(!p.isThrowOrFallDetectorEnabled)
                // check current patrol instance
                checkCheckpoint(applicationScope, patrolInstance, tag, null)
            } else {
                // Logged person expected while patrol instance in progress
                Log.e(TAG, "person isn't logged, can't check")
                return
            }
        }
    }

    /**
     * Each pass takes the lowest-Id matching timer and queries again, and the loop ends only when
     * no timer matches, so every pass must move the handled timer's NextProcessTimestamp out of
     * the matched range.
     */
    fun processLaunchTimers(now: Long): Int {
        var counter = 0

        while (true) {
            // Search for patrol launch timers which should be processed.
            val timersToExecute = Select().from(PatrolLaunchTimer::class.java)
                    .where("NextProcessTimestamp < ? AND StartTimestamp <= ? AND EndTimestamp >= ?", now, now, now)
                    .orderBy("Id ASC").execute<PatrolLaunchTimer>()
            if (timersToExecute.isEmpty()) {
                break
            }
            // The returned count is the number of timers handled, including those skipped as
            // duplicates.
            ++counter

            val timerToExecute = timersToExecute[0]
            // The slot being processed becomes the last processed one, and the duplicate check
            // below matches it against PatrolLaunchTimerStartTimestamp.
            timerToExecute.lastProcessTimestamp = timerToExecute.nextProcessTimestamp

            // Avoid catch up on older patrol instances launched by the timer.
            val existingPatrolInstances = Select().from(PatrolInstance::class.java).where("CreatedBy = ? AND PatrolLaunchTimerServerId = ? AND PatrolLaunchTimerStartTimestamp = ?", PatrolInstance.CreatedBy.PUSH_TIMER, timerToExecute.serverId, timerToExecute.lastProcessTimestamp)
                    .orderBy("Priority DESC, Id ASC")
                    .execute<PatrolInstance>()

            // A PUSH_TIMER instance for the same timer and slot means the patrol already exists,
            // so no LOCAL_TIMER instance is created for it.
            if (existingPatrolInstances.isEmpty()) {
                // There is no pushed timer patrol instance. Timer can create new one.
                startPatrolInstance(PatrolUtils.loadPatrolDefinition(timerToExecute.patrolDefinitionId), null, timerToExecute, null)
            }
            // Otherwise a patrol instance created by this timer already exists and the timer is skipped.

            // Plan the next processing of this timer on a copy: the patrol started above reads its slot.
            val calendar = Calendar.getInstance()
            // The next slot is planned from the slot just processed, not from now, so missed slots
            // are walked through one pass at a time.
            calendar.setTimeInMillis(timerToExecute.nextProcessTimestamp)
            val nextProcessTime = PatrolLaunchTimer().apply { copyFrom(timerToExecute) }.planNextProcess(calendar)
            // When planNextProcess returns null the timer has no further slot and is moved out of range.
            if (nextProcessTime != null) {
                timerToExecute.updateLastNextProcessTimestamps(timerToExecute.lastProcessTimestamp, nextProcessTime)
            } else {
                timerToExecute.updateLastNextProcessTimestamps(timerToExecute.lastProcessTimestamp, Long.MAX_VALUE)
            }
        }

        // Schedule an alarm for the next timer to be processed.
        val nextTimer = Select().from(PatrolLaunchTimer::class.java)
                .where("NextProcessTimestamp >= ?", now)
                .orderBy("NextProcessTimestamp ASC")
                .executeSingle<PatrolLaunchTimer>()
        // Request code 0 and the same receiver Intent give one shared PendingIntent, so each call
        // replaces the pending alarm, and FLAG_UPDATE_CURRENT puts in the newest
        // patrolDefinitionId extra.
        if (nextTimer != null) {
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // FLAG_IMMUTABLE exists from API 23, and API 31 and later require a mutability
                    // flag on every PendingIntent.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }

            val pi = PendingIntent.getBroadcast(
                    this,
                    0,
                    Intent(this, AlarmBroadcastReceiver::class.java).putExtra("patrolDefinitionId", nextTimer.patrolDefinitionId),
                    flags
            )
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP uses wall clock time and wakes the device, and set() is inexact from API
            // 19, so the alarm may fire late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, nextTimer.nextProcessTimestamp, pi)
        }

        return counter
    }

    /**
     * Throws for a null principal. A person is assigned only when none is set yet.
     */
    fun assignPatrolman(patrolInstance: PatrolInstance, pnciple: Principal?): PatrolInstance {
        if (pnciple == null) {
            throw RuntimeException("Can't assign patrolman with null principal")
        }

        var updatedPatrolInstance: PatrolInstance? = null
        if (patrolInstance.personServerId <= 0L) {
            // blockingGet blocks the calling thread until the DAO finishes.
            updatedPatrolInstance = patrolDao.assignPerson(patrolInstance, pnciple.personServerId).blockingGet()
        }

        // enqueue patrol start
        enqueuer.patrolStart(updatedPatrolInstance ?: patrolInstance, applicationScope)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast-event-patrol-start"))

        // remember the current patrol instance
        preferences.setPatrolInstanceId(patrolInstance.id)
        // Returns the argument, while the enqueued start uses the updated instance when one was
        // assigned.
        return patrolInstance
    }

    fun checkCheckpoint(
            scope: CoroutineScope,
            currentPatrolInstance: PatrolInstance,
            tag: PatrolTag?,
            formInstance: FormInstance?,
            callback: ((PatrolInstance, PatrolTag) -> Unit)? = null,
    ) {
        // tag doesn't exist in local DB
        if (tag == null) {
            Log.i(TAG, "tag is not in local database")
            return
        }

        // patrolman isn't logged in
        if (currentPatrolInstance.personServerId <= 0L) {
            Log.e(TAG, "avoid check for patrol instance without person")
            return
        }

        // available unchecked checkpoints
        var firstNonCheckedCheckpointInstance: CheckpointInstance? = null
        var firstNonCheckedWithSameTagCheckpointInstance: CheckpointInstance? = null
        var lastCheckpointWithSameTagInstance: CheckpointInstance? = null

        var startingCheckpointTag = false
        var lastCheckpointInstance: CheckpointInstance? = null
        var firstCheckpointInstance: CheckpointInstance? = null
        // Checkpoints are walked in Id order, so "first" and "last" below follow creation order.
        for (checkpointInstance in Select().from(CheckpointInstance::class.java).where("PatrolInstance = ?", currentPatrolInstance.id).orderBy("Id ASC").execute<CheckpointInstance>()) {
            val patrolTag = checkpointInstance.checkpointDefinition.patrolTag
            // Set for any checkpoint carrying the tag, checked or not.
            if (tag.equalsByServerId(patrolTag)) {
                // some checkpoint of this patrol has the scanned tag
                startingCheckpointTag = true
            }
            // set first checkpoint
            if (firstCheckpointInstance == null) {
                firstCheckpointInstance = checkpointInstance
            }
            // first not checked checkpoint
            if (firstNonCheckedCheckpointInstance == null && checkpointInstance.isNotChecked) {
                firstNonCheckedCheckpointInstance = checkpointInstance
            }
            // first not checked checkpoint with tag
            if (firstNonCheckedWithSameTagCheckpointInstance == null && tag.equalsByServerId(patrolTag)
                && checkpointInstance.isNotChecked
            ) {
                firstNonCheckedWithSameTagCheckpointInstance = checkpointInstance
            }
            // last checkpoint with tag
            if (tag.equalsByServerId(patrolTag)) {
                // Checked and unchecked checkpoints count here, so this holds the last
                // checkpoint with the tag.
                lastCheckpointWithSameTagInstance = checkpointInstance
            }
            lastCheckpointInstance = checkpointInstance
        }

        val intent = Intent("broadcast-event-patrol-check")
            .putExtra("patrolInstanceLocalId", currentPatrolInstance.id)
            .putExtra("patrolTagServerId", tag.serverId)

        val p = Persistence(preferences)
        val personServerId = Principal(preferences).component5()
        val ts3 = System.currentTimeMillis()

        val lastCheckAt = currentPatrolInstance.lastCheckAt
        // A clock earlier than the last check only logs a warning, and the check still goes ahead
        // with ts3.
        if (lastCheckAt != null && ts3 < lastCheckAt) {
            Log.w(TAG, "can't check with timestamp (${Date(ts3)}) before last check (${currentPatrolInstance.lastCheckAt})")
        }

        // Later steps use this copy, which carries ts3 as its last check.
        val currentPatrolInstance2 = currentPatrolInstance.updateLastCheck(ts3)

        // ====================
        // start checkpoint tag
        // ====================
        if (firstNonCheckedWithSameTagCheckpointInstance != null) {

            // This is start of patrol, checking starting checkpoint instance
            if (firstNonCheckedWithSameTagCheckpointInstance == firstCheckpointInstance) {
                // Set when the matched checkpoint is the first one of the patrol.
                intent.putExtra("firstTag", true)
                Log.i(TAG, "tag $tag starts current patrol $currentPatrolInstance2")
            }

            // This is end of patrol, checking ending checkpoint instance
            if (firstNonCheckedWithSameTagCheckpointInstance == lastCheckpointInstance) {
                // Stopping is asynchronous, and the check below is still recorded and enqueued.
                stopPatrol(currentPatrolInstance2)
                intent.putExtra("lastTag", true)
                Log.i(TAG, "tag $tag ends current patrol $currentPatrolInstance2")
                // Suspend time computation
                currentPatrolInstance2?.let { patrolInstance ->
                    val suspendedTime = patrolInstance.suspendedTime + ts3 - patrolInstance.continuedAt
                    // Example: suspendedTime 60000 plus ts3 1000000 minus continuedAt 940000 gives
                    // 120000.
                    patrolInstance.updateSuspendTimeAndPerson(suspendedTime, personServerId!!)
                }
            }

            // regular checkpoint check
            val ciFirstNotCheckedChecked: CheckpointInstance = firstNonCheckedWithSameTagCheckpointInstance.updateChecked(ts3)

            // complete tasks
            completePendingTasks()

            // enqueue check
            enqueuer.patrolCheck(ciFirstNotCheckedChecked, tag, formInstance, applicationScope)
            intent.putExtra("checkpointInstanceId", ciFirstNotCheckedChecked.id)
            intent.putExtra("checkpointInstanceServerId", ciFirstNotCheckedChecked.serverId)

            // ===========================
            // some already checked before
            // ===========================
        } else if (lastCheckpointWithSameTagInstance != null && currentPatrolInstance2.patrolDefinitionSchema.repeatable && lastCheckpointWithSameTagInstance != firstCheckpointInstance && lastCheckpointWithSameTagInstance != lastCheckpointInstance) {
            // We need to create new checkpoint instance
            val unfinishedCheckpointInstance: CheckpointInstance? = CheckpointInstance()

            // Clone values from last checkpoint
            unfinishedCheckpointInstance?.clone(lastCheckpointInstance)

            // The copy of the last checkpoint is stored as a new row before the last checkpoint
            // itself is rewritten below.
            unfinishedCheckpointInstance?.create()

            // Non-null here, because a same-tag checkpoint was found, so the loop ran at least
            // once.
            val newTasks = lastCheckpointInstance!!.taskList

            // Last checkpoint shouldn't have any tasks but still possible in database
            if (!newTasks.isEmpty()) {
                Log.w(TAG, "last checkpoint instances shouldn't have tasks!")

                // Repeatable tasks move to the new copy, and non-repeatable ones stay where they
                // are.
                for (task in newTasks) {
                    if (!task.taskDefinition.repeatable) {
                        // this task is not repeatable
                        continue
                    }
                    task.updateCheckpointInstance(unfinishedCheckpointInstance!!.id)
                }
            }

            // == Process repeatable checkpoint instance
            val checkpointInstanceUpdated = lastCheckpointInstance!!.updateRepeatable(
                ts3,
                lastCheckpointWithSameTagInstance.serverId,
                lastCheckpointWithSameTagInstance.checkpointDefinitionServerId,
                lastCheckpointWithSameTagInstance.patrolInstance.id,
                lastCheckpointWithSameTagInstance.checkpointDefinition.id,
                lastCheckpointWithSameTagInstance.rowId
            )

            // == Create new not checked tasks.
            for (task in lastCheckpointWithSameTagInstance.taskList) {
                // Not repeatable task which is already completed is kept as it is.
                if (!task.taskDefinition.repeatable &&
                    lastCheckpointWithSameTagInstance.getCompletedTask(task) != null
                ) {
                    continue
                }

                val newTask = TaskInstance()
                newTask.serverId = task.serverId
                newTask.taskDefinition = task.taskDefinition
                newTask.taskDefinitionServerId = task.taskDefinitionServerId
                newTask.checkpointInstance = checkpointInstanceUpdated
                // The row id comes from the task definition, not from the task being copied.
                newTask.rowId = newTask.taskDefinition.rowId
                newTask.create()
            }

            // complete tasks
            completePendingTasks()

            // == Check the checkpoint
            enqueuer.patrolCheck(checkpointInstanceUpdated, tag, formInstance, scope)

            intent.putExtra("repeatable", true)
        } else {
            // checked checkpoint is null
            enqueuer.putPatrolTagEvent(
                "InvalidPatrolTagEvent",
                tag,
                null,
                scope
            )
            // The tag matches no checkpoint that can be checked, so it is reported as invalid and
            // handed to the custom tag check.
            enqueuer.checkCustomPatrolTag(currentPatrolInstance2, tag, formInstance, scope)
            Log.e(TAG, "checked checkpoint is null")
        }

        // Recorded only once per timer-created patrol, and only when the tag belongs to one of its
        // checkpoints.
        if (currentPatrolInstance2.isCreatedByTimer()
            && currentPatrolInstance2.notStartedEventCheckDate == null
            && startingCheckpointTag) {
            currentPatrolInstance.updateNotStarted(ts3)
        }

        // == Send response to the front end.
        p.setPatrolTag(tag)

        // The callback receives the instance as passed in, not the copy with the updated last
        // check.
        callback?.invoke(currentPatrolInstance, tag)

        // Sent last, so it carries every extra the branches above added.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Complete all pending task instances.
     */
    fun completePendingTasks() {
        if (pendingTaskInstances.isEmpty()) {
            // there are no pending task instances
            return
        }
        // Tasks complete in ascending key order, since the map is a TreeMap, and each one gets its
        // own timestamp.
        for (pendingTaskInstance in pendingTaskInstances.values) {
            val updatedTaskInstance = pendingTaskInstance.updateCompleted(System.currentTimeMillis())
            enqueuer.completePatrolCheckpointTask(updatedTaskInstance, applicationScope)
        }
        // Cleared only after every pending task has been enqueued.
        pendingTaskInstances.clear()
    }

    /**
     * Returns patrol definitions of the person which can be started with the given tag.
     */
    fun findPatrolDefinitions(person: Person?, patrolTag: PatrolTag?): List<PatrolDefinition> {
        // A missing or deleted tag or person gives an empty list, and so does a null from the DAO.
        return if (patrolTag == null || patrolTag.deletedAt != null) {
            ArrayList()
        } else if (null == person || person.deletedAt != null) {
            // No logged user.
            return ArrayList()
        } else {
            patrolDefinitionDao.selectByPatrolTag(patrolTag, person) ?: ArrayList()
        }
    }

    /**
     * Searches and returns list of actual PatrolDefinition for scanned tag.
     * A single matching patrol definition is started right away.
     */
    fun resolveTagPatrols(person: Person?, tagId: String): List<PatrolDefinition> {
        val patrolTag = findPatrolTag(tagId)
        val patrolDefs = findPatrolDefinitions(
                person,
                patrolTag
        )

        when (patrolDefs.size) {
            0 -> {
                Log.i(TAG, "there is no patrol definition starting with $tagId")
                return ArrayList()
            }
            // The patrol starts, and the one-element list is still returned to the caller.
            1 -> {
                Log.i(TAG, "there is one patrol definition starting with $tagId")
                // start patrol instance
                startPatrolInstance(patrolDefs[0], patrolTag, null, null)
            }
            else -> {
                Log.i(TAG, "there are few patrol definition starting with $tagId")
                // let the user choose the patrol
            }
        }
        return patrolDefs
    }

    fun findPatrolTag(str: String?): PatrolTag? {
        // Soft-deleted tags are ignored, and only the first matching row is returned.
        return Select().from(PatrolTag::class.java)
                .where("TagId = ?", str)
                .and("DeletedAt is null").executeSingle()
    }

    fun getCurrentPatrolInstance(): PatrolInstance? {
        // Without a stored person server id there is no current patrol.
        val myPersonId = preferences.personServerId ?: return null

        return DbUtils.getPatrolInstance(DbUtils.getPersonByServerId(myPersonId))
    }
}

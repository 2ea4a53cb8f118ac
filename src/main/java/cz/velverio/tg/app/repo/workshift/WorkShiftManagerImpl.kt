/*
 * Keeps the stored work shift definitions of each WorkShiftType in step with the server and
 * schedules one exact wake-up alarm per type at the nearest shift start or end. downloadByType
 * fetches the assigned definition ids and the full definition list, stores the matching
 * definitions through the DAO and hands them to planNextTimer. deleteWorkShiftDefinition and
 * download lead to the same replanning. planNextTimer picks the earliest upcoming event and
 * publishes it in the state flow of its type, which callers observe as whether a shift is running
 * and when the next change is due.
 */
package cz.velverio.tg.app.repo.workshift

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import cz.velverio.tg.app.R
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.app.repo.workshift.remote.WorkShiftApi
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences
import dagger.Lazy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.ejb.ScheduleExpression
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import org.jboss.`as`.ejb3.timerservice.schedule.CalendarBasedTimeout

/**
 * The API is held as a Lazy, so its instance is only obtained when a download first calls get().
 */
class WorkShiftManagerImpl(
    private val preferences: Preferences,
    private val workShiftApi: Lazy<WorkShiftApi>,
    private val workShiftDao: WorkShiftDao
) : WorkShiftManager {

    /**
     * Starts as in a work shift with no timer until planNextTimer or downloadByType runs for the
     * type.
     */
    private val nextTimerLoneWorker = MutableStateFlow(WorkShiftContainer(isInWorkShift = true, null))
    /**
     * Has the same start value as nextTimerLoneWorker. Both flows are written only by
     * planNextTimer and by the empty-list branch of downloadByType, each to the flow matching its
     * type.
     */
    private val nextTimerPeriodicConfirmation = MutableStateFlow(WorkShiftContainer(isInWorkShift = true, null))


    /**
     * Turns a clock time and a day name into a schedule that fires on that weekday at that time.
     * Seconds are optional: "08:30:15" parses with the first format, while "08:30" throws there
     * and is read by the second, giving second 0, minute 30, hour 8. If neither format accepts the
     * string, the second ParseException reaches the caller.
     */
    private fun createScheduleExpression(timeFormattedString: String, dayOfWeek: String): ScheduleExpression? {
        val format1 = SimpleDateFormat("HH:mm:ss", Locale.ROOT)
        val format2 = SimpleDateFormat("HH:mm", Locale.ROOT)
        val cal = Calendar.getInstance()
        val parsed = try {
            format1.parse(timeFormattedString)
        } catch (e: ParseException) {
            format2.parse(timeFormattedString)
        }
        if (parsed != null) {
            cal.time = parsed
            // second, minute, hour and the three-letter day of week
            return ScheduleExpression().apply {
                second(cal[Calendar.SECOND])
                minute(cal[Calendar.MINUTE])
                hour(cal[Calendar.HOUR_OF_DAY])
                // "Monday" becomes "Mon"; a day name shorter than three characters throws here.
                dayOfWeek(dayOfWeek.substring(0, 3))
            }
        }
        return null
    }

    /**
     * Computes the next start and the next end of the supplied workShiftDefinition from the same Calendar instance
     * and returns the earlier one, flagged true when it is the start.
     */
    private fun computeTimerBounds(workShiftDefinition: WorkShiftDefinition, now: Calendar): Pair<Boolean, Date> {
        val dateStart = CalendarBasedTimeout(createScheduleExpression(workShiftDefinition.startTime, workShiftDefinition.startDayOfWeek)).getNextTimeout(now).time
        val dateEnd = CalendarBasedTimeout(createScheduleExpression(workShiftDefinition.endTime, workShiftDefinition.endDayOfWeek)).getNextTimeout(now).time
        // Ties go to the start. Example: a Mon 08:00 to Mon 16:00 shift checked on Monday at 10:00
        // gives a next start on the following Monday at 08:00 and a next end today at 16:00. The
        // end is earlier, so false is returned.
        val date = if (dateStart <= dateEnd) {
            Log.d(TAG, dateStart.toString())
            true to dateStart
        } else {
            Log.d(TAG, dateEnd.toString())
            false to dateEnd
        }
        return date
    }

    /**
     * Plans timer for supplied work shift type.
     * @return container with the nearest WorkShiftTimer (null if there weren't any work shift definitions to be timed)
     */
    override suspend fun planNextTimer(ctx: Context?, now: Calendar?, type: WorkShiftType, definitions: List<WorkShiftDefinition>?): WorkShiftContainer {
        var timer: WorkShiftTimer? = null
        var parsingFailed = false
        (definitions?: workShiftDao.getWorkShiftDefinitions(type)).forEach { workShiftDefinition ->
            val (dateBelongsToDefinitionAndIsValid, dateOfDefinition) = computeTimerBounds(workShiftDefinition, now?: Calendar.getInstance())
            // Set when any definition's nearest event is its end, that is when now lies inside that
            // shift.
            if (!dateBelongsToDefinitionAndIsValid) parsingFailed = true
            // The strict comparison keeps the first of several definitions whose events fall at
            // the same instant, so list order breaks ties.
            if (timer == null || timer!!.date > dateOfDefinition) {
                timer = WorkShiftTimer(workShiftDefinition.name?: "?", dateOfDefinition, dateBelongsToDefinitionAndIsValid)
            }
        }
        Log.d(TAG, "timer for $type: $timer")
        if (ctx != null && timer != null) {
            val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // From Android 12 on, an app without exact-alarm permission gets no alarm at all, and
            // the toast appears only when ctx is an Activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                (ctx as? Activity)?.runOnUiThread { showToast(ctx) }
            } else {
                val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }

                // Each type uses its own request code, so each type has its own PendingIntent,
                // refreshed by FLAG_UPDATE_CURRENT.
                val pendingIntent = PendingIntent.getBroadcast(
                    ctx, when (type) {
                        WorkShiftType.LONE_WORKER -> 0
                        WorkShiftType.PERIODIC_CONFIRMATION -> 1
                    },
                    Intent(ctx, WorkShiftScheduleBroadcastReceiver::class.java),
                    pendingIntentFlag
                )
                // The timer date is an absolute wall-clock instant, so its milliseconds go
                // straight to RTC_WAKEUP. A later call with the same request code and intent
                // replaces this type's earlier alarm.
                val triggerAt = timer!!.date.time
                AlarmManagerCompat.setExact(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent
                )
                Log.d(TAG, "set nearest alarm to $timer, in ${timer!!.formatRemaining()}")
            }
        }
        // isInWorkShift is also true when there was nothing to time. The matching state flow is
        // updated even when no alarm was set.
        val result = WorkShiftContainer(parsingFailed || timer == null, timer)
        when (type) {
            WorkShiftType.LONE_WORKER -> nextTimerLoneWorker.value = result
            WorkShiftType.PERIODIC_CONFIRMATION -> nextTimerPeriodicConfirmation.value = result
        }
        return result
    }

    private fun showToast(ctx: Context) {
        Toast.makeText(ctx, R.string.d4, Toast.LENGTH_LONG).show()
    }

    /**
     * Cold flow: nothing is requested until it is collected. It asks for the ids assigned to this
     * device's mobile server id under the type's path name, then for all definitions, which are
     * filtered to those ids. A failed call, an unsuccessful response or a null id list emits an
     * error and leaves stored definitions and flows unchanged.
     */
    override fun downloadByType(context: Context, type: WorkShiftType): Flow<Result2<List<Long>>> = flow {
        val result = RetrofitUtils.callApi { workShiftApi.get().getAssignedWorkShiftDefinitions(preferences.getMobileServerId(), when (type) {
            WorkShiftType.LONE_WORKER -> "loneworker"
            WorkShiftType.PERIODIC_CONFIRMATION -> "periodic-confirmation"
        }) }
        val response = result.data
        if (result.status == Result2.Status.ERROR || response == null) {
            emit(Result2.fromThrowable(result.error))
        } else if (!response.isSuccessful) {
            Log.e(TAG, "assigned work shifts: unsuccessful server response")
            emit(Result2.error("Can't download work shift list"))
        } else {
            val list = response.body()
            if (list != null) {
                // The set speeds up the filter and drops duplicate ids. The success result still
                // carries the list as received.
                val set = list.toSet()
                if (set.isNotEmpty()) {
                    val result = RetrofitUtils.callApi { workShiftApi.get().getWorkShiftDefinitions() }
                    val response = result.data
                    if (result.status == Result2.Status.ERROR || response == null) {
                        emit(Result2.fromThrowable(result.error))
                    } else if (!response.isSuccessful) {
                        Log.e(TAG, "can't download work shift definitions")
                        emit(Result2.error("Can't download work shift definitions"))
                    } else {
                        // A null body becomes an empty list, which replaces the stored
                        // definitions for this type.
                        val definitions = (response.body() ?: listOf()).filter { li -> set.contains(li.serverId) }
                        val workShiftDefinitions = definitions.map { def -> WorkShiftDefinition(type, def.serverId, def.tenantServerId, def.startDayOfWeek, def.startTime, def.endDayOfWeek, def.endTime, def.name) }
                        workShiftDao.replaceWorkShiftDefinitions(type, workShiftDefinitions)
                        // This plans from the fresh list instead of re-reading the DAO, and passes
                        // the context so the alarm is set. Success is emitted only after planning
                        // finishes.
                        planNextTimer(context, null, type, workShiftDefinitions)
                        emit(Result2.success(list))
                    }
                } else {
                    Log.d(TAG, "empty work shifts list for $type")
                    // An empty assignment clears this type's stored definitions and resets its
                    // flow to the in-shift, no-timer value, but it is still reported as an error.
                    // No alarm is cancelled here.
                    workShiftDao.deleteWorkShiftDefinitions(type)
                    when (type) {
                        WorkShiftType.LONE_WORKER -> nextTimerLoneWorker.value = WorkShiftContainer(isInWorkShift = true, null)
                        WorkShiftType.PERIODIC_CONFIRMATION -> nextTimerPeriodicConfirmation.value = WorkShiftContainer(isInWorkShift = true, null)
                    }
                    emit(Result2.error("Empty work shift list"))
                }
            } else {
                Log.e(TAG, "null work shift list")
                emit(Result2.error("No work shift list"))
            }
        }
    }

    /**
     * The delete comes first so both replans, which read the DAO because no list is passed, no
     * longer see the removed definition. Both types are replanned regardless of the definition's
     * type.
     */
    override suspend fun deleteWorkShiftDefinition(ctx: Context,workShiftDefinition: WorkShiftDefinition) {
        Log.d(TAG, "deleteWorkShiftDefinition: $workShiftDefinition ${Thread.currentThread()}")
        workShiftDao.deleteWorkShiftDefinition(workShiftDefinition)
        planNextTimer(ctx, null, WorkShiftType.LONE_WORKER, null)
        planNextTimer(ctx, null, WorkShiftType.PERIODIC_CONFIRMATION, null)
    }

    /**
     * Collecting runs each cold flow to completion in turn, with periodic confirmation only after
     * lone worker. Their emitted results, errors included, are discarded.
     */
    override suspend fun download(ctx: Context) {
        downloadByType(ctx, WorkShiftType.LONE_WORKER).collect()
        downloadByType(ctx, WorkShiftType.PERIODIC_CONFIRMATION).collect()
    }

    /**
     * Emits loading once, then each list the DAO flow produces, wrapped as success.
     */
    override fun observeWorkShiftDefinitionList(): Flow<Result2<List<WorkShiftDefinition>>> = flow {
        emit(Result2.loading())
        workShiftDao.observeWorkShiftDefinitions().collect {
            emit(Result2.success(it))
        }
    }

    /**
     * Returns the backing MutableStateFlow itself, so holders can collect updates and can also
     * assign its value.
     */
    override fun observeWorkShiftNextTimerLoneWorker(): MutableStateFlow<WorkShiftContainer> = nextTimerLoneWorker

    override fun observeWorkShiftNextTimerPeriodicConfirmation(): MutableStateFlow<WorkShiftContainer> = nextTimerPeriodicConfirmation

    companion object {
        private val TAG = WorkShiftManagerImpl::class.java.name
    }
}

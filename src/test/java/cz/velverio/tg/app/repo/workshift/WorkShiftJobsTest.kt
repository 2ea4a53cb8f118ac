/*
 * Checks how workShiftManager schedules AlarmManager alarms for work shifts assigned to device 1.
 * After download, an alarm aimed at WorkShiftScheduleBroadcastReceiver is set for the next shift
 * start. Once that receiver runs at the start, the lone-worker state reports being in the shift
 * and the next alarm is the shift's end. Shift definitions are written as a day of the week plus a
 * local time, built from Calendar instances offset from now, so times are compared to the whole
 * second. setUp pairs the device and sets person id 5 before each test.
 */
package cz.velverio.tg.app.repo.workshift

import android.app.AlarmManager
import android.content.Intent
import cz.velverio.tg.app.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A lone-worker work shift assigned to the device schedules its start, then its end. */
@RunWith(RobolectricTestRunner::class)
class WorkShiftJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
        AppHost.preferences().setPersonId(5)
    }

    @After
    fun tearDown() = server.close()

    /**
     * A calendar at now plus offsetMs in the default time zone; at(8_000) is eight seconds ahead.
     */
    private fun at(offsetMs: Long) = Calendar.getInstance().apply { timeInMillis += offsetMs }

    /**
     * The upper-case English day name, such as MONDAY, which is the form the definition's day
     * fields take.
     */
    private fun day(c: Calendar) = SimpleDateFormat("EEEE", Locale.ENGLISH).format(c.time).uppercase()

    /**
     * Seconds are kept and milliseconds dropped. A start at 10:00:05.730 becomes 10:00:05, and
     * that is why alarms are compared after dividing by 1000.
     */
    private fun time(c: Calendar) = SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(c.time)

    @Test
    fun aLoneWorkerShiftIsTimedFromItsStartToItsEnd() {
        val activity = AppHost.launch().get()
        // The start is 8 s from now, short enough for the test to sleep until it arrives.
        val start = at(8_000)
        val end = at(3_600_000)
        server.store().put("work-shift-definitions", """{"id":1,"tenantId":1,"name":"Night","startDayOfWeek":"${day(start)}","startTime":"${time(start)}",
            "endDayOfWeek":"${day(end)}","endTime":"${time(end)}"}""")
        server.store().put("work-shift-assignments", """{"mobileDeviceId":1,"type":"loneworker","workShiftDefinitionId":1}""")
        val shifts = activity.workShiftManager
        // The login sync downloads the device's shifts and times the next start.
        runBlocking { shifts.download(activity) }
        val beforeStart = shifts.observeWorkShiftNextTimerLoneWorker().value
        assertFalse(beforeStart.isInWorkShift)
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // Compared in whole seconds, because the definition times carry no milliseconds.
        assertEquals(start.timeInMillis / 1000, alarm.triggerAtTime / 1000)
        assertEquals(WorkShiftScheduleBroadcastReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // At the start the alarm fires: the guard is in the shift, and its end is timed.
        Thread.sleep(maxOf(0, start.timeInMillis - System.currentTimeMillis() + 500))
        // The test sleeps until half a second past the start, then calls the receiver by hand with
        // the alarm's saved intent.
        WorkShiftScheduleBroadcastReceiver().onReceive(activity, shadowOf(alarm.operation).savedIntent)
        // Polls for up to 20 s for the state to switch, idling the main looper on each pass.
        val end0 = System.currentTimeMillis() + 20_000
        while (!shifts.observeWorkShiftNextTimerLoneWorker().value.isInWorkShift && System.currentTimeMillis() < end0) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        assertTrue(shifts.observeWorkShiftNextTimerLoneWorker().value.isInWorkShift)
        // The next scheduled alarm is now the shift's end, one hour after the test began.
        assertEquals(end.timeInMillis / 1000, alarms.peekNextScheduledAlarm()!!.triggerAtTime / 1000)
    }

    @Test
    fun aLoneWorkerShiftAndAPeriodicConfirmationShiftAreTimedBoth() {
        val activity = AppHost.launch().get()
        val loneWorkerStart = at(600_000)
        val confirmationStart = at(1_200_000)
        val end = at(3_600_000)
        // Two definitions: one starts in 10 minutes and the other in 20 minutes, and both end one
        // hour from now.
        for ((id, start) in listOf(1 to loneWorkerStart, 2 to confirmationStart))
            server.store().put("work-shift-definitions", """{"id":$id,"tenantId":1,"name":"Shift $id","startDayOfWeek":"${day(start)}","startTime":"${time(start)}",
                "endDayOfWeek":"${day(end)}","endTime":"${time(end)}"}""")
        server.store().put("work-shift-assignments", """{"mobileDeviceId":1,"type":"loneworker","workShiftDefinitionId":1}""")
        server.store().put("work-shift-assignments", """{"mobileDeviceId":1,"type":"periodic-confirmation","workShiftDefinitionId":2}""")
        runBlocking { activity.workShiftManager.download(activity) }
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Sorted, so the order in which the alarms were scheduled does not matter; both starts
        // must be present.
        assertEquals(listOf(loneWorkerStart, confirmationStart).map { it.timeInMillis / 1000 }, alarms.map { it.triggerAtTime / 1000 }.sorted())
    }
}

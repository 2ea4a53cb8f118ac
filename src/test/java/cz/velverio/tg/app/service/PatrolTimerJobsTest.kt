/*
 * Checks that a patrol launch timer arriving by push becomes an alarm whose delivery starts or
 * joins the timer's patrol on the server. The nested shadow makes BroadcastReceiver.peekService
 * read a static map of binders. setUp seeds the server with one tag, one definition and its
 * schema, lets the session download them, then puts PatrolService's binder in that map.
 * dueTimerAlarm pushes a timer and waits until its alarm is scheduled and due by the real clock,
 * and each test fires it and reads the server's patrol instances. The map outlives test instances,
 * so tearDown clears it.
 */
package cz.velverio.tg.app.service

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import cz.velverio.tg.app.AlarmBroadcastReceiver
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.PushJobsTest.Companion.firebasePush
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.model.Person
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBroadcastReceiver
import tgserver.TgServer

/** A patrol launch timer the server pushes is scheduled, and its alarm starts the patrol. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PatrolTimerJobsTest.RunningServices::class])
class PatrolTimerJobsTest {
    /** Android's peekService, which Robolectric leaves null: the binder of a service a client keeps bound. */
    @Implements(BroadcastReceiver::class)
    class RunningServices : ShadowBroadcastReceiver() {
        /**
         * A component that was never put in bound gives null, as when no service is running.
         */
        @Implementation
        protected fun peekService(context: Context, service: Intent): IBinder? = bound[service.component]

        companion object {
            val bound = mutableMapOf<ComponentName?, IBinder>()
        }
    }

    private val server = TgServer()
    private val session = JobSession(server)
    private val alarms get() = shadowOf(AppHost.app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        val s = server.store()
        // The ids link up: tag 11 is the definition's first tag, and schema 21 belongs to
        // definition 1 with one checkpoint on tag 11. Person 5 is the only person allowed.
        s.put("patrol-tags", """{"id":11,"tagId":"04A1","name":"Gate","version":1}""")
        s.put("patrol-definitions", """{"id":1,"name":"Night round","version":1,"priority":1,"firstPatrolTagId":11,"allowedPersonIds":[5]}""")
        s.put("patrol-definition-schemas", """{"id":21,"patrolDefinitionId":1,"checkpointDefinitions":[{"id":31,"patrolTagId":11,"rowId":1}]}""")
        // The guard's app with the patrol data as the login sync leaves them; MainActivity keeps PatrolService bound.
        session.start()
        // The local person with server id 5, the one the definition allows.
        Person().apply { serverId = 5; firstName = "Jan"; lastName = "Novak" }.save()
        val patrolService = session.activity.patrolService!!
        // runBlocking collects both download flows to the end, so tags, definitions and schema are
        // stored before any alarm fires.
        runBlocking {
            patrolService.patrolTagManager.get().downloadPatrolTagList().collect {}
            session.activity.patrolManagerLazy.get().downloadPatrolDefinitionAndSchemaList().collect {}
        }
        // Stored under PatrolService's component, so peekService for that service gives the
        // receiver this binder.
        RunningServices.bound[ComponentName(AppHost.app, PatrolService::class.java)] = patrolService.onBind(Intent())
    }

    @After
    fun tearDown() {
        RunningServices.bound.clear()
        session.close()
    }

    /**
     * Only alarms whose pending intent targets AlarmBroadcastReceiver count.
     */
    private fun timerAlarms() = alarms.scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == AlarmBroadcastReceiver::class.java.name }

    /** Pushes a timer valid for the hour around now that runs each minute, at a second 3-4 s ahead, and waits until its alarm is due. */
    private fun dueTimerAlarm(): ShadowAlarmManager.ScheduledAlarm {
        val now = System.currentTimeMillis()
        // The second is the wall-clock second four seconds on: at now = 125_300 ms, (125 + 4) % 60
        // = 9, so the run falls at 129_000 ms, 3.7 s ahead. Minute and hour * give a run every
        // minute.
        val timer = """{"id":51,"version":1,"patrolDefinitionId":1,"mobileDeviceId":1,"second":"${(now / 1000 + 4) % 60}",
            "minute":"*","hour":"*","startTimestamp":${now - 3_600_000},"endTimestamp":${now + 3_600_000},"startTimeout":10}"""
        server.store().put("patrol-launch-timers", timer)
        firebasePush("serverRequestType" to "patrol-launch-timer-created", "patrolLaunchTimer" to timer)
        // await repeats its block until it gives non-null and returns that value. singleOrNull
        // keeps it waiting while there is no timer alarm or more than one.
        val alarm = session.await { timerAlarms().singleOrNull() }
        // fireAlarm is held back until the real clock has passed the trigger time, as a real alarm
        // would be.
        session.await { Unit.takeIf { System.currentTimeMillis() > alarm.triggerAtTime } }
        return alarm
    }

    @Test
    fun aLaunchTimerPushedByTheServerStartsItsPatrolWhenItsAlarmGoesOff() {
        val alarm = dueTimerAlarm()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        alarms.fireAlarm(alarm)

        // singleOrNull also gives null for two instances, so a doubled start makes the wait time
        // out.
        val patrol = session.await { server.store().list("patrol-instances").singleOrNull() }
        assertEquals(1L, patrol.get("patrolDefinitionId").asLong)
        assertEquals(51L, patrol.get("patrolLaunchTimerId").asLong)
        // The patrol starts at the timer's run that launched it.
        assertEquals(alarm.triggerAtTime, patrol.get("startTimestamp").asLong)
        // The timer's alarm is set again for its next run a minute later.
        assertEquals(alarm.triggerAtTime + 60_000, session.await { timerAlarms().singleOrNull() }.triggerAtTime)
    }

    @Test
    fun aTimerPatrolTheServerStartedAlreadyIsJoinedNotStartedTwice() {
        val alarm = dueTimerAlarm()
        // An instance the server already holds for timer 51, with this run's start time.
        server.store().put("patrol-instances", """{"id":70,"patrolDefinitionId":1,"patrolDefinitionSchemaId":21,"mobileDeviceId":1,
            "patrolLaunchTimerId":51,"startTimestamp":${alarm.triggerAtTime}}""")
        alarms.fireAlarm(alarm)

        // A successful fetch of instance 70's checkpoints shows the app took up the server's
        // instance.
        session.await { server.requests().firstOrNull { it.startsWith("GET /api/patrol-instances/70/checkpoint-instances -> HTTP/1.1 200") } }
        assertEquals(listOf(70L), server.store().list("patrol-instances").map { it.get("id").asLong })
    }
}

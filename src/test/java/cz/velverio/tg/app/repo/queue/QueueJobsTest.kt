/*
 * Checks that writes made through the activity's enqueuer wait in the upload queue until
 * AppHost.runStartedServices runs the queue, and then reach TgServer. The cases are a patrol start
 * before its checkpoint check, a log retried after a 503, a 401 that unpairs the device and
 * broadcasts, and the device's version and push token. setUp pairs the device, and each test
 * launches MainActivity itself. The file-level await polls a condition on the test thread while
 * idling the main looper. sent filters the server's request log, whose entries read as method and
 * path, an arrow, then the status line.
 */
package cz.velverio.tg.app.repo.queue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.GcmIntentService
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto.MobileDeviceLogLevel
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.CheckpointDefinition
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolDefinitionSchema
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.service.MultiService
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/** Waits a bounded time for the app's background threads, running the main looper meanwhile. */
internal fun await(server: TgServer, what: String, timeoutMs: Long = 90_000, done: () -> Boolean) {
    // The deadline is fixed once before polling starts. Each pass idles the main looper so posted
    // callbacks run, then sleeps 50 ms, so the default 90 000 ms allows at most about 1 800
    // checks.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // The failure message lists every request the server received, which shows how far the app
        // got before the timeout.
        assertTrue("timed out waiting for $what; server got ${server.requests()}", System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
}

/** The app's writes go through the offline upload queue to the server. */
@RunWith(RobolectricTestRunner::class)
class QueueJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Keeps only the log entries whose method and path start with the given prefix.
     */
    private fun sent(prefix: String) = server.requests().filter { it.startsWith(prefix) }

    /** A patrol of one checkpoint, known to the server and started on the device; its start and check are enqueued. */
    private fun startAndCheckPatrol(activity: MainActivity): PatrolInstance {
        // The server and the local database get the same definition 7, schema 70 and checkpoint
        // 700, so the uploaded ids match what the server holds.
        server.store().put("patrol-definitions", """{"id":7,"name":"Round","priority":1}""")
        server.store().put("patrol-definition-schemas", """{"id":70,"patrolDefinitionId":7,"checkpointDefinitions":[{"id":700,"rowId":1,"patrolTagId":0}]}""")
        val definition = PatrolDefinition().apply { serverId = 7; name = "Round"; priority = 1; save() }
        val schema = PatrolDefinitionSchema().apply { serverId = 70; patrolDefinition = definition; save() }
        schema.checkpointDefinitions = listOf(CheckpointDefinition().apply {
            serverId = 700; rowId = 1; patrolDefinitionSchema = schema; taskDefinitions = emptyList(); save()
        })
        // blockingGet waits for the new instance. Its single checkpoint comes from the schema, and
        // single() below relies on there being exactly one.
        val patrol = activity.patrolDao.createInstance(null, null, definition, schema, null, PatrolInstance.CreatedBy.PATROLMAN).blockingGet()
        // join only waits for the item to be enqueued; the assertion below shows nothing has been
        // sent yet.
        runBlocking { activity.enqueuer.patrolStart(patrol).join() }
        // The checkpoint is marked checked and saved before its check is enqueued.
        val checkpoint = patrol.checkpointList.single().apply { checkedAt = System.currentTimeMillis(); save() }
        runBlocking { activity.enqueuer.patrolCheck(checkpoint, null, null).join() }
        return patrol
    }

    private fun checkedCheckpoint() = server.store().list("checkpoint-instances").firstOrNull { it.has("checkTimestamp") }

    @Test
    fun aPatrolStartAndItsCheckReachTheServerInOrder() {
        val activity = AppHost.launch().get()
        val patrol = startAndCheckPatrol(activity)
        // Both wait in the queue until the services run; the check does not know the patrol's server id yet.
        assertTrue(sent("POST /api/patrol-instances").isEmpty())
        // The queue sends only from this point on.
        AppHost.runStartedServices()
        await(server, "the check") { checkedCheckpoint() != null }

        val patrolId = server.store().list("patrol-instances").single().get("id").asLong
        // The check's PUT path carries the id the server gave the patrol in its POST answer, so
        // the start has to go out first and that id has to be filled into the queued check.
        assertEquals(listOf("POST /api/patrol-instances -> HTTP/1.1 201 OK", "PUT /api/patrol-instances/$patrolId/checkpoint-instances/1 -> HTTP/1.1 204 OK"),
            sent("POST /api/patrol-instances") + sent("PUT /api/patrol-instances/"))
        assertEquals(7L, server.store().list("patrol-instances").single().get("patrolDefinitionId").asLong)
        // The local patrol takes the id the server assigned it.
        assertEquals(patrolId, activity.patrolDao.findById(patrol.id)!!.serverId)
    }

    @Test
    fun withGpsTrackingTheCheckWaitsForAFreshLocationAndCarriesIt() {
        // Turns on the gps property for device 1 before launch, so the settings sync switches GPS
        // on.
        server.store().update("mobile-devices", 1, JsonParser.parseString("""{"properties":{"gps":{"value":true}}}""").asJsonObject, false)
        val activity = AppHost.launch().get()
        await(server, "the gps setting") { AppHost.preferences().isGpsEnabled }
        startAndCheckPatrol(activity)
        AppHost.runStartedServices()
        await(server, "the patrol start") { sent("POST /api/patrol-instances").isNotEmpty() }
        // For half a second the start has been sent but no location has arrived, and during that
        // time the check must still be held back.
        Thread.sleep(500)
        assertTrue(sent("PUT /api/patrol-instances/").isEmpty())
        // A fix dated now with 5 m accuracy; the check goes out after it and carries its latitude
        // of 50.08.
        val fix = Location("gps").apply { latitude = 50.08; longitude = 14.42; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(AppHost.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        await(server, "the check") { checkedCheckpoint() != null }
        assertEquals(50.08, checkedCheckpoint()!!.get("latitude").asDouble, 1e-9)
    }

    @Test
    fun aServerErrorIsRetriedUntilTheServerTakesTheItem() {
        val activity = AppHost.launch().get()
        // The first POST to the logs path gets a 503, and the following one succeeds.
        server.unavailable("/api/mobile-devices/1/logs", 1)
        activity.enqueuer.createLog(MobileDeviceLogLevel.INFO, "qa", "after the outage")
        AppHost.runStartedServices()
        await(server, "the log") { server.store().list("mobile-device-logs").any { it.toString().contains("after the outage") } }
        // Exactly two attempts are expected: the failed 503 and the accepted 202.
        assertEquals(listOf("POST /api/mobile-devices/1/logs -> HTTP/1.1 503 Server Error", "POST /api/mobile-devices/1/logs -> HTTP/1.1 202 OK"),
            sent("POST /api/mobile-devices/1/logs"))
    }

    @Test
    fun anUnauthorizedAnswerBroadcastsAndTheDeviceUnpairs() {
        val activity = AppHost.launch().get()
        var broadcasts = 0
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter("queue_filter_unauthorized_response"))
        // The server forgets the device's token.
        server.store().list("access-tokens").forEach { server.store().remove("access-tokens", it.get("id").asLong) }
        // The log is sent with the token the server no longer knows, so the server answers 401.
        activity.enqueuer.createLog(MobileDeviceLogLevel.INFO, "qa", "refused")
        AppHost.runStartedServices()
        await(server, "the broadcast") { broadcasts > 0 }
        assertTrue(server.requests().any { it.endsWith("-> HTTP/1.1 401 Client Error") })
        // After the 401 the device is no longer paired, and the log never reached the server's
        // store.
        assertFalse(AppHost.preferences().isPaired)
        assertTrue(server.store().list("mobile-device-logs").isEmpty())
    }

    @Test
    fun theDeviceReportsItsVersionAndPushToken() {
        AppHost.launch()
        // The service reports a new push token directly, as FCM would after a token refresh.
        Robolectric.buildService(GcmIntentService::class.java).create().get().onNewToken("fcm-token-1")
        AppHost.runStartedServices()
        await(server, "version and push token") {
            val device = server.store().get("mobile-devices", 1)
            // Both the token and the app version travel through the queue, so the wait needs both
            // fields to be present.
            device.has("pushToken") && device.getAsJsonObject("status")?.has("appVersion") == true
        }
        val device = server.store().get("mobile-devices", 1)
        assertEquals("fcm-token-1", device.getAsJsonObject("pushToken").get("pushRegistrationId").asString)
        assertEquals("3.52.7", device.getAsJsonObject("status").get("appVersion").asString)
    }
}

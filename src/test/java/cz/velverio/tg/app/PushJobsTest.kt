/*
 * Runs the app against a TgServer, delivering pushes either straight to the Firebase messaging
 * service or, for WebSocket pushes, through WebSocketSubservice's parsing helpers. Each test
 * starts the server, prepares the device and empties the upload queue. startPaired pairs the
 * device, seeds it on the server, launches MainActivity and binds MultiService. Results that
 * arrive asynchronously are polled with awaitTrue, which keeps the main looper running, and
 * acknowledgements are checked in the server's "push-acks" store. tearDown stops the subservices,
 * cancels the application scope and empties the queue again.
 */
package cz.velverio.tg.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.activeandroid.query.Select
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.WebSocketSubservice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import cz.velverio.tg.common.remote.dto.PushSystem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer
import kotlin.concurrent.thread

/** Pushes from Firebase and the WebSocket, and an alarm confirmed and closed by push. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val server = TgServer()
    /**
     * Stays null in tests that never start the app; stopApp accepts null.
     */
    private var running: MultiService? = null

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // Runs after prepareDevice, so it empties the queue database of this test's application.
        clearQueue()
    }

    @After
    fun tearDown() {
        // The app is stopped while the server is still up; the server closes afterwards.
        stopApp(running)
        server.close()
    }

    @Test
    fun anAlarmConfirmedThenClosedByFirebasePushStopsTheSirenAndCloses() {
        running = startPaired(server)
        MobileDeviceAlarm().apply { type = MobileDeviceAlarm.Type.USER; serverId = 77 }.save()
        firebasePush("serverRequestType" to "alarm-confirmed", "alarmId" to "77", "pushMsgId" to "8")
        // Acknowledgement reaches the server asynchronously, so it is polled rather than asserted
        // once.
        awaitTrue { acknowledged("8") }
        // A confirmation leaves the local alarm in place; only a close marks it deleted.
        assertNull(localAlarm(77).deletedAt)
        // Drains the recorded stopped-service intents until null and looks for the siren service
        // among them.
        assertTrue(generateSequence { shadowOf(AppHost.app).nextStoppedService }
            .any { it.component?.className == AlarmPlaybackAndVibrationService::class.java.name })
        firebasePush("serverRequestType" to "alarm-closed", "alarmId" to "77", "pushMsgId" to "9")
        awaitTrue { localAlarm(77).deletedAt != null }
        awaitTrue { acknowledged("9") }
    }

    @Test
    fun aPushForAnAlarmNotSynchronizedYetChangesNothingButIsAcknowledged() {
        running = startPaired(server)
        MobileDeviceAlarm().apply { type = MobileDeviceAlarm.Type.USER; serverId = 77 }.save()
        // alarmId 78 matches no local alarm (the saved one is 77), so only the acknowledgement
        // happens.
        firebasePush("serverRequestType" to "alarm-closed", "alarmId" to "78", "pushMsgId" to "10")
        awaitTrue { acknowledged("10") }
        assertNull(localAlarm(77).deletedAt)
    }

    @Test
    fun aDatabasePatchPushSetsATextValue() {
        running = startPaired(server)
        val queue = QueueDatabaseInstance.getDatabase(AppHost.app).openHelper
        // The raw row uses id 1, which is the id the patch push targets.
        queue.writableDatabase.execSQL("INSERT INTO waiting_tag (id, queue_item_id, name) VALUES (1, 0, 'location')")
        firebasePush("database" to """{"command":"patch","name":"queue","data":{"table":"waiting_tag","id":1,"name":"gps"}}""")
        // use closes the cursor after each poll.
        awaitTrue { queue.readableDatabase.query("SELECT name FROM waiting_tag WHERE id = 1").use { it.moveToFirst() && it.getString(0) == "gps" } }
    }

    @Test
    fun theWebSocketMapsAlarmStatesAndDropsUnknownEntities() {
        // Wraps dto in a push message; !! holds because the text is valid JSON.
        fun extras(dto: String) = WebSocketSubservice.createExtras(WebSocketSubservice.parsePushMessage("""{"_type":"push","id":3,"dto":$dto}""")!!)
        fun alarmState(state: String) = extras("""{"_type":"referenced-entity-property-info","id":1,"entityType":"mobile-device-alarm",
            "content":{"_type":"referenced-property","entityId":77,"name":"state","value":"$state"}}""")
        // The entityId 77 becomes alarmId "77", and the state value picks the request type.
        assertEquals(mapOf("serverRequestType" to "alarm-confirmed", "alarmId" to "77"), alarmState("CONFIRMED"))
        assertEquals(mapOf("serverRequestType" to "alarm-closed", "alarmId" to "77"), alarmState("CLOSED"))
        // An entity the mapping does not handle yields no extras at all.
        assertEquals(emptyMap<String, String>(), extras("""{"_type":"entity-created","id":1,"entityType":"vehicle","content":{"_type":"entity","dto":{"id":4}}}"""))
        // Text that is not JSON gives null instead of an exception.
        assertNull(WebSocketSubservice.parsePushMessage("not json"))
    }

    private fun localTask(serverId: Long) =
        Select().from(StandaloneTask::class.java).where("ServerId = ?", serverId).executeSingle<StandaloneTask>()

    private fun localAlarm(serverId: Long) =
        Select().from(MobileDeviceAlarm::class.java).where("ServerId = ?", serverId).executeSingle<MobileDeviceAlarm>()

    /**
     * Compares as strings, because the push carried pushMsgId as a string.
     */
    private fun acknowledged(pushMsgId: String) =
        server.store().list("push-acks").any { it.get("pushMsgId").asString == pushMsgId }

    companion object {
        /** A Firebase message with [data] delivered to the app's messaging service. */
        fun firebasePush(vararg data: Pair<String, String>) {
            // A new service instance is created for every push, and onMessageReceived is called
            // directly.
            val service = Robolectric.buildService(GcmIntentService::class.java).create().get()
            service.onMessageReceived(RemoteMessage.Builder("tg@fcm").setData(mapOf(*data)).build())
        }

        /**
         * Pairs with [server] (which holds the device's unlock key, asked for at the first start
         * ahead of everything else in the queue) and starts the app.
         */
        fun startPaired(server: TgServer): MultiService {
            AppHost.pair(server)
            // Seeds mobile device 1, the same id AppHost.pair uses by default.
            server.store().put("mobile-devices", """{"id":1,"unlockKey":"a2V5"}""")
            return startApp()
        }

        /**
         * Launches the app and hands MultiService the start command MainActivity asked for, as the
         * system would; returns the running MultiService.
         */
        fun startApp(): MultiService {
            // Kept so stopApp can cancel the application scope.
            scope = AppHost.launch().get().applicationScope
            var binder: IBinder? = null
            AppHost.app.bindService(Intent(AppHost.app, MultiService::class.java), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) { binder = service }
                override fun onServiceDisconnected(name: ComponentName?) {}
            }, Context.BIND_AUTO_CREATE)
            // Delivers the onServiceConnected callback, which sets binder.
            ShadowLooper.idleMainLooper()
            // Reads the binder's synthetic enclosing-instance field, which the cast requires to
            // hold the MultiService.
            val service = binder!!.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(binder) as MultiService
            // Drains started intents up to the first MultiService one; first throws if none was
            // started.
            val start = generateSequence { shadowOf(AppHost.app).nextStartedService }
                .first { it.component?.className == MultiService::class.java.name }
            service.onStartCommand(start, 0, 1)
            return service
        }

        /**
         * Shared between startApp and stopApp across the companion.
         */
        private var scope: CoroutineScope? = null

        /** Ends what the app left running in the background and empties the upload queue. */
        fun stopApp(service: MultiService?) {
            service?.stopSubservices()
            scope?.cancel()
            scope = null
            // Leaves the queue empty for the next test.
            clearQueue()
        }

        /** Empties the upload queue; its database outlives each test's application (QueueDatabaseInstance keeps it). */
        fun clearQueue() = thread { QueueDatabaseInstance.getDatabase(AppHost.app).clearAllTables() }.join()

        /** Waits up to 90 s for [condition], letting the main looper run meanwhile. */
        fun awaitTrue(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 90_000
            while (!condition()) {
                // Fails once 90 s have passed without the condition holding.
                assertTrue("condition not met in time", System.currentTimeMillis() < end)
                // Runs pending main-thread work that the condition may depend on.
                ShadowLooper.idleMainLooper()
                // Gives background threads time to progress between polls.
                Thread.sleep(50)
            }
        }
    }
}

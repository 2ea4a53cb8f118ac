/*
 * Drives the app under Robolectric against a TgServer that is started before each test and closed
 * after it. Most tests first store device properties with properties, before startPaired, because
 * the server hands them out at the first start. They then send a broadcast, feed accelerometer
 * events, give a GPS fix or close the server. Each test then polls with awaitTrue until the
 * server's collections or requests, the local tables or the preferences show the effect. The
 * started app stays in running so tearDown can hand it to stopApp before the server closes.
 */
package cz.velverio.tg.app.service

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.telephony.SmsManager
import com.activeandroid.query.Select
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.GuardProvider
import cz.velverio.tg.app.InfoProvider
import cz.velverio.tg.app.MessengerConfigProvider
import cz.velverio.tg.app.PushJobsTest.Companion.awaitTrue
import cz.velverio.tg.app.PushJobsTest.Companion.clearQueue
import cz.velverio.tg.app.PushJobsTest.Companion.startPaired
import cz.velverio.tg.app.PushJobsTest.Companion.stopApp
import cz.velverio.tg.app.ShadowPhoneSms
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.Person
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadow.api.Shadow
import tgserver.TgServer
import java.util.concurrent.TimeUnit

/** The SOS alarm, man-down detection, alive messages, and the providers and boot hook. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and store.
     */
    private val server = TgServer()
    /**
     * Set only by tests that start the app. It stays null in the migration and provider tests and
     * is passed to stopApp either way.
     */
    private var running: MultiService? = null

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        clearQueue()
    }

    @After
    fun tearDown() {
        stopApp(running)
        server.close()
    }

    /** The device properties the server hands out at the first start. */
    private fun properties(vararg values: Pair<String, Any>) =
        server.store().set("properties", values.joinToString(",", "{", "}") { (k, v) -> "\"$k\":{\"value\":${if (v is String) "\"$v\"" else v}}" })

    private fun serverRows(collection: String) = server.store().list(collection)

    /**
     * Guard Jan Novak on a device whose SOS key raises the alarm and texts [smsContacts]; presses the key and returns
     * the SMS sent from then on.
     */
    private fun pressSos(smsContacts: String): List<Pair<String, String>> {
        // properties turns each pair into a "name":{"value":...} entry and quotes only String
        // values, giving
        // {"hwAlarmButton":{"value":true},...,"loneWorkerSmsContacts":{"value":"..."}}.
        properties("hwAlarmButton" to true, "loneWorkerActionSms" to true, "loneWorkerSmsContacts" to smsContacts)
        // A local person whose server id 7 matches the person id set next, so the alarm text can
        // end with that person's first and last name.
        Person(7, "Jan", "Novak", "1234").create()
        AppHost.preferences().setPersonId(7)
        running = startPaired(server)
        // Waits until the start has copied the served properties into the preferences, and only
        // then presses the key.
        awaitTrue { AppHost.preferences().isLoneWorkerActionSms }
        // The shadow's list of sent messages is emptied and returned itself, not a copy, so
        // callers can poll it for messages sent after the press.
        val sms = Shadow.extract<ShadowPhoneSms>(SmsManager.getDefault()).sent.apply { clear() }
        AppHost.app.sendBroadcast(Intent("android.intent.action.SOS_BUTTON"))
        // The key press first, then the second after it that the receiver waits: a frame drawn meanwhile moves the clock on.
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return sms
    }

    @Test
    fun anSosKeyPressRaisesAUserAlarmOnTheServerAndTextsTheAlarmContacts() {
        // Contacts are name;number pairs joined by semicolons. Two pairs here give two messages,
        // sent to the numbers in the order given.
        val sms = pressSos("Dispatch;+420111222333;Chief;+420444555666")
        // The key press reaches the server as type USER, unlike the FREE_FALL and IDLE alarms the
        // detectors raise.
        awaitTrue { serverRows("mobile-device-alarms").any { it.get("type")?.asString == "USER" } }
        assertEquals(1, Select().from(MobileDeviceAlarm::class.java).where("DeletedAt IS NULL").execute<MobileDeviceAlarm>().size)
        // The SMS waits for a GPS fix of the screen's location client.
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        val gps = shadowOf(activity.getSystemService(LocationManager::class.java))
        // A fix simulated before the GPS listener exists would reach no one, so the test waits for
        // the listener first.
        awaitTrue { gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.08754; longitude = 14.42076; accuracy = 10f })
        awaitTrue { sms.size == 2 }
        assertEquals(listOf("+420111222333", "+420444555666"), sms.map { it.first })
        // The coordinates appear exactly as simulated, in a map link after the LW ALARM prefix,
        // and every message ends with the full name.
        assertTrue(sms.all { (_, text) -> text.startsWith("LW ALARM: http://maps.google.com/?q=50.08754,14.42076 ") && text.endsWith(" Jan Novak") })
    }

    @Test
    fun anSosKeyPressWithoutAGpsFixTextsTheAlarmContactsWithoutALocation() {
        val sms = pressSos("Dispatch;+420111222333")
        // No fix comes within the location client's 15 s.
        awaitTrue { sms.isNotEmpty() }
        // single() also proves that one contact gets exactly one message.
        val (number, text) = sms.single()
        assertEquals("+420111222333", number)
        assertTrue(text, text.startsWith("LW ALARM: ") && !text.contains("maps.google.com") && text.endsWith(" Jan Novak"))
    }

    @Test
    fun anOlderInstallsLoneWorkerSmsActionAndAlarmButtonAreKeptByTheUpgrade() {
        // An older install's stored data: version code 150, the lone-worker actions as one
        // semicolon list and the old hardware-button key, written at once with commit.
        AppHost.app.getSharedPreferences("cz.velverio.tg.app.sharedpreferences", 0).edit()
            .putInt("mobileDevice.version.code", 150).putString("lone_worker.actions", "alarm;sms").putBoolean("hw.alarm_button", true).commit()
        // The list entries alarm and sms become the two action flags and the button flag is kept.
        // The thermo attachment is not in the old data and stays off.
        AppHost.preferences().migratePreferences(AppHost.app)
        assertTrue(AppHost.preferences().isLoneWorkerActionAlarm)
        assertTrue(AppHost.preferences().isLoneWorkerActionSms)
        assertTrue(AppHost.preferences().isHwAlarmButton)
        assertFalse(AppHost.preferences().isThermoAttachmentEnabled)
    }

    @Test
    fun anSosKeyPressIsIgnoredWithoutTheHardwareAlarmButton() {
        // No properties are stored, so this start leaves the hardware alarm button off.
        running = startPaired(server)
        AppHost.app.sendBroadcast(Intent("android.intent.action.SOS_BUTTON"))
        // Two seconds of main-looper time, twice the wait pressSos gives the receiver before an
        // alarm exists.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(0, Select().from(MobileDeviceAlarm::class.java).execute<MobileDeviceAlarm>().size)
    }

    private val sensorManager get() = AppHost.app.getSystemService(SensorManager::class.java)

    /** Starts lone-worker monitoring with the detector [properties] name, on a phone with an accelerometer. */
    private fun startLoneWorker(vararg detector: Pair<String, Any>): Sensor {
        properties(*detector)
        // The accelerometer is added to the shadow sensor manager before the start, so the app
        // finds one when it registers.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        AppHost.preferences().setPersonId(5)
        running = startPaired(server)
        // Readings fed before the app's listener exists would reach no one, so the test waits for
        // the listener list to fill.
        awaitTrue { shadowOf(sensorManager).listeners.isNotEmpty() }
        return accelerometer
    }

    /** Feeds the accelerometer readings (m/s² on the z axis), one every [stepNanos]. */
    private fun feed(accelerometer: Sensor, readings: List<Float>, stepNanos: Long) = readings.forEachIndexed { i, g ->
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, g)).setTimestamp(i * stepNanos).build())
    }

    /** The guard falls: at rest, 400 ms of free fall, at rest again. */
    private fun startAndFall(preAlarmSeconds: Int) {
        // preAlarmSeconds becomes loneWorkerPrealarmTimeout. The tests use 1 to let the pre-alarm
        // escalate and 30 to hold it.
        val accelerometer = startLoneWorker("fallDetector" to true, "fallDetectorBound" to 200, "loneWorkerPrealarmTimeout" to preAlarmSeconds)
        // Ten z readings 50 ms apart, at timestamps 0 to 450 ms. They are at rest at 0, near
        // weightless at 0.5 m/s² from 50 to 400 ms, and at rest again at 450 ms.
        feed(accelerometer, listOf(9.81f) + List(8) { 0.5f } + listOf(9.81f), 50_000_000L)
        awaitTrue { businessEvent("MobileDevicePreAlarmRaisedEvent") }
    }

    /**
     * Matches the event type anywhere in the row's JSON text, not in a particular field.
     */
    private fun businessEvent(type: String) = serverRows("business-events").any { it.toString().contains(type) }

    @Test
    fun aFallRaisesAPreAlarmAndUnconfirmedTheAlarm() {
        // A one-second timeout lets the unconfirmed pre-alarm become a server alarm within the
        // wait.
        startAndFall(preAlarmSeconds = 1)
        assertEquals(MobileDeviceAlarm.Type.FREE_FALL, Select().from(LoneWorkerWarning::class.java).executeSingle<LoneWorkerWarning>().type)
        awaitTrue { serverRows("mobile-device-alarms").any { it.get("type")?.asString == "FREE_FALL" } }
    }

    @Test
    fun aConfirmedPreAlarmIsCancelledWithoutAnAlarm() {
        startAndFall(preAlarmSeconds = 30)
        // A local broadcast on this action confirms every open warning.
        LocalBroadcastManager.getInstance(AppHost.app).sendBroadcast(Intent("lone_worker_filter_confirm_all"))
        awaitTrue { businessEvent("MobileDevicePreAlarmCanceledEvent") }
        // Confirming removes the local warning, and the server never gets an alarm.
        assertEquals(0, Select().from(LoneWorkerWarning::class.java).execute<LoneWorkerWarning>().size)
        assertEquals(0, serverRows("mobile-device-alarms").size)
    }

    @Test
    fun aGuardLyingStillForTheIdleIntervalRaisesAnIdlePreAlarm() {
        val accelerometer = startLoneWorker("idleDetector" to true, "idleDetectorInterval" to 1, "loneWorkerPrealarmTimeout" to 30)
        // Seventy readings of plain gravity one second apart: no movement across 69 s of sensor
        // time.
        feed(accelerometer, List(70) { 9.81f }, 1_000_000_000L)
        awaitTrue { businessEvent("MobileDevicePreAlarmRaisedEvent") }
        assertEquals(MobileDeviceAlarm.Type.IDLE, Select().from(LoneWorkerWarning::class.java).executeSingle<LoneWorkerWarning>().type)
    }

    @Test
    fun aLoneWorkerSendsAliveMessages() {
        properties("loneWorkerAlive" to true, "loneWorkerAliveInterval" to 1)
        AppHost.preferences().setPersonId(5)
        running = startPaired(server)
        // Three or more status PATCHes show the alive message repeats and is not sent only once.
        awaitTrue { server.requests().count { it.startsWith("PATCH /api/mobile-devices/1/status") } >= 3 }
    }

    @Test
    fun aDeviceCutOffFromTheServerWarnsAndOpensTheOfflineScreen() {
        properties("offlineWarn" to true, "offlineWarnInterval" to 1, "loneWorkerAlive" to true)
        AppHost.preferences().setPersonId(5)
        running = startPaired(server)
        // The unlock-key request shows the app has reached the server before the server is cut
        // off.
        awaitTrue { server.requests().any { it.startsWith("GET /api/mobile-devices/1/unlock-key") } }
        server.close()
        awaitTrue { AppHost.preferences().isOffline }
        // A screen launched afterwards shows only the offline fragment.
        assertEquals(listOf("OfflineFragment"), AppHost.shownFragments(AppHost.launch().get()))
    }

    @Test
    fun theProvidersAnswerCompanionAppsFromThePreferences() {
        // Pairing as device 7 is what InfoProvider reports as mobileDeviceId.
        AppHost.pair(server, 7)
        AppHost.preferences().setMobileDeviceName("Gate 3")
        for (provider in listOf(InfoProvider::class.java, GuardProvider::class.java, MessengerConfigProvider::class.java))
            // Each provider is registered with its class name as authority, which matches the
            // content URIs that rows builds from the provider's name.
            Robolectric.setupContentProvider(provider, provider.name)
        // rows adds the selection key = ? only when a key is given and returns each row as its
        // columns read as strings. A null cursor fails the test through !!.
        fun rows(provider: String, projection: Array<String>? = null, key: String? = null) = AppHost.app.contentResolver.query(
            Uri.parse("content://cz.velverio.tg.app.$provider"), projection, key?.let { "key = ?" }, key?.let { arrayOf(it) }, null
        )!!.use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
        val info = rows("InfoProvider").associate { it[0] to it[1] }
        assertEquals("7", info["mobileDeviceId"])
        assertEquals("Gate 3", info["mobileDeviceName"])
        assertEquals("cz.velverio.tg", rows("GuardProvider").associate { it[0] to it[1] }["appPackageName"])
        // Asking only for the value column of the theme key gives one row with one cell, the
        // current theme's name.
        assertEquals(listOf(listOf(AppHost.preferences().theme.name)), rows("MessengerConfigProvider", arrayOf("value"), "theme"))
    }

    @Test
    fun aBootOfAPairedDeviceIsReportedToTheServer() {
        running = startPaired(server)
        AppHost.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        awaitTrue { serverRows("business-events").any { it.toString().contains("MobileDeviceBootedEvent") } }
    }
}

/*
 * Drives the brick screen end to end against a local TgServer. setUp starts the server, prepares
 * the device and pairs it with a device record already marked blocked, stores a known unlock key
 * and enables the guard's accessibility service. The test launches MainActivity, enters a rejected
 * code and then the password JobSession derives from the same key. It checks that the local flag
 * clears, the brick fragment goes away and the server record follows. It then blocks the device
 * again and shows that the same day's password no longer unlocks it.
 */
package cz.velverio.tg.app.main.brick

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.EditText
import cz.velverio.guard.GuardService
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.service.MultiService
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
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** A blocked device shows the brick screen until a valid code (the one-day unlock password). */
@RunWith(RobolectricTestRunner::class)
class BrickJobsTest {
    private val server = TgServer()
    /**
     * The same bytes go into preferences in setUp and into JobSession.todaysPassword, so the test
     * and the app derive the password from one key.
     */
    private val key = "unlock-key-of-the-device".toByteArray()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // Stored before pairing, so the device record exists on the server as blocked; the test
        // later polls this same record, id 1.
        server.store().put("mobile-devices", """{"id":1,"blocked":true}""")
        AppHost.pair(server)
        AppHost.preferences().unlockKeyBytes = key
        // Blocking turns the guard on; the guard's accessibility service is enabled on this phone.
        val guard = AccessibilityServiceInfo().apply { setComponentName(ComponentName(AppHost.app, GuardService::class.java)) }
        shadowOf(AppHost.app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(guard))
    }

    @After
    fun tearDown() = server.close()

    /**
     * Sets the text, clicks, then runs the work the click posted to the main looper, so the
     * assertions that follow see its effects.
     */
    private fun enterCode(activity: MainActivity, code: String) {
        activity.findViewById<EditText>(R.id.b0)!!.setText(code)
        activity.findViewById<Button>(R.id.r)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theRightCodeUnblocksOnceAndNotTwice() {
        AppHost.preferences().setBlocked(true)
        val activity = AppHost.launch().get()
        AppHost.runStartedServices()
        assertEquals(listOf("BrickFragment"), AppHost.shownFragments(activity))

        enterCode(activity, "AAAAAAAA")
        assertTrue(AppHost.preferences().isBlocked)
        assertEquals(activity.getString(R.string.b2), ShadowToast.getTextOfLatestToast())

        enterCode(activity, JobSession.todaysPassword(key))
        assertFalse(AppHost.preferences().isBlocked)
        assertFalse(AppHost.shownFragments(activity).contains("BrickFragment"))
        // the queue tells the server
        for (i in 0 until 200) if (server.store().get("mobile-devices", 1).get("blocked").asBoolean) Thread.sleep(50)
        assertFalse(server.store().get("mobile-devices", 1).get("blocked").asBoolean)

        // blocked again (as the server's blocking push does), the same day's password is used up
        activity.preferences.setBlocked(true)
        // Lets the fragment switch caused by the preference change run before the screen is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("BrickFragment"), AppHost.shownFragments(activity))
        enterCode(activity, JobSession.todaysPassword(key))
        assertTrue(AppHost.preferences().isBlocked)
    }
}

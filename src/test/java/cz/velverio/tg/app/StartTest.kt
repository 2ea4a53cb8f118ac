/*
 * Launches MainActivity against a local TgServer and checks which fragment it shows for each
 * pairing and login state, and that an unauthorized-response broadcast unpairs the device. Each
 * test starts the server and prepares the device before launching, and tearDown closes the server.
 */
package cz.velverio.tg.app

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/** The launcher start picks the first screen from the pairing and login state. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun anUnpairedDeviceOpensRegistration() {
        val activity = AppHost.launch().get()
        assertEquals(listOf("RegisterFragment"), AppHost.shownFragments(activity))
    }

    @Test
    fun aPairedDeviceOpensLoginAndALoggedInGuardTheDashboard() {
        AppHost.pair(server)
        assertEquals(listOf("LoginFragment"), AppHost.shownFragments(AppHost.launch().get()))
        // With a person id stored, a new launch of the same paired device opens the dashboard
        // instead of the login screen.
        AppHost.preferences().setPersonId(5)
        assertEquals(listOf("DashboardFragment"), AppHost.shownFragments(AppHost.launch().get()))
    }

    @Test
    fun anUnauthorizedBroadcastUnpairsTheDevice() {
        AppHost.pair(server)
        val activity = AppHost.launch().get()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("queue_filter_unauthorized_response"))
        // The local broadcast is handled on the main looper, so the looper must run before the
        // pairing state and the shown fragments are read.
        ShadowLooper.idleMainLooper()
        assertFalse(AppHost.preferences().isPaired)
        // Unpairing also forgets the IMEI entered on the IMEI screen, which asks for it again
        // before registering.
        assertEquals(listOf("ImeiFragment"), AppHost.shownFragments(activity))
    }
}

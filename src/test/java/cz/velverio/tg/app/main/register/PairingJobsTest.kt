/*
 * Pairs the device with a local TgServer by hand. The register button opens RegisterDialog, and
 * the test types the server's base URL and a token of the form id@secret, then confirms.
 * registerByHand polls until either the login screen shows or a new toast appears, so both tests
 * can assert right after it. The success test checks the stored URL, the paired flag, the access
 * token the server maps to device 7, and the server's initializedAt mark. The refusal test checks
 * the toast and that the register options are visible again.
 */
package cz.velverio.tg.app.main.register

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** Pairing the device with a server by hand (RegisterFragment -> RegisterDialog -> RegisterSubservice). */
@RunWith(RobolectricTestRunner::class)
class PairingJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
    }

    @After
    fun tearDown() = server.close()

    /** Types url and "id@secret" into the register dialog and confirms; waits for the pairing to settle. */
    private fun registerByHand(activity: MainActivity, url: String, token: String) {
        activity.findViewById<Button>(R.id.manual_register_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("RegisterDialog") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.register_second_edit)!!.setText(url)
        dialog.findViewById<EditText>(R.id.register_first_edit)!!.setText(token)
        // Counting toasts before the confirm means only a toast raised by this attempt ends the
        // wait.
        val toasts = ShadowToast.shownToastCount()
        dialog.findViewById<Button>(R.id.confirm_button)!!.performClick()
        // Up to 100 rounds of 50 ms, about 5 s. The loop returns without failing and leaves the
        // outcome to the assertions.
        for (i in 0 until 100) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            if (AppHost.shownFragments(activity).contains("LoginFragment") || ShadowToast.shownToastCount() > toasts) break
        }
    }

    @Test
    fun pairingByHandStoresTheServersCredentialsAndOpensLogin() {
        // The server knows device 7 with secret "secret", so "7@secret" matches and "7@wrong" is
        // refused.
        server.registerDevice(7, "secret")
        val activity = AppHost.launch().get()
        registerByHand(activity, server.baseUrl(), "7@secret")

        val prefs = AppHost.preferences()
        assertTrue(prefs.isPaired)
        assertEquals(server.baseUrl(), prefs.serverUrl)
        // The server maps the stored access token back to device 7, so the token is the one issued
        // for this pairing.
        assertEquals(7L, server.deviceForToken(prefs.accessToken))
        assertEquals(listOf("LoginFragment"), AppHost.shownFragments(activity))
        assertTrue(server.store().get("mobile-devices", 7).has("initializedAt"))
    }

    @Test
    fun aWrongSecretShowsTheServersRefusalAndStaysOnRegistration() {
        server.registerDevice(7, "secret")
        val activity = AppHost.launch().get()
        registerByHand(activity, server.baseUrl(), "7@wrong")

        assertFalse(AppHost.preferences().isPaired)
        // The toast shows the text "Client Error", and the preferences stay unpaired.
        assertEquals("Client Error", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("RegisterFragment"), AppHost.shownFragments(activity))
        // the register options are offered again
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.register_options)!!.visibility)
    }
}

/*
 * Exercises guard login and logout against a local TgServer that holds one person (id 11, PIN
 * 1234, login card 0A1B2C) and a dashboard of patrol and logout buttons. launchSynced starts the
 * app and its services, then waits until the login list shows the synced persons. typePin taps the
 * first row and confirms a PIN in the pin_dialog. Each test checks which fragments are shown,
 * which person id the preferences hold, and which business events reach the server. The two logout
 * tests instead start already logged in by setting the person id directly.
 */
package cz.velverio.tg.app.main.login

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.widget.DashboardButton
import cz.velverio.tg.common.remote.dto.PropertiesDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** Guard login by list and PIN or login card, the dashboard of server-configured buttons, logout. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        server.store().put("persons", """{"id":11,"firstName":"Jana","lastName":"Nova","patrolPin":"1234","loginCardTagId":"0A1B2C"}""")
        server.store().set("properties", """{"uiButtonsOrder":{"value":"patrol;logout"}}""")
        AppHost.pair(server)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s, idling the main looper before each
     * check. On timeout it returns without failing, so the assertEquals that follows reports the
     * actual state.
     */
    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (what()) return
            Thread.sleep(50)
        }
    }

    /** Launches on the login screen and waits until the login sync has listed the server's persons. */
    private fun launchSynced(controller: ActivityController<MainActivity> = AppHost.launch()): MainActivity {
        val activity = controller.get()
        AppHost.runStartedServices()
        // A non-empty recycler means the person list is bound. typePin's tap on child 0 then hits
        // Jana Nova, the only person in the store.
        waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view)!!.childCount > 0 }
        return activity
    }

    private fun typePin(activity: MainActivity, pin: String) {
        // The row click opens the dialog tagged pin_dialog. It is looked up only after the looper
        // has run the click.
        activity.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("pin_dialog") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.input_text)!!.setText(pin)
        dialog.findViewById<Button>(R.id.confirm_button)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Collects DashboardButtons depth-first into one shared list, so labels come out in layout
     * order. The first test compares that order with the server's uiButtonsOrder "patrol;logout".
     */
    private fun dashboardButtons(view: View, into: MutableList<DashboardButton> = mutableListOf()): List<DashboardButton> {
        if (view is DashboardButton) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) dashboardButtons(view.getChildAt(i), into)
        return into
    }

    private fun label(activity: MainActivity, button: MobileDeviceMenuButton) = activity.getString(button.strResId)

    /** The queue sends business events in the background; waits for one of the type. */
    private fun businessEvents(type: String): List<String> {
        // Events reach the server only after the queue uploads them, so this waits on the server's
        // store. It returns only the events of the given type, so tests can count them.
        waitFor { server.store().list("business-events").any { it.toString().contains(type) } }
        return server.store().list("business-events").map { it.toString() }.filter { it.contains(type) }
    }

    @Test
    fun theRightPinLogsInToTheDashboardOfTheServersButtons() {
        val activity = launchSynced()
        typePin(activity, "1234")
        // The switch to the dashboard happens asynchronously. The assertEquals below repeats the
        // condition so that a timeout fails with the actual fragment list.
        waitFor { AppHost.shownFragments(activity) == listOf("DashboardFragment") }

        assertEquals(listOf("DashboardFragment"), AppHost.shownFragments(activity))
        assertEquals(11L, AppHost.preferences().personServerId)
        assertEquals(listOf(label(activity, MobileDeviceMenuButton.PATROL), label(activity, MobileDeviceMenuButton.LOGOUT)),
            dashboardButtons(activity.window.decorView).map { it.label })
        // Exactly one login event, so the login was reported once and not repeated.
        assertEquals(1, businessEvents("PersonLoginEvent").size)
    }

    @Test
    fun aWrongPinShowsTheErrorAndStaysOnLogin() {
        val activity = launchSynced()
        typePin(activity, "9999")

        // "9999" differs from the stored 1234. The Z1 string appears as a toast, no person id is
        // stored, and only the login fragment is shown.
        assertEquals(activity.getString(R.string.Z1), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("LoginFragment"), AppHost.shownFragments(activity))
        assertNull(AppHost.preferences().personServerId)
    }

    @Test
    fun aLoginCardScannedOnTheLoginScreenLogsItsPersonIn() {
        val controller = AppHost.launch()
        val activity = launchSynced(controller)
        // The mock tag's id bytes 0x0A, 0x1B, 0x2C correspond to the person's loginCardTagId
        // "0A1B2C". The tag reaches the already running activity through controller.newIntent.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(byteArrayOf(0x0A, 0x1B, 0x2C), intArrayOf(), arrayOf(), 0L)))
        waitFor { AppHost.shownFragments(activity) == listOf("DashboardFragment") }

        assertEquals(listOf("DashboardFragment"), AppHost.shownFragments(activity))
        assertEquals(11L, AppHost.preferences().personServerId)
    }

    @Test
    fun logoutWithThePersonsPinReturnsToLogin() {
        // The person is saved locally and its id is set before launch. The test then finds the
        // logout button right away, without a login or a sync wait.
        Person(11, "Jana", "Nova", "1234").save()
        AppHost.preferences().setPersonId(11)
        val activity = AppHost.launch().get()
        AppHost.runStartedServices()
        dashboardButtons(activity.window.decorView).first { it.label == label(activity, MobileDeviceMenuButton.LOGOUT) }.performClick()
        ShadowLooper.idleMainLooper()
        // The server leaves requirePinOnLogout at its default: logout asks for the person's PIN.
        val pin = (activity.supportFragmentManager.findFragmentByTag("fragment_dialog_input_pin") as DialogFragment).requireDialog()
        pin.findViewById<EditText>(R.id.t0)!!.setText("1234")
        pin.findViewById<View>(R.id.v)!!.performClick()
        waitFor { AppHost.shownFragments(activity) == listOf("LoginFragment") }

        assertEquals(listOf("LoginFragment"), AppHost.shownFragments(activity))
        assertNull(AppHost.preferences().personServerId)
        assertEquals(1, businessEvents("PersonLogoutEvent").size)
    }

    @Test
    fun withoutThePinRuleLogoutAsksOnlyForConfirmation() {
        // This test turns configRequirePinOnLogout off through applyProperties. It also saves no
        // Person and runs no services, and still expects the plain confirmation to return to the
        // login screen.
        AppHost.preferences().applyProperties(PropertiesDto(mapOf("configRequirePinOnLogout" to "false")))
        AppHost.preferences().setPersonId(11)
        val activity = AppHost.launch().get()
        dashboardButtons(activity.window.decorView).first { it.label == label(activity, MobileDeviceMenuButton.LOGOUT) }.performClick()
        ShadowLooper.idleMainLooper()
        val confirm = (activity.supportFragmentManager.findFragmentByTag("fragment_dialog_confirm_logout") as DialogFragment).requireDialog()
        confirm.findViewById<View>(R.id.v)!!.performClick()
        waitFor { AppHost.shownFragments(activity) == listOf("LoginFragment") }

        assertEquals(listOf("LoginFragment"), AppHost.shownFragments(activity))
        assertNull(AppHost.preferences().personServerId)
    }
}

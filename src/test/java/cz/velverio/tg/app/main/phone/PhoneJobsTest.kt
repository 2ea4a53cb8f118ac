/*
 * Tests the phone screen, which lists whitelisted contacts and calls them, through a JobSession
 * over a local TgServer. setUp writes the settings directly: a dashboard of phone and logout
 * buttons, and two contacts stored as alternating names and numbers in one semicolon-separated
 * string. openContacts starts the app, waits until both contacts are stored, opens the phone
 * screen and lays out its list so rows can be clicked. A call is checked as the next activity
 * Robolectric recorded as started, and a message as the latest toast.
 */
package cz.velverio.tg.app.main.phone

import android.content.Intent
import android.widget.ListView
import com.activeandroid.query.Select
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.model.Contact
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.common.PreferencesWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** The guard calls a contact from the whitelist the server pushed into the settings. */
@RunWith(RobolectricTestRunner::class)
class PhoneJobsTest {
    private val server = TgServer()
    private val app = JobSession(server)
    private val settings get() = PreferencesWrapper(AppHost.app)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        settings.putString("uiButtonsOrder", "phone;logout")
        // This reads as Boss with +420111222 and Desk with +420333444, so row 0 is Boss and row 1
        // is Desk.
        settings.putString("phoneContacts", "Boss;+420111222;Desk;+420333444")
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun aWhitelistedContactIsCalledWithItsNumber() {
        settings.putBoolean("phoneUseWhitelist", true)
        val list = openContacts()
        // Row 1 is Desk, so the started intent must be ACTION_CALL with tel:+420333444.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val call = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:+420333444", call.action to call.dataString)
    }

    @Test
    fun withLongPressCallingATapOnlyHintsAndWithoutTheWhitelistThereIsNoList() {
        settings.putBoolean("phoneUseWhitelist", true)
        settings.putBoolean("phoneCallLongPress", true)
        val list = openContacts()
        list.performItemClick(list.getChildAt(0), 0, 0)
        // With phoneCallLongPress on, a tap starts no activity and shows the e4 string as a toast.
        // The long press on the same row then calls Boss's number.
        assertNull(shadowOf(app.activity).nextStartedActivity)
        assertEquals(app.activity.getString(R.string.e4), ShadowToast.getTextOfLatestToast())
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(0), 0, 0)
        assertEquals("tel:+420111222", shadowOf(app.activity).nextStartedActivity.dataString)

        // Pops the phone screen off the back stack before the whitelist is turned off. The phone
        // button then shows the f4 toast and opens no PhoneFragment.
        app.activity.supportFragmentManager.popBackStackImmediate()
        settings.putBoolean("phoneUseWhitelist", false)
        app.tap(MobileDeviceMenuButton.PHONE)
        assertEquals(app.activity.getString(R.string.f4), ShadowToast.getTextOfLatestToast())
        assertFalse("PhoneFragment" in AppHost.shownFragments(app.activity))
    }

    private fun openContacts(): ListView {
        app.start()
        // The contacts pushed in the settings are stored when the app starts.
        app.await { Select().from(Contact::class.java).execute<Contact>().takeIf { it.size == 2 } }
        app.tap(MobileDeviceMenuButton.PHONE)
        // Polls until the list exists and its adapter holds both contacts, so getChildAt(0) and
        // getChildAt(1) have rows to return after layout.
        val list = app.await { app.activity.findViewById<ListView>(android.R.id.list)?.takeIf { it.adapter?.count == 2 } }
        JobSession.laidOut(list)
        ShadowLooper.idleMainLooper()
        return list
    }
}

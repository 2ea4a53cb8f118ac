/*
 * Covers the IMEI entry screen that appears when the phone exposes none. setUp clears the mocked
 * IMEI, so the app starts without one. The test opens the input, submits a number the screen
 * rejects, and checks that nothing is stored, a toast appears and the input stays open. The
 * corrected number, differing only in its last digit, is stored, and the row then shown leads to
 * the register screen.
 */
package cz.velverio.tg.app.main.imei

import android.view.View
import android.widget.Button
import android.widget.EditText
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** A phone that exposes no IMEI asks for one (Luhn-checked) before the register screen. */
@RunWith(RobolectricTestRunner::class)
class ImeiJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // With no IMEI available, the first screen the test expects is ImeiFragment.
        AppHost.preferences().mockedImei = null
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun theImeiScreenRejectsANumberFailingLuhnAndKeepsAValidOneThenOpensRegistration() {
        val activity = AppHost.launch().get()
        assertEquals(listOf("ImeiFragment"), AppHost.shownFragments(activity))

        activity.findViewById<Button>(R.id.add_btn)!!.performClick()
        val editable = activity.findViewById<EditText>(R.id.editable)!!
        // Differs from the number accepted below only in its last digit, the Luhn check digit, so
        // this one fails the check.
        editable.setText("490154203237519")
        activity.findViewById<Button>(R.id.submit_btn)!!.performClick()
        // A rejected number leaves the stored IMEI untouched.
        assertNull(AppHost.preferences().mockedImei)
        assertEquals(activity.getString(R.string.invalid_imei), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.editable_frame)!!.visibility)

        editable.setText("490154203237518")
        activity.findViewById<Button>(R.id.submit_btn)!!.performClick()
        assertEquals("490154203237518", AppHost.preferences().mockedImei)

        // The entered IMEI is shown on a row that leads on to registration.
        val row = activity.findViewById<View>(R.id.dialable_frame)!!
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        // Runs the posted fragment transaction before the screen is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("RegisterFragment"), AppHost.shownFragments(activity))
    }
}

/*
 * Runs the attendance screen against a local TgServer through JobSession. Each test stores people
 * with attendance card tag ids, then starts the app and opens the screen. Scans are checked
 * through the attendances the server receives, the AttendanceLog rows in the local database and
 * the toasts shown. The cases are a state chosen before a scan, the log tab updating after a new
 * entry, the typeless minimum gap, and scans that record nothing.
 */
package cz.velverio.tg.app.main.attendance

import com.activeandroid.query.Select
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAttendanceMainBinding
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.model.AttendanceLog
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer
import java.util.concurrent.TimeUnit

/** The guard picks a state on the attendance screen and scans a person's attendance card. */
@RunWith(RobolectricTestRunner::class)
class AttendanceJobsTest {
    private val server = TgServer()
    private val app = JobSession(server)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun aCardScannedWithStateInClocksThePersonIn() {
        person(7, "Jan", "Novak", "A1B2")
        openAttendance()
        val main = app.fragments().filterIsInstance<AttendanceMainFragment>().single()
        // Clicking sectionOne chooses the state that the following scan records as IN; without
        // such a choice a scan is refused, as the last test shows.
        FragmentAttendanceMainBinding.bind(main.requireView()).sectionOne.performClick()
        app.scan("A1B2")

        // sent(1) waits until the server holds at least one attendance; single then also checks
        // that exactly one arrived.
        val sent = sent(1).single()
        assertEquals(7, sent.get("personId").asLong)
        assertEquals("IN", sent.get("attendanceType").asString)
        val log = Select().from(AttendanceLog::class.java).execute<AttendanceLog>().single()
        assertEquals("Jan Novak" to "IN", log.message to log.orderType)
        // The chosen state is used once; the next card needs a new choice.
        assertEquals(-1, AppHost.preferences().attendanceSelectedState)
    }

    @Test
    fun theLogTabShowsAnEntryStoredAfterItWasFirstShown() {
        person(7, "Jan", "Novak", "A1B2")
        openAttendance()
        // Showing the log tab once and returning to tab 0 before the scan checks that a log page
        // created earlier still picks up the later entry.
        val tabs = JobSession.firstView<TabLayout>(app.activity.window.decorView) { true }!!
        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        tabs.getTabAt(0)!!.select()
        ShadowLooper.idleMainLooper()
        val main = app.fragments().filterIsInstance<AttendanceMainFragment>().single()
        FragmentAttendanceMainBinding.bind(main.requireView()).sectionOne.performClick()
        app.scan("A1B2")
        sent(1)

        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        val log = app.fragments().filterIsInstance<AttendanceLogFragment>().single()
        assertTrue(AppHost.visibleTexts(JobSession.laidOut(log.requireView())).contains("Jan Novak"))
    }

    @Test
    fun typelessAttendanceRefusesACardInsideThePersonsTimeout() {
        AppHost.preferences().isAttendanceTypeless = true
        // With a minimum gap of 10 minutes, Jan's last reading 3 minutes ago falls inside it and
        // is refused with a toast naming 10, while Eva's reading 11 minutes ago falls outside and
        // is recorded.
        AppHost.preferences().attendanceMinGap = 10
        val now = System.currentTimeMillis()
        person(7, "Jan", "Novak", "A1B2", now - TimeUnit.MINUTES.toMillis(3))
        person(8, "Eva", "Mala", "C3D4", now - TimeUnit.MINUTES.toMillis(11))
        openAttendance()

        app.scan("A1B2")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"))
        app.scan("C3D4")
        // Only Eva's attendance reaches the server and the local log.
        assertEquals(8, sent(1).single().get("personId").asLong)
        assertEquals(listOf("Eva Mala"), Select().from(AttendanceLog::class.java).execute<AttendanceLog>().map { it.message })
    }

    @Test
    fun aCardOfNobodyOrOneWithoutAChosenStateRecordsNothing() {
        person(7, "Jan", "Novak", "A1B2")
        openAttendance()
        // FFFF belongs to nobody, and Jan's card scanned without a chosen state gets toast
        // R.string.J; neither scan writes a log row or sets his state timestamp.
        app.scan("FFFF")
        assertEquals(0, Select().from(AttendanceLog::class.java).execute<AttendanceLog>().size)
        app.scan("A1B2")
        // the guard is asked to pick a state first
        assertEquals(app.activity.getString(R.string.J), ShadowToast.getTextOfLatestToast())
        assertEquals(0, Select().from(AttendanceLog::class.java).execute<AttendanceLog>().size)
        assertEquals(null, Select().from(Person::class.java).executeSingle<Person>().attendanceStateTimestamp)
    }

    /**
     * Creates a local Person with this card tag; lastReading is stored as attendanceStateTimestamp
     * and left null when not given.
     */
    private fun person(serverId: Long, first: String, last: String, card: String, lastReading: Long? = null) {
        Person(serverId, first, last, "1234").apply { attendanceCardTagId = card; attendanceStateTimestamp = lastReading }.create()
    }

    private fun openAttendance() {
        app.start()
        app.tap(MobileDeviceMenuButton.ATTENDANCE)
        assertTrue(AppHost.shownFragments(app.activity).contains("AttendanceFragment"))
    }

    /**
     * Polls until the server's attendances list has at least count entries, then returns the whole
     * list.
     */
    private fun sent(count: Int): List<JsonObject> = app.await { server.store().list("attendances").takeIf { it.size >= count } }
}

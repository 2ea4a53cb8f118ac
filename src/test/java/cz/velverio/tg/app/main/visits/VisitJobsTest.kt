/*
 * Drives the visits screen through JobSession. A visitor card held by TgServer is downloaded when
 * the dashboard's VISITS button opens the list. The card is then scanned by its tag to lend it and
 * later to take it back, and each step is checked against the visit records in the server's store.
 * setUp enables explicit visits, sets the button order to visits then logout, stores card 40 with
 * tag 0C0D, starts the app and waits until that card is in visitDao, so every test begins with the
 * card already on the device.
 */
package cz.velverio.tg.app.main.visits

import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.common.PreferencesWrapper
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** A visitor card scanned on the visits screen is lent to a visitor, and taken back. */
@RunWith(RobolectricTestRunner::class)
class VisitJobsTest {
    private val server = TgServer()
    private val app = JobSession(server)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        PreferencesWrapper(AppHost.app).apply {
            putString("uiButtonsOrder", "visits;logout")
            putBoolean("explicitVisitsEnabled", true)
        }
        server.store().put("visitor-cards", """{"id":40,"tagId":"0C0D","name":"Card 1"}""")
        app.start()
        // The dashboard's button opens the list with a forced download of the cards.
        app.tap(MobileDeviceMenuButton.VISITS)
        // The lookup is wrapped in runCatching, so a throw while the card is still absent counts
        // as not yet there and the wait keeps polling.
        app.await { runCatching { runBlocking { app.activity.visitDao.getVisitCardByTagId("0C0D") } }.getOrNull() }
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun aCardLentToAVisitorOpensAVisitAndReturningItClosesIt() {
        app.scan("0C0D")
        // Scanning a known tag opens the card's detail screen, where the lending form is filled
        // in.
        app.await { AppHost.shownFragments(app.activity).takeIf { "VisitCardDetailFragment" in it } }
        app.type(app.activity.getString(R.string.visits_name), "Karel Visitor")
        app.click(app.activity.getString(R.string.person_type_explicit))
        app.type(app.activity.getString(R.string.visits_host_first_name), "Jan")
        app.type(app.activity.getString(R.string.visits_host_last_name), "Novak")
        app.click(app.activity.getString(R.string.visits_lend))

        val visit = app.await { server.store().list("visits").firstOrNull() }
        assertEquals(40L, visit.get("visitorCardId").asLong)
        // Choosing the explicit person type makes the server store the visit with _type set to
        // explicit.
        assertEquals("Karel Visitor" to "explicit", visit.get("name").asString to visit.get("_type").asString)

        // Lending goes back to the dashboard; the guard opens the visits again to take the card back.
        app.await { AppHost.shownFragments(app.activity).takeIf { it.last() == "DashboardFragment" } }
        app.tap(MobileDeviceMenuButton.VISITS)
        app.scan("0C0D")
        // Scanning the lent card a second time offers a Return action.
        app.await { app.node("Return") }
        app.click("Return")
        // The visit counts as closed once the server holds a non-null checkOutOccurred for it.
        app.await { server.store().list("visits").firstOrNull { it.has("checkOutOccurred") && !it.get("checkOutOccurred").isJsonNull } }
    }

    @Test
    fun aVisitTheServerListsIsStoredWithItsNote() {
        // Card 41 and an open visit on it exist only on the server; the refresh menu item R.id.e
        // has to bring both down.
        server.store().put("visitor-cards", """{"id":41,"tagId":"0E0F","name":"Card 2"}""")
        server.store().put("visits", """{"id":60,"visitorCardId":41,"_type":"explicit","version":1,"name":"Eva Visitor",
            "checkInOccurred":${System.currentTimeMillis()},"note":"Gate 3"}""")
        shadowOf(app.activity).clickMenuItem(R.id.e)
        // The wait ends at the first visit found on any card, which here can only be the one with
        // the note.
        val visit = app.await { runBlocking { app.activity.visitDao.getAllVisitCardsWithVisitsSuspending() }.flatMap { it.visits }.firstOrNull() }
        assertEquals("Gate 3", visit.note)
    }

    @Test
    fun aDownloadThatTheServerFailsKeepsTheCards() {
        // The server fails the next request to the cards path. The forced download must then end
        // in ERROR while card 40 from setUp stays on the device.
        server.unavailable("/api/visitor-cards", 1)
        val results = runBlocking { app.activity.visitManager.visitorCardListSync(true, null).toList() }
        assertEquals(Result2.Status.ERROR, results.last().status)
        assertEquals(listOf(40L), runBlocking { app.activity.visitDao.getAllVisitCardsWithVisitsSuspending() }.map { it.visitCard.serverId })
    }

    @Test
    fun aCardThatIsNoVisitorCardIsRefused() {
        // FFFF matches no stored card tag, so the app shows the not-found toast.
        app.scan("FFFF")
        app.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.activity.getString(R.string.visit_card_not_found) } }
    }
}

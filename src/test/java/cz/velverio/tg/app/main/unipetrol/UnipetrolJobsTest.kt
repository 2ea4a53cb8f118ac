/*
 * Checks that a blocked response is recorded through the interceptor built by
 * RetrofitUtils.rejectionInterceptor into the activity's unipetrolManager, then counted in the
 * options menu, listed on the screen and deleted there. It also checks that the manager keeps no
 * more than MAX_STORED_REQUESTS of them. setUp starts TgServer and the app. The MockWebServer
 * answers calls in the order its responses are queued, and tearDown shuts it down before closing
 * the app. Each await block returns null until its condition holds.
 */
package cz.velverio.tg.app.main.unipetrol

import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.utils.RetrofitUtils
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/**
 * A response of the customer's web firewall that blocked a request is recorded by the
 * app's interceptor (which the app puts only on the client's portal host, so a firewall stand-in
 * answers here), counted in the options menu, listed by the Unipetrol screen and deleted there.
 */
@RunWith(RobolectricTestRunner::class)
class UnipetrolJobsTest {
    private val server = TgServer()
    private val app = JobSession(server)
    private val firewall = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        app.start()
    }

    @After
    fun tearDown() {
        firewall.shutdown()
        app.close()
    }

    @Test
    fun aRejectedRequestIsListedOnTheUnipetrolScreenAndDeletedThere() {
        // The responses are queued in this order: the first call gets the ordinary JSON answer and
        // the second gets the blocking page, so only one of the two calls should be recorded.
        firewall.enqueue(MockResponse().setBody("""{"id":1}"""))
        firewall.enqueue(MockResponse().setBody("<html>Request Rejected. Your support ID is 4711</html>"))
        // The interceptor is given the manager, two numbers and the phrases it looks for in a
        // response body. The numbers are passed as they stand.
        val client = OkHttpClient.Builder().addInterceptor(RetrofitUtils.rejectionInterceptor(
            app.activity.unipetrolManager, 1000, 200, listOf("Request Rejected", "Your support ID is"))).build()
        // Each response is closed right after execute, so the connection is released before the
        // second call.
        for (i in 1..2) client.newCall(Request.Builder().url(firewall.url("/api/attendances"))
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Only the firewall's page is recorded, not the ordinary answer.
        app.await { runBlocking { app.activity.unipetrolManager.countRequests() }.takeIf { it == 1 } }

        // Rebuilding the menu and then idling the main looper lets the menu item's title pick up
        // the new count.
        app.activity.invalidateOptionsMenu()
        ShadowLooper.idleMainLooper()
        val menu = shadowOf(app.activity).optionsMenu
        // The menu item's title is the screen's name with the count in parentheses, here (1) for
        // the one recorded page.
        val item = app.await { menu.findItem(112) }
        assertEquals("${app.activity.getString(cz.velverio.tg.common.R.string.unipetrol_title)} (1)", item.title.toString())
        // Opening the screen from the menu; the screen shows the recorded request as its method
        // followed by its URL.
        menu.performIdentifierAction(112, 0)
        app.await { app.node("POST ${firewall.url("/api/attendances")}") }
        // the screen's name in the toolbar
        assertTrue(app.activity.getString(cz.velverio.tg.common.R.string.unipetrol_title) in AppHost.visibleTexts(app.activity.window.decorView))
        // Deleting on the screen empties the store, so the count falls back to 0.
        app.click(app.activity.getString(cz.velverio.tg.common.R.string.delete))
        app.await { runBlocking { app.activity.unipetrolManager.countRequests() }.takeIf { it == 0 } }
    }

    @Test
    fun onlyTheNewestRejectedRequestsAreKept() {
        val manager = app.activity.unipetrolManager
        val request = Request.Builder().url(firewall.url("/api/attendances")).build()
        // Makes MAX_STORED_REQUESTS + 1 inserts, each of which returns a job. With a limit of N,
        // one request has to be dropped so that exactly N remain.
        val jobs = List(UnipetrolManager.MAX_STORED_REQUESTS + 1) { manager.insertAndDeleteOld(request, "Request Rejected") }
        app.await { jobs.takeIf { all -> all.all { it.isCompleted } } }
        assertEquals(UnipetrolManager.MAX_STORED_REQUESTS, runBlocking { manager.countRequests() })
    }
}

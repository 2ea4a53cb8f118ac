/*
 * Drives the KPI screen end to end against a local TgServer. setUp starts the server, pairs the
 * device, logs in person 5, puts only the KPI and logout buttons on the dashboard and seeds three
 * KPI instances. The test opens the screen from its dashboard button and asks for a refresh. It
 * then waits until the adapter holds all three rows, types a search, picks another order, and
 * reads the visible row texts after each step. The await helper keeps polling while it idles the
 * main looper, because the download and the filter finish on other threads.
 */
package cz.velverio.tg.app.main.kpi

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.widget.DashboardButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/** The KPI screen lists the server's KPI values and filters them by the search text. */
@RunWith(RobolectricTestRunner::class)
class KpiJobsTest {
    /**
     * A new TgServer for each test, because JUnit builds a fresh class instance for every test
     * method, so the store starts empty.
     */
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
        AppHost.preferences().setPersonId(5)
        server.store().set("properties", """{"uiButtonsOrder":{"value":"kpi;logout"}}""")
        server.store().put("kpi-instances", """{"id":1,"name":"Rounds done","eventCount":4,"minimumThreshold":2,"maximumThreshold":8,"endDateTime":4102444800000,"closed":false,"hidden":false}""")
        server.store().put("kpi-instances", """{"id":2,"name":"Alarms answered","eventCount":1,"minimumThreshold":0,"maximumThreshold":3,"endDateTime":4102444800000,"closed":false,"hidden":false}""")
        // Its endDateTime is later than that of the other two KPIs, and its name, like "Alarms
        // answered", matches the search text "alarm" typed below.
        server.store().put("kpi-instances", """{"id":3,"name":"Alarms raised","eventCount":2,"minimumThreshold":0,"maximumThreshold":3,"endDateTime":4102448400000,"closed":false,"hidden":false}""")
    }

    @After
    fun tearDown() = server.close()

    /**
     * Calls what until it returns non-null, idling the main looper and sleeping 50 ms between
     * tries. After 90 s the assertTrue fails, and its message lists the requests the server
     * received.
     */
    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 90_000
        while (true) {
            what()?.let { return it }
            assertTrue("timed out; server got ${server.requests()}", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Flattens the view tree depth-first, putting each view before its children, so first {}
     * returns the topmost match in layout order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Measures the list at exactly 480x2000 px and lays it out, so RecyclerView binds its rows
     * before AppHost.visibleTexts reads them.
     */
    private fun shown(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return AppHost.visibleTexts(list)
    }

    @Test
    fun theKpiScreenListsTheServersKpisAndFiltersThem() {
        val activity = AppHost.launch().get()
        val label = activity.getString(MobileDeviceMenuButton.KPI.strResId)
        // The dashboard buttons appear only after launch, so the KPI button is polled for by its
        // label instead of being looked up once.
        await { views(activity.window.decorView).firstOrNull { it is DashboardButton && it.label == label } }.performClick()
        ShadowLooper.idleMainLooper()
        val kpi = activity.supportFragmentManager.findFragmentByTag("KpiFragment") as KpiFragment
        // The refresh item downloads the KPI values, as the login sync does.
        kpi.onOptionsItemSelected(RoboMenuItem(R.id.e))
        val list = views(kpi.requireView()).first { it is RecyclerView } as RecyclerView
        // Waits until the adapter holds all three seeded KPIs, so the check below reads a complete
        // list.
        await { list.adapter?.itemCount?.takeIf { it == 3 } }
        val both = shown(list)
        assertTrue(both.toString(), both.contains("Rounds done") && both.contains("Alarms answered"))
        (views(kpi.requireView()).first { it is TextInputEditText } as TextInputEditText).setText("alarm")
        // The filter publishes from the text's debounce thread here (Robolectric filters synchronously), so the list is
        // read once it has taken the change.
        val names = listOf("Rounds done", "Alarms raised", "Alarms answered")
        // "alarm" matches both Alarms rows and not "Rounds done". Keeping only the three known
        // names drops any other texts the rows show, so the comparison is against exactly two
        // names.
        await { shown(list).filter { it in names }.takeIf { it == listOf("Alarms answered", "Alarms raised") } }
        // A new order keeps the search.
        kpi.onOptionsItemSelected(RoboMenuItem(R.id.i))
        // Polls until "Alarms raised" is the first Alarms row, which is the reverse of the
        // filtered order above. The assert then also shows that "Rounds done" is still filtered
        // out.
        val sorted = await { shown(list).filter { it in names }.takeIf { it.firstOrNull { name -> name.startsWith("Alarms") } == "Alarms raised" } }
        assertEquals(listOf("Alarms raised", "Alarms answered"), sorted)
    }
}

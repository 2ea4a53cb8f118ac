/*
 * Checks that the dashboard's server-configured buttons each lead to the right place. setUp pairs
 * with a local TgServer, sets a person id and applies a button order of alert, airportlab and kpi
 * through properties. The test clicks each button by its label, found by walking the whole view
 * tree. It then checks the resulting toast and started intent, the URL loaded by a WebActivity
 * built from the portal intent, and that the KPI screen replaces the dashboard while Back brings
 * it back.
 */
package cz.velverio.tg.app.main.dashboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.WebActivity
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.widget.DashboardButton
import cz.velverio.tg.common.remote.dto.PropertiesDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** The dashboard's server-configured buttons open screens, external apps and web portals. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
        AppHost.preferences().setPersonId(11)
        // This order string decides which DashboardButtons exist, so click() can find exactly
        // these three labels; a button left out of it would make single() throw.
        AppHost.preferences().applyProperties(PropertiesDto(mapOf("configUiButtonsOrder" to "alert;airportlab;kpi")))
    }

    @After
    fun tearDown() = server.close()

    /**
     * Depth-first walk that adds every DashboardButton under view to one shared list, in tree
     * order; the default list is created once per top-level call and passed down the recursion.
     */
    private fun dashboardButtons(view: View, into: MutableList<DashboardButton> = mutableListOf()): List<DashboardButton> {
        if (view is DashboardButton) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) dashboardButtons(view.getChildAt(i), into)
        return into
    }

    private fun click(activity: MainActivity, button: MobileDeviceMenuButton) {
        // single() demands exactly one button with the label: none, or two with the same label,
        // fails the test.
        dashboardButtons(activity.window.decorView).single { it.label == activity.getString(button.strResId) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun dashboardButtonsOpenAnAppsStoreListingAWebPortalAndAScreen() {
        val activity = AppHost.launch().get()
        assertEquals(listOf("DashboardFragment"), AppHost.shownFragments(activity))

        // the whitelisted app is not installed: its store page opens
        click(activity, MobileDeviceMenuButton.ALERT)
        assertEquals(activity.getString(R.string.p2, "alert!"), ShadowToast.getTextOfLatestToast())
        // Only the intent's action is checked here, not the address it carries.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // a web portal opens in WebActivity's web view
        click(activity, MobileDeviceMenuButton.AIRPORTLAB)
        // Robolectric records started activities instead of launching them, so the test builds
        // WebActivity itself from the recorded intent.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        val webActivity = Robolectric.buildActivity(WebActivity::class.java, web).setup().get()
        // lastLoadedUrl is the address the WebView's shadow recorded from its last load call.
        assertEquals("https://portal1.example/SituatorMobilePortal/Account/Login",
            shadowOf(findWebView(webActivity.window.decorView)!!).lastLoadedUrl)

        // an app screen takes the dashboard's place, with the dashboard kept on the back stack
        click(activity, MobileDeviceMenuButton.KPI)
        assertEquals(listOf("KpiFragment"), AppHost.shownFragments(activity))
        // Back pops the KPI transaction, and idling lets the pop run before the check, leaving the
        // dashboard as the only fragment shown.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("DashboardFragment"), AppHost.shownFragments(activity))
    }

    /**
     * Returns the first WebView in depth-first order, or null when the tree holds none.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }
}

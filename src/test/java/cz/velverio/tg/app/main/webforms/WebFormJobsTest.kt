package cz.velverio.tg.app.main.webforms

import android.webkit.WebView
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.main.form.FormSelectFragment
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.common.PreferencesWrapper
import kotlinx.coroutines.runBlocking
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

/** An HTML web form from the dashboard's form list, filled in the page and sent through the page's bridge. */
@RunWith(RobolectricTestRunner::class)
class WebFormJobsTest {
    private val server = TgServer()
    private val session = JobSession(server)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // the server maps its "Záznam o nakládce" definition to the app's ZON web form
        server.store().put("form-definitions", """{"id":40,"tenantId":1,"rawTenantId":1,"version":1,"name":"Záznam o nakládce","fieldDefinitions":[]}""")
        server.store().set("form-mappings", """{"zaznam-o-nakladce":40}""")
        PreferencesWrapper(AppHost.app).putString("uiButtonsOrder", "forms;logout")
        // the guard's person as the login sync leaves it
        Person().apply { serverId = 5; firstName = "Jan"; lastName = "Novak" }.save()
    }

    @After
    fun tearDown() {
        session.destroyActivity()
        ShadowLooper.idleMainLooper()
        session.close()
    }

    /** Dashboard FORMS, refresh, pick the web form: its page is loaded, and its Send stores the form and uploads it. */
    @Test
    fun aWebFormSentFromItsPageIsUploaded() {
        val activity = session.start().activity
        // the form mappings as the login sync leaves them
        runBlocking { activity.formManager.get().downloadFormDefinitionMapping().collect {} }
        session.tap(MobileDeviceMenuButton.FORMS)
        session.await { activity.supportFragmentManager.fragments.lastOrNull { it is FormSelectFragment && it.isResumed } }
        shadowOf(activity).clickMenuItem(R.id.e)
        session.click("Záznam o nakládce")

        val webView = session.await { activity.supportFragmentManager.fragments.lastOrNull { it is WebFormFragment }?.view as WebView? }
        val url = session.await { shadowOf(webView).lastLoadedUrl }
        assertEquals("file:///android_asset/webforms/general/zon.html", url)
        val page = activity.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        assertTrue(page.contains("""src="../form.js"""") && page.contains("""name="SPZ""""))
        // the page has loaded: the app starts its script
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals("javascript:init()", shadowOf(webView).lastLoadedUrl)

        // the page's Send, as its script calls the bridge the fragment added
        val bridge = shadowOf(webView).getJavascriptInterface("General") as WebFormJsInterface
        bridge.send("""{"SPZ":"1AB 2345","Náklad":"Písek","Poznámka":""}""", null, null)

        val sent = session.await { server.store().list("form-instances").firstOrNull() }
        assertEquals(40, sent["formDefinitionId"].asLong)
        assertEquals("Záznam o nakládce", sent["name"].asString)
        val fields = sent["fieldInstances"].asJsonArray.associate { it.asJsonObject["name"].asString to it.asJsonObject["textValue"]?.asString }
        assertEquals("1AB 2345", fields["SPZ"])
        assertEquals("Písek", fields["Náklad"])
        // the sent form closes back to the form list
        session.await { AppHost.shownFragments(activity).takeIf { it == listOf("FormSelectFragment") } }
    }
}

/*
 * Runs form scenarios and dashboard-tool scenarios against a local TgServer through a JobSession,
 * which starts the activity, taps dashboard buttons and scans tags. setUp seeds the server with a
 * form enum and a three-field form definition and sets the dashboard's button order; tearDown
 * destroys the activity, idles, then closes the session. These screens mix Compose and views, so
 * the helpers find Compose semantics nodes by text across every window root. idle(), drain() and
 * waitFor() repeatedly run a bounded number of main-looper tasks and force Compose layout, polling
 * until a condition holds or time runs out, and checks then read what the server stored.
 */
package cz.velverio.tg.app.main.form

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.InfoProvider
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.PreferencesWrapper
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tgserver.TgServer

/** Filling in and sending a form, and the device tools reached from the dashboard (text attachment, IDC button, admin password). */
@RunWith(RobolectricTestRunner::class)
class FormJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // Enum 7, with values 71 and 72, backs select field 302 below through formEnumId; choosing
        // Sunny is later expected to send 71.
        server.store().set("form-enums", """{"keyObjects":[{"id":7,"tenantId":1,"version":1,"name":"Weather"}],
            "valueMap":{"7":[{"id":71,"version":1,"name":"Sunny"},{"id":72,"version":1,"name":"Rain"}]}}""")
        server.store().put("form-definitions", """{"id":30,"tenantId":1,"rawTenantId":1,"version":1,"name":"Shift report",
            "fieldDefinitions":[{"id":301,"_type":"text","name":"Note","required":true},
              {"id":302,"_type":"select","name":"Weather","formEnumId":7},
              {"id":303,"_type":"date-time","name":"Seen","dateTimeFieldType":"DATE_ONLY"}]}""")
        // Writes the dashboard buttons straight into preferences, so the tests can tap FORMS,
        // ATTACHMENTS and IDC_READ without server properties.
        PreferencesWrapper(AppHost.app).putString("uiButtonsOrder", "forms;attachments;idc_read;logout")
    }

    /**
     * Built when the test instance is constructed, before setUp starts the server; each test's
     * session.start() is what launches the activity.
     */
    private val session = JobSession(server)

    @After
    fun tearDown() {
        // Destroying first and idling lets the activity's teardown work run before the session is
        // closed.
        session.destroyActivity()
        idle()
        session.close()
    }

    /** Dashboard FORMS, refresh, pick the definition, fill a required text, a select and a date, confirm. */
    @Test
    fun aFormFilledInFromTheDashboardIsSent() {
        openForm()
        setText("Note", "All quiet")
        tap("Weather")
        click("Sunny")
        // The click opens the date picker that the next line reads as the latest dialog.
        click("v")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so 11 is December: 2026, 11, 16 becomes 2026-12-16, as
        // asserted below.
        picker.updateDate(2026, 11, 16)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        click("Confirm")
        // The send is asynchronous, so waitFor polls the server's stored form instances until one
        // appears.
        val sent = waitFor { server.store().list("form-instances").firstOrNull() }
        assertEquals(30, sent["formDefinitionId"].asLong)
        // Keys the sent field instances by name; if two had the same name, only the last would be
        // kept.
        val fields = sent["fieldInstances"].asJsonArray.associate { it.asJsonObject["name"].asString to it.asJsonObject }
        assertEquals("All quiet", fields.getValue("Note")["textValue"].asString)
        assertEquals(71, fields.getValue("Weather")["formEnumValueId"].asLong)
        assertEquals("2026-12-16", fields.getValue("Seen")["dateValue"].asString)
    }

    /** Validation: with the required text empty the form can't be confirmed and nothing is sent. */
    @Test
    fun aRequiredFieldLeftEmptyKeepsConfirmDisabledAndSendsNothing() {
        openForm()
        assertTrue(SemanticsProperties.Disabled in node("Confirm").config)
        // A real touch is used instead of calling OnClick directly, so the check covers what the
        // disabled button does with a tap.
        tap("Confirm")
        // Gives any send a full second to show up before checking that none did.
        idle(1000)
        assertEquals(listOf("FormDetailFragment"), AppHost.shownFragments(session.activity).takeLast(1))
        assertTrue(server.requests().none { it.startsWith("POST /api/form-instances") })
        setText("Note", "x")
        assertFalse(SemanticsProperties.Disabled in node("Confirm").config)
    }

    /** A device's tag held to the phone on the dashboard opens the form of that device instance. */
    @Test
    fun aDeviceTagOnTheDashboardOpensItsForm() {
        server.store().put("patrol-tags", """{"id":9,"tagId":"04B1","name":"Pump room","version":1}""")
        server.store().put("device-instances", """{"id":40,"tenantId":1,"code":"D1","name":"Pump","version":1,"patrolTagId":9,
            "formDefinitions":[30],"properties":[],"parts":[]}""")
        val activity = session.start().activity
        // the reference data as the login sync leaves it
        runBlocking {
            // runBlocking waits until each flow completes, so the form, device and tag lists are
            // all stored before the scan.
            activity.formManager.get().downloadFormBundle(activity).collect {}
            activity.deviceManager.get().downloadDeviceInstanceList().collect {}
            activity.patrolService!!.patrolTagManager.get().downloadPatrolTagList().collect {}
        }
        // Tag 04B1 is patrol tag 9, which device instance 40 references, and that device lists
        // form definition 30.
        session.scan("04B1")
        // Waits until the form's Note field is on screen before checking which fragment is on top.
        node("Note")
        assertEquals("FormDetailFragment", AppHost.shownFragments(activity).last())
    }

    /** A text written on the attachments screen is uploaded as an attachment. */
    @Test
    fun aTextAttachmentIsUploaded() {
        val activity = session.start().activity
        session.tap(MobileDeviceMenuButton.ATTACHMENTS)
        // The text button: the app's FloatingActionButton is a layout around the button that takes the tap.
        activity.findViewById<ViewGroup>(R.id.attachments_fifth_fab)!!.getChildAt(0).performClick()
        idle()
        // The dialog is looked up as a fragment by its tag; the cast fails if it isn't there yet,
        // which is why the click is followed by idle().
        val dialog = activity.supportFragmentManager.findFragmentByTag("text_attachment_dialog") as DialogFragment
        dialog.dialog!!.findViewById<EditText>(R.id.attachment_text)!!.setText("Gate 3 unlocked")
        dialog.dialog!!.findViewById<View>(R.id.confirm_button)!!.performClick()
        // Only a row marked complete counts, so the check waits for the upload to finish, not just
        // for its record to exist.
        val row = waitFor { server.store().list("attachments").firstOrNull { it["complete"]?.asBoolean == true } }
        // The stored file is read under the attachment's id, and its bytes must equal the entered
        // text.
        assertEquals("Gate 3 unlocked", String(server.store().file("attachments/" + row["id"].asLong)))
    }

    /** The IDC button hands the guard's context to the SMI app, which reads it from InfoProvider. */
    @Test
    fun theIdcButtonHandsTheGuardOverToTheSmiApp() {
        val smi = "net.smiglobal.smimobile"
        // Registers a launcher activity for the package so that the app can resolve a launch
        // intent for it.
        shadowOf(AppHost.app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(smi),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = smi; name = "$smi.Main" } })
        val activity = session.start().activity
        session.tap(MobileDeviceMenuButton.IDC_READ)
        assertEquals(smi, shadowOf(activity).nextStartedActivity.component?.packageName)
        // Registers the provider under this authority, so the content resolver below reaches it.
        Robolectric.setupContentProvider(InfoProvider::class.java, "cz.velverio.tg.app.InfoProvider")
        val rows = AppHost.app.contentResolver.query(Uri.parse("content://cz.velverio.tg.app.InfoProvider"), null, null, null, null)!!
        // Reads each row as a key and value pair from the first two columns until the cursor runs
        // out.
        val values = generateSequence { if (rows.moveToNext()) rows.getString(0) to rows.getString(1) else null }.toMap()
        // smiData holds Base64-encoded JSON; the checks read its screen and person id.
        val smiData = JsonParser.parseString(String(Base64.getDecoder().decode(values.getValue("smiData")))).asJsonObject
        assertEquals("info", smiData["screen"].asString)
        assertEquals(5, smiData["personId"].asLong)
    }

    /** The day's admin password (from the device's unlock key) opens the secret menu; another doesn't. */
    @Test
    fun theAdminPasswordOpensTheSecretMenu() {
        val activity = session.start().activity
        // Waits until the app has stored the key, then derives the day's password from it as the
        // brick test does.
        val key = waitFor { Persistence(AppHost.preferences()).keyBytes }
        val password = JobSession.todaysPassword(key)
        // Submits straight through the activity's input callback instead of typing into a dialog,
        // with the same arguments as the next call except the password.
        activity.onInputSubmitted(5, "wrong123", null)
        idle()
        assertFalse("SecretMenuFragment" in AppHost.shownFragments(activity))
        activity.onInputSubmitted(5, password, null)
        idle()
        assertEquals("SecretMenuFragment", AppHost.shownFragments(activity).last())
    }

    /**
     * Starts the session and opens FORMS. Once FormSelectFragment is resumed and its menu exists,
     * it refreshes to download the definitions, picks Shift report and waits for its Note field.
     */
    private fun openForm() {
        session.start()
        session.tap(MobileDeviceMenuButton.FORMS)
        // the screen's refresh item, once the screen is up: it downloads the form definitions
        waitFor { session.activity.supportFragmentManager.fragments.lastOrNull { it is FormSelectFragment && it.isResumed } }
        shadowOf(session.activity).clickMenuItem(R.id.e)
        click("Shift report")
        node("Note")
    }

    /**
     * Keeps draining for at least millis, sleeping 20 ms between rounds so that background work
     * can post back, then drains once more.
     */
    private fun idle(millis: Long = 200) {
        val end = System.currentTimeMillis() + millis
        do { drain(); Thread.sleep(20) } while (System.currentTimeMillis() < end)
        drain()
    }

    /**
     * Uses merged semantics, so a button's text and its click action sit on one node.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * Walks every window root, not just the activity's, so dialogs and popups such as the select's
     * dropdown are searched too.
     */
    private fun composeRoots(): List<ViewRootForTest> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) roots.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        val wm = WindowManagerGlobal.getInstance()
        wm.viewRootNames.forEach { walk(wm.getRootView(it)) }
        return roots
    }

    /**
     * Collects both the displayed text and the editable text, so a text field can be found by its
     * label or by its content.
     */
    private fun texts(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text))

    /**
     * Matches by substring and returns the first matching node, waiting up to 30 s for one to
     * appear.
     */
    private fun node(text: String) = waitFor { nodes().firstOrNull { n -> texts(n).any { it.contains(text) } } }

    /** Runs the main looper's next tasks, a bounded number: a running animation would never let it idle. */
    private fun drain() {
        val looper = shadowOf(Looper.getMainLooper())
        // A task is run only while one is queued, since a zero next-task time means the queue is
        // empty, and at most 100 run per call.
        repeat(100) { if (looper.nextScheduledTaskTime != Duration.ZERO) looper.runOneTask() }
        // Compose measures in its draw pass, which Robolectric doesn't run: lazy lists compose their items only then.
        composeRoots().forEach { it.measureAndLayoutForTest() }
    }

    /**
     * After a drain, calls what every 50 ms until it returns non-null, and returns that value.
     * Past the deadline it fails and lists the requests the server received, which shows how far
     * the app got.
     */
    private fun <T> waitFor(seconds: Int = 30, what: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            drain()
            what()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in $seconds s; server got ${server.requests()}")
            Thread.sleep(50)
        }
    }

    private fun setText(text: String, value: String) {
        // Sets the value through the node's SetText action instead of typing keys.
        node(text).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** A finger on the node's centre, as a tap delivers it to the Compose view. */
    private fun tap(text: String) {
        val n = node(text)
        // Touches go to the Compose view that owns the node, and boundsInRoot gives coordinates
        // relative to that view.
        val view = (n.root as ViewRootForTest).view
        val c = n.boundsInRoot.center
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one down time, and each is followed by idle(), so the press is
            // handled before the release.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, c.x, c.y, 0))
            idle()
        }
    }

    private fun click(text: String) {
        // Requires an OnClick action as well as the text, so a plain label with the same words is
        // passed over.
        val node = waitFor { nodes().firstOrNull { n -> texts(n).any { it.contains(text) } && n.config.getOrNull(SemanticsActions.OnClick) != null } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

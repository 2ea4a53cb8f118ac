/*
 * Runs patrols end to end against a local TgServer seeded with four patrol tags, a "Night round"
 * definition that starts at tag 11, and a schema of three checkpoints where only the first carries
 * a task. setUp launches the app and keeps the MultiService it starts, so queued events get
 * uploaded. It also saves guard 5 and downloads the tags and definitions directly, as the login
 * sync would. Tests drive the app through dashboard buttons, dialogs and simulated NFC scans, then
 * await the server's store: patrol and checkpoint instances with their timestamps, business events
 * and new patrol tags. tearDown stops the subservices and clears the queue database before the
 * server closes.
 */
package cz.velverio.tg.app.main.patrol

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.DialogFragment
import com.activeandroid.query.Select
import com.google.gson.JsonObject
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.widget.DashboardButton
import cz.velverio.tg.common.enums.TagCreationBehavior
import cz.velverio.tg.common.enums.TagCreationType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer
import kotlin.concurrent.thread

/** A patrol run from the dashboard, checkpoints checked by NFC, unknown tags registered. */
@RunWith(RobolectricTestRunner::class)
class PatrolJobsTest {
    private val server = TgServer()
    /**
     * Nullable, so tearDown can skip stopping it.
     */
    private var service: MultiService? = null
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so every use reads the controller's activity, including after the controller is
     * assigned in setUp.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
        AppHost.preferences().setPersonId(5)
        val s = server.store()
        // With patrolManualStart true, picking a patrol from the list opens the
        // patrol_manual_start dialog that the first test confirms.
        s.set("properties", """{"patrolManualStart":{"value":true}}""")
        // Tags 11 to 14 get ids 04A1 to 04A4. Tag 14 (Roof) belongs to no checkpoint, and the
        // second test uses it as a known tag outside the patrol.
        for ((id, tag, name) in listOf(Triple(11, "04A1", "Gate"), Triple(12, "04A2", "Yard"), Triple(13, "04A3", "Exit"), Triple(14, "04A4", "Roof")))
            s.put("patrol-tags", """{"id":$id,"tagId":"$tag","name":"$name","version":1}""")
        s.put("patrol-definitions", """{"id":1,"name":"Night round","version":1,"priority":1,"firstPatrolTagId":11,"allowedPersonIds":[5]}""")
        // Checkpoints 31, 32 and 33 map to tags 11, 12 and 13 in row order. Only checkpoint 31 has
        // a task (41), and that task is not repeatable.
        s.put("patrol-definition-schemas", """{"id":21,"patrolDefinitionId":1,"checkpointDefinitions":[
            {"id":31,"patrolTagId":11,"rowId":1,"taskDefinitions":[{"id":41,"description":"Lock the gate","repeatable":false}]},
            {"id":32,"patrolTagId":12,"rowId":2},{"id":33,"patrolTagId":13,"rowId":3}]}""")
        // The app as it starts, with the MultiService it starts (it uploads the queue), and the
        // guard's person and the patrol data as the login sync leaves them.
        controller = AppHost.launch()
        service = AppHost.runStartedServices()
        Person().apply { serverId = 5; firstName = "Jan"; lastName = "Novak" }.save()
        // runBlocking collects both flows to completion, so the local tags and definitions exist
        // before any test taps or scans.
        runBlocking {
            activity.patrolService!!.patrolTagManager.get().downloadPatrolTagList().collect {}
            activity.patrolManagerLazy.get().downloadPatrolDefinitionAndSchemaList().collect {}
        }
    }

    @After
    fun tearDown() {
        service?.stopSubservices()
        // Runs on a separate thread and is joined, so the queue is empty before the server closes
        // and the next test starts.
        thread { QueueDatabaseInstance.getDatabase(AppHost.app).clearAllTables() }.join()
        server.close()
    }

    /**
     * Same polling as elsewhere: returns the first non-null value, idles the looper, sleeps 50 ms,
     * and fails after 90 s with the server's requests.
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

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tap(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun tapDashboard(button: MobileDeviceMenuButton) =
        tap(views(activity.window.decorView).first { it is DashboardButton && it.label == activity.getString(button.strResId) })

    /**
     * Root view of a dialog fragment's window, used for searching by text. The !! operators throw
     * if the fragment or its dialog is not there yet.
     */
    private fun dialogView(tag: String) = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView

    private fun tapText(root: View, text: String) = tap(views(root).first { it is TextView && it.text.toString() == text })

    private fun scan(tagId: String) {
        // Reads the hex text two digits per byte, so "04A1" becomes 0x04, 0xA1 (the second is the
        // signed byte -95). These bytes correspond to the tagId strings stored on the server.
        val id = tagId.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // Delivered as a new intent to the running activity, as a tag discovered while the app is
        // in front.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, intArrayOf(), arrayOf(), 0)))
        ShadowLooper.idleMainLooper()
    }

    private fun patrolFragment() = activity.supportFragmentManager.findFragmentByTag("PatrolFragment") as PatrolFragment

    private fun serverCheckpoints() = server.store().list("checkpoint-instances")

    private fun events(type: String) = server.store().list("business-events").filter { it.toString().contains(type) }

    @Test
    fun aGuardRunsAPatrolFromTheDashboard() {
        tapDashboard(MobileDeviceMenuButton.PATROL)
        val list = patrolFragment().binding.listView
        await { list.adapter }
        // Guard 5 is in allowedPersonIds, so the one definition is the only row listed.
        assertEquals(listOf("Night round"), AppHost.visibleTexts(list))
        list.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        tapText(dialogView("patrol_manual_start"), "Confirm")
        // singleOrNull only returns once exactly one patrol instance exists, so the confirmation
        // started one patrol.
        val patrol = await { server.store().list("patrol-instances").singleOrNull() }
        assertEquals(1L, patrol.get("patrolDefinitionId").asLong)
        // The start links the local task to the server's.
        val serverTask = await { serverCheckpoints().firstOrNull() }.getAsJsonArray("taskInstances")[0].asJsonObject.get("id").asLong
        // Waits until the local TaskInstance carries the server's id for the first checkpoint's
        // task. Only then does the test go on to tick the task.
        await { Select().from(TaskInstance::class.java).executeSingle<TaskInstance>()?.serverId?.takeIf { it == serverTask } }

        // The patrol screen now lists the checkpoints with their tasks; the guard ticks the task and
        // checks the first two checkpoints there, leaves, and checks the last one on the dashboard.
        tapDashboard(MobileDeviceMenuButton.PATROL)
        val checkpoints = patrolFragment().binding.listView
        await { checkpoints.adapter as? CheckpointInstanceAdapter }
        // Rows follow the schema order. "OFF" is the text of the unticked toggle under the task
        // "Lock the gate".
        assertEquals(listOf("Gate", "Lock the gate", "OFF", "Yard", "Exit"), AppHost.visibleTexts(checkpoints))
        scan("04A1")
        // The task of the checkpoint just checked can now be ticked.
        val task = await { views(checkpoints).firstOrNull { it is ToggleButton && it.isShown && it.isEnabled } }
        tap(task)
        scan("04A2")
        // Back leaves the patrol screen, so 04A3 is scanned with the dashboard showing.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        await { serverCheckpoints()[0].getAsJsonArray("taskInstances")[0].asJsonObject.get("completionTimestamp") }
        scan("04A3")
        // Waits until all three checkpoint instances on the server carry a checkTimestamp.
        await { serverCheckpoints().takeIf { c -> c.all { it.has("checkTimestamp") } } }
        val checked = serverCheckpoints().map { it.get("checkTimestamp").asLong }
        // In the server's list order the timestamps never decrease, matching the scan order 04A1,
        // 04A2, 04A3.
        assertEquals(checked.sorted(), checked)
        // The last checkpoint ends the patrol on the device.
        await { activity.patrolService!!.takeIf { it.getCurrentPatrolInstance() == null } }
    }

    @Test
    fun tagsScannedOnTheDashboardStartThePatrolOrAreReported() {
        // A tag of the patrol that does not start it is reported; the first tag starts it and is checked.
        scan("04A2")
        // 04A2 is tag 12, at checkpoint 32, not the definition's firstPatrolTagId 11. It yields
        // one InvalidStartingTagEvent, and no patrol instance is created.
        await { events("InvalidStartingTagEvent").singleOrNull() }
        assertTrue(server.store().list("patrol-instances").isEmpty())
        scan("04A1")
        await { serverCheckpoints().firstOrNull { it.has("checkTimestamp") } }
        // The starting scan checks only checkpoint 31, the one at tag 11.
        assertEquals(31L, serverCheckpoints().single { it.has("checkTimestamp") }.get("checkpointDefinitionId").asLong)
        // During the patrol a known tag outside it is a custom check, an unknown tag an event.
        scan("04A4")
        // Tag 14 is at none of the checkpoints, yet a checkpoint instance with patrolTagId 14
        // appears on the server.
        await { serverCheckpoints().firstOrNull { it.get("patrolTagId")?.asLong == 14L } }
        scan("0BAD")
        // 0BAD matches no seeded tag, so the test waits for exactly one event whose text contains
        // that id.
        await { events("0BAD").singleOrNull() }
    }

    @Test
    fun anUnknownTagIsRegisteredUnderTheNameTheGuardGives() {
        // With these two preferences, scanning the unknown 77C3 opens the naming dialog, and the
        // typed name is stored on the server as a new patrol tag with that tagId.
        AppHost.preferences().tagCreationBehavior = TagCreationBehavior.CREATE_MOBILE_ALWAYS
        AppHost.preferences().tagCreationType = TagCreationType.PATROL_TAG
        scan("77C3")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("fragment_name_unknown_tag") }
        val input = views(dialogView("fragment_name_unknown_tag")).first { it is EditText } as EditText
        input.setText("Back door")
        tapText(dialogView("fragment_name_unknown_tag"), "Ok")
        val tag: JsonObject = await { server.store().list("patrol-tags").firstOrNull { it.get("name")?.asString == "Back door" } }
        assertEquals("77C3", tag.get("tagId").asString)
        // After Ok the dialog is either being removed or already detached.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}

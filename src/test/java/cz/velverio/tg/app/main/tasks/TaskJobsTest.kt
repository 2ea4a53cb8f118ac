package cz.velverio.tg.app.main.tasks

import android.view.Window
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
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

/** The tasks screen lists the open tasks the server holds; a terminal status closes one. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    private val server = TgServer()
    private val session = JobSession(server)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        val s = server.store()
        s.set("properties", """{"uiButtonsOrder":{"value":"tasks;logout"}}""")
        s.put("standalone-task-status-types", """{"id":1,"name":"In progress","terminal":false,"version":1}""")
        s.put("standalone-task-status-types", """{"id":2,"name":"Done","terminal":true,"version":1}""")
        for ((id, text) in listOf(1 to "Check the fence", 2 to "Refill the extinguisher"))
            s.put("standalone-task-instances", """{"id":$id,"tenantId":1,"type":"BASIC","processState":"OPEN","description":"$text",
                "assigneeId":5,"assigneeIds":[5],"patrolTagId":0,"patrolDefinitionId":0,"standaloneTaskDefinitionId":1,
                "standaloneTaskAttachments":[],"validFrom":0,"deadline":${4102444800000L + id},"version":0}""")
    }

    @After
    fun tearDown() = session.close()

    /** Taps TASKS on the dashboard, presses refresh if [refresh], and waits until the tasks screen lists [count] tasks. */
    private fun openTasks(activity: MainActivity, count: Int, refresh: Boolean = false): Pair<StandaloneTasksFragment, RecyclerView> {
        session.tap(MobileDeviceMenuButton.TASKS)
        val tasks = activity.supportFragmentManager.findFragmentByTag("StandaloneTasksFragment") as StandaloneTasksFragment
        if (refresh) activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.e))
        return tasks to session.await { JobSession.firstView<RecyclerView>(tasks.requireView()) { it.adapter?.itemCount == count } }
    }

    @Test
    fun aGuardClosesAnOpenTaskWithATerminalStatus() {
        // The logged-in guard, as the login sync stored them before any task arrives.
        Person().apply { serverId = 5; firstName = "Jan"; lastName = "Novak" }.save()
        // The dashboard fetches the open tasks while the guard opens the screen and presses refresh: the two
        // downloads overlap, and each task is still stored once (a copy would stay listed after it is closed).
        val activity = session.start().activity
        val (tasks, list) = openTasks(activity, 2, refresh = true)
        val texts = AppHost.visibleTexts(JobSession.laidOut(list))
        assertTrue(texts.toString(), texts.containsAll(listOf("Check the fence", "Refill the extinguisher")))

        list.getChildAt(0).performClick()
        val dialog = session.await { activity.supportFragmentManager.findFragmentByTag("fragment_status_type_selection") }
        val statuses = session.await { JobSession.firstView<ListView>(dialog.requireView()) { it.adapter?.count == 2 } }
        statuses.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        // The chosen status is applied to the task in the background; leaving the screen then sends it.
        val viewModel = generateSequence<Class<*>>(tasks.javaClass) { it.superclass }.firstNotNullOf { c ->
            c.declaredFields.firstOrNull { it.name == "viewModel" } }.apply { isAccessible = true }.get(tasks)!!
        val pending = viewModel.javaClass.getDeclaredField("tasksById").apply { isAccessible = true }.get(viewModel) as Map<*, *>
        session.await { pending.values.firstOrNull() }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
        val closed = session.await { server.store().get("standalone-task-instances", 1).takeIf { it.get("processState").asString == "CLOSED" } }
        assertEquals(2L, closed.get("statusId").asLong)
        // Reopened, the screen lists only the task still open.
        val (_, reopened) = openTasks(activity, 1)
        assertEquals(listOf("Refill the extinguisher"), AppHost.visibleTexts(JobSession.laidOut(reopened)).filter { it == "Check the fence" || it == "Refill the extinguisher" })
    }
}

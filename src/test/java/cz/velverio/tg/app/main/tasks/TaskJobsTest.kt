package cz.velverio.tg.app.main.tasks

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.service.MultiService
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
import kotlin.concurrent.thread

/** Job 24: the tasks screen lists the open tasks the server holds; a terminal status closes one. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    private val server = TgServer()
    private var service: MultiService? = null

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
        AppHost.preferences().setPersonId(5)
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
    fun tearDown() {
        service?.stopSubservices()
        thread { QueueDatabaseInstance.getDatabase(AppHost.app).clearAllTables() }.join()
        server.close()
    }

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

    private fun laidOut(list: ViewGroup): ViewGroup {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return list
    }

    /** Taps TASKS on the dashboard, presses refresh if [refresh], and waits until the tasks screen lists [count] tasks. */
    private fun openTasks(activity: MainActivity, count: Int, refresh: Boolean = false): Pair<StandaloneTasksFragment, RecyclerView> {
        val label = activity.getString(MobileDeviceMenuButton.TASKS.strResId)
        await { views(activity.window.decorView).firstOrNull { it is DashboardButton && it.label == label } }.performClick()
        ShadowLooper.idleMainLooper()
        val tasks = activity.supportFragmentManager.findFragmentByTag("StandaloneTasksFragment") as StandaloneTasksFragment
        if (refresh) activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.e))
        return tasks to await { views(tasks.requireView()).firstOrNull { it is RecyclerView && it.adapter?.itemCount == count } as RecyclerView? }
    }

    @Test
    fun aGuardClosesAnOpenTaskWithATerminalStatus() {
        // The logged-in guard, as the login sync stored them before any task arrives.
        Person().apply { serverId = 5; firstName = "Jan"; lastName = "Novak" }.save()
        val activity = AppHost.launch().get()
        // The dashboard fetches the open tasks while the guard opens the screen and presses refresh: the two
        // downloads overlap, and each task is still stored once (a copy would stay listed after it is closed).
        service = AppHost.runStartedServices()
        val (tasks, list) = openTasks(activity, 2, refresh = true)
        val texts = AppHost.visibleTexts(laidOut(list))
        assertTrue(texts.toString(), texts.containsAll(listOf("Check the fence", "Refill the extinguisher")))

        list.getChildAt(0).performClick()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("fragment_status_type_selection") }
        val statuses = await { views(dialog.requireView()).firstOrNull { it is ListView && (it as ListView).adapter?.count == 2 } as ListView? }
        statuses.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        // The chosen status is applied to the task in the background; leaving the screen then sends it.
        val viewModel = generateSequence<Class<*>>(tasks.javaClass) { it.superclass }.firstNotNullOf { c ->
            c.declaredFields.firstOrNull { it.name == "viewModel" } }.apply { isAccessible = true }.get(tasks)!!
        val pending = viewModel.javaClass.getDeclaredField("tasksById").apply { isAccessible = true }.get(viewModel) as Map<*, *>
        await { pending.values.firstOrNull() }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
        val closed = await { server.store().get("standalone-task-instances", 1).takeIf { it.get("processState").asString == "CLOSED" } }
        assertEquals(2L, closed.get("statusId").asLong)
        // Reopened, the screen lists only the task still open.
        val (_, reopened) = openTasks(activity, 1)
        assertEquals(listOf("Refill the extinguisher"), AppHost.visibleTexts(laidOut(reopened)).filter { it == "Check the fence" || it == "Refill the extinguisher" })
    }
}

package cz.velverio.tg.app.main.tasks

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.widget.DashboardButton
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import cz.velverio.tg.app.service.MultiService
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/** Job 24: the tasks screen lists the open tasks the server holds; a terminal status closes one. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    private val server = TgServer()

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

    private var service: MultiService? = null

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

    private fun tapTasks(activity: MainActivity) {
        val label = activity.getString(MobileDeviceMenuButton.TASKS.strResId)
        await { views(activity.window.decorView).firstOrNull { it is DashboardButton && it.label == label } }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aGuardClosesAnOpenTaskWithATerminalStatus() {
        // The logged-in guard, as the login sync stored them before any task arrives.
        Person().apply { serverId = 5; firstName = "Jan"; lastName = "Novak" }.save()
        val activity = AppHost.launch().get()
        // Android runs the MultiService the app started: it uploads the queue.
        while (true) {
            val intent = shadowOf(AppHost.app).nextStartedService ?: break
            if (intent.component?.className != MultiService::class.java.name) continue
            service = service ?: Robolectric.buildService(MultiService::class.java, intent).create().get()
            service!!.onStartCommand(intent, 0, 1)
        }
        tapTasks(activity)
        fun shown() = activity.supportFragmentManager.findFragmentByTag("StandaloneTasksFragment") as StandaloneTasksFragment
        var tasks = shown()
        // The refresh item downloads the open tasks, as the login sync does. A guard whose list is
        // still short leaves the screen, opens it again and presses refresh again.
        var refreshed = 0L
        val list = await {
            if (System.currentTimeMillis() - refreshed > 5_000) {
                if (refreshed > 0) {
                    activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
                    tapTasks(activity)
                    tasks = shown()
                }
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.e))
                refreshed = System.currentTimeMillis()
            }
            views(tasks.requireView()).firstOrNull { it is RecyclerView && it.adapter?.itemCount == 2 } as RecyclerView?
        }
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
        tapTasks(activity)
        val reopened = views((activity.supportFragmentManager.findFragmentByTag("StandaloneTasksFragment") as StandaloneTasksFragment).requireView()).first { it is RecyclerView } as RecyclerView
        await { reopened.adapter?.itemCount?.takeIf { it == 1 } }
        assertEquals(listOf("Refill the extinguisher"), AppHost.visibleTexts(laidOut(reopened)).filter { it == "Check the fence" || it == "Refill the extinguisher" })
    }
}

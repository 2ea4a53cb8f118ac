/*
 * Checks that a paired device takes data from TgServer once MainActivity is launched: device
 * properties go into the preferences, and persons and patrol definitions go into the local
 * database. It also checks that a failed persons download leaves the earlier persons in place.
 * Each test fills the server's store before launching, then uses the shared await until a
 * preference shows a sync has happened.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.model.PatrolDefinition
import com.activeandroid.query.Select
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tgserver.TgServer

/** A paired device takes its settings and reference data from the server. */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun theFirstStartTakesTheDeviceSettingsFromTheServer() {
        // Properties are set on device 1 before launch; offlineWarnInterval 60 is the value the
        // wait looks for.
        server.store().update("mobile-devices", 1, com.google.gson.JsonParser.parseString(
            """{"properties":{"uiButtonsOrder":{"value":"patrol;logout"},"offlineWarnInterval":{"value":60}}}""").asJsonObject, false)
        AppHost.launch()
        await(server, "the settings") { AppHost.preferences().offlineWarnInterval == 60L }
        assertEquals("patrol;logout", AppHost.preferences().buttonsOrder)
    }

    @Test
    fun theLoginScreenDownloadsPersonsAcrossPagesAndPatrolDefinitions() {
        // The test expects these 150 persons to be served over more than one page, and all 150
        // must arrive.
        for (i in 1..150) server.store().put("persons", """{"id":$i,"firstName":"Guard","lastName":"No$i","patrolPin":"1234"}""")
        server.store().put("patrol-definitions", """{"id":7,"name":"Round","priority":1}""")
        server.store().put("patrol-definition-schemas", """{"id":70,"patrolDefinitionId":7,"checkpointDefinitions":[]}""")
        val activity = AppHost.launch().get()
        // lastSuccessfulSyncTimestamp stays null until a sync has completed.
        await(server, "the sync") { AppHost.preferences().lastSuccessfulSyncTimestamp != null }
        assertEquals(150, activity.personDao.selectAll().size)
        assertEquals(listOf("Round"), Select().from(PatrolDefinition::class.java).execute<PatrolDefinition>().map { it.name })
    }

    @Test
    fun aSyncWhoseServerFailsKeepsTheEarlierPersons() {
        for (i in 1..3) server.store().put("persons", """{"id":$i,"firstName":"Guard","lastName":"No$i","patrolPin":"1234"}""")
        val activity = AppHost.launch().get()
        await(server, "the first sync") { AppHost.preferences().lastSuccessfulSyncTimestamp != null }
        val first = AppHost.preferences().lastSuccessfulSyncTimestamp!!
        // Person 3 is removed and the next persons request fails. If the partial result were
        // treated as the full list, person 3 would end up marked deleted.
        server.store().remove("persons", 3)
        server.unavailable("/api/persons", 1)
        shadowOf(activity).clickMenuItem(R.id.action_sync)
        // lastSyncTimestamp moves on even when the sync fails, so the wait compares it with the
        // first successful sync.
        await(server, "the second sync") { AppHost.preferences().lastSyncTimestamp!! > first }
        assertTrue(server.requests().contains("GET /api/persons -> HTTP/1.1 503 Server Error"))
        // A partial list marks nobody as deleted: the guards stay as the last full list left them.
        assertEquals(listOf("No1", "No2", "No3"), activity.personDao.selectAllActive().blockingGet().map { it.lastName })
    }
}

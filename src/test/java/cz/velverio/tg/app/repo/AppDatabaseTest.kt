/*
 * Opens AppDatabase with Room with every migration from version 1 to version 14 added. It checks
 * that the DAOs return the relations between cards and visits and between assets and their
 * sign-outs, and that a version 1 file is upgraded to 14. allowMainThreadQueries lets both tests
 * call the DAOs directly on the test thread. Each test closes the database it opened.
 */
package cz.velverio.tg.app.repo

import android.content.Context
import androidx.room.Room
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.repo.asset.entity.Asset
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.visit.entity.Visit
import cz.velverio.tg.app.repo.visit.entity.VisitCard
import cz.velverio.tg.app.main.visits.model.PersonType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room databases as MyApplication opens them. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * with(AppDatabase.Companion) brings the migration objects into scope. The default name makes
     * the first test use the same file name as the app's database.
     */
    private fun open(name: String = "cz.velverio.tg.database"): AppDatabase = with(AppDatabase.Companion) {
        Room.databaseBuilder(context, AppDatabase::class.java, name).allowMainThreadQueries()
            .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7,
                migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13, migration13To14)
            .build()
    }

    @Test
    fun visitCardsKeepTheirVisitsAndAssetsTheirSignOuts() = runBlocking {
        val db = open()
        db.visitDao.insertVisitCard(VisitCard(7, "Card 7", "TAG7"))
        // The visit points at its card through the card's server id 7, not through a row id.
        db.visitDao.insertVisit(Visit(serverId = 70, visitCardServerId = 7, _type = PersonType.values()[0], version = 1,
            name = "Guest", checkInOccurred = 1000, expectedCheckOut = 2000))
        val card = db.visitDao.getVisitCardByServerId(7)!!
        assertEquals("Card 7", card.visitCard.name)
        assertEquals(listOf(70L), card.visits.map { it.serverId })

        db.assetDao.insert(Asset(3, "TAG3", "Radio"))
        db.assetSignOutDao.insert(AssetSignOut(assetServerId = 3, expectedRelease = 5000, personFullName = "A B"))
        // Of the two sign-outs, only the one without deletedAt and with a person is expected in
        // pendingSignOuts: that gives 2 sign-outs in total but 1 pending.
        db.assetSignOutDao.insert(AssetSignOut(deletedAt = 10, assetServerId = 3, expectedRelease = 6000))
        val asset = db.assetWithSignOutsDao.getAssetWithSignOutsByServerId(3)
        assertEquals(2, asset.signOuts.size)
        assertEquals(listOf("A B"), asset.pendingSignOuts.map { it.personFullName })
        db.close()
    }

    @Test
    fun aVersionOneDatabaseMigratesToFourteen() {
        // The file is made with plain SQLite and holds only the Kpi table at version 1, so Room
        // has to run all thirteen migrations when it opens it.
        val file = context.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `Kpi` (`id` INTEGER NOT NULL, `name` TEXT, `minimumThreshold` INTEGER, `maximumThreshold` INTEGER, `startDateTime` INTEGER, `endDateTime` INTEGER, `eventCount` INTEGER, `hidden` INTEGER, `closed` INTEGER, PRIMARY KEY(`id`))")
            version = 1
            close()
        }
        val db = open("old.db")
        // Reading writableDatabase is what opens the file and runs the migrations.
        assertEquals(14, db.openHelper.writableDatabase.version)
        db.close()
    }
}

/*
 * Declares the Room database holding queue items and waiting tags at schema version 3. It also
 * supplies the migrations needed to open databases created at version 1 or 2. Each migration adds
 * one column to queue_item, and Room implements the two abstract DAO properties.
 */
package cz.velverio.queue.repo.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.queue.repo.queue.QueueItemDao
import cz.velverio.queue.repo.queue.WaitingTag
import cz.velverio.queue.repo.queue.WaitingTagDao

@Database(entities = [QueueItem::class, WaitingTag::class], version = 3, exportSchema = true)
abstract class QueueDatabase: RoomDatabase() {

    companion object {

        /**
         * DB migration 1 -> 2
         * Add the `response_string` column to the `queue_item` table
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(
                database: SupportSQLiteDatabase
            ) {
                database.execSQL("ALTER TABLE `queue_item` ADD COLUMN `response_string` TEXT;")
            }
        }

        /**
         * DB migration 2 -> 3
         * Add the `level` column to the `queue_item` table and set the default value
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(
                database: SupportSQLiteDatabase
            ) {
                // NOT NULL with DEFAULT(0) gives existing rows level 0; SQLite rejects adding a
                // NOT NULL column that has no default.
                database.execSQL("ALTER TABLE `queue_item` ADD COLUMN `level` INTEGER NOT NULL DEFAULT(0);")
            }
        }

    }

    abstract val queueItemDao: QueueItemDao

    abstract val waitingTagDao: WaitingTagDao

}

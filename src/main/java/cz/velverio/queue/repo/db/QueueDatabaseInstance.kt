/*
 * Lazily builds one shared Room database named queue with both migrations; Synchronized on
 * getDatabase stops concurrent first calls from building two instances.
 */
package cz.velverio.queue.repo.db

import android.content.Context
import androidx.room.Room

object QueueDatabaseInstance {

    private var database: QueueDatabase? = null

    @Synchronized
    fun getDatabase(context: Context): QueueDatabase {
        if (database == null) {
            database = Room.databaseBuilder(
                context,
                QueueDatabase::class.java, "queue"
            )
                .addMigrations(QueueDatabase.MIGRATION_1_2)
                .addMigrations(QueueDatabase.MIGRATION_2_3)
                .build()
        }
        return database!!
    }

}

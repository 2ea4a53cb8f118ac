/*
 * Declares the Room database: abstract DAO properties that Room implements in its generated
 * subclass, and a companion holding one Migration per schema step from version 1 to 14. Each
 * migration runs raw SQL through SupportSQLiteDatabase to bring an existing on-device file up one
 * version, keeping stored rows except where a table is dropped and rebuilt. Room chains these
 * steps when an older file is opened, so each step assumes the schema left by the one before it.
 * After the last step Room compares the tables with the entity definitions, so names, types,
 * nullability and keys written here must match those entities exactly.
 */
package cz.velverio.tg.app.repo

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao
import cz.velverio.tg.app.repo.kpi.dao.KpiDao
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.tenant.dao.TenantDao
import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao

/**
 * This is main Room database class [RoomDatabase].
 */
abstract class AppDatabase: RoomDatabase() {
    /**
     * Connects the database to the [AssetDao] container.
     */
    abstract val assetDao: AssetDao

    /**
     * Connects the database to the [AssetLogDao] container.
     */
    abstract val assetLogDao: AssetLogDao

    /**
     * Connects the database to the [AssetPersonDao] container.
     */
    abstract val assetPersonDao: AssetPersonDao

    /**
     * Connects the database to the [AssetSignOutDao] container.
     */
    abstract val assetSignOutDao: AssetSignOutDao

    /**
     * Connects the database to the [AssetWithSignOutsDao] container.
     */
    abstract val assetWithSignOutsDao: AssetWithSignOutsDao

    /**
     * Connects the database to the [KeyValueDao] container.
     */
    abstract val keyValueDao: KeyValueDao

    /**
     * Connects the database to the [KpiDao] container.
     */
    abstract val kpiDao: KpiDao

    /**
     * Connects the database to the [QueueObjectLinkDao] container.
     */
    abstract val queueObjectLinkDao: QueueObjectLinkDao

    /**
     * Connects the database to the [TenantDao] container.
     */
    abstract val tenantDao: TenantDao

    /**
     * Connects the database to the [UnipetrolRejectedRequestDao] container.
     */
    abstract val unipetrolRejectedRequestDao: UnipetrolRejectedRequestDao

    /**
     * Connects the database to the [VehicleDao] container.
     */
    abstract val vehicleDao: VehicleDao

    /**
     * Connects the database to the [VisitDao] container.
     */
    abstract val visitDao: VisitDao

    /**
     * Connects the database to the [WorkShiftDao] container.
     */
    abstract val workShiftDao: WorkShiftDao


    /**
     * These are plain properties; Room uses only the migrations handed to it when the database is
     * built, and opening a file whose version has no path to the current one fails unless
     * destructive fallback is allowed.
     */
    companion object {

        val migration1To2 = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // The composite primary key makes each (tag, key) pair unique, so a second row
                // with the same pair conflicts, while value may be NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `KeyValue` (`tag` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`tag`, `key`))")

            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The foreign key names visit_card before that table is created two statements
                // later; SQLite allows this because it checks the parent only when rows change.
                // Deleting a card cascades to its visits when foreign keys are enforced.
                database.execSQL("CREATE TABLE IF NOT EXISTS `visit` (`server_id` INTEGER, `visit_card_server_id` INTEGER NOT NULL, `_type` TEXT NOT NULL, `version` INTEGER NOT NULL, `license_plate` TEXT, `email` TEXT, `phone_number` TEXT, `id_number` TEXT, `check_in_occurred` INTEGER NOT NULL, `check_out_occurred` INTEGER, `check_out_submitted` INTEGER, `expected_check_out` INTEGER NOT NULL, `person_id` INTEGER, `host_first_name` TEXT, `host_last_name` TEXT, `note` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `firstName` TEXT, `lastName` TEXT, FOREIGN KEY(`visit_card_server_id`) REFERENCES `visit_card`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The index name follows Room's index_<table>_<column> pattern so the schema check
                // finds it, and it spares cascades a full scan of visit.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_visit_visit_card_server_id` ON `visit` (`visit_card_server_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `visit_card` (`server_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `tag_id` TEXT NOT NULL, PRIMARY KEY(`server_id`))")

            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`server_id` INTEGER NOT NULL, `tag_id` TEXT NOT NULL, `name` TEXT NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`server_id`))")
                // asset_log keeps asset and person names as text with no foreign key, so log rows
                // stay readable after the asset row is removed.
                database.execSQL("CREATE TABLE IF NOT EXISTS `asset_log` (`time` INTEGER NOT NULL, `type` TEXT NOT NULL, `asset_name` TEXT NOT NULL, `person_full_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The composite key allows each asset and person pair once, and the cascade
                // removes an asset's person links when that asset is deleted.
                database.execSQL("CREATE TABLE IF NOT EXISTS `asset_person` (`asset_server_id` INTEGER NOT NULL, `person_server_id` INTEGER NOT NULL, PRIMARY KEY(`asset_server_id`, `person_server_id`), FOREIGN KEY(`asset_server_id`) REFERENCES `asset`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Here id is a plain INTEGER primary key without AUTOINCREMENT; version 6 rebuilds
                // this table to change that.
                database.execSQL("CREATE TABLE IF NOT EXISTS `asset_sign_out` (`deleted_at` INTEGER, `asset_server_id` INTEGER NOT NULL, `person_server_id` INTEGER, `broadcasted_at` INTEGER, `expected_release` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `phone_number` TEXT, `email` TEXT, `id` INTEGER NOT NULL, `server_id` INTEGER, `signature_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`asset_server_id`) REFERENCES `asset`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_asset_sign_out_asset_server_id` ON `asset_sign_out` (`asset_server_id`)")

            }
        }

        /**
         * Version 5 only adds a new table keyed by server_id, so no existing rows are touched.
         */
        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`server_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `registration_id` TEXT NOT NULL, `removed` INTEGER NOT NULL, PRIMARY KEY(`server_id`))")

            }
        }

        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite's ALTER TABLE cannot change a primary key, so the table is dropped and
                // recreated, and any sign-out rows stored under version 5 are discarded, not
                // copied.
                database.execSQL("DROP TABLE IF EXISTS `asset_sign_out`")
                // Same columns as version 4, except that id now uses AUTOINCREMENT, so SQLite
                // never reuses the id of a deleted row: after ids 1 to 3 with row 3 deleted, the
                // next insert gets 4.
                database.execSQL("CREATE TABLE IF NOT EXISTS `asset_sign_out` (`deleted_at` INTEGER, `asset_server_id` INTEGER NOT NULL, `person_server_id` INTEGER, `broadcasted_at` INTEGER, `expected_release` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `phone_number` TEXT, `email` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER, `signature_id` INTEGER, FOREIGN KEY(`asset_server_id`) REFERENCES `asset`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Dropping the table also dropped its index, so the index is created again.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_asset_sign_out_asset_server_id` ON `asset_sign_out` (`asset_server_id`)")

            }
        }

        val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Each row ties a local_id to a server_id under a name, and server_id is nullable,
                // so a link can be stored before a server id exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `queue_object_link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "`name` TEXT NOT NULL,"
                        + "`local_id` INTEGER NOT NULL,"
                        + "`server_id` INTEGER CHECK (`server_id` = null or `server_id` > 0),"
                        + "`tag` TEXT)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_queue_object_link_id_name` ON `queue_object_link` (`id`, `name`)")

                // This table uses the camel-case column serverId, so queries against it need that
                // spelling rather than server_id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tenant` (`serverId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`serverId`))")

            }
        }

        val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // ADD COLUMN leaves every existing visit with NULL in queued_at, so the entity
                // field must stay nullable.
                database.execSQL("ALTER TABLE visit ADD COLUMN queued_at INTEGER")

            }
        }

        val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // server_id is the primary key here; version 11 replaces it with a local
                // auto-increment id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `work_shift_definition` (`server_id` INTEGER NOT NULL, `tenant_server_id` INTEGER NOT NULL, `start_day_of_week` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_day_of_week` TEXT NOT NULL, `end_time` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`server_id`))")

            }
        }

        val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite's ADD COLUMN takes one column per statement, hence four statements, and
                // old visits get NULL in each new column.
                database.execSQL("ALTER TABLE visit ADD COLUMN name TEXT")
                database.execSQL("ALTER TABLE visit ADD COLUMN company TEXT")
                // The type name INT gives the column INTEGER affinity in SQLite, the same storage
                // as INTEGER.
                database.execSQL("ALTER TABLE visit ADD COLUMN entry_weight INT")
                database.execSQL("ALTER TABLE visit ADD COLUMN return_weight INT")

            }
        }

        val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite cannot add a new primary key or a NOT NULL column without a default
                // through ALTER TABLE, so the table is rebuilt: create a copy with the new layout,
                // move the rows, drop the old table, then rename.
                database.execSQL("CREATE TABLE work_shift_definition_new (`type` TEXT NOT NULL, `server_id` INTEGER NOT NULL, `tenant_server_id` INTEGER NOT NULL, `start_day_of_week` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_day_of_week` TEXT NOT NULL, `end_time` TEXT NOT NULL, `name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

                // Every existing shift is tagged 'LONE_WORKER' and gets a fresh id, because id is
                // left out of the column list; three old rows with server ids 7, 9 and 12 become
                // ids 1, 2 and 3 in the order the SELECT returns them.
                database.execSQL("INSERT INTO work_shift_definition_new (type, server_id, tenant_server_id, start_day_of_week, start_time, end_day_of_week, end_time, name) SELECT 'LONE_WORKER', server_id, tenant_server_id, start_day_of_week, start_time, end_day_of_week, end_time, name FROM work_shift_definition")

                // The old table must be dropped before the rename, because its name would
                // otherwise still be taken.
                database.execSQL("DROP TABLE work_shift_definition")

                // After the rename, id is the primary key and server_id is an ordinary NOT NULL
                // column, so two rows may now share a server_id.
                database.execSQL("ALTER TABLE work_shift_definition_new RENAME TO work_shift_definition")

            }
        }

        val migration11To12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Three nullable text columns are appended, and earlier sign-outs keep NULL in
                // each.
                database.execSQL("ALTER TABLE asset_sign_out ADD COLUMN person_full_name TEXT")
                database.execSQL("ALTER TABLE asset_sign_out ADD COLUMN person_personal_number TEXT")
                database.execSQL("ALTER TABLE asset_sign_out ADD COLUMN person_note TEXT")

            }
        }

        val migration12To13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Unlike most steps this CREATE has no IF NOT EXISTS, so the migration throws if a
                // table of that name already exists; id is declared without NOT NULL.
                database.execSQL("CREATE TABLE UnipetrolRejectedRequest (`timestamp` INTEGER NOT NULL, `method` TEXT NOT NULL, `url` TEXT NOT NULL, `response` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)")

            }
        }

        val migration13To14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Six nullable TEXT columns are added; both dates are stored as text, unlike
                // check_in_occurred, which is an INTEGER, and existing visits get NULL in all six.
                db.execSQL("ALTER TABLE visit ADD COLUMN document_type TEXT")
                db.execSQL("ALTER TABLE visit ADD COLUMN document_number TEXT")
                db.execSQL("ALTER TABLE visit ADD COLUMN country TEXT")
                db.execSQL("ALTER TABLE visit ADD COLUMN nationality TEXT")
                db.execSQL("ALTER TABLE visit ADD COLUMN date_of_birth TEXT")
                db.execSQL("ALTER TABLE visit ADD COLUMN date_of_expiration TEXT")

            }
        }


    }

}

/*
 * Defines the SQL schema of thirteen tables, checks an opened database against that schema, and
 * hands out the DAO objects that read and write those tables. The base class takes the delegate
 * from createOpenDelegate() and uses it to create the tables on a new database, drop them for a
 * rebuild, turn on foreign keys each time the database opens, and validate each table column by
 * column. createInvalidationTracker() and clearAllTables() name the same thirteen tables, so those
 * two lists must stay in step with createAllTables(). Each DAO getter builds its DAO at most once
 * per database object, under a lock on that object.
 */
package cz.velverio.tg.app.repo;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetDao_Impl;
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao;
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao_Impl;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao_Impl;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao_Impl;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao_Impl;
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao;
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao_Impl;
import cz.velverio.tg.app.repo.kpi.dao.KpiDao;
import cz.velverio.tg.app.repo.kpi.dao.KpiDao_Impl;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao_Impl;
import cz.velverio.tg.app.repo.tenant.dao.TenantDao;
import cz.velverio.tg.app.repo.tenant.dao.TenantDao_Impl;
import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao;
import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao_Impl;
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao;
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao_Impl;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.app.repo.visit.dao.VisitDao_Impl;
import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao;
import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements AppDatabase for schema version 14 with thirteen tables. The delegate from createOpenDelegate()
 * creates, drops and checks those tables, and each DAO getter hands out one lazily built instance
 * per database object.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until the first getAssetDao() call. The field is volatile so that the
   * unlocked null check in the getter sees a fully built object written by another thread. Without
   * it, that thread could see the reference before the constructor's writes. The twelve fields
   * below follow the same rule, each with its own getter.
   */
  private volatile AssetDao _assetDao;

  private volatile AssetLogDao _assetLogDao;

  private volatile AssetPersonDao _assetPersonDao;

  private volatile AssetSignOutDao _assetSignOutDao;

  private volatile AssetWithSignOutsDao _assetWithSignOutsDao;

  private volatile KeyValueDao _keyValueDao;

  private volatile KpiDao _kpiDao;

  private volatile QueueObjectLinkDao _queueObjectLinkDao;

  private volatile TenantDao _tenantDao;

  private volatile UnipetrolRejectedRequestDao _unipetrolRejectedRequestDao;

  private volatile VehicleDao _vehicleDao;

  private volatile VisitDao _visitDao;

  private volatile WorkShiftDao _workShiftDao;

  /**
   * Returns the delegate that carries schema version 14 and the two identity strings. A new
   * delegate is built on each call, and the anonymous class keeps no fields of its own beyond
   * these constructor arguments.
   */
  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The first string is the identity value that createAllTables() also writes into room_master_table. Room
    // reads that row back to check the stored schema against this one, so the two literals must
    // stay identical. Any change to a table definition here also needs the schema version to move
    // on from 14.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(14, "97798b003c440688030e82dd5d7aa66b", "5f800e0077722b2c61d2ad691fe05d7f") {
      // Builds the full schema with one statement per table or index, then writes the identity row
      // last. Every statement uses IF NOT EXISTS, so a table that already exists is left as it is,
      // rows included, instead of making the call fail.
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // asset is keyed by server_id alone, so a second row with the same server_id conflicts on
        // insert. deleted_at is its only nullable column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `asset` (`server_id` INTEGER NOT NULL, `tag_id` TEXT NOT NULL, `name` TEXT NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`server_id`))");
        // asset_log stores asset_name and person_full_name as plain text and has no foreign key to
        // asset, so its rows stay when the asset row is deleted. AUTOINCREMENT makes SQLite issue
        // an id above any id used before, so ids from deleted rows are never reused.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `asset_log` (`time` INTEGER NOT NULL, `type` TEXT NOT NULL, `asset_name` TEXT NOT NULL, `person_full_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Link table with a two-column primary key, so each (asset_server_id, person_server_id)
        // pair can appear only once. With foreign keys on, deleting the asset with server_id 5
        // also removes every link row whose asset_server_id is 5. person_server_id references no
        // table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `asset_person` (`asset_server_id` INTEGER NOT NULL, `person_server_id` INTEGER NOT NULL, PRIMARY KEY(`asset_server_id`, `person_server_id`), FOREIGN KEY(`asset_server_id`) REFERENCES `asset`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // asset_sign_out also cascades from asset. It is keyed by a local AUTOINCREMENT id, while
        // server_id and signature_id are nullable, so a row may have neither. person_server_id is
        // nullable too, and the name, phone, email and note columns can hold the person's details
        // directly.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `asset_sign_out` (`deleted_at` INTEGER, `asset_server_id` INTEGER NOT NULL, `person_server_id` INTEGER, `broadcasted_at` INTEGER, `expected_release` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `phone_number` TEXT, `email` TEXT, `person_full_name` TEXT, `person_personal_number` TEXT, `person_note` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER, `signature_id` INTEGER, FOREIGN KEY(`asset_server_id`) REFERENCES `asset`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column, so looking up or cascading the sign-outs of one asset
        // does not scan the whole table. Its name must match the TableInfo.Index in
        // onValidateSchema() exactly.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_asset_sign_out_asset_server_id` ON `asset_sign_out` (`asset_server_id`)");
        // KeyValue stores text under a composite key: the same key may repeat under different
        // tags, but a given (tag, key) pair can exist only once. value is nullable, so a row
        // holding null is still distinct from a missing row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `KeyValue` (`tag` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`tag`, `key`))");
        // Kpi takes its id as supplied, since the key is INTEGER NOT NULL without AUTOINCREMENT,
        // and every other column is nullable. Its column names are camelCase, and validation
        // compares column names as exact strings.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Kpi` (`id` INTEGER NOT NULL, `name` TEXT, `minimumThreshold` INTEGER, `maximumThreshold` INTEGER, `startDateTime` INTEGER, `endDateTime` INTEGER, `eventCount` INTEGER, `hidden` INTEGER, `closed` INTEGER, PRIMARY KEY(`id`))");
        // queue_object_link keys its rows by a local AUTOINCREMENT id and stores a required name
        // and local_id, plus a nullable server_id and tag.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `queue_object_link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `local_id` INTEGER NOT NULL, `server_id` INTEGER, `tag` TEXT)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_queue_object_link_id_name` ON `queue_object_link` (`id`, `name`)");
        // tenant spells its key serverId, while the other tables use server_id, so queries and the
        // validation entry must use this exact spelling.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tenant` (`serverId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`serverId`))");
        // The id here is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, which is why
        // onValidateSchema() declares it with notNull false. Adding NOT NULL here without changing
        // that entry would make validation fail.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UnipetrolRejectedRequest` (`timestamp` INTEGER NOT NULL, `method` TEXT NOT NULL, `url` TEXT NOT NULL, `response` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // vehicle is keyed by server_id, and its three other columns are all NOT NULL, so every
        // insert must supply a name, a registration_id and a value for removed.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle` (`server_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `registration_id` TEXT NOT NULL, `removed` INTEGER NOT NULL, PRIMARY KEY(`server_id`))");
        // visit references visit_card, which is created two statements later. SQLite accepts a
        // foreign key to a table that does not exist yet and checks it only when rows are written.
        // Like the rejected-request table, its id omits NOT NULL. With foreign keys on, deleting a
        // visit_card row removes its visits.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `visit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_id` INTEGER, `visit_card_server_id` INTEGER NOT NULL, `queued_at` INTEGER, `_type` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT, `license_plate` TEXT, `company` TEXT, `email` TEXT, `phone_number` TEXT, `entry_weight` INTEGER, `return_weight` INTEGER, `id_number` TEXT, `check_in_occurred` INTEGER NOT NULL, `check_out_occurred` INTEGER, `check_out_submitted` INTEGER, `expected_check_out` INTEGER NOT NULL, `person_id` INTEGER, `host_first_name` TEXT, `host_last_name` TEXT, `document_type` TEXT, `document_number` TEXT, `country` TEXT, `nationality` TEXT, `date_of_birth` TEXT, `date_of_expiration` TEXT, `note` TEXT, `firstName` TEXT, `lastName` TEXT, FOREIGN KEY(`visit_card_server_id`) REFERENCES `visit_card`(`server_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child column of the visit_card foreign key, so lookups and cascades for one
        // card avoid a full scan of visit.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_visit_visit_card_server_id` ON `visit` (`visit_card_server_id`)");
        // visit_card is the parent of visit. While foreign keys are enforced, a visit can only be
        // inserted with a visit_card_server_id that matches a server_id here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `visit_card` (`server_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `tag_id` TEXT NOT NULL, PRIMARY KEY(`server_id`))");
        // work_shift_definition stores tenant_server_id as a plain NOT NULL column with no foreign
        // key, so deleting a tenant row leaves its shift definitions in place. Day-of-week and
        // time values are stored as text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `work_shift_definition` (`type` TEXT NOT NULL, `server_id` INTEGER NOT NULL, `tenant_server_id` INTEGER NOT NULL, `start_day_of_week` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_day_of_week` TEXT NOT NULL, `end_time` TEXT NOT NULL, `name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Bookkeeping table outside the thirteen entity tables. dropAllTables() does not drop it,
        // so the identity row survives a rebuild.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row, overwriting an older
        // identity value instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97798b003c440688030e82dd5d7aa66b')");
      }

      // Drops the thirteen entity tables so that createAllTables() can rebuild them. IF EXISTS
      // keeps the call from failing where a table was never created. Indexes are removed together
      // with their tables, so none is dropped by name.
      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `asset`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `asset_log`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `asset_person`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `asset_sign_out`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `KeyValue`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Kpi`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `queue_object_link`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tenant`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UnipetrolRejectedRequest`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `visit`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `visit_card`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `work_shift_definition`");
      }

      // Left empty: creating the database needs nothing beyond createAllTables().
      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      // Runs each time the database is opened.
      @Override
      public void onOpen(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so that writes to the tables named
        // in createInvalidationTracker() can be reported to observers.
        internalInitInvalidationTracker(connection);
      }

      // Left empty: nothing runs after migrations finish.
      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      // Runs before migration steps change any tables.
      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Removes full-text-search sync triggers before migration. This schema creates no
        // full-text tables, so none of those triggers come from createAllTables().
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Compares every table found in the database with the schema expected by the entities.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Every table below is checked in the same way: build the expected columns, foreign keys
        // and indexes, read the real table with TableInfo.read(), then compare the two. The map
        // capacity equals the column count, 4 for asset.
        final Map<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, notNull, primary-key position and default
        // value. Position 1 makes server_id the first and only key column; 0 marks a column that
        // is not part of the key.
        _columnsAsset.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets still take part in the comparison: a foreign key found on the real asset
        // table but not listed here makes the two descriptions unequal.
        final Set<TableInfo.ForeignKey> _foreignKeysAsset = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAsset = new TableInfo("asset", _columnsAsset, _foreignKeysAsset, _indicesAsset);
        // Reads the columns, foreign keys and indexes the table has now. If asset does not exist,
        // the result has no columns and the comparison below fails.
        final TableInfo _existingAsset = TableInfo.read(connection, "asset");
        // The first mismatch returns at once, so tables further down are not checked in that run
        // and the message covers this table only.
        if (!_infoAsset.equals(_existingAsset)) {
          // The message names the table and its entity class, then prints the expected and the
          // found description, so the differing column, key or index can be spotted.
          return new RoomOpenDelegate.ValidationResult(false, "asset(cz.velverio.tg.app.repo.asset.entity.Asset).\n"
                  + " Expected:\n" + _infoAsset + "\n"
                  + " Found:\n" + _existingAsset);
        }
        final Map<String, TableInfo.Column> _columnsAssetLog = new HashMap<String, TableInfo.Column>(5);
        _columnsAssetLog.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetLog.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetLog.put("asset_name", new TableInfo.Column("asset_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetLog.put("person_full_name", new TableInfo.Column("person_full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is key position 1 with notNull true because asset_log declares it INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL.
        _columnsAssetLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAssetLog = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAssetLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssetLog = new TableInfo("asset_log", _columnsAssetLog, _foreignKeysAssetLog, _indicesAssetLog);
        final TableInfo _existingAssetLog = TableInfo.read(connection, "asset_log");
        if (!_infoAssetLog.equals(_existingAssetLog)) {
          return new RoomOpenDelegate.ValidationResult(false, "asset_log(cz.velverio.tg.app.repo.asset.entity.AssetLog).\n"
                  + " Expected:\n" + _infoAssetLog + "\n"
                  + " Found:\n" + _existingAssetLog);
        }
        final Map<String, TableInfo.Column> _columnsAssetPerson = new HashMap<String, TableInfo.Column>(2);
        // Composite key: asset_server_id is position 1 and person_server_id is position 2, the
        // order PRIMARY KEY(asset_server_id, person_server_id) gives. Reordering that clause in
        // the CREATE statement would swap the positions and fail this check.
        _columnsAssetPerson.put("asset_server_id", new TableInfo.Column("asset_server_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetPerson.put("person_server_id", new TableInfo.Column("person_server_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAssetPerson = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. 'CASCADE' and 'NO ACTION' mirror the clause in
        // createAllTables().
        _foreignKeysAssetPerson.add(new TableInfo.ForeignKey("asset", "CASCADE", "NO ACTION",Arrays.asList("asset_server_id"), Arrays.asList("server_id")));
        final Set<TableInfo.Index> _indicesAssetPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssetPerson = new TableInfo("asset_person", _columnsAssetPerson, _foreignKeysAssetPerson, _indicesAssetPerson);
        final TableInfo _existingAssetPerson = TableInfo.read(connection, "asset_person");
        if (!_infoAssetPerson.equals(_existingAssetPerson)) {
          return new RoomOpenDelegate.ValidationResult(false, "asset_person(cz.velverio.tg.app.repo.asset.entity.AssetPerson).\n"
                  + " Expected:\n" + _infoAssetPerson + "\n"
                  + " Found:\n" + _existingAssetPerson);
        }
        // Fifteen columns. Only asset_server_id, expected_release and id have notNull true,
        // matching the NOT NULL marks in the CREATE statement.
        final Map<String, TableInfo.Column> _columnsAssetSignOut = new HashMap<String, TableInfo.Column>(15);
        _columnsAssetSignOut.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("asset_server_id", new TableInfo.Column("asset_server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("person_server_id", new TableInfo.Column("person_server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("broadcasted_at", new TableInfo.Column("broadcasted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("expected_release", new TableInfo.Column("expected_release", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("person_full_name", new TableInfo.Column("person_full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("person_personal_number", new TableInfo.Column("person_personal_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("person_note", new TableInfo.Column("person_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetSignOut.put("signature_id", new TableInfo.Column("signature_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAssetSignOut = new HashSet<TableInfo.ForeignKey>(1);
        // Same parent, actions and column pair as the asset_person key, because both tables
        // declare the identical clause against asset.
        _foreignKeysAssetSignOut.add(new TableInfo.ForeignKey("asset", "CASCADE", "NO ACTION",Arrays.asList("asset_server_id"), Arrays.asList("server_id")));
        final Set<TableInfo.Index> _indicesAssetSignOut = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and one sort order per column. The flag
        // is false to match the plain CREATE INDEX in createAllTables(); the name must also match exactly.
        _indicesAssetSignOut.add(new TableInfo.Index("index_asset_sign_out_asset_server_id", false, Arrays.asList("asset_server_id"), Arrays.asList("ASC")));
        final TableInfo _infoAssetSignOut = new TableInfo("asset_sign_out", _columnsAssetSignOut, _foreignKeysAssetSignOut, _indicesAssetSignOut);
        final TableInfo _existingAssetSignOut = TableInfo.read(connection, "asset_sign_out");
        if (!_infoAssetSignOut.equals(_existingAssetSignOut)) {
          return new RoomOpenDelegate.ValidationResult(false, "asset_sign_out(cz.velverio.tg.app.repo.asset.entity.AssetSignOut).\n"
                  + " Expected:\n" + _infoAssetSignOut + "\n"
                  + " Found:\n" + _existingAssetSignOut);
        }
        final Map<String, TableInfo.Column> _columnsKeyValue = new HashMap<String, TableInfo.Column>(3);
        // tag and key get positions 1 and 2, the order PRIMARY KEY(tag, key) lists them.
        _columnsKeyValue.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyValue.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyValue.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyValue = new TableInfo("KeyValue", _columnsKeyValue, _foreignKeysKeyValue, _indicesKeyValue);
        final TableInfo _existingKeyValue = TableInfo.read(connection, "KeyValue");
        if (!_infoKeyValue.equals(_existingKeyValue)) {
          return new RoomOpenDelegate.ValidationResult(false, "KeyValue(cz.velverio.tg.app.repo.keyval.entity.KeyValue).\n"
                  + " Expected:\n" + _infoKeyValue + "\n"
                  + " Found:\n" + _existingKeyValue);
        }
        // Nine columns. Only id is notNull; the eight others accept null, as in the CREATE
        // statement.
        final Map<String, TableInfo.Column> _columnsKpi = new HashMap<String, TableInfo.Column>(9);
        _columnsKpi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("minimumThreshold", new TableInfo.Column("minimumThreshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("maximumThreshold", new TableInfo.Column("maximumThreshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("endDateTime", new TableInfo.Column("endDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("eventCount", new TableInfo.Column("eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpi.put("closed", new TableInfo.Column("closed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKpi = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKpi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKpi = new TableInfo("Kpi", _columnsKpi, _foreignKeysKpi, _indicesKpi);
        final TableInfo _existingKpi = TableInfo.read(connection, "Kpi");
        if (!_infoKpi.equals(_existingKpi)) {
          return new RoomOpenDelegate.ValidationResult(false, "Kpi(cz.velverio.tg.app.repo.kpi.entity.Kpi).\n"
                  + " Expected:\n" + _infoKpi + "\n"
                  + " Found:\n" + _existingKpi);
        }
        final Map<String, TableInfo.Column> _columnsQueueObjectLink = new HashMap<String, TableInfo.Column>(5);
        // id is key position 1 and notNull true; the unique (id, name) index below is checked
        // separately from the key.
        _columnsQueueObjectLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueueObjectLink.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueueObjectLink.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueueObjectLink.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueueObjectLink.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQueueObjectLink = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQueueObjectLink = new HashSet<TableInfo.Index>(1);
        // The unique flag is true to match CREATE UNIQUE INDEX in createAllTables(). Each (id, name) pair may
        // appear only once.
        _indicesQueueObjectLink.add(new TableInfo.Index("index_queue_object_link_id_name", true, Arrays.asList("id", "name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoQueueObjectLink = new TableInfo("queue_object_link", _columnsQueueObjectLink, _foreignKeysQueueObjectLink, _indicesQueueObjectLink);
        final TableInfo _existingQueueObjectLink = TableInfo.read(connection, "queue_object_link");
        if (!_infoQueueObjectLink.equals(_existingQueueObjectLink)) {
          return new RoomOpenDelegate.ValidationResult(false, "queue_object_link(cz.velverio.tg.app.repo.queue.entity.QueueObjectLink).\n"
                  + " Expected:\n" + _infoQueueObjectLink + "\n"
                  + " Found:\n" + _existingQueueObjectLink);
        }
        final Map<String, TableInfo.Column> _columnsTenant = new HashMap<String, TableInfo.Column>(2);
        // serverId must be spelled exactly as in the CREATE statement, because the column map is
        // keyed by the name the real table reports.
        _columnsTenant.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenant.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTenant = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTenant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTenant = new TableInfo("tenant", _columnsTenant, _foreignKeysTenant, _indicesTenant);
        final TableInfo _existingTenant = TableInfo.read(connection, "tenant");
        if (!_infoTenant.equals(_existingTenant)) {
          return new RoomOpenDelegate.ValidationResult(false, "tenant(cz.velverio.tg.app.repo.tenant.entity.Tenant).\n"
                  + " Expected:\n" + _infoTenant + "\n"
                  + " Found:\n" + _existingTenant);
        }
        final Map<String, TableInfo.Column> _columnsUnipetrolRejectedRequest = new HashMap<String, TableInfo.Column>(5);
        _columnsUnipetrolRejectedRequest.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnipetrolRejectedRequest.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnipetrolRejectedRequest.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnipetrolRejectedRequest.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id has key position 1 but notNull false, because the CREATE statement leaves NOT NULL
        // off this AUTOINCREMENT key.
        _columnsUnipetrolRejectedRequest.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUnipetrolRejectedRequest = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUnipetrolRejectedRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnipetrolRejectedRequest = new TableInfo("UnipetrolRejectedRequest", _columnsUnipetrolRejectedRequest, _foreignKeysUnipetrolRejectedRequest, _indicesUnipetrolRejectedRequest);
        final TableInfo _existingUnipetrolRejectedRequest = TableInfo.read(connection, "UnipetrolRejectedRequest");
        if (!_infoUnipetrolRejectedRequest.equals(_existingUnipetrolRejectedRequest)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnipetrolRejectedRequest(cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest).\n"
                  + " Expected:\n" + _infoUnipetrolRejectedRequest + "\n"
                  + " Found:\n" + _existingUnipetrolRejectedRequest);
        }
        final Map<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(4);
        _columnsVehicle.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("registration_id", new TableInfo.Column("registration_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // removed has notNull true, matching removed INTEGER NOT NULL; the INTEGER type must match
        // too, or the column comparison fails.
        _columnsVehicle.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicle = new TableInfo("vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(connection, "vehicle");
        if (!_infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle(cz.velverio.tg.app.repo.vehicle.entity.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Thirty columns, the widest table. id follows the same nullable-key rule as the
        // rejected-request table.
        final Map<String, TableInfo.Column> _columnsVisit = new HashMap<String, TableInfo.Column>(30);
        _columnsVisit.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("visit_card_server_id", new TableInfo.Column("visit_card_server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("queued_at", new TableInfo.Column("queued_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("_type", new TableInfo.Column("_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("license_plate", new TableInfo.Column("license_plate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("entry_weight", new TableInfo.Column("entry_weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("return_weight", new TableInfo.Column("return_weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("id_number", new TableInfo.Column("id_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("check_in_occurred", new TableInfo.Column("check_in_occurred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("check_out_occurred", new TableInfo.Column("check_out_occurred", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("check_out_submitted", new TableInfo.Column("check_out_submitted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("expected_check_out", new TableInfo.Column("expected_check_out", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("person_id", new TableInfo.Column("person_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("host_first_name", new TableInfo.Column("host_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("host_last_name", new TableInfo.Column("host_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("document_type", new TableInfo.Column("document_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("document_number", new TableInfo.Column("document_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("date_of_expiration", new TableInfo.Column("date_of_expiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVisit = new HashSet<TableInfo.ForeignKey>(1);
        // The parent here is visit_card, not asset, with the same actions: CASCADE on delete, NO
        // ACTION on update.
        _foreignKeysVisit.add(new TableInfo.ForeignKey("visit_card", "CASCADE", "NO ACTION",Arrays.asList("visit_card_server_id"), Arrays.asList("server_id")));
        final Set<TableInfo.Index> _indicesVisit = new HashSet<TableInfo.Index>(1);
        // Non-unique index, matching the plain CREATE INDEX on visit_card_server_id.
        _indicesVisit.add(new TableInfo.Index("index_visit_visit_card_server_id", false, Arrays.asList("visit_card_server_id"), Arrays.asList("ASC")));
        final TableInfo _infoVisit = new TableInfo("visit", _columnsVisit, _foreignKeysVisit, _indicesVisit);
        final TableInfo _existingVisit = TableInfo.read(connection, "visit");
        if (!_infoVisit.equals(_existingVisit)) {
          return new RoomOpenDelegate.ValidationResult(false, "visit(cz.velverio.tg.app.repo.visit.entity.Visit).\n"
                  + " Expected:\n" + _infoVisit + "\n"
                  + " Found:\n" + _existingVisit);
        }
        // visit_card has no DAO getter in this class, but it is validated like every other table.
        final Map<String, TableInfo.Column> _columnsVisitCard = new HashMap<String, TableInfo.Column>(3);
        _columnsVisitCard.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitCard.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitCard.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVisitCard = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVisitCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitCard = new TableInfo("visit_card", _columnsVisitCard, _foreignKeysVisitCard, _indicesVisitCard);
        final TableInfo _existingVisitCard = TableInfo.read(connection, "visit_card");
        if (!_infoVisitCard.equals(_existingVisitCard)) {
          return new RoomOpenDelegate.ValidationResult(false, "visit_card(cz.velverio.tg.app.repo.visit.entity.VisitCard).\n"
                  + " Expected:\n" + _infoVisitCard + "\n"
                  + " Found:\n" + _existingVisitCard);
        }
        final Map<String, TableInfo.Column> _columnsWorkShiftDefinition = new HashMap<String, TableInfo.Column>(9);
        _columnsWorkShiftDefinition.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("tenant_server_id", new TableInfo.Column("tenant_server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("start_day_of_week", new TableInfo.Column("start_day_of_week", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("end_day_of_week", new TableInfo.Column("end_day_of_week", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("end_time", new TableInfo.Column("end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkShiftDefinition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the last column but still key position 1: the position follows the PRIMARY KEY
        // declaration, not the order of the columns.
        _columnsWorkShiftDefinition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWorkShiftDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWorkShiftDefinition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkShiftDefinition = new TableInfo("work_shift_definition", _columnsWorkShiftDefinition, _foreignKeysWorkShiftDefinition, _indicesWorkShiftDefinition);
        final TableInfo _existingWorkShiftDefinition = TableInfo.read(connection, "work_shift_definition");
        if (!_infoWorkShiftDefinition.equals(_existingWorkShiftDefinition)) {
          return new RoomOpenDelegate.ValidationResult(false, "work_shift_definition(cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition).\n"
                  + " Expected:\n" + _infoWorkShiftDefinition + "\n"
                  + " Found:\n" + _existingWorkShiftDefinition);
        }
        // Reached only after all thirteen tables have matched; the message is null because there
        // is nothing to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  /**
   * Names the tables whose writes are tracked, so that observers of query results on them can be
   * told to reload.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the tables created in createAllTables(), including case ("KeyValue", "Kpi"). A table
    // left off this list is not watched for changes. The two maps are empty because the schema has
    // no views or FTS shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "asset","asset_log","asset_person","asset_sign_out","KeyValue","Kpi","queue_object_link","tenant","UnipetrolRejectedRequest","vehicle","visit","visit_card","work_shift_definition");
  }

  /**
   * Deletes the rows of all thirteen tables and keeps the tables themselves, their indexes and
   * room_master_table.
   */
  @Override
  public void clearAllTables() {
    // The true flag tells the base class that some of these tables have foreign keys, so it takes
    // them into account while the rows are deleted.
    super.performClear(true, "asset", "asset_log", "asset_person", "asset_sign_out", "KeyValue", "Kpi", "queue_object_link", "tenant", "UnipetrolRejectedRequest", "vehicle", "visit", "visit_card", "work_shift_definition");
  }

  /**
   * No auto-migration specs are required, so an empty set is returned; a new set is built on each
   * call.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so no automatic migrations are offered between schema versions. The map
   * argument is not read.
   */
  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation: after the first call, the unlocked read returns the cached DAO
   * without taking the lock.
   */
  @Override
  public AssetDao getAssetDao() {
    if (_assetDao != null) {
      return _assetDao;
    } else {
      // Locks on the database object itself, so all thirteen getters share one lock with any other
      // code that synchronizes on this instance.
      synchronized(this) {
        // Checked again under the lock because two threads can both see null above. This second
        // test makes the later thread return the DAO the first one built instead of creating
        // another.
        if(_assetDao == null) {
          // The DAO is given this database object and works through it.
          _assetDao = new AssetDao_Impl(this);
        }
        return _assetDao;
      }
    }
  }

  @Override
  public AssetLogDao getAssetLogDao() {
    if (_assetLogDao != null) {
      return _assetLogDao;
    } else {
      synchronized(this) {
        if(_assetLogDao == null) {
          _assetLogDao = new AssetLogDao_Impl(this);
        }
        return _assetLogDao;
      }
    }
  }

  @Override
  public AssetPersonDao getAssetPersonDao() {
    if (_assetPersonDao != null) {
      return _assetPersonDao;
    } else {
      synchronized(this) {
        if(_assetPersonDao == null) {
          _assetPersonDao = new AssetPersonDao_Impl(this);
        }
        return _assetPersonDao;
      }
    }
  }

  @Override
  public AssetSignOutDao getAssetSignOutDao() {
    if (_assetSignOutDao != null) {
      return _assetSignOutDao;
    } else {
      synchronized(this) {
        if(_assetSignOutDao == null) {
          _assetSignOutDao = new AssetSignOutDao_Impl(this);
        }
        return _assetSignOutDao;
      }
    }
  }

  /**
   * Same pattern as getAssetDao(). This DAO's name matches none of the tables created in
   * createAllTables().
   */
  @Override
  public AssetWithSignOutsDao getAssetWithSignOutsDao() {
    if (_assetWithSignOutsDao != null) {
      return _assetWithSignOutsDao;
    } else {
      synchronized(this) {
        if(_assetWithSignOutsDao == null) {
          _assetWithSignOutsDao = new AssetWithSignOutsDao_Impl(this);
        }
        return _assetWithSignOutsDao;
      }
    }
  }

  @Override
  public KeyValueDao getKeyValueDao() {
    if (_keyValueDao != null) {
      return _keyValueDao;
    } else {
      synchronized(this) {
        if(_keyValueDao == null) {
          _keyValueDao = new KeyValueDao_Impl(this);
        }
        return _keyValueDao;
      }
    }
  }

  @Override
  public KpiDao getKpiDao() {
    if (_kpiDao != null) {
      return _kpiDao;
    } else {
      synchronized(this) {
        if(_kpiDao == null) {
          _kpiDao = new KpiDao_Impl(this);
        }
        return _kpiDao;
      }
    }
  }

  @Override
  public QueueObjectLinkDao getQueueObjectLinkDao() {
    if (_queueObjectLinkDao != null) {
      return _queueObjectLinkDao;
    } else {
      synchronized(this) {
        if(_queueObjectLinkDao == null) {
          _queueObjectLinkDao = new QueueObjectLinkDao_Impl(this);
        }
        return _queueObjectLinkDao;
      }
    }
  }

  @Override
  public TenantDao getTenantDao() {
    if (_tenantDao != null) {
      return _tenantDao;
    } else {
      synchronized(this) {
        if(_tenantDao == null) {
          _tenantDao = new TenantDao_Impl(this);
        }
        return _tenantDao;
      }
    }
  }

  @Override
  public UnipetrolRejectedRequestDao getUnipetrolRejectedRequestDao() {
    if (_unipetrolRejectedRequestDao != null) {
      return _unipetrolRejectedRequestDao;
    } else {
      synchronized(this) {
        if(_unipetrolRejectedRequestDao == null) {
          _unipetrolRejectedRequestDao = new UnipetrolRejectedRequestDao_Impl(this);
        }
        return _unipetrolRejectedRequestDao;
      }
    }
  }

  @Override
  public VehicleDao getVehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  @Override
  public VisitDao getVisitDao() {
    if (_visitDao != null) {
      return _visitDao;
    } else {
      synchronized(this) {
        if(_visitDao == null) {
          _visitDao = new VisitDao_Impl(this);
        }
        return _visitDao;
      }
    }
  }

  /**
   * Last of the thirteen getters. A DAO added to AppDatabase needs a volatile field, a getter of
   * this shape and an entry in getRequiredTypeConverters().
   */
  @Override
  public WorkShiftDao getWorkShiftDao() {
    if (_workShiftDao != null) {
      return _workShiftDao;
    } else {
      synchronized(this) {
        if(_workShiftDao == null) {
          _workShiftDao = new WorkShiftDao_Impl(this);
        }
        return _workShiftDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so the base class
   * can check that every required converter has been supplied.
   */
  @Override
  protected Map getRequiredTypeConverters() {
    final Map _typeConvertersMap = new HashMap<>();
    // Each DAO interface is listed once, with the type converters its DAO requires.
    _typeConvertersMap.put(AssetDao.class, AssetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssetLogDao.class, AssetLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssetPersonDao.class, AssetPersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssetSignOutDao.class, AssetSignOutDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssetWithSignOutsDao.class, AssetWithSignOutsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyValueDao.class, KeyValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KpiDao.class, KpiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QueueObjectLinkDao.class, QueueObjectLinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TenantDao.class, TenantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnipetrolRejectedRequestDao.class, UnipetrolRejectedRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VisitDao.class, VisitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkShiftDao.class, WorkShiftDao_Impl.getRequiredConverters());
    // A new map is built on each call, holding thirteen entries, one per DAO getter above.
    return _typeConvertersMap;
  }
}

/*
 * Implements a Room database with two tables, queue_item and waiting_tag. createOpenHelper wraps a
 * schema delegate in RoomOpenHelper, which creates the tables in a new file, checks the stored
 * identity hash and the table structure, and passes lifecycle events to any registered callbacks.
 * createInvalidationTracker watches both tables, and clearAllTables empties them. Each DAO getter
 * builds its DAO on first use and then returns that same instance. getRequiredTypeConverters
 * reports the converters each DAO implementation needs.
 */
package cz.velverio.queue.repo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cz.velverio.queue.repo.queue.QueueItemDao;
import cz.velverio.queue.repo.queue.QueueItemDao_Impl;
import cz.velverio.queue.repo.queue.WaitingTagDao;
import cz.velverio.queue.repo.queue.WaitingTagDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked warnings come from the raw List, Map, Set and HashSet types used in several overrides.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QueueDatabase_Impl extends QueueDatabase {
    // Cached DAO, built on the first getQueueItemDao call; volatile, so a thread that reads it as
    // non-null outside the lock also sees the fully built object.
    private volatile QueueItemDao _queueItemDao;

    // Same lazy, volatile caching as _queueItemDao, for getWaitingTagDao.
    private volatile WaitingTagDao _waitingTagDao;

    // RoomOpenHelper gets the schema delegate and two hashes; the second is a legacy hash that it
    // also accepts as a match. It becomes the callback of a helper configuration carrying the
    // context and file name, and the configured factory then creates the helper. No database is
    // opened here; the delegate methods run when the helper first opens the file.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 3 goes to the delegate. The identity hash written in createAllTables and the first hash
        // string passed below must be the same value.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // RoomOpenHelper calls this for a newly created file; IF NOT EXISTS lets a repeated
            // call pass over tables that already exist.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the columns listed in onValidateSchema, since it
                // compares the live table against that list.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `queue_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL, `level` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `reference_id` TEXT, `waiting_for_reference_id` TEXT, `request_id` TEXT NOT NULL, `request_class_name` TEXT NOT NULL, `request_version` INTEGER NOT NULL, `request_json` TEXT NOT NULL, `response_class_name` TEXT, `response_version` INTEGER NOT NULL, `response_json` TEXT, `response_string` TEXT)");
                // queue_item_id holds a queue_item id by value only; no foreign key is declared,
                // so SQLite enforces no link between the rows. timeout is the only nullable column
                // here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `waiting_tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_item_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `timeout` INTEGER)");
                // Master table in which the schema's identity hash is kept for checking on later
                // opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on one fixed row keeps a single hash row even when the tables
                // are created again after a destructive migration.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57c62f1f2374c535a02b34b5c4c75c98')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops both tables, then calls onDestructiveMigration on each callback, if any, in list order.
                _db.execSQL("DROP TABLE IF EXISTS `queue_item`");
                _db.execSQL("DROP TABLE IF EXISTS `waiting_tag`");
                // mCallbacks may be null, so every callback loop in this delegate is guarded.
                if (QueueDatabase_Impl.this.mCallbacks != null) {
                    int _size = QueueDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        QueueDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file and passes the fresh database to each
            // callback's onCreate in list order.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (QueueDatabase_Impl.this.mCallbacks != null) {
                    int _size = QueueDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        QueueDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before the tracker and the callbacks run, so they already find this database in mDatabase.
                QueueDatabase_Impl.this.mDatabase = _db;
                // Sets up the invalidation tracker on this connection, so later writes to
                // queue_item or waiting_tag can be reported to observers.
                QueueDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (QueueDatabase_Impl.this.mCallbacks != null) {
                    int _size = QueueDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        QueueDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // No work runs after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before a migration changes the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each table's live structure, read from the file, with the expected columns,
            // foreign keys and indices. queue_item is checked first, and the first mismatch
            // returns false with an Expected/Found message. A waiting_tag mismatch is therefore
            // reported only when queue_item already matches.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 14 matches the fourteen queue_item columns created in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsQueueItem = new HashMap<String, TableInfo.Column>(14);
                // Arguments are the name, the SQL type, the NOT NULL flag, then the primary-key
                // position. id is at position 1 of the key, and every other column has 0. For
                // example, reference_id has false, matching its TEXT type without NOT NULL.
                _columnsQueueItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsQueueItem.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                _columnsQueueItem.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                _columnsQueueItem.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                _columnsQueueItem.put("reference_id", new TableInfo.Column("reference_id", "TEXT", false, 0, null, 1));
                _columnsQueueItem.put("waiting_for_reference_id", new TableInfo.Column("waiting_for_reference_id", "TEXT", false, 0, null, 1));
                _columnsQueueItem.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 0, null, 1));
                _columnsQueueItem.put("request_class_name", new TableInfo.Column("request_class_name", "TEXT", true, 0, null, 1));
                _columnsQueueItem.put("request_version", new TableInfo.Column("request_version", "INTEGER", true, 0, null, 1));
                _columnsQueueItem.put("request_json", new TableInfo.Column("request_json", "TEXT", true, 0, null, 1));
                _columnsQueueItem.put("response_class_name", new TableInfo.Column("response_class_name", "TEXT", false, 0, null, 1));
                _columnsQueueItem.put("response_version", new TableInfo.Column("response_version", "INTEGER", true, 0, null, 1));
                _columnsQueueItem.put("response_json", new TableInfo.Column("response_json", "TEXT", false, 0, null, 1));
                _columnsQueueItem.put("response_string", new TableInfo.Column("response_string", "TEXT", false, 0, null, 1));
                // Neither table declares foreign keys or indices, so these expected sets are
                // empty.
                final HashSet _foreignKeysQueueItem = new HashSet(0);
                final HashSet _indicesQueueItem = new HashSet(0);
                final TableInfo _infoQueueItem = new TableInfo("queue_item", _columnsQueueItem, _foreignKeysQueueItem, _indicesQueueItem);
                // TableInfo.read takes the table's current structure from the open database.
                final TableInfo _existingQueueItem = TableInfo.read(_db, "queue_item");
                if (! _infoQueueItem.equals(_existingQueueItem)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found structures.
                    return new RoomOpenHelper.ValidationResult(false, "queue_item(cz.velverio.queue.repo.queue.QueueItem).\n"
                            + " Expected:\n" + _infoQueueItem + "\n"
                            + " Found:\n" + _existingQueueItem);
                }
                // Capacity 4 matches the four waiting_tag columns.
                final HashMap<String, TableInfo.Column> _columnsWaitingTag = new HashMap<String, TableInfo.Column>(4);
                _columnsWaitingTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsWaitingTag.put("queue_item_id", new TableInfo.Column("queue_item_id", "INTEGER", true, 0, null, 1));
                _columnsWaitingTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsWaitingTag.put("timeout", new TableInfo.Column("timeout", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysWaitingTag = new HashSet(0);
                final HashSet _indicesWaitingTag = new HashSet(0);
                final TableInfo _infoWaitingTag = new TableInfo("waiting_tag", _columnsWaitingTag, _foreignKeysWaitingTag, _indicesWaitingTag);
                final TableInfo _existingWaitingTag = TableInfo.read(_db, "waiting_tag");
                if (! _infoWaitingTag.equals(_existingWaitingTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "waiting_tag(cz.velverio.queue.repo.queue.WaitingTag).\n"
                            + " Expected:\n" + _infoWaitingTag + "\n"
                            + " Found:\n" + _existingWaitingTag);
                }
                // Both tables matched, so a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "57c62f1f2374c535a02b34b5c4c75c98", "fbf0a3509c769ae2ac458ac879a42e02");
        // Only the context, name and callback are set. A null name from the configuration gives an
        // in-memory database in SupportSQLiteOpenHelper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the database configuration, so the SQLite implementation is
        // chosen outside this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views; the tracker
        // observes exactly the two named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "queue_item", "waiting_tag");
    }

    @Override
    public void clearAllTables() {
        // false tells performClear that no foreign keys exist, so it leaves foreign-key checks
        // alone while deleting the rows of both tables.
        super.performClear(false, "queue_item", "waiting_tag");
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are defined, so an empty list is returned.
        return Arrays.asList(new Migration[0]);
    }

    // With no automatic migrations, no migration specs are required.
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Keys each DAO interface to the converter classes its implementation reports, so Room can
        // match them against converters given to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(QueueItemDao.class, QueueItemDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(WaitingTagDao.class, WaitingTagDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Double-checked locking: the unlocked read serves the common case. Inside the lock the null
    // test is repeated, so two threads that both saw null still build only one QueueItemDao_Impl.
    @Override
    public QueueItemDao getQueueItemDao() {
        if (_queueItemDao != null) {
            return _queueItemDao;
        } else {
            synchronized (this) {
                if(_queueItemDao == null) {
                    _queueItemDao = new QueueItemDao_Impl(this);
                }
                return _queueItemDao;
            }
        }
    }

    // Same double-checked lazy creation as getQueueItemDao; both getters lock on this database
    // object.
    @Override
    public WaitingTagDao getWaitingTagDao() {
        if (_waitingTagDao != null) {
            return _waitingTagDao;
        } else {
            synchronized (this) {
                if(_waitingTagDao == null) {
                    _waitingTagDao = new WaitingTagDao_Impl(this);
                }
                return _waitingTagDao;
            }
        }
    }
}

/*
 * Stores, updates and reads queue rows in the queue_item table of a RoomDatabase, and loads the
 * waiting_tag rows that belong to an item whenever a single item is read. Each write binds its
 * values to a shared prepared statement or an entity adapter and runs inside its own transaction;
 * the statement goes back to its pool in a finally block. Reads that list items order them by
 * priority descending, then created_at, level and id ascending, and deleteOldest removes the first
 * rows of that same order. The Flow-returning methods re-run their query each time a table they
 * watch changes. Single-item reads first collect the item ids, then fill each item's tag list
 * through one shared helper before building the result.
 */
package cz.velverio.queue.repo.queue;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every public method runs on the one RoomDatabase passed to the constructor; the synchronous ones
 * assert that they are not called inside a coroutine-scoped transaction, except
 * insertWithWaitingTags.
 */
public final class QueueItemDao_Impl implements QueueItemDao {
  /**
   * Database used for every query, transaction, adapter and Flow below; adapters and statements
   * are tied to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole QueueItem row and returns the new row id; used only by insert.
   */
  private final EntityInsertionAdapter<QueueItem> __insertionAdapterOfQueueItem;

  /**
   * Deletes a row by its id alone; every other field of the passed item is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<QueueItem> __deletionAdapterOfQueueItem;

  /**
   * Shared statements are compiled once and reused: a caller acquires one, binds it, executes it
   * and must release it so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRequestJson;

  private final SharedSQLiteStatement __preparedStmtOfUpdateResponse;

  private final SharedSQLiteStatement __preparedStmtOfUpdateResponseVersion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByWaitingForReferenceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Deletes the first N rows in queue order; N is bound per call in deleteOldest.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public QueueItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueueItem = new EntityInsertionAdapter<QueueItem>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow the column list in order, and bind must use the same
        // positions. nullif(?, 0) turns an id of 0 into NULL, so an item not yet saved (id 0)
        // leaves the id for the database to choose, while a nonzero id is stored as given. OR
        // ABORT makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `queue_item` (`id`,`created_at`,`level`,`priority`,`reference_id`,`waiting_for_reference_id`,`request_id`,`request_class_name`,`request_version`,`request_json`,`response_class_name`,`response_version`,`response_json`,`response_string`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getLevel());
        stmt.bindLong(4, value.getPriority());
        if (value.getReferenceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReferenceId());
        }
        if (value.getWaitingForReferenceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWaitingForReferenceId());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestId());
        }
        if (value.getRequestClassName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRequestClassName());
        }
        stmt.bindLong(9, value.getRequestVersion());
        if (value.getRequestJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRequestJson());
        }
        if (value.getResponseClassName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResponseClassName());
        }
        stmt.bindLong(12, value.getResponseVersion());
        if (value.getResponseJson() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResponseJson());
        }
        if (value.getResponseString() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getResponseString());
        }
      }
    };
    this.__deletionAdapterOfQueueItem = new EntityDeletionOrUpdateAdapter<QueueItem>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so deleting a QueueItem whose other fields are stale
        // still removes the stored row.
        return "DELETE FROM `queue_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateRequestJson = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE queue_item SET request_json = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE queue_item SET response_json = ?, response_string = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResponseVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE queue_item SET response_version = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByWaitingForReferenceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM queue_item WHERE waiting_for_reference_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM queue_item";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery takes the ids of the first N rows in the same order as observeAll, so rows
        // with the highest priority go first, and among equal priorities the earliest created_at.
        // For example, rows (priority 1, created 10) and (priority 5, created 90) with N = 1
        // delete the priority 5 row. N = 0 deletes nothing; in SQLite a negative LIMIT means no
        // limit, so a negative N deletes every row.
        final String _query = "DELETE FROM queue_item WHERE id IN (SELECT id FROM queue_item ORDER BY priority DESC, created_at ASC, level ASC, id ASC LIMIT ?)";
        return _query;
      }
    };
  }

  /**
   * Returns the row id assigned by the insert. A failed insert throws before
   * setTransactionSuccessful, so endTransaction rolls the insert back.
   */
  @Override
  public long insert(final QueueItem queueItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQueueItem.insertAndReturnId(queueItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWithWaitingTags(final WaitingTagDao wtDao, final List<QueueItemWithWaitingTags> queueItems) {
    __db.beginTransaction();
    try {
      // Passing this instance lets the default implementation call the transactional methods of
      // this class; their nested begin and end calls join the outer transaction.
      QueueItemDao.DefaultImpls.insertWithWaitingTags(QueueItemDao_Impl.this, wtDao, queueItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final QueueItem queueItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQueueItem.handle(queueItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRequestJson(final String json, final long id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; releasing in finally returns the statement to
    // the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequestJson.acquire();
    if (json == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, json);
    }
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRequestJson.release(_stmt);
    }
  }

  @Override
  public void updateResponse(final long id, final String responseString, final String responseJson) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResponse.acquire();
    if (responseJson == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, responseJson);
    }
    if (responseString == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, responseString);
    }
    _stmt.bindLong(3, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResponse.release(_stmt);
    }
  }

  @Override
  public void deleteByWaitingForReferenceId(final String waitingForReferenceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWaitingForReferenceId.acquire();
    if (waitingForReferenceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, waitingForReferenceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByWaitingForReferenceId.release(_stmt);
    }
  }

  @Override
  public void deleteOldest(final int number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    _stmt.bindLong(1, number);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }

  @Override
  public Flow<List<QueueItem>> observeAll() {
    final String _sql = "SELECT * FROM queue_item ORDER BY priority DESC, created_at ASC, level ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"queue_item"}, new Callable<List<QueueItem>>() {
      @Override
      public List call() throws Exception {
        // Each run opens its own cursor and closes it in finally, so an exception while mapping
        // rows does not leak it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws instead
          // of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
          final int _cursorIndexOfWaitingForReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_for_reference_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfRequestClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "request_class_name");
          final int _cursorIndexOfRequestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "request_version");
          final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "request_json");
          final int _cursorIndexOfResponseClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class_name");
          final int _cursorIndexOfResponseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "response_version");
          final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "response_json");
          final int _cursorIndexOfResponseString = CursorUtil.getColumnIndexOrThrow(_cursor, "response_string");
          // The list is sized to the row count up front, so it does not grow while rows are added.
          final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QueueItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final String _tmpReferenceId;
            // Nullable text columns are checked with isNull so a NULL stays null in the entity;
            // the numeric columns are read directly with no null check.
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
            }
            final String _tmpWaitingForReferenceId;
            if (_cursor.isNull(_cursorIndexOfWaitingForReferenceId)) {
              _tmpWaitingForReferenceId = null;
            } else {
              _tmpWaitingForReferenceId = _cursor.getString(_cursorIndexOfWaitingForReferenceId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final String _tmpRequestClassName;
            if (_cursor.isNull(_cursorIndexOfRequestClassName)) {
              _tmpRequestClassName = null;
            } else {
              _tmpRequestClassName = _cursor.getString(_cursorIndexOfRequestClassName);
            }
            final int _tmpRequestVersion;
            _tmpRequestVersion = _cursor.getInt(_cursorIndexOfRequestVersion);
            final String _tmpRequestJson;
            if (_cursor.isNull(_cursorIndexOfRequestJson)) {
              _tmpRequestJson = null;
            } else {
              _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
            }
            final String _tmpResponseClassName;
            if (_cursor.isNull(_cursorIndexOfResponseClassName)) {
              _tmpResponseClassName = null;
            } else {
              _tmpResponseClassName = _cursor.getString(_cursorIndexOfResponseClassName);
            }
            final int _tmpResponseVersion;
            _tmpResponseVersion = _cursor.getInt(_cursorIndexOfResponseVersion);
            final String _tmpResponseJson;
            if (_cursor.isNull(_cursorIndexOfResponseJson)) {
              _tmpResponseJson = null;
            } else {
              _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
            }
            final String _tmpResponseString;
            if (_cursor.isNull(_cursorIndexOfResponseString)) {
              _tmpResponseString = null;
            } else {
              _tmpResponseString = _cursor.getString(_cursorIndexOfResponseString);
            }
            // Argument order must match the QueueItem constructor; it follows the column order of
            // the table.
            _item = new QueueItem(_tmpId,_tmpCreatedAt,_tmpLevel,_tmpPriority,_tmpReferenceId,_tmpWaitingForReferenceId,_tmpRequestId,_tmpRequestClassName,_tmpRequestVersion,_tmpRequestJson,_tmpResponseClassName,_tmpResponseVersion,_tmpResponseJson,_tmpResponseString);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM queue_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<Integer> observeCount() {
    final String _sql = "SELECT COUNT(*) FROM queue_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"queue_item"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public QueueItemWithWaitingTags getWithWaitingTags(final long queueItemId) {
    final String _sql = "SELECT * FROM queue_item WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, queueItemId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
        final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
        final int _cursorIndexOfWaitingForReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_for_reference_id");
        final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
        final int _cursorIndexOfRequestClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "request_class_name");
        final int _cursorIndexOfRequestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "request_version");
        final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "request_json");
        final int _cursorIndexOfResponseClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class_name");
        final int _cursorIndexOfResponseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "response_version");
        final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "response_json");
        final int _cursorIndexOfResponseString = CursorUtil.getColumnIndexOrThrow(_cursor, "response_string");
        // First pass: every item id in the cursor gets an empty list keyed by that id; the helper
        // below fills these lists in place.
        final LongSparseArray<ArrayList<WaitingTag>> _collectionWaitingTags = new LongSparseArray<ArrayList<WaitingTag>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<WaitingTag> _tmpRelation = _collectionWaitingTags.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<WaitingTag>();
            _collectionWaitingTags.put(_tmpKey, _tmpRelation);
          }
        }
        // Rewinds the cursor to before its first row so it can be read again for the mapping pass.
        _cursor.moveToPosition(-1);
        // One query loads the tags of all collected ids into the lists created above.
        __fetchRelationshipwaitingTagAscombCzTtcQueueRepoQueueWaitingTag(_collectionWaitingTags);
        final QueueItemWithWaitingTags _result;
        // Only the first row is mapped; when the id matches nothing, the cursor is empty and the
        // method returns null.
        if (_cursor.moveToFirst()) {
          final QueueItem _tmpQueueItem;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          final String _tmpReferenceId;
          if (_cursor.isNull(_cursorIndexOfReferenceId)) {
            _tmpReferenceId = null;
          } else {
            _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
          }
          final String _tmpWaitingForReferenceId;
          if (_cursor.isNull(_cursorIndexOfWaitingForReferenceId)) {
            _tmpWaitingForReferenceId = null;
          } else {
            _tmpWaitingForReferenceId = _cursor.getString(_cursorIndexOfWaitingForReferenceId);
          }
          final String _tmpRequestId;
          if (_cursor.isNull(_cursorIndexOfRequestId)) {
            _tmpRequestId = null;
          } else {
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
          }
          final String _tmpRequestClassName;
          if (_cursor.isNull(_cursorIndexOfRequestClassName)) {
            _tmpRequestClassName = null;
          } else {
            _tmpRequestClassName = _cursor.getString(_cursorIndexOfRequestClassName);
          }
          final int _tmpRequestVersion;
          _tmpRequestVersion = _cursor.getInt(_cursorIndexOfRequestVersion);
          final String _tmpRequestJson;
          if (_cursor.isNull(_cursorIndexOfRequestJson)) {
            _tmpRequestJson = null;
          } else {
            _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
          }
          final String _tmpResponseClassName;
          if (_cursor.isNull(_cursorIndexOfResponseClassName)) {
            _tmpResponseClassName = null;
          } else {
            _tmpResponseClassName = _cursor.getString(_cursorIndexOfResponseClassName);
          }
          final int _tmpResponseVersion;
          _tmpResponseVersion = _cursor.getInt(_cursorIndexOfResponseVersion);
          final String _tmpResponseJson;
          if (_cursor.isNull(_cursorIndexOfResponseJson)) {
            _tmpResponseJson = null;
          } else {
            _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
          }
          final String _tmpResponseString;
          if (_cursor.isNull(_cursorIndexOfResponseString)) {
            _tmpResponseString = null;
          } else {
            _tmpResponseString = _cursor.getString(_cursorIndexOfResponseString);
          }
          _tmpQueueItem = new QueueItem(_tmpId,_tmpCreatedAt,_tmpLevel,_tmpPriority,_tmpReferenceId,_tmpWaitingForReferenceId,_tmpRequestId,_tmpRequestClassName,_tmpRequestVersion,_tmpRequestJson,_tmpResponseClassName,_tmpResponseVersion,_tmpResponseJson,_tmpResponseString);
          ArrayList<WaitingTag> _tmpWaitingTags = null;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          // The same id finds the list filled by the helper; an id with no list gets a new empty
          // list, so the result never carries null tags.
          _tmpWaitingTags = _collectionWaitingTags.get(_tmpKey_1);
          if (_tmpWaitingTags == null) {
            _tmpWaitingTags = new ArrayList<WaitingTag>();
          }
          _result = new QueueItemWithWaitingTags(_tmpQueueItem,_tmpWaitingTags);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after the result is built; an exception ends
        // it without success and the finally blocks still close the cursor and release the query.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QueueItem> getByWaitingForReferenceId(final String referenceId) {
    final String _sql = "SELECT * FROM queue_item WHERE waiting_for_reference_id = ? ORDER BY priority DESC, created_at ASC, level ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (referenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
      final int _cursorIndexOfWaitingForReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_for_reference_id");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfRequestClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "request_class_name");
      final int _cursorIndexOfRequestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "request_version");
      final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "request_json");
      final int _cursorIndexOfResponseClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class_name");
      final int _cursorIndexOfResponseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "response_version");
      final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "response_json");
      final int _cursorIndexOfResponseString = CursorUtil.getColumnIndexOrThrow(_cursor, "response_string");
      final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QueueItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpReferenceId;
        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
          _tmpReferenceId = null;
        } else {
          _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
        }
        final String _tmpWaitingForReferenceId;
        if (_cursor.isNull(_cursorIndexOfWaitingForReferenceId)) {
          _tmpWaitingForReferenceId = null;
        } else {
          _tmpWaitingForReferenceId = _cursor.getString(_cursorIndexOfWaitingForReferenceId);
        }
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _tmpRequestClassName;
        if (_cursor.isNull(_cursorIndexOfRequestClassName)) {
          _tmpRequestClassName = null;
        } else {
          _tmpRequestClassName = _cursor.getString(_cursorIndexOfRequestClassName);
        }
        final int _tmpRequestVersion;
        _tmpRequestVersion = _cursor.getInt(_cursorIndexOfRequestVersion);
        final String _tmpRequestJson;
        if (_cursor.isNull(_cursorIndexOfRequestJson)) {
          _tmpRequestJson = null;
        } else {
          _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
        }
        final String _tmpResponseClassName;
        if (_cursor.isNull(_cursorIndexOfResponseClassName)) {
          _tmpResponseClassName = null;
        } else {
          _tmpResponseClassName = _cursor.getString(_cursorIndexOfResponseClassName);
        }
        final int _tmpResponseVersion;
        _tmpResponseVersion = _cursor.getInt(_cursorIndexOfResponseVersion);
        final String _tmpResponseJson;
        if (_cursor.isNull(_cursorIndexOfResponseJson)) {
          _tmpResponseJson = null;
        } else {
          _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
        }
        final String _tmpResponseString;
        if (_cursor.isNull(_cursorIndexOfResponseString)) {
          _tmpResponseString = null;
        } else {
          _tmpResponseString = _cursor.getString(_cursorIndexOfResponseString);
        }
        _item = new QueueItem(_tmpId,_tmpCreatedAt,_tmpLevel,_tmpPriority,_tmpReferenceId,_tmpWaitingForReferenceId,_tmpRequestId,_tmpRequestClassName,_tmpRequestVersion,_tmpRequestJson,_tmpResponseClassName,_tmpResponseVersion,_tmpResponseJson,_tmpResponseString);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<QueueItemWithWaitingTags> observeNext() {
    final String _sql = "SELECT * FROM queue_item WHERE response_json IS NULL ORDER BY priority DESC, created_at ASC, level ASC, id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"waiting_tag","queue_item"}, new Callable<QueueItemWithWaitingTags>() {
      @Override
      public QueueItemWithWaitingTags call() throws Exception {
        // The item and its tags are read inside one transaction on each run, so the emitted pair
        // is consistent; the query object is shared across runs and released only in finalize.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            final int _cursorIndexOfWaitingForReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_for_reference_id");
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
            final int _cursorIndexOfRequestClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "request_class_name");
            final int _cursorIndexOfRequestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "request_version");
            final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "request_json");
            final int _cursorIndexOfResponseClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class_name");
            final int _cursorIndexOfResponseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "response_version");
            final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "response_json");
            final int _cursorIndexOfResponseString = CursorUtil.getColumnIndexOrThrow(_cursor, "response_string");
            final LongSparseArray<ArrayList<WaitingTag>> _collectionWaitingTags = new LongSparseArray<ArrayList<WaitingTag>>();
            // Same two-pass pattern as getWithWaitingTags: collect ids with empty lists, rewind,
            // fill the lists, then map at most one row.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<WaitingTag> _tmpRelation = _collectionWaitingTags.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<WaitingTag>();
                _collectionWaitingTags.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipwaitingTagAscombCzTtcQueueRepoQueueWaitingTag(_collectionWaitingTags);
            final QueueItemWithWaitingTags _result;
            if (_cursor.moveToFirst()) {
              final QueueItem _tmpQueueItem;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              final int _tmpLevel;
              _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final String _tmpReferenceId;
              if (_cursor.isNull(_cursorIndexOfReferenceId)) {
                _tmpReferenceId = null;
              } else {
                _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
              }
              final String _tmpWaitingForReferenceId;
              if (_cursor.isNull(_cursorIndexOfWaitingForReferenceId)) {
                _tmpWaitingForReferenceId = null;
              } else {
                _tmpWaitingForReferenceId = _cursor.getString(_cursorIndexOfWaitingForReferenceId);
              }
              final String _tmpRequestId;
              if (_cursor.isNull(_cursorIndexOfRequestId)) {
                _tmpRequestId = null;
              } else {
                _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
              }
              final String _tmpRequestClassName;
              if (_cursor.isNull(_cursorIndexOfRequestClassName)) {
                _tmpRequestClassName = null;
              } else {
                _tmpRequestClassName = _cursor.getString(_cursorIndexOfRequestClassName);
              }
              final int _tmpRequestVersion;
              _tmpRequestVersion = _cursor.getInt(_cursorIndexOfRequestVersion);
              final String _tmpRequestJson;
              if (_cursor.isNull(_cursorIndexOfRequestJson)) {
                _tmpRequestJson = null;
              } else {
                _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
              }
              final String _tmpResponseClassName;
              if (_cursor.isNull(_cursorIndexOfResponseClassName)) {
                _tmpResponseClassName = null;
              } else {
                _tmpResponseClassName = _cursor.getString(_cursorIndexOfResponseClassName);
              }
              final int _tmpResponseVersion;
              _tmpResponseVersion = _cursor.getInt(_cursorIndexOfResponseVersion);
              final String _tmpResponseJson;
              if (_cursor.isNull(_cursorIndexOfResponseJson)) {
                _tmpResponseJson = null;
              } else {
                _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
              }
              final String _tmpResponseString;
              if (_cursor.isNull(_cursorIndexOfResponseString)) {
                _tmpResponseString = null;
              } else {
                _tmpResponseString = _cursor.getString(_cursorIndexOfResponseString);
              }
              _tmpQueueItem = new QueueItem(_tmpId,_tmpCreatedAt,_tmpLevel,_tmpPriority,_tmpReferenceId,_tmpWaitingForReferenceId,_tmpRequestId,_tmpRequestClassName,_tmpRequestVersion,_tmpRequestJson,_tmpResponseClassName,_tmpResponseVersion,_tmpResponseJson,_tmpResponseString);
              ArrayList<WaitingTag> _tmpWaitingTags = null;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpWaitingTags = _collectionWaitingTags.get(_tmpKey_1);
              // A row with no tag rows still gets an empty list rather than null.
              if (_tmpWaitingTags == null) {
                _tmpWaitingTags = new ArrayList<WaitingTag>();
              }
              _result = new QueueItemWithWaitingTags(_tmpQueueItem,_tmpWaitingTags);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills the lists held as values in the map with the waiting_tag rows whose queue_item_id is the
   * matching key; the map is updated in place and nothing is returned. An empty map returns at
   * once without a query.
   */
  private void __fetchRelationshipwaitingTagAscombCzTtcQueueRepoQueueWaitingTag(
      final LongSparseArray<ArrayList<WaitingTag>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters, so large key sets are fetched in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch map holds the same ArrayList objects as the caller's map, so filling a batch
      // fills the caller's lists. A map of 2 × MAX_BIND_PARAMETER_CNT + 5 keys is fetched as two
      // full batches and one batch of 5.
      LongSparseArray<ArrayList<WaitingTag>> _tmpInnerMap = new LongSparseArray<ArrayList<WaitingTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is queried right away and replaced by a new empty map, so no batch binds
        // more keys than the cap.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipwaitingTagAscombCzTtcQueueRepoQueueWaitingTag(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<WaitingTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Keys left over after the last full batch form a final, smaller batch; when the key count
      // is an exact multiple of the cap, nothing is left and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipwaitingTagAscombCzTtcQueueRepoQueueWaitingTag(_tmpInnerMap);
      }
      return;
    }
    // Builds an IN list with one placeholder per key, so the query text depends on the map size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`queue_item_id`,`name`,`timeout` FROM `waiting_tag` WHERE `queue_item_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in map index order starting at position 1; the argument count above equals
    // the number of placeholders.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "queue_item_id");
      // If the result has no queue_item_id column there is no key to match, so the lists are left
      // as they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the column order of the SELECT written above; changing that list
      // requires changing these.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfQueueItemId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfTimeout = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A tag whose key has no list in the map is skipped; with several batches, each call only
        // sees its own keys.
        final ArrayList<WaitingTag> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final WaitingTag _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpQueueItemId;
          _tmpQueueItemId = _cursor.getLong(_cursorIndexOfQueueItemId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // Timeout is a nullable Long, so a NULL column stays null instead of becoming 0.
          final Long _tmpTimeout;
          if (_cursor.isNull(_cursorIndexOfTimeout)) {
            _tmpTimeout = null;
          } else {
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
          }
          _item_1 = new WaitingTag(_tmpId,_tmpQueueItemId,_tmpName,_tmpTimeout);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * No type converters are needed, because every column maps to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

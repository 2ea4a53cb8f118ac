/*
 * Implements WaitingTagDao on a Room database for the waiting_tag table. It inserts and deletes
 * single rows, finds one row by id, and lists rows by name, each paired with its queue_item row.
 * Inserts and deletes use two statement adapters built once in the constructor, and each runs in
 * its own transaction. findByName reads its cursor twice. The first pass collects queue item ids
 * into a LongSparseArray, loadQueueItems fills that map in place from queue_item in batches, and
 * the second pass builds the result pairs from the map. Every public method first asserts that it
 * is not running inside a suspending transaction.
 */
package cz.velverio.queue.repo.queue;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WaitingTagDao_Impl implements WaitingTagDao {
  private final RoomDatabase database;

  /**
   * Binds a WaitingTag's four columns in table order and runs the INSERT OR ABORT statement.
   */
  private final EntityInsertionAdapter<WaitingTag> insertionAdapter;

  /**
   * Deletes by primary key only, so the other fields of the passed WaitingTag play no part.
   */
  private final EntityDeletionOrUpdateAdapter<WaitingTag> deletionAdapter;

  public WaitingTagDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WaitingTag>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a tag with id 0 gets a fresh rowid while any
        // nonzero id is inserted as given. OR ABORT makes a clashing id fail instead of
        // overwriting the existing row.
        return "INSERT OR ABORT INTO `waiting_tag` (`id`,`queue_item_id`,`name`,`timeout`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WaitingTag entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getQueueItemId());
        // name and timeout may be null and are then bound as SQL NULL. id and queue item id are
        // bound directly as numbers.
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getTimeout() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTimeout());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WaitingTag>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `waiting_tag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WaitingTag entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public long insert(WaitingTag waitingTag) {
    // Room throws here if this blocking call is made from inside a coroutine transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId yields the row's id, so a tag inserted with id 0 gets back the value
      // SQLite assigned.
      long _result = insertionAdapter.insertAndReturnId(waitingTag);
      // Without this mark, endTransaction in the finally block rolls back, so an exception from
      // the insert leaves the table unchanged.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(WaitingTag waitingTag) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the id is bound. Deleting a tag that has no row changes nothing, and the affected-row
      // count is discarded.
      deletionAdapter.handle(waitingTag);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<WaitingTagWithQueueItem> findByName(String name) {
    final String _sql = "SELECT * FROM waiting_tag WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and name = NULL is never true in SQL, so a null argument returns
    // an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    // The tag query and the later queue_item lookup are separate queries, and one transaction
    // keeps their reads consistent with each other.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfQueueItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "queue_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
        // First pass: each queue_item_id becomes a key with a null value. Duplicate ids collapse
        // into one key, so three tags on item 7 cause one lookup of 7.
        LongSparseArray<QueueItem> _collectionQueueItem = new LongSparseArray<QueueItem>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfQueueItemId);
          _collectionQueueItem.put(_tmpKey, null);
        }
        // Rewinds to before the first row so the second pass starts again at row 0.
        _cursor.moveToPosition(-1);
        // Replaces the null values with QueueItems in place. Ids with no matching queue_item row
        // keep their null.
        loadQueueItems(_collectionQueueItem);
        final List<WaitingTagWithQueueItem> _result = new ArrayList<WaitingTagWithQueueItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final WaitingTagWithQueueItem _item;
          final WaitingTag _tmpWaitingTag;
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
          final Long _tmpTimeout;
          if (_cursor.isNull(_cursorIndexOfTimeout)) {
            _tmpTimeout = null;
          } else {
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
          }
          _tmpWaitingTag = new WaitingTag(_tmpId,_tmpQueueItemId,_tmpName,_tmpTimeout);
          final QueueItem _tmpQueueItem;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfQueueItemId);
          // A tag whose queue item was not found is paired with a null QueueItem.
          _tmpQueueItem = _collectionQueueItem.get(_tmpKey_1);
          _item = new WaitingTagWithQueueItem(_tmpWaitingTag,_tmpQueueItem);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // release hands the statement back to Room's pool, so it must not be used after this
        // point.
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public WaitingTag findById(long id) {
    final String _sql = "SELECT * FROM waiting_tag WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    // Runs outside a transaction, because a single query has nothing else to stay consistent with.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQueueItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "queue_item_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final WaitingTag _result;
      // LIMIT 1 plus moveToFirst yields at most one tag. When no row has that id, the method
      // returns null rather than throwing.
      if (_cursor.moveToFirst()) {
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
        final Long _tmpTimeout;
        if (_cursor.isNull(_cursorIndexOfTimeout)) {
          _tmpTimeout = null;
        } else {
          _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        }
        _result = new WaitingTag(_tmpId,_tmpQueueItemId,_tmpName,_tmpTimeout);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the given map in place: each key is a queue_item id, and its value becomes the matching
   * QueueItem. An empty map returns at once, so no query with an empty IN () list is ever built.
   */
  private void loadQueueItems(LongSparseArray<QueueItem> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Load in chunks so the query stays within the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: with a limit of 999 and 2,500 keys, the keys are copied into batches of 999, 999
      // and 502. Each batch is loaded by a recursive call and merged back into the map with
      // putAll.
      LongSparseArray<QueueItem> _tmpInnerMap = new LongSparseArray<QueueItem>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full batch is loaded and merged before a fresh map starts. No recursive call therefore
        // gets more keys than the limit, and none re-enters this branch.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadQueueItems(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<QueueItem>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial batch. It is skipped when the key count is an exact multiple of the
      // limit.
      if (_tmpIndex > 0) {
        loadQueueItems(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`created_at`,`level`,`priority`,`reference_id`,`waiting_for_reference_id`,`request_id`,`request_class_name`,`request_version`,`request_json`,`response_class_name`,`response_version`,`response_json`,`response_string` FROM `queue_item` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, e.g. three keys give IN (?,?,?), which matches the bind loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Without an id column, no row can be matched to a key, so the map is left unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the column order in the SELECT text above, so changing that list
      // means changing these indexes too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCreatedAt = 1;
      final int _cursorIndexOfLevel = 2;
      final int _cursorIndexOfPriority = 3;
      final int _cursorIndexOfRefId = 4;
      final int _cursorIndexOfWaitingForRefId = 5;
      final int _cursorIndexOfRequestId = 6;
      final int _cursorIndexOfRequestClassName = 7;
      final int _cursorIndexOfRequestVersion = 8;
      final int _cursorIndexOfRequestJson = 9;
      final int _cursorIndexOfResponseClassName = 10;
      final int _cursorIndexOfResponseVersion = 11;
      final int _cursorIndexOfResponseJson = 12;
      final int _cursorIndexOfResponseString = 13;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips rows whose id was not requested. Matched rows overwrite the null placeholder.
        if (_map.containsKey(_tmpKey)) {
          final QueueItem _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          final String _tmpRefId;
          if (_cursor.isNull(_cursorIndexOfRefId)) {
            _tmpRefId = null;
          } else {
            _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
          }
          final String _tmpWaitingForRefId;
          if (_cursor.isNull(_cursorIndexOfWaitingForRefId)) {
            _tmpWaitingForRefId = null;
          } else {
            _tmpWaitingForRefId = _cursor.getString(_cursorIndexOfWaitingForRefId);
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
          _item_1 = new QueueItem(_tmpId,_tmpCreatedAt,_tmpLevel,_tmpPriority,_tmpRefId,_tmpWaitingForRefId,_tmpRequestId,_tmpRequestClassName,_tmpRequestVersion,_tmpRequestJson,_tmpResponseClassName,_tmpResponseVersion,_tmpResponseJson,_tmpResponseString);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Reads and writes the asset table through Room. Rows with a non-null deleted_at count as deleted:
 * every query filters them out, while delete, deleteAll and the two updates act on them as well.
 * Writes run inside a transaction on a writable connection, and reads run on a read-only one. The
 * methods that take a Continuation suspend, and the others block the calling thread. Each query
 * builds Asset objects the same way, mapping SQL NULL to Java null for tag_id, name and
 * deleted_at.
 */
package cz.velverio.tg.app.repo.asset.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.asset.entity.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AssetDao_Impl implements AssetDao {
  private final RoomDatabase __db;

  /**
   * Binds one Asset to the insert statement; it is built once in the constructor and reused by
   * insert.
   */
  private final EntityInsertAdapter<Asset> __insertAdapter;

  private final EntityDeleteOrUpdateAdapter<Asset> __deleteAdapter;

  public AssetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound by position in the order of createQuery's column list: server_id 1, tag_id
    // 2, name 3, deleted_at 4.
    this.__insertAdapter = new EntityInsertAdapter<Asset>() {
      @Override
      protected void bind(final SQLiteStatement statement, final Asset entity) {
        // server_id is a primitive long, so it is bound without a null check; the other three may
        // be null.
        statement.bindLong(1, entity.getServerId());
        if (entity.getTagId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTagId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getDeletedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDeletedAt());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE means an insert that conflicts with an existing row on a unique or primary
        // key deletes the old row and writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `asset` (`server_id`,`tag_id`,`name`,`deleted_at`) VALUES (?,?,?,?)";
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<Asset>() {
      @Override
      protected String createQuery() {
        // Matches on server_id alone, so the other fields of the passed Asset play no part in
        // which row is removed.
        return "DELETE FROM `asset` WHERE `server_id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Asset entity) {
        statement.bindLong(1, entity.getServerId());
      }
    };
  }

  @Override
  public Object insert(final Asset asset, final Continuation<? super Unit> arg1) {
    // false, true: a write, run in a transaction; the insert suspends instead of blocking the
    // caller.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, asset);
      return Unit.INSTANCE;
    }, arg1);
  }

  @Override
  public void delete(final Asset asset) {
    // Blocks the calling thread until the delete is done; removing a server_id that is not stored
    // changes nothing and raises no error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapter.handle(_connection, asset);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    // Removes every row, including those already marked deleted, unlike the queries below, which
    // skip them.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM asset";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<Asset>> arg1) {
    // Only rows not marked deleted are returned; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indices are looked up by column name, so the column order in the table does not matter;
        // a missing column throws.
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        final List<Asset> _result = new ArrayList<Asset>();
        // Each step moves to the next row; the loop ends when step returns false after the last
        // one.
        while (_stmt.step()) {
          final Asset _item;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpTagId;
          // Checked first so that a NULL tag_id becomes Java null in the Asset.
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Long _tmpDeletedAt;
          // Without this check, a NULL deleted_at would read as 0 from getLong, turning a live
          // asset into one with a deletion time of 0.
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null;
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
          }
          _item = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, arg1);
  }

  @Override
  public List<Asset> getAssetsByServerId(final long serverId) {
    // Same filter and mapping as suspendAssetsByServerId, but this one blocks the calling thread
    // and returns the list directly.
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL AND server_id = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, serverId);
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        // A list is returned even though server_id is matched exactly; no matching row gives an
        // empty list.
        final List<Asset> _result = new ArrayList<Asset>();
        while (_stmt.step()) {
          final Asset _item;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Long _tmpDeletedAt;
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null;
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
          }
          _item = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAssetByTagId(final String tagId, final Continuation<? super Asset> arg1) {
    // Returns at most one Asset, the first row SQLite yields, or null when no live row has this
    // tag.
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL AND tag_id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null tagId binds SQL NULL, and tag_id = NULL is never true in SQL, so a null tag
        // always finds nothing and returns null.
        if (tagId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, tagId);
        }
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        final Asset _result;
        // Only the first row is read; any further matches are ignored.
        if (_stmt.step()) {
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Long _tmpDeletedAt;
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null;
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
          }
          _result = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, arg1);
  }

  @Override
  public Object suspendAssetsByServerId(final long serverId,
      final Continuation<? super List<Asset>> arg1) {
    // Same SQL as getAssetsByServerId, run as a suspending read instead of a blocking one.
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL AND server_id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, serverId);
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        final List<Asset> _result = new ArrayList<Asset>();
        while (_stmt.step()) {
          final Asset _item;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Long _tmpDeletedAt;
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null;
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
          }
          _item = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, arg1);
  }

  @Override
  public Object updateByServerId(final String tagId, final String name, final Long deletedAt,
      final long serverId, final Continuation<? super Unit> arg4) {
    // Overwrites all three columns at once, so callers must pass the current values of any they
    // want kept; passing deletedAt as null clears the deleted mark. A server_id with no row
    // changes nothing.
    final String _sql = "UPDATE asset SET tag_id = ?, name = ?, deleted_at = ? WHERE server_id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (tagId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, tagId);
        }
        if (name == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, name);
        }
        if (deletedAt == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindLong(3, deletedAt);
        }
        _stmt.bindLong(4, serverId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg4);
  }

  @Override
  public Object suspendUpdateDeleteAtByServerIdList(final long deletedAt, final Set<Long> ids,
      final Continuation<? super Unit> arg3) {
    // The SQL is built before the database call because the number of placeholders depends on the
    // set size; for example, ids {3, 8} give UPDATE asset SET deleted_at = ? WHERE server_id IN
    // (?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE asset SET deleted_at = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE server_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Index 1 is taken by deletedAt, so the ids are bound from 2 upward in the set's iteration
        // order; with two ids they fill positions 2 and 3.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deletedAt);
        _argIndex = 2;
        for (Long _item : ids) {
          // A null element binds SQL NULL, which never equals any server_id, so it updates
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Marks every listed asset in one statement with the same deletedAt; ids not in the table
        // are skipped.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg3);
  }

  /**
   * No type converters are needed because every column maps to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and reads asset log entries in the asset_log table through Room. insert and deleteOld
 * block the calling thread inside a write transaction. getAll returns a Flow that reruns its query
 * whenever asset_log changes, with the newest entries first. The log type is kept as its enum name
 * in a text column and converted back by the two private helpers, which throw for any other value.
 */
package cz.velverio.tg.app.repo.asset.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.asset.AssetLogType;
import cz.velverio.tg.app.repo.asset.entity.AssetLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class AssetLogDao_Impl implements AssetLogDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<AssetLog> __insertAdapter;

  public AssetLogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binding positions follow createQuery's column list, with id last at position 5.
    this.__insertAdapter = new EntityInsertAdapter<AssetLog>() {
      @Override
      protected void bind(final SQLiteStatement statement, final AssetLog entity) {
        statement.bindLong(1, entity.getTime());
        // type is never bound as NULL: the helper turns the enum into OUT or IN text.
        statement.bindText(2, __AssetLogType_enumToString(entity.getType()));
        if (entity.getAssetName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAssetName());
        }
        if (entity.getPersonFullName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPersonFullName());
        }
        statement.bindLong(5, entity.getId());
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, leaving the id of a new entry for the database
        // to assign, while any other id is inserted as given; OR ABORT makes a clash with an
        // existing id fail.
        return "INSERT OR ABORT INTO `asset_log` (`time`,`type`,`asset_name`,`person_full_name`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }
    };
  }

  @Override
  public void insert(final AssetLog assetLog) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, assetLog);
      return null;
    });
  }

  @Override
  public Flow<List<AssetLog>> getAll() {
    final String _sql = "SELECT * FROM asset_log ORDER BY time DESC";
    // false means no transaction; the table list tells Room which table changes rerun the query
    // and emit a new list.
    return FlowUtil.createFlow(__db, false, new String[] {"asset_log"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfAssetName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_name");
        final int _columnIndexOfPersonFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_full_name");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<AssetLog> _result = new ArrayList<AssetLog>();
        while (_stmt.step()) {
          final AssetLog _item;
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          final AssetLogType _tmpType;
          final String _tmp;
          _tmp = _stmt.getText(_columnIndexOfType);
          _tmpType = __AssetLogType_stringToEnum(_tmp);
          final String _tmpAssetName;
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null;
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName);
          }
          final String _tmpPersonFullName;
          if (_stmt.isNull(_columnIndexOfPersonFullName)) {
            _tmpPersonFullName = null;
          } else {
            _tmpPersonFullName = _stmt.getText(_columnIndexOfPersonFullName);
          }
          // The constructor takes no id, so it is set afterwards from the id column.
          _item = new AssetLog(_tmpTime,_tmpType,_tmpAssetName,_tmpPersonFullName);
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOld() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Keeps only the 20 newest entries by time; for example, with 25 rows the 5 oldest are
      // removed, and with 20 or fewer nothing is. Among rows sharing a time at the cutoff, SQLite
      // decides which are kept.
      final String _sql = "DELETE FROM asset_log WHERE id NOT IN (SELECT id FROM asset_log ORDER BY time DESC LIMIT 20)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  private String __AssetLogType_enumToString(final AssetLogType _value) {
    // Each enum constant maps to its own name; the default branch only fires for a constant this
    // switch does not list.
    switch (_value) {
      case OUT: return "OUT";
      case IN: return "IN";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private AssetLogType __AssetLogType_stringToEnum(final String _value) {
    // Any text other than OUT or IN throws and fails that run of the getAll query; a null value
    // would throw from the switch itself.
    switch (_value) {
      case "OUT": return AssetLogType.OUT;
      case "IN": return AssetLogType.IN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

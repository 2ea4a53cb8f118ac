/*
 * Saves, counts, trims and streams UnipetrolRejectedRequest rows in a Room database. The
 * constructor builds two statement adapters: one inserts or replaces a whole row, and one deletes
 * by id. insert and delete run those adapters, while deleteAll, deleteOld and count prepare fixed
 * SQL. Writes go through DBUtil.performSuspending as writable transactions, and count runs
 * read-only outside a transaction. getAll returns a Flow that reruns its query whenever the
 * UnipetrolRejectedRequest table changes.
 */
package cz.velverio.tg.app.repo.unipetrol.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnipetrolRejectedRequestDao_Impl implements UnipetrolRejectedRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UnipetrolRejectedRequest> __insertAdapterOfUnipetrolRejectedRequest;

  private final EntityDeleteOrUpdateAdapter<UnipetrolRejectedRequest> __deleteAdapterOfUnipetrolRejectedRequest;

  public UnipetrolRejectedRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUnipetrolRejectedRequest = new EntityInsertAdapter<UnipetrolRejectedRequest>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint is replaced instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `UnipetrolRejectedRequest` (`timestamp`,`method`,`url`,`response`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, UnipetrolRejectedRequest entity) {
        // Placeholder numbers follow the column list in the query above, from timestamp at 1 to id
        // at 5, so reordering that list means renumbering every bind; timestamp is a primitive
        // long and is always bound as a number.
        statement.bindLong(1, entity.getTimestamp());
        if (entity.getMethod() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMethod());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUrl());
        }
        if (entity.getResponse() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getResponse());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getId());
        }
      }
    };
    this.__deleteAdapterOfUnipetrolRejectedRequest = new EntityDeleteOrUpdateAdapter<UnipetrolRejectedRequest>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnipetrolRejectedRequest` WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, UnipetrolRejectedRequest entity) {
        // With a null id the statement becomes id = NULL, which SQL never treats as true, so no
        // row is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final UnipetrolRejectedRequest request,
      final Continuation<? super Unit> $completion) {
    // The false and true flags ask for a writable connection and a transaction, and the lambda's
    // Unit becomes the result of the suspending call.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUnipetrolRejectedRequest.insert(_connection, request);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final UnipetrolRejectedRequest request,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfUnipetrolRejectedRequest.handle(_connection, request);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // There is no WHERE clause, so every row goes regardless of age.
      final String _sql = "DELETE FROM UnipetrolRejectedRequest";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Keeps only the newest MAX_STORED_REQUESTS requests.
  @Override
  public Object deleteOld(final Continuation<? super Unit> $completion) {
    // MAX_STORED_REQUESTS is joined into the SQL text rather than bound. For example, with a limit
    // of L and L + 3 rows, the subquery returns the L ids with the latest timestamps and the other
    // 3 rows are deleted. Among rows with equal timestamps at the cut, the query does not fix
    // which one survives.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Age is judged by timestamp. With MAX_STORED_REQUESTS rows or fewer nothing is deleted.
      final String _sql = "\n        DELETE FROM UnipetrolRejectedRequest\n        WHERE id NOT IN (\n            SELECT id FROM UnipetrolRejectedRequest\n            ORDER BY timestamp DESC LIMIT " + UnipetrolManager.MAX_STORED_REQUESTS + "\n        )";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM UnipetrolRejectedRequest";
    // Runs read-only and outside a transaction, since it only reads one value.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) yields one row with a non-null value, so the result is the row count, 0 for an
        // empty table; the long is narrowed to int.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<UnipetrolRejectedRequest>> getAll() {
    final String _sql = "SELECT * FROM UnipetrolRejectedRequest";
    // The false flag runs each query outside a transaction. The table name array is what Room
    // watches, and every change to that table makes the Flow run this lambda again and emit a new
    // list.
    return FlowUtil.createFlow(__db, false, new String[] {
      "UnipetrolRejectedRequest"
    }, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name once per run, and a missing column throws instead of reading
        // the wrong data.
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // An empty table gives an empty list, not null.
        final List<UnipetrolRejectedRequest> _result = new ArrayList<UnipetrolRejectedRequest>();
        while (_stmt.step()) {
          final UnipetrolRejectedRequest _item;
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpMethod;
          if (_stmt.isNull(_columnIndexOfMethod)) {
            _tmpMethod = null;
          } else {
            _tmpMethod = _stmt.getText(_columnIndexOfMethod);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpResponse;
          if (_stmt.isNull(_columnIndexOfResponse)) {
            _tmpResponse = null;
          } else {
            _tmpResponse = _stmt.getText(_columnIndexOfResponse);
          }
          // The constructor takes only the four data columns, so id is set afterwards and stays
          // null when the column is NULL.
          _item = new UnipetrolRejectedRequest(_tmpTimestamp,_tmpMethod,_tmpUrl,_tmpResponse);
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column read or written here is an integer or text, so no type converters are needed.
    return Collections.emptyList();
  }
}

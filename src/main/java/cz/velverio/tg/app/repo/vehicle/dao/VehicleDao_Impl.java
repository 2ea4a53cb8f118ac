/*
 * Reads and writes the vehicle table through Room, keeping a removed flag as 0 or 1 instead of
 * deleting rows. getVehicleByServerId, insert and softRemoveAll run blocking through
 * DBUtil.performBlocking. observeAll returns a Flow of the rows whose removed value is 0, and sync
 * is the one suspending method. sync wraps the interface's default steps, softRemoveAll first and
 * then insert, in a single transaction, so marking every row removed and writing the new list
 * succeed or fail together.
 */
package cz.velverio.tg.app.repo.vehicle.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.vehicle.entity.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Vehicle> __insertAdapterOfVehicle;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVehicle = new EntityInsertAdapter<Vehicle>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint is overwritten, removed
        // flag included, instead of failing.
        return "INSERT OR REPLACE INTO `vehicle` (`server_id`,`name`,`registration_id`,`removed`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, Vehicle entity) {
        statement.bindLong(1, entity.getServerId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getRegistrationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getRegistrationId());
        }
        // SQLite has no boolean type, so removed is stored as 1 or 0, and readers treat any
        // nonzero value as true.
        final int _tmp = entity.isRemoved() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
  }

  @Override
  public Vehicle getVehicleByServerId(final long serverId) {
    final String _sql = "SELECT * FROM vehicle WHERE server_id = ?";
    // The true and false flags ask for a read-only connection without a transaction; the call
    // returns only after the query finishes.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverId);
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfRegistrationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registration_id");
        final int _columnIndexOfRemoved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "removed");
        final Vehicle _result;
        // Only the first matching row is read, and no match returns null; unlike observeAll, rows
        // with removed set are returned too.
        if (_stmt.step()) {
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpRegistrationId;
          if (_stmt.isNull(_columnIndexOfRegistrationId)) {
            _tmpRegistrationId = null;
          } else {
            _tmpRegistrationId = _stmt.getText(_columnIndexOfRegistrationId);
          }
          final boolean _tmpRemoved;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfRemoved));
          _tmpRemoved = _tmp != 0;
          _result = new Vehicle(_tmpServerId,_tmpName,_tmpRegistrationId,_tmpRemoved);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final List vehicles) {
    // The whole list is written in one writable transaction, so a failure partway leaves none of
    // it stored; an empty list writes nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicle.insert(_connection, vehicles);
      return null;
    });
  }

  @Override
  public Flow<List<Vehicle>> observeAll() {
    final String _sql = "SELECT * FROM vehicle WHERE removed = 0";
    // Room reruns the query after every change to the vehicle table, so a soft removal drops the
    // vehicle from the next list emitted.
    return FlowUtil.createFlow(__db, false, new String[] {
      "vehicle"
    }, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfRegistrationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registration_id");
        final int _columnIndexOfRemoved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "removed");
        // When no vehicles are active, the result is an empty list rather than null.
        final List<Vehicle> _result = new ArrayList<Vehicle>();
        while (_stmt.step()) {
          final Vehicle _item;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpRegistrationId;
          if (_stmt.isNull(_columnIndexOfRegistrationId)) {
            _tmpRegistrationId = null;
          } else {
            _tmpRegistrationId = _stmt.getText(_columnIndexOfRegistrationId);
          }
          final boolean _tmpRemoved;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfRemoved));
          _tmpRemoved = _tmp != 0;
          _item = new Vehicle(_tmpServerId,_tmpName,_tmpRegistrationId,_tmpRemoved);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void softRemoveAll() {
    // Every row is flagged, including ones already removed, and no row is deleted, so
    // getVehicleByServerId can still find them.
    final String _sql = "UPDATE vehicle SET removed = 1";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs VehicleDao's own sync for this DAO inside a transaction.
  @Override
  public Object sync(final List dtos, final Continuation $completion) {
    // If softRemoveAll or insert throws, the transaction is rolled back and the rows keep the
    // removed values they had before the call.
    return DBUtil.performInTransactionSuspending(__db, (_continuation) -> VehicleDao.super.sync(dtos, _continuation), $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Only longs, text and the 0 or 1 flag are stored, so no type converters are needed.
    return Collections.emptyList();
  }
}

/*
 * Room-backed storage for work-shift definitions in the work_shift_definition table. Writes
 * (insert list, delete by type, delete one, replace by type) run as suspending calls on the
 * database, getWorkShiftDefinitions blocks the calling thread, and observeWorkShiftDefinitions
 * returns a Flow that re-runs its query after the table changes. Both readers turn rows into
 * WorkShiftDefinition the same way, and WorkShiftType is stored as its constant name through the
 * two private converters at the end, so reads and writes depend on those converters staying
 * symmetric.
 */
package cz.velverio.tg.app.repo.workshift.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition;
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class WorkShiftDao_Impl implements WorkShiftDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertWorkShiftDefinitions; with INSERT OR
   * REPLACE, a row that conflicts with an existing one replaces it instead of failing the insert.
   */
  private final EntityInsertAdapter<WorkShiftDefinition> __insertAdapterOfWorkShiftDefinition;

  private final EntityDeleteOrUpdateAdapter<WorkShiftDefinition> __deleteAdapterOfWorkShiftDefinition;

  public WorkShiftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWorkShiftDefinition = new EntityInsertAdapter<WorkShiftDefinition>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes a local id of 0 as NULL, so an entity that was never stored is
        // inserted without an explicit id, while a localId of 7 is written as 7 and replaces any
        // row it conflicts with.
        return "INSERT OR REPLACE INTO `work_shift_definition` (`type`,`server_id`,`tenant_server_id`,`start_day_of_week`,`start_time`,`end_day_of_week`,`end_time`,`name`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"
        ;
      }

      @Override
      protected void bind(SQLiteStatement statement, WorkShiftDefinition entity) {
        // Bind indexes follow the column list above, from 1 for type to 9 for id. A null type
        // reaches the enum switch and throws NullPointerException.
        statement.bindText(1, __WorkShiftType_enumToString(entity.getType()));
        // serverId and tenantServerId are primitive longs and are always bound; the five text
        // columns that follow bind NULL when their getter returns null.
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getTenantServerId());
        if (entity.getStartDayOfWeek() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStartDayOfWeek());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getStartTime());
        }
        if (entity.getEndDayOfWeek() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getEndDayOfWeek());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getEndTime());
        }
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getName());
        }
        // localId goes last to fill the ninth placeholder, the one wrapped in nullif.
        statement.bindLong(9, entity.getLocalId());
      }
    };
    // Delete adapter used by deleteWorkShiftDefinition; it identifies the row by local id alone.
    this.__deleteAdapterOfWorkShiftDefinition = new EntityDeleteOrUpdateAdapter<WorkShiftDefinition>() {
      @Override
      protected String createQuery() {
        // Only the local id is matched, so the entity must carry the id it was read with;
        // server_id plays no part in the delete.
        return "DELETE FROM `work_shift_definition` WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, WorkShiftDefinition entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
  }

  @Override
  public Object insertWorkShiftDefinitions(final List<WorkShiftDefinition> definitions,
      final Continuation<? super Unit> continuation) {
    // The flags mean a writable connection inside a transaction, so the whole list is inserted
    // all-or-nothing; an empty list inserts nothing and still completes.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfWorkShiftDefinition.insert(_connection, definitions);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public List<WorkShiftDefinition> getWorkShiftDefinitions(final WorkShiftType type) {
    // Read-only, with no transaction, and blocking: the caller's thread waits until every matching
    // row has been mapped.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM work_shift_definition WHERE type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The type parameter is bound as its constant name, matching how inserts store it.
        _stmt.bindText(_argIndex, __WorkShiftType_enumToString(type));
        // Column positions are looked up by name once before the loop, so SELECT * works whatever
        // the column order; a missing column throws here.
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTenantServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tenant_server_id");
        final int _columnIndexOfStartDayOfWeek = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_day_of_week");
        final int _columnIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time");
        final int _columnIndexOfEndDayOfWeek = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_day_of_week");
        final int _columnIndexOfEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_time");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<WorkShiftDefinition> _result = new ArrayList<WorkShiftDefinition>();
        while (_stmt.step()) {
          final WorkShiftDefinition _item;
          final WorkShiftType _tmpType;
          // type is read without a null check, so a NULL cell reaches the string switch and throws
          // NullPointerException, and an unknown name throws IllegalArgumentException.
          _tmpType = __WorkShiftType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final long _tmpTenantServerId;
          _tmpTenantServerId = _stmt.getLong(_columnIndexOfTenantServerId);
          final String _tmpStartDayOfWeek;
          // Nullable text columns are checked with isNull first, so an absent value comes back as
          // a Java null.
          if (_stmt.isNull(_columnIndexOfStartDayOfWeek)) {
            _tmpStartDayOfWeek = null;
          } else {
            _tmpStartDayOfWeek = _stmt.getText(_columnIndexOfStartDayOfWeek);
          }
          final String _tmpStartTime;
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _stmt.getText(_columnIndexOfStartTime);
          }
          final String _tmpEndDayOfWeek;
          if (_stmt.isNull(_columnIndexOfEndDayOfWeek)) {
            _tmpEndDayOfWeek = null;
          } else {
            _tmpEndDayOfWeek = _stmt.getText(_columnIndexOfEndDayOfWeek);
          }
          final String _tmpEndTime;
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmpEndTime = null;
          } else {
            _tmpEndTime = _stmt.getText(_columnIndexOfEndTime);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          // The constructor takes the eight data columns; localId is not one of its arguments and
          // is set right after.
          _item = new WorkShiftDefinition(_tmpType,_tmpServerId,_tmpTenantServerId,_tmpStartDayOfWeek,_tmpStartTime,_tmpEndDayOfWeek,_tmpEndTime,_tmpName);
          final long _tmpLocalId;
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
          _item.setLocalId(_tmpLocalId);
          _result.add(_item);
        }
        // A type with no stored rows gives an empty list, never null.
        return _result;
      } finally {
        // The finally block closes the statement even when a column lookup or an enum conversion
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object deleteWorkShiftDefinitions(final WorkShiftType type,
      final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Removes every row of the given type with a single statement; a type with no rows deletes
      // nothing and still completes.
      final String _sql = "DELETE FROM work_shift_definition WHERE type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, __WorkShiftType_enumToString(type));
        // One step runs the DELETE, since it returns no rows to loop over.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object deleteWorkShiftDefinition(final WorkShiftDefinition workShiftDefinition,
      final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle binds the entity's localId into the DELETE above; if no row has that id, nothing
      // changes.
      __deleteAdapterOfWorkShiftDefinition.handle(_connection, workShiftDefinition);
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * performInTransactionSuspending wraps all of those steps in one transaction, so if a later step
   * throws, the changes from earlier steps are rolled back; __cont lets the suspending steps run
   * inside that transaction.
   */
  @Override
  public Object replaceWorkShiftDefinitions(final WorkShiftType type,
      final List<WorkShiftDefinition> definitions, final Continuation<? super Unit> continuation) {
    // The steps live in WorkShiftDao's own replaceWorkShiftDefinitions, run on this instance.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> WorkShiftDao.super.replaceWorkShiftDefinitions(type, definitions, __cont), continuation);
  }

  @Override
  public Flow<List<WorkShiftDefinition>> observeWorkShiftDefinitions() {
    // No filter, so definitions of every type come out together. The SQL string is built once and
    // reused each time the query re-runs.
    final String _sql = "SELECT * FROM work_shift_definition";
    // The table array tells Room what to watch: after a write to work_shift_definition, this block
    // runs again and the Flow emits a new list. false means the read is not wrapped in a
    // transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"work_shift_definition"}, (_connection) -> {
      // A new statement is prepared on each run and closed in finally, so the statement is not
      // kept between emissions.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTenantServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tenant_server_id");
        final int _columnIndexOfStartDayOfWeek = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_day_of_week");
        final int _columnIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time");
        final int _columnIndexOfEndDayOfWeek = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_day_of_week");
        final int _columnIndexOfEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_time");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<WorkShiftDefinition> _result = new ArrayList<WorkShiftDefinition>();
        while (_stmt.step()) {
          final WorkShiftDefinition _item;
          final WorkShiftType _tmpType;
          _tmpType = __WorkShiftType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final long _tmpTenantServerId;
          _tmpTenantServerId = _stmt.getLong(_columnIndexOfTenantServerId);
          final String _tmpStartDayOfWeek;
          if (_stmt.isNull(_columnIndexOfStartDayOfWeek)) {
            _tmpStartDayOfWeek = null;
          } else {
            _tmpStartDayOfWeek = _stmt.getText(_columnIndexOfStartDayOfWeek);
          }
          final String _tmpStartTime;
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _stmt.getText(_columnIndexOfStartTime);
          }
          final String _tmpEndDayOfWeek;
          if (_stmt.isNull(_columnIndexOfEndDayOfWeek)) {
            _tmpEndDayOfWeek = null;
          } else {
            _tmpEndDayOfWeek = _stmt.getText(_columnIndexOfEndDayOfWeek);
          }
          final String _tmpEndTime;
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmpEndTime = null;
          } else {
            _tmpEndTime = _stmt.getText(_columnIndexOfEndTime);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          // Row mapping matches getWorkShiftDefinitions exactly; a change to the columns or to the
          // entity must be made in both places.
          _item = new WorkShiftDefinition(_tmpType,_tmpServerId,_tmpTenantServerId,_tmpStartDayOfWeek,_tmpStartTime,_tmpEndDayOfWeek,_tmpEndTime,_tmpName);
          final long _tmpLocalId;
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
          _item.setLocalId(_tmpLocalId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Empty because WorkShiftType is converted by the private methods below, so no converter classes
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Stores the constant name, so PERIODIC_CONFIRMATION is written as "PERIODIC_CONFIRMATION". A
   * WorkShiftType constant with no case here hits default and throws IllegalArgumentException,
   * which fails any insert or query that uses it.
   */
  private String __WorkShiftType_enumToString(final WorkShiftType _value) {
    switch (_value) {
      case LONE_WORKER:
      return "LONE_WORKER";
      case PERIODIC_CONFIRMATION:
      return "PERIODIC_CONFIRMATION";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
      + _value);
    }
  }

  /**
   * Exact, case-sensitive inverse of enumToString: "lone_worker" matches no case and throws, which
   * stops the whole blocking read or the current Flow emission.
   */
  private WorkShiftType __WorkShiftType_stringToEnum(final String _value) {
    switch (_value) {
      case "LONE_WORKER":
      return WorkShiftType.LONE_WORKER;
      case "PERIODIC_CONFIRMATION":
      return WorkShiftType.PERIODIC_CONFIRMATION;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}

/*
 * Implements TenantDao over a RoomDatabase. Reads map each row of the tenant table to a Tenant
 * from its serverId and name columns. Writes go through one INSERT OR REPLACE adapter or a plain
 * DELETE, and sync runs the interface's own default steps inside a single transaction. Each query
 * runs on a connection handed out through DBUtil while suspending the caller's coroutine, and
 * every prepared statement is closed in a finally block even when reading fails.
 */
package cz.velverio.tg.app.repo.tenant.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.tenant.dto.TenantDto;
import cz.velverio.tg.app.repo.tenant.entity.Tenant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the tenant table, keyed by the tenant's server id (column serverId).
 */
public final class TenantDao_Impl implements TenantDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Tenant> __insertAdapterOfTenant;

  public TenantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the insert SQL and the binding for one Tenant; insertAll reuses it for
    // every element of a list.
    this.__insertAdapterOfTenant = new EntityInsertAdapter<Tenant>() {
      @Override
      protected String createQuery() {
        // When a row conflicts on a unique column, OR REPLACE deletes the old row and inserts the
        // new one instead of failing.
        return "INSERT OR REPLACE INTO `tenant` (`serverId`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, Tenant entity) {
        // Parameter 1 is serverId, filled from the entity's id; a null name is bound as SQL NULL
        // rather than as text.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
      }
    };
  }

  /**
   * If any step of the default sync throws, the whole transaction is rolled back, so the table is
   * not left half updated.
   */
  @Override
  public Object sync(final List<TenantDto> tenants, final Continuation<? super Unit> continuation) {
    // The steps live in TenantDao's own sync, run on this instance inside one transaction.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TenantDao.super.sync(tenants, __cont), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The flags false and true ask for a writable connection inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM tenant";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<Tenant>> continuation) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM tenant";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, so the order in which SELECT * returns them does not
        // matter, and a missing column throws instead of reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Tenant> _result = new ArrayList<Tenant>();
        // An empty table yields an empty list, never null.
        while (_stmt.step()) {
          final Tenant _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item = new Tenant(_tmpId,_tmpName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getByServerId(final Long serverId, final Continuation<? super Tenant> continuation) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM tenant WHERE serverId = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and serverId = NULL is never true in SQL, so that call always
        // returns null.
        if (serverId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, serverId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        // The result is null when no stored tenant has this server id.
        final Tenant _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result = new Tenant(_tmpId,_tmpName);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<Tenant> tenants, final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Each tenant in the list is bound and run in turn within the one transaction, so if two
      // entries conflict on a unique column, the later one is what remains.
      __insertAdapterOfTenant.insert(_connection, tenants);
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * Tenant maps only to a long column and a nullable text column, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

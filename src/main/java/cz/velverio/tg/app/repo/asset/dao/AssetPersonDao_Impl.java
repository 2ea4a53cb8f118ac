/*
 * Manages the asset_person table through Room; each row links an asset's server id to a person's
 * server id. Single-link insert and delete block the caller, per-asset lookups and deletions
 * suspend, and flowAll emits the full table again whenever it changes. sync is the only method
 * that groups several steps in one transaction; every other write runs as its own single-statement
 * transaction.
 */
package cz.velverio.tg.app.repo.asset.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.repo.asset.entity.AssetPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class AssetPersonDao_Impl implements AssetPersonDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<AssetPerson> __insertAdapter;

  /**
   * Binds the full pair, so a delete targets only links between that asset and that person.
   */
  private final EntityDeleteOrUpdateAdapter<AssetPerson> __deleteAdapter;

  public AssetPersonDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds the two server ids as longs at positions 1 and 2; neither can be null.
    this.__insertAdapter = new EntityInsertAdapter<AssetPerson>() {
      @Override
      protected void bind(final SQLiteStatement statement, final AssetPerson entity) {
        statement.bindLong(1, entity.getAssetServerId());
        statement.bindLong(2, entity.getPersonServerId());
      }

      @Override
      protected String createQuery() {
        // A link that conflicts with an existing row is replaced rather than raising an error, so
        // inserting the same pair twice does not fail.
        return "INSERT OR REPLACE INTO `asset_person` (`asset_server_id`,`person_server_id`) VALUES (?,?)";
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<AssetPerson>() {
      @Override
      protected String createQuery() {
        // Both ids must match, so only links between this asset and this person are removed; other
        // links of either one stay.
        return "DELETE FROM `asset_person` WHERE `asset_server_id` = ? AND `person_server_id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final AssetPerson entity) {
        statement.bindLong(1, entity.getAssetServerId());
        statement.bindLong(2, entity.getPersonServerId());
      }
    };
  }

  @Override
  public void insert(final AssetPerson assetPerson) {
    // Blocks the calling thread and runs the insert in a write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, assetPerson);
      return null;
    });
  }

  @Override
  public void delete(final AssetPerson assetPerson) {
    // A pair that is not stored is a no-op and raises no error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapter.handle(_connection, assetPerson);
      return null;
    });
  }

  @Override
  public Object getAllByAssetServerId(final long serverId,
      final Continuation<? super List<AssetPerson>> $completion) {
    final String _sql = "SELECT * FROM asset_person WHERE asset_server_id = ?";
    // true, false: a read on a read-only connection with no transaction; an asset with no links
    // gives an empty list.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, serverId);
        final int _columnIndexOfAssetServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_server_id");
        final int _columnIndexOfPersonServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_server_id");
        final List<AssetPerson> _result = new ArrayList<AssetPerson>();
        // Rows come in whatever order SQLite returns them, since the query has no ORDER BY.
        while (_stmt.step()) {
          final AssetPerson _item;
          final long _tmpAssetServerId;
          _tmpAssetServerId = _stmt.getLong(_columnIndexOfAssetServerId);
          final long _tmpPersonServerId;
          _tmpPersonServerId = _stmt.getLong(_columnIndexOfPersonServerId);
          _item = new AssetPerson(_tmpAssetServerId,_tmpPersonServerId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * If the default sync throws, the transaction rolls back, so this asset's links are never left
   * half-synced. personMap and oldAssetPersonList are raw types, so their element types are not
   * checked here.
   */
  @Override
  public Object sync(final long assetServerId, final PersonDao personDao, final Map personMap,
      final List oldAssetPersonList, final Continuation $completion) {
    // Runs the interface's default sync inside one transaction
    return DBUtil.performInTransactionSuspending(__db, (_continuation) ->
        AssetPersonDao.super.sync(assetServerId, personDao, personMap, oldAssetPersonList, _continuation), $completion);
  }

  @Override
  public Object deleteAllByAssetServerId(final long assetServerId,
      final Continuation<? super Unit> $completion) {
    // Removes all links of one asset, whatever person they point to; links of other assets stay.
    final String _sql = "DELETE FROM asset_person WHERE asset_server_id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, assetServerId);
        // For an asset with no links this changes nothing and raises no error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Clears the whole link table, for every asset.
    final String _sql = "DELETE FROM asset_person";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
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
  public Flow<List<AssetPerson>> flowAll() {
    final String _sql = "SELECT * FROM asset_person";
    // The Flow reruns the query and emits a fresh list each time asset_person changes, so
    // collectors always see the full current set of links.
    return FlowUtil.createFlow(__db, false, new String[] {"asset_person"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfAssetServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_server_id");
        final int _columnIndexOfPersonServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_server_id");
        final List<AssetPerson> _result = new ArrayList<AssetPerson>();
        while (_stmt.step()) {
          final AssetPerson _item;
          final long _tmpAssetServerId;
          _tmpAssetServerId = _stmt.getLong(_columnIndexOfAssetServerId);
          final long _tmpPersonServerId;
          _tmpPersonServerId = _stmt.getLong(_columnIndexOfPersonServerId);
          _item = new AssetPerson(_tmpAssetServerId,_tmpPersonServerId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Only long columns are read, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

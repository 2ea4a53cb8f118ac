/*
 * Reads assets together with their sign-out rows from SQLite through Room, either as flows that
 * re-query when the tables change or as one-shot suspending lookups. Every public query follows
 * the same order. First it steps through the asset rows to collect distinct server_id keys into a
 * LongSparseArray of empty lists, and resets the statement. Then loadSignOuts fills those lists
 * with one IN query, and a second pass over the asset rows builds each AssetWithSignOuts from its
 * Asset and the list under its key. Both passes and the sign-out load run inside one transaction,
 * so the keys and the related rows come from the same database state.
 */
package cz.velverio.tg.app.repo.asset.dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.asset.entity.Asset;
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut;
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssetWithSignOutsDao_Impl implements AssetWithSignOutsDao {
  // Database used to open a connection for every query and to register the tables the flows
  // observe.
  private final RoomDatabase __db;

  public AssetWithSignOutsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<AssetWithSignOuts>> flowAll() {
    final String _sql = "SELECT * FROM asset";
    // Both tables are listed, so a change to asset_sign_out alone also re-runs the query and emits
    // a fresh list. The true flag runs the block in a transaction, so the asset read and the
    // sign-out read agree.
    return FlowUtil.createFlow(__db, true, new String[] {"asset_sign_out",
        "asset"}, __connection -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        // One list per distinct server_id: for assets 5 and 7 this becomes {5: [], 7: []} before
        // any sign-out is read, so an asset without sign-outs ends up with an empty list, not
        // null.
        final LongSparseArray<ArrayList<AssetSignOut>> _collectionSignOutList = new LongSparseArray<ArrayList<AssetSignOut>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          // Keeps a duplicate server_id row from replacing a list that already exists; rows with
          // the same server_id share one list object.
          if (!_collectionSignOutList.containsKey(_tmpKey)) {
            _collectionSignOutList.put(_tmpKey, new ArrayList<AssetSignOut>());
          }
        }
        // Rewinds the cursor for the second pass. Bound parameters survive a reset, which the
        // parameterized queries below rely on.
        _stmt.reset();
        // Must run between the two passes, because it needs the full key set and fills the lists
        // in place; the second pass only reads them.
        loadSignOuts(__connection, _collectionSignOutList);
        final List<AssetWithSignOuts> _result = new ArrayList<AssetWithSignOuts>();
        while (_stmt.step()) {
          final AssetWithSignOuts _item;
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
          final Asset _tmpAsset = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          // Every row seen in the first pass put its key in the map, so this lookup returns the
          // filled list: with sign-outs on asset 7 only, asset 5 gets [] and asset 7 gets its
          // rows.
          final ArrayList<AssetSignOut> _tmpSignOutsCollection = _collectionSignOutList.get(_stmt.getLong(_columnIndexOfServerId));
          _item = new AssetWithSignOuts(_tmpAsset, _tmpSignOutsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<AssetWithSignOuts>> flowAllWithoutDeleted() {
    // Same two-pass read as flowAll, limited to assets whose deleted_at is NULL; sign-outs for
    // those assets are loaded regardless of their own deleted_at.
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL";
    return FlowUtil.createFlow(__db, true, new String[] {"asset_sign_out",
        "asset"}, __connection -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        final LongSparseArray<ArrayList<AssetSignOut>> _collectionSignOutList = new LongSparseArray<ArrayList<AssetSignOut>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionSignOutList.containsKey(_tmpKey)) {
            _collectionSignOutList.put(_tmpKey, new ArrayList<AssetSignOut>());
          }
        }
        _stmt.reset();
        loadSignOuts(__connection, _collectionSignOutList);
        final List<AssetWithSignOuts> _result = new ArrayList<AssetWithSignOuts>();
        while (_stmt.step()) {
          final AssetWithSignOuts _item;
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
          final Asset _tmpAsset = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          final ArrayList<AssetSignOut> _tmpSignOutsCollection = _collectionSignOutList.get(_stmt.getLong(_columnIndexOfServerId));
          _item = new AssetWithSignOuts(_tmpAsset, _tmpSignOutsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAssetWithSignOutsByServerId(final long serverId,
      final Continuation<? super AssetWithSignOuts> $completion) {
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL AND server_id = ?";
    // Runs read-only and in a transaction, and delivers the result through $completion, the Kotlin
    // suspend-function convention as seen from Java.
    return DBUtil.performSuspending(__db, true, true, __connection -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverId);
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        final LongSparseArray<ArrayList<AssetSignOut>> _collectionSignOutList = new LongSparseArray<ArrayList<AssetSignOut>>();
        // The first pass steps through every matching row, so duplicates of serverId are all
        // keyed, although only the first row becomes the result.
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionSignOutList.containsKey(_tmpKey)) {
            _collectionSignOutList.put(_tmpKey, new ArrayList<AssetSignOut>());
          }
        }
        _stmt.reset();
        loadSignOuts(__connection, _collectionSignOutList);
        final AssetWithSignOuts _result;
        // Only the first row is used. No row, because the id is unknown or its deleted_at is set,
        // yields null.
        if (_stmt.step()) {
          final Asset _tmpAsset;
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
          _tmpAsset = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          final ArrayList<AssetSignOut> _tmpSignOutsCollection = _collectionSignOutList.get(_stmt.getLong(_columnIndexOfServerId));
          _result = new AssetWithSignOuts(_tmpAsset, _tmpSignOutsCollection);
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
  public Object getAssetsWithSignOutsByTagId(final String tagId,
      final Continuation<? super List<AssetWithSignOuts>> $completion) {
    final String _sql = "SELECT * FROM asset WHERE deleted_at IS NULL AND tag_id = ?";
    return DBUtil.performSuspending(__db, true, true, __connection -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null tagId is bound as NULL, and in SQL `tag_id = NULL` is never true, so such a call
        // returns an empty list rather than the assets that have no tag.
        if (tagId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, tagId);
        }
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
        final LongSparseArray<ArrayList<AssetSignOut>> _collectionSignOutList = new LongSparseArray<ArrayList<AssetSignOut>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionSignOutList.containsKey(_tmpKey)) {
            _collectionSignOutList.put(_tmpKey, new ArrayList<AssetSignOut>());
          }
        }
        _stmt.reset();
        loadSignOuts(__connection, _collectionSignOutList);
        final List<AssetWithSignOuts> _result = new ArrayList<AssetWithSignOuts>();
        while (_stmt.step()) {
          final AssetWithSignOuts _item;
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
          final Asset _tmpAsset = new Asset(_tmpServerId,_tmpTagId,_tmpName,_tmpDeletedAt);
          final ArrayList<AssetSignOut> _tmpSignOutsCollection = _collectionSignOutList.get(_stmt.getLong(_columnIndexOfServerId));
          _item = new AssetWithSignOuts(_tmpAsset, _tmpSignOutsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // No type converters are needed, because every column maps directly to long, Long or String.
  public static List<?> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends the asset_sign_out rows for every key in _map to that key's list, and keys with no
  // rows keep their empty list. An empty map returns at once without preparing a statement.
  private void loadSignOuts(final SQLiteConnection _connection,
      final LongSparseArray<ArrayList<AssetSignOut>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in chunks
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        loadSignOutsChunk(_connection,map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The column order here fixes the numeric indexes assigned after the statement is prepared, so
    // reordering or adding a column means changing those indexes to match.
    _stringBuilder.append("SELECT `deleted_at`,`asset_server_id`,`person_server_id`,`broadcasted_at`,`expected_release`,`first_name`,`last_name`,`phone_number`,`email`,`person_full_name`,`person_personal_number`,`person_note`,`id`,`server_id`,`signature_id` FROM `asset_sign_out` WHERE `asset_server_id` IN (");
    final int _inputSize = _map.size();
    // Adds one comma-separated ? per key: with keys 5 and 7 the clause becomes IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Binds the keys in keyAt order, one for each placeholder, starting at parameter index 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "asset_server_id");
      // The column list above always includes asset_server_id. If this return were taken, the
      // lists would stay empty and the finally block would still close the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These are the fixed positions in the SELECT list above, read directly instead of being
      // looked up by name.
      final int _cursorIndexOfDeletedAt = 0;
      final int _cursorIndexOfAssetServerId = 1;
      final int _cursorIndexOfPersonServerId = 2;
      final int _cursorIndexOfBroadcastedAt = 3;
      final int _cursorIndexOfExpectedRelease = 4;
      final int _cursorIndexOfFirstName = 5;
      final int _cursorIndexOfLastName = 6;
      final int _cursorIndexOfPhoneNumber = 7;
      final int _cursorIndexOfEmail = 8;
      final int _cursorIndexOfPersonFullName = 9;
      final int _cursorIndexOfPersonPersonalNumber = 10;
      final int _cursorIndexOfPersonNote = 11;
      final int _cursorIndexOfId = 12;
      final int _cursorIndexOfServerId = 13;
      final int _cursorIndexOfSignatureId = 14;
      while (_stmt.step()) {
        // Rows are grouped by asset_server_id. A key missing from _map gives null, and that row is
        // skipped.
        final ArrayList<AssetSignOut> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Long _tmpDeletedAt;
          if (_stmt.isNull(_cursorIndexOfDeletedAt)) {
            _tmpDeletedAt = null;
          } else {
            _tmpDeletedAt = _stmt.getLong(_cursorIndexOfDeletedAt);
          }
          final long _tmpAssetServerId;
          _tmpAssetServerId = _stmt.getLong(_cursorIndexOfAssetServerId);
          final Long _tmpPersonServerId;
          if (_stmt.isNull(_cursorIndexOfPersonServerId)) {
            _tmpPersonServerId = null;
          } else {
            _tmpPersonServerId = _stmt.getLong(_cursorIndexOfPersonServerId);
          }
          final Long _tmpBroadcastedAt;
          if (_stmt.isNull(_cursorIndexOfBroadcastedAt)) {
            _tmpBroadcastedAt = null;
          } else {
            _tmpBroadcastedAt = _stmt.getLong(_cursorIndexOfBroadcastedAt);
          }
          // Read as a primitive long with no null check, like asset_server_id; the other numeric
          // columns here map to nullable Long.
          final long _tmpExpectedRelease;
          _tmpExpectedRelease = _stmt.getLong(_cursorIndexOfExpectedRelease);
          final String _tmpFirstName;
          if (_stmt.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_stmt.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _stmt.getText(_cursorIndexOfLastName);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_cursorIndexOfPhoneNumber);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_cursorIndexOfEmail);
          }
          final String _tmpPersonFullName;
          if (_stmt.isNull(_cursorIndexOfPersonFullName)) {
            _tmpPersonFullName = null;
          } else {
            _tmpPersonFullName = _stmt.getText(_cursorIndexOfPersonFullName);
          }
          final String _tmpPersonPersonalNumber;
          if (_stmt.isNull(_cursorIndexOfPersonPersonalNumber)) {
            _tmpPersonPersonalNumber = null;
          } else {
            _tmpPersonPersonalNumber = _stmt.getText(_cursorIndexOfPersonPersonalNumber);
          }
          final String _tmpPersonNote;
          if (_stmt.isNull(_cursorIndexOfPersonNote)) {
            _tmpPersonNote = null;
          } else {
            _tmpPersonNote = _stmt.getText(_cursorIndexOfPersonNote);
          }
          // id, server_id and signature_id are not constructor arguments, so they are set through
          // setters after construction.
          final AssetSignOut _item_1 = new AssetSignOut(_tmpDeletedAt,_tmpAssetServerId,_tmpPersonServerId,_tmpBroadcastedAt,_tmpExpectedRelease,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPersonFullName,_tmpPersonPersonalNumber,_tmpPersonNote);
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final Long _tmpServerId;
          if (_stmt.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_cursorIndexOfServerId);
          }
          _item_1.setServerId(_tmpServerId);
          final Long _tmpSignatureId;
          if (_stmt.isNull(_cursorIndexOfSignatureId)) {
            _tmpSignatureId = null;
          } else {
            _tmpSignatureId = _stmt.getLong(_cursorIndexOfSignatureId);
          }
          _item_1.setSignatureId(_tmpSignatureId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Runs loadSignOuts on one chunk and returns Unit, so it fits the Kotlin function type that the
  // chunking helper expects.
  private Unit loadSignOutsChunk(final SQLiteConnection _connection,
      final LongSparseArray<ArrayList<AssetSignOut>> _map) {
    loadSignOuts(_connection,_map);
    return Unit.INSTANCE;
  }
}

/*
 * Maps AssetSignOut objects to and from the asset_sign_out table through Room's connection API,
 * with every query and write going through the one shared RoomDatabase held in __db. Reads open
 * the database read-only and outside a transaction, while the writes and the two delegating
 * methods run inside a transaction. Inserts and entity deletes go through two adapters built once
 * in the constructor. The other methods each prepare a statement, bind arguments by position, step
 * it and close it in a finally block. The table acts as a queue: getNextByExpectedRelease returns
 * only rows whose broadcasted_at and deleted_at are both NULL, so updateBroadcastedAt and
 * updateDeletedAt decide which row comes next.
 */
package cz.velverio.tg.app.repo.asset.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The unchecked suppression covers the raw List, Continuation and adapter types used in the
 * signatures and fields below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssetSignOutDao_Impl implements AssetSignOutDao {
   // Every method that touches the table runs against this database. It supplies the connection
   // and, for writes, the transaction the work runs in.
   private final RoomDatabase __db;

   // Built once in the constructor and shared by insert and deprecatedInsert, so both write the
   // same fifteen columns with the same OR REPLACE rule.
   private final EntityInsertAdapter __insertAdapterOfAssetSignOut;

   // Used only by delete, which matches a row by its id column alone.
   private final EntityDeleteOrUpdateAdapter __deleteAdapterOfAssetSignOut;

   // Both adapters are created here, before any method can run. They keep only the SQL and how to
   // bind an entity into it, with no per-row state, so one instance can serve repeated calls.
   public AssetSignOutDao_Impl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfAssetSignOut = new EntityInsertAdapter<AssetSignOut>() {
         @Override
         protected void bind(final SQLiteStatement statement, final AssetSignOut entity) {
            // Each nullable Long is null-checked before binding, because passing a null Long to
            // bindLong would unbox it and throw NullPointerException. A null writes SQL NULL
            // instead.
            if (entity.getDeletedAt() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getDeletedAt());
            }
            // asset_server_id at position 2 and expected_release at position 5 are bound with no
            // null check, and the queries below read them back as primitive long values.
            statement.bindLong(2, entity.getAssetServerId());
            if (entity.getPersonServerId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getPersonServerId());
            }
            if (entity.getBroadcastedAt() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getBroadcastedAt());
            }
            statement.bindLong(5, entity.getExpectedRelease());
            // Text fields follow the same pattern: a null becomes SQL NULL and any other string is
            // stored as text at its fixed position.
            if (entity.getFirstName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getFirstName());
            }
            if (entity.getLastName() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getLastName());
            }
            if (entity.getPhoneNumber() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getPhoneNumber());
            }
            if (entity.getEmail() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getEmail());
            }
            if (entity.getPersonFullName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, entity.getPersonFullName());
            }
            if (entity.getPersonPersonalNumber() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getPersonPersonalNumber());
            }
            if (entity.getPersonNote() == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, entity.getPersonNote());
            }
            // Position 13 fills the id column. The query wraps it in nullif, so an id of 0 is
            // stored as NULL rather than 0.
            statement.bindLong(13, entity.getId());
            // Positions 14 and 15 hold server_id and signature_id, which may be NULL.
            // deleteByServerIdList and updatePersonByServerId later find rows by the server_id
            // stored here.
            if (entity.getServerId() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getServerId());
            }
            if (entity.getSignatureId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, entity.getSignatureId());
            }
         }

         @Override
         protected String createQuery() {
            // The columns are listed by name, so table order does not matter, but each ? must line
            // up with bind positions 1 to 15. For example, id = 0 gives nullif(0, 0) = NULL
            // and the database picks the id. id = 42 keeps id 42. Because of OR REPLACE, a
            // row that clashes on a unique key such as id is replaced instead of making the insert
            // fail.
            return "INSERT OR REPLACE INTO `asset_sign_out` (`deleted_at`,`asset_server_id`,`person_server_id`,`broadcasted_at`,`expected_release`,`first_name`,`last_name`,`phone_number`,`email`,`person_full_name`,`person_personal_number`,`person_note`,`id`,`server_id`,`signature_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
         }
      };
      // Removes the row whose id equals the entity's id value, which is the field this class
      // maps to the id column. No other field of the entity affects the match.
      this.__deleteAdapterOfAssetSignOut = new EntityDeleteOrUpdateAdapter<AssetSignOut>() {
         @Override
         protected String createQuery() {
            return "DELETE FROM `asset_sign_out` WHERE `id` = ?";
         }

         @Override
         protected void bind(final SQLiteStatement statement,
             final AssetSignOut entity) {
            // An object passed to insert keeps whatever id it held in memory, so deleting that
            // same object matches that id, not one the database picked. Objects returned by the
            // queries here carry the stored id through setId.
            statement.bindLong(1, entity.getId());
         }
      };
   }

   @Override
   public void delete(final AssetSignOut signOut) {
      // Blocks the caller's thread and runs as a write inside a transaction. handle binds the
      // entity's id and executes the DELETE. An id with no matching row changes nothing.
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
         __deleteAdapterOfAssetSignOut.handle(_connection, signOut);
         // delete returns void, so the block returns null as its result.
         return null;
      });
   }

   @Override
   public Object deleteByServerIdList(final List serverIdList, final Continuation continuation) {
      // The SQL is built before the database work starts because the number of placeholders
      // depends on the list size. For example, three ids give "DELETE FROM asset_sign_out WHERE
      // server_id IN (?,?,?)".
      final StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("DELETE FROM asset_sign_out WHERE server_id IN (");
      StringUtil.appendPlaceholders(_stringBuilder, serverIdList.size());
      final String _sql = _stringBuilder.append(")").toString();
      // A suspending write in a transaction. The Continuation is handed to Room, and the Object
      // returned is Room's coroutine result, which resolves to Unit once the delete has run.
      return DBUtil.performSuspending(__db, false, true, (_connection) -> {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // Binds the elements in list order from index 1, so each placeholder gets exactly one
          // element. Each element is cast to Long, so an element of any other type throws
          // ClassCastException before the statement runs.
          for (Object _element : serverIdList) {
            final Long _serverId = (Long) _element;
            // A null element binds NULL. Because server_id IN (NULL) is never true in SQL, that
            // slot removes no row.
            if (_serverId == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _serverId);
            }
            _argIndex++;
          }
          // One step runs the whole DELETE. The finally block closes the statement even when
          // binding or stepping throws.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }, continuation);
   }

   @Override
   public long deprecatedInsert(final AssetSignOut signOut) {
      // Blocking counterpart of insert. It returns the row id from insertAndReturnId, which for an
      // id of 0 is the id the database picked.
      return DBUtil.performBlocking(__db, false, true, (_connection) -> __insertAdapterOfAssetSignOut.insertAndReturnId(_connection, signOut));
   }

   @Override
   public List<AssetSignOut> getAll() {
      // Reads every row, including rows with deleted_at or broadcasted_at set. The query has no
      // ORDER BY, so the list order is whatever order SQLite returns.
      final String _sql = "SELECT * FROM asset_sign_out";
      // Runs read-only and outside a transaction. An empty table gives an empty list, never null.
      return DBUtil.performBlocking(__db, true, false, (_connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);
         try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if any of these fifteen columns is missing, so a schema change fails here
            // instead of producing shifted values.
            final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
            final int _columnIndexOfAssetServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_server_id");
            final int _columnIndexOfPersonServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_server_id");
            final int _columnIndexOfBroadcastedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcasted_at");
            final int _columnIndexOfExpectedRelease = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_release");
            final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_name");
            final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_name");
            final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
            final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
            final int _columnIndexOfPersonFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_full_name");
            final int _columnIndexOfPersonPersonalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_personal_number");
            final int _columnIndexOfPersonNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_note");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _columnIndexOfSignatureId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature_id");
            // One new AssetSignOut is added per row, in the order the rows are stepped.
            final List<AssetSignOut> _result = new ArrayList<AssetSignOut>();
            while (_stmt.step()) {
              final AssetSignOut _item;
              final Long _tmpDeletedAt;
              // Nullable columns are checked with isNull first, so a stored NULL comes back as
              // null instead of as a number.
              if (_stmt.isNull(_columnIndexOfDeletedAt)) {
                _tmpDeletedAt = null;
              } else {
                _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
              }
              // asset_server_id is read into a primitive long with no null check, matching how the
              // insert binds it. expected_release is handled the same way below.
              final long _tmpAssetServerId;
              _tmpAssetServerId = _stmt.getLong(_columnIndexOfAssetServerId);
              final Long _tmpPersonServerId;
              if (_stmt.isNull(_columnIndexOfPersonServerId)) {
                _tmpPersonServerId = null;
              } else {
                _tmpPersonServerId = _stmt.getLong(_columnIndexOfPersonServerId);
              }
              final Long _tmpBroadcastedAt;
              if (_stmt.isNull(_columnIndexOfBroadcastedAt)) {
                _tmpBroadcastedAt = null;
              } else {
                _tmpBroadcastedAt = _stmt.getLong(_columnIndexOfBroadcastedAt);
              }
              final long _tmpExpectedRelease;
              _tmpExpectedRelease = _stmt.getLong(_columnIndexOfExpectedRelease);
              final String _tmpFirstName;
              if (_stmt.isNull(_columnIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_stmt.isNull(_columnIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _stmt.getText(_columnIndexOfLastName);
              }
              final String _tmpPhoneNumber;
              if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
              }
              final String _tmpEmail;
              if (_stmt.isNull(_columnIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _stmt.getText(_columnIndexOfEmail);
              }
              final String _tmpPersonFullName;
              if (_stmt.isNull(_columnIndexOfPersonFullName)) {
                _tmpPersonFullName = null;
              } else {
                _tmpPersonFullName = _stmt.getText(_columnIndexOfPersonFullName);
              }
              final String _tmpPersonPersonalNumber;
              if (_stmt.isNull(_columnIndexOfPersonPersonalNumber)) {
                _tmpPersonPersonalNumber = null;
              } else {
                _tmpPersonPersonalNumber = _stmt.getText(_columnIndexOfPersonPersonalNumber);
              }
              final String _tmpPersonNote;
              if (_stmt.isNull(_columnIndexOfPersonNote)) {
                _tmpPersonNote = null;
              } else {
                _tmpPersonNote = _stmt.getText(_columnIndexOfPersonNote);
              }
              // The constructor takes the twelve values from deleted_at through person_note in
              // this order. id, server_id and signature_id are not constructor arguments and are
              // set right after. A new column therefore has to be added either to this argument
              // list or to the setter calls, in every query below.
              _item = new AssetSignOut(_tmpDeletedAt,_tmpAssetServerId,_tmpPersonServerId,_tmpBroadcastedAt,_tmpExpectedRelease,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPersonFullName,_tmpPersonPersonalNumber,_tmpPersonNote);
              final long _tmpId;
              _tmpId = _stmt.getLong(_columnIndexOfId);
              // The id is read as a primitive long and set on the object. delete and getById later
              // match on this value.
              _item.setId(_tmpId);
              final Long _tmpServerId;
              if (_stmt.isNull(_columnIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
              }
              _item.setServerId(_tmpServerId);
              final Long _tmpSignatureId;
              if (_stmt.isNull(_columnIndexOfSignatureId)) {
                _tmpSignatureId = null;
              } else {
                _tmpSignatureId = _stmt.getLong(_columnIndexOfSignatureId);
              }
              // signature_id may be NULL and is then passed to setSignatureId as null.
              _item.setSignatureId(_tmpSignatureId);
              _result.add(_item);
            }
            return _result;
         } finally {
            _stmt.close();
         }
      });
   }

   @Override
   public List<AssetSignOut> getAllByAssetServerId(final long assetServerId) {
      // Uses the same mapping as getAll, limited to rows whose asset_server_id equals the
      // argument. Rows marked deleted or broadcast are included. When nothing matches, the result
      // is an empty list.
      final String _sql = "SELECT * FROM asset_sign_out WHERE asset_server_id = ?";
      return DBUtil.performBlocking(__db, true, false, (_connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);
         try {
            int _argIndex = 1;
            // The query has a single placeholder, so the argument always goes to index 1.
            _stmt.bindLong(_argIndex, assetServerId);
            final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
            final int _columnIndexOfAssetServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_server_id");
            final int _columnIndexOfPersonServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_server_id");
            final int _columnIndexOfBroadcastedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcasted_at");
            final int _columnIndexOfExpectedRelease = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_release");
            final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_name");
            final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_name");
            final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
            final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
            final int _columnIndexOfPersonFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_full_name");
            final int _columnIndexOfPersonPersonalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_personal_number");
            final int _columnIndexOfPersonNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_note");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _columnIndexOfSignatureId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature_id");
            final List<AssetSignOut> _result = new ArrayList<AssetSignOut>();
            // Each matching row becomes a new AssetSignOut, filled exactly as in getAll.
            while (_stmt.step()) {
              final AssetSignOut _item;
              final Long _tmpDeletedAt;
              if (_stmt.isNull(_columnIndexOfDeletedAt)) {
                _tmpDeletedAt = null;
              } else {
                _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
              }
              final long _tmpAssetServerId;
              _tmpAssetServerId = _stmt.getLong(_columnIndexOfAssetServerId);
              final Long _tmpPersonServerId;
              if (_stmt.isNull(_columnIndexOfPersonServerId)) {
                _tmpPersonServerId = null;
              } else {
                _tmpPersonServerId = _stmt.getLong(_columnIndexOfPersonServerId);
              }
              final Long _tmpBroadcastedAt;
              if (_stmt.isNull(_columnIndexOfBroadcastedAt)) {
                _tmpBroadcastedAt = null;
              } else {
                _tmpBroadcastedAt = _stmt.getLong(_columnIndexOfBroadcastedAt);
              }
              final long _tmpExpectedRelease;
              _tmpExpectedRelease = _stmt.getLong(_columnIndexOfExpectedRelease);
              final String _tmpFirstName;
              if (_stmt.isNull(_columnIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_stmt.isNull(_columnIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _stmt.getText(_columnIndexOfLastName);
              }
              final String _tmpPhoneNumber;
              if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
              }
              final String _tmpEmail;
              if (_stmt.isNull(_columnIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _stmt.getText(_columnIndexOfEmail);
              }
              final String _tmpPersonFullName;
              if (_stmt.isNull(_columnIndexOfPersonFullName)) {
                _tmpPersonFullName = null;
              } else {
                _tmpPersonFullName = _stmt.getText(_columnIndexOfPersonFullName);
              }
              final String _tmpPersonPersonalNumber;
              if (_stmt.isNull(_columnIndexOfPersonPersonalNumber)) {
                _tmpPersonPersonalNumber = null;
              } else {
                _tmpPersonPersonalNumber = _stmt.getText(_columnIndexOfPersonPersonalNumber);
              }
              final String _tmpPersonNote;
              if (_stmt.isNull(_columnIndexOfPersonNote)) {
                _tmpPersonNote = null;
              } else {
                _tmpPersonNote = _stmt.getText(_columnIndexOfPersonNote);
              }
              _item = new AssetSignOut(_tmpDeletedAt,_tmpAssetServerId,_tmpPersonServerId,_tmpBroadcastedAt,_tmpExpectedRelease,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPersonFullName,_tmpPersonPersonalNumber,_tmpPersonNote);
              final long _tmpId;
              _tmpId = _stmt.getLong(_columnIndexOfId);
              _item.setId(_tmpId);
              final Long _tmpServerId;
              if (_stmt.isNull(_columnIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
              }
              _item.setServerId(_tmpServerId);
              final Long _tmpSignatureId;
              if (_stmt.isNull(_columnIndexOfSignatureId)) {
                _tmpSignatureId = null;
              } else {
                _tmpSignatureId = _stmt.getLong(_columnIndexOfSignatureId);
              }
              _item.setSignatureId(_tmpSignatureId);
              _result.add(_item);
            }
            return _result;
         } finally {
            _stmt.close();
         }
      });
   }

   @Override
   public AssetSignOut getById(final long id) {
      // Looks up at most one row by the id column, which holds the value this class maps to
      // id.
      final String _sql = "SELECT * FROM asset_sign_out WHERE id = ?";
      return DBUtil.performBlocking(__db, true, false, (_connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);
         try {
            int _argIndex = 1;
            // Binding the id before the column lookups does not affect them, because the lookups
            // read the result's column names, not the bound values.
            _stmt.bindLong(_argIndex, id);
            final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
            final int _columnIndexOfAssetServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_server_id");
            final int _columnIndexOfPersonServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_server_id");
            final int _columnIndexOfBroadcastedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcasted_at");
            final int _columnIndexOfExpectedRelease = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_release");
            final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_name");
            final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_name");
            final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
            final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
            final int _columnIndexOfPersonFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_full_name");
            final int _columnIndexOfPersonPersonalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_personal_number");
            final int _columnIndexOfPersonNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_note");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _columnIndexOfSignatureId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature_id");
            final AssetSignOut _result;
            // Only the first row is read. When no row has this id, the method returns null, so
            // callers have to handle an id that is not present.
            if (_stmt.step()) {
              final Long _tmpDeletedAt;
              if (_stmt.isNull(_columnIndexOfDeletedAt)) {
                _tmpDeletedAt = null;
              } else {
                _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
              }
              final long _tmpAssetServerId;
              _tmpAssetServerId = _stmt.getLong(_columnIndexOfAssetServerId);
              final Long _tmpPersonServerId;
              if (_stmt.isNull(_columnIndexOfPersonServerId)) {
                _tmpPersonServerId = null;
              } else {
                _tmpPersonServerId = _stmt.getLong(_columnIndexOfPersonServerId);
              }
              final Long _tmpBroadcastedAt;
              if (_stmt.isNull(_columnIndexOfBroadcastedAt)) {
                _tmpBroadcastedAt = null;
              } else {
                _tmpBroadcastedAt = _stmt.getLong(_columnIndexOfBroadcastedAt);
              }
              final long _tmpExpectedRelease;
              _tmpExpectedRelease = _stmt.getLong(_columnIndexOfExpectedRelease);
              final String _tmpFirstName;
              if (_stmt.isNull(_columnIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_stmt.isNull(_columnIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _stmt.getText(_columnIndexOfLastName);
              }
              final String _tmpPhoneNumber;
              if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
              }
              final String _tmpEmail;
              if (_stmt.isNull(_columnIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _stmt.getText(_columnIndexOfEmail);
              }
              final String _tmpPersonFullName;
              if (_stmt.isNull(_columnIndexOfPersonFullName)) {
                _tmpPersonFullName = null;
              } else {
                _tmpPersonFullName = _stmt.getText(_columnIndexOfPersonFullName);
              }
              final String _tmpPersonPersonalNumber;
              if (_stmt.isNull(_columnIndexOfPersonPersonalNumber)) {
                _tmpPersonPersonalNumber = null;
              } else {
                _tmpPersonPersonalNumber = _stmt.getText(_columnIndexOfPersonPersonalNumber);
              }
              final String _tmpPersonNote;
              if (_stmt.isNull(_columnIndexOfPersonNote)) {
                _tmpPersonNote = null;
              } else {
                _tmpPersonNote = _stmt.getText(_columnIndexOfPersonNote);
              }
              _result = new AssetSignOut(_tmpDeletedAt,_tmpAssetServerId,_tmpPersonServerId,_tmpBroadcastedAt,_tmpExpectedRelease,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPersonFullName,_tmpPersonPersonalNumber,_tmpPersonNote);
              final long _tmpId;
              _tmpId = _stmt.getLong(_columnIndexOfId);
              _result.setId(_tmpId);
              final Long _tmpServerId;
              if (_stmt.isNull(_columnIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
              }
              _result.setServerId(_tmpServerId);
              final Long _tmpSignatureId;
              if (_stmt.isNull(_columnIndexOfSignatureId)) {
                _tmpSignatureId = null;
              } else {
                _tmpSignatureId = _stmt.getLong(_columnIndexOfSignatureId);
              }
              _result.setSignatureId(_tmpSignatureId);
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
   public AssetSignOut getNextByExpectedRelease() {
      // Picks the single row that is neither marked deleted nor broadcast and has the smallest
      // expected_release. Example: with rows at 500 (broadcasted_at set), 700 and 900 (both fields
      // NULL), it returns the 700 row. After updateBroadcastedAt or updateDeletedAt stamps that
      // row, the next call returns the 900 row. Rows that tie on expected_release come back in no
      // defined order.
      final String _sql = "SELECT * FROM asset_sign_out WHERE deleted_at IS NULL AND broadcasted_at IS NULL ORDER BY expected_release LIMIT 1";
      return DBUtil.performBlocking(__db, true, false, (_connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);
         // No arguments are bound, because the filter and the ordering are fixed in the SQL.
         try {
            final int _columnIndexOfDeletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted_at");
            final int _columnIndexOfAssetServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asset_server_id");
            final int _columnIndexOfPersonServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_server_id");
            final int _columnIndexOfBroadcastedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "broadcasted_at");
            final int _columnIndexOfExpectedRelease = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_release");
            final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_name");
            final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_name");
            final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
            final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
            final int _columnIndexOfPersonFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_full_name");
            final int _columnIndexOfPersonPersonalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_personal_number");
            final int _columnIndexOfPersonNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_note");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _columnIndexOfSignatureId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature_id");
            final AssetSignOut _result;
            // Returns null when no row qualifies, for example when every row has been broadcast or
            // deleted or the table is empty.
            if (_stmt.step()) {
              final Long _tmpDeletedAt;
              if (_stmt.isNull(_columnIndexOfDeletedAt)) {
                _tmpDeletedAt = null;
              } else {
                _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
              }
              final long _tmpAssetServerId;
              _tmpAssetServerId = _stmt.getLong(_columnIndexOfAssetServerId);
              final Long _tmpPersonServerId;
              if (_stmt.isNull(_columnIndexOfPersonServerId)) {
                _tmpPersonServerId = null;
              } else {
                _tmpPersonServerId = _stmt.getLong(_columnIndexOfPersonServerId);
              }
              final Long _tmpBroadcastedAt;
              if (_stmt.isNull(_columnIndexOfBroadcastedAt)) {
                _tmpBroadcastedAt = null;
              } else {
                _tmpBroadcastedAt = _stmt.getLong(_columnIndexOfBroadcastedAt);
              }
              final long _tmpExpectedRelease;
              _tmpExpectedRelease = _stmt.getLong(_columnIndexOfExpectedRelease);
              final String _tmpFirstName;
              if (_stmt.isNull(_columnIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_stmt.isNull(_columnIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _stmt.getText(_columnIndexOfLastName);
              }
              final String _tmpPhoneNumber;
              if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
              }
              final String _tmpEmail;
              if (_stmt.isNull(_columnIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _stmt.getText(_columnIndexOfEmail);
              }
              final String _tmpPersonFullName;
              if (_stmt.isNull(_columnIndexOfPersonFullName)) {
                _tmpPersonFullName = null;
              } else {
                _tmpPersonFullName = _stmt.getText(_columnIndexOfPersonFullName);
              }
              final String _tmpPersonPersonalNumber;
              if (_stmt.isNull(_columnIndexOfPersonPersonalNumber)) {
                _tmpPersonPersonalNumber = null;
              } else {
                _tmpPersonPersonalNumber = _stmt.getText(_columnIndexOfPersonPersonalNumber);
              }
              final String _tmpPersonNote;
              if (_stmt.isNull(_columnIndexOfPersonNote)) {
                _tmpPersonNote = null;
              } else {
                _tmpPersonNote = _stmt.getText(_columnIndexOfPersonNote);
              }
              // Built the same way as in getAll. LIMIT 1 means at most this one object is
              // produced.
              _result = new AssetSignOut(_tmpDeletedAt,_tmpAssetServerId,_tmpPersonServerId,_tmpBroadcastedAt,_tmpExpectedRelease,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPersonFullName,_tmpPersonPersonalNumber,_tmpPersonNote);
              final long _tmpId;
              _tmpId = _stmt.getLong(_columnIndexOfId);
              _result.setId(_tmpId);
              final Long _tmpServerId;
              if (_stmt.isNull(_columnIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
              }
              _result.setServerId(_tmpServerId);
              final Long _tmpSignatureId;
              if (_stmt.isNull(_columnIndexOfSignatureId)) {
                _tmpSignatureId = null;
              } else {
                _tmpSignatureId = _stmt.getLong(_columnIndexOfSignatureId);
              }
              _result.setSignatureId(_tmpSignatureId);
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
   public Object insert(final AssetSignOut signOut, final Continuation continuation) {
      // The suspending counterpart of deprecatedInsert. It uses the same adapter and OR REPLACE
      // insert, runs as a write in a transaction, and delivers the new row id through the
      // Continuation.
      return DBUtil.performSuspending(__db, false, true, (_connection) -> __insertAdapterOfAssetSignOut.insertAndReturnId(_connection, signOut), continuation);
   }

   // personDao, list and value are passed to the interface's default method unchanged. Because the
   // call runs inside a transaction, the writes it makes through this DAO are rolled back together
   // if it throws.
   @Override
   public Object sync(final PersonDao personDao, final List list, final long value, final Continuation continuation) {
      // Runs the interface's default sync logic inside a transaction
      return DBUtil.performInTransactionSuspending(__db, (_continuation) -> AssetSignOutDao.super.sync(personDao, list, value, _continuation), continuation);
   }

   @Override
   public void updatePersonByServerId(final String personFullName, final String personalNumber,
       final String note, final long id) {
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
        // Matches on server_id, not on id. The last argument, named id, is compared with
        // server_id, so every row that shares that server_id gets the new person fields. A null
        // argument sets its column to NULL.
        final String _sql = "UPDATE asset_sign_out SET   person_full_name = ?,   person_personal_number = ?,   person_note = ? WHERE server_id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // The bind order is fixed by the SQL: full name at 1, personal number at 2, note at 3,
          // and the server id at 4.
          int _argIndex = 1;
          if (personFullName == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, personFullName);
          }
          _argIndex = 2;
          if (personalNumber == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, personalNumber);
          }
          _argIndex = 3;
          if (note == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, note);
          }
          _argIndex = 4;
          _stmt.bindLong(_argIndex, id);
          // One step runs the UPDATE. The number of changed rows is not returned, so the caller
          // cannot tell whether any row matched.
          _stmt.step();
          return null;
        } finally {
          _stmt.close();
        }
      });
   }

   @Override
   public void updateBroadcastedAt(final long broadcastedAt, final long assetServerId) {
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
        // The second argument, despite its name, is compared with the id column, so only a local
        // row id selects a row. Once broadcasted_at is set, the row no longer qualifies for
        // getNextByExpectedRelease. Example: updateBroadcastedAt(1000, 5) stamps row 5, and the
        // next call to getNextByExpectedRelease skips it.
        final String _sql = "UPDATE asset_sign_out SET broadcasted_at = ? WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, broadcastedAt);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, assetServerId);
          _stmt.step();
          return null;
        } finally {
          _stmt.close();
        }
      });
   }

   @Override
   public void updateDeletedAt(final long deletedAt, final long assetServerId) {
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
        // Also matched on the id column. Setting deleted_at leaves the row in the table, so
        // getAll, getAllByAssetServerId and getById still return it, while
        // getNextByExpectedRelease skips it.
        final String _sql = "UPDATE asset_sign_out SET deleted_at = ? WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, deletedAt);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, assetServerId);
          _stmt.step();
          return null;
        } finally {
          _stmt.close();
        }
      });
   }

   @Override
   public void updateServerId(final QueueObjectLinkDao queueObjectLinkDao, final long serverId, final long id) {
      // Runs the interface's default logic inside a transaction
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
        // The lambda ignores its connection and returns Unit.INSTANCE as the block's result. The
        // default method receives queueObjectLinkDao, serverId and id unchanged.
        AssetSignOutDao.super.updateServerId(queueObjectLinkDao, serverId, id);
        return Unit.INSTANCE;
      });
   }

   @Override
   public void updateServerId(final long serverId, final long assetServerId) {
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
        // Sets server_id on the row whose id column equals the second argument. After this,
        // deleteByServerIdList and updatePersonByServerId can reach the row by that server id.
        // Example: updateServerId(77, 5) gives row 5 a server_id of 77, and
        // deleteByServerIdList([77]) then deletes row 5.
        final String _sql = "UPDATE asset_sign_out SET server_id = ? WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, serverId);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, assetServerId);
          _stmt.step();
          return null;
        } finally {
          _stmt.close();
        }
      });
   }

   // This DAO needs no type converters
   public static List getRequiredConverters() {
      // Returns an immutable empty list.
      return Collections.emptyList();
   }
}

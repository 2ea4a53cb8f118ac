/*
 * Stores and reads tag/key/value string triples in a SQLite table through Room, and exposes each
 * operation as a suspending call that takes a Kotlin Continuation and returns Object. Every public
 * method hands a lambda to DBUtil, which supplies a SQLiteConnection. The lambda delegates to a
 * private helper that prepares, binds, steps and closes a statement. Writes go through one shared
 * insert adapter, while the tag-based delete and select prepare their own SQL. Replacement is left
 * to KeyValueDao's default replace, which runs inside a transaction opened here.
 */
package cz.velverio.tg.app.repo.keyval.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.keyval.entity.KeyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class KeyValueDao_Impl implements KeyValueDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter<KeyValue> __insertAdapterOfKeyValue;

    public KeyValueDao_Impl(RoomDatabase db) {
        this.__db = db;
        // The adapter is built once and reused by insert and insertAll; because of OR REPLACE, a
        // row that clashes with an existing one on a key or unique constraint overwrites it
        // instead of failing.
        this.__insertAdapterOfKeyValue = new EntityInsertAdapter<KeyValue>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `KeyValue` (`tag`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, KeyValue entity) {
                // Each of the three columns binds NULL when its getter returns null, so none of
                // them needs a value on the way in.
                if (entity.getTag() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getTag());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getValue());
                }
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object deleteAllByTag(final String str, Continuation<? super Unit> continuation) {
        // The false and true flags ask for a writable connection inside a transaction, as every
        // write in this class does.
        return DBUtil.performSuspending(this.__db, false, true, connection -> deleteByTag(str, connection), continuation);
    }

    private static Unit deleteByTag(String str, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM keyvalue WHERE tag = ?");
        try {
            // A null tag binds NULL, and since "tag = NULL" is never true in SQL, deleting with
            // null removes no rows.
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object getAllByTag(final String str, Continuation<? super List<KeyValue>> continuation) {
        // The flags are the reverse of the writes: a read-only connection and no transaction.
        return DBUtil.performSuspending(this.__db, true, false, connection -> queryByTag(str, connection), continuation);
    }

    private static List<KeyValue> queryByTag(String str, SQLiteConnection connection) {
        SQLiteStatement _stmt = connection.prepare("SELECT * FROM keyvalue WHERE tag = ?");
        try {
            // As with the delete, a null tag matches no row and yields an empty list.
            if (str == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, str);
            }
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            int _columnIndexOfTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag");
            int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
            int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
            List<KeyValue> _result = new ArrayList<>();
            while (_stmt.step()) {
                String tmpTag = _stmt.isNull(_columnIndexOfTag) ? null : _stmt.getText(_columnIndexOfTag);
                String tmpKey = _stmt.isNull(_columnIndexOfKey) ? null : _stmt.getText(_columnIndexOfKey);
                _result.add(new KeyValue(tmpTag, tmpKey, _stmt.isNull(_columnIndexOfValue) ? null : _stmt.getText(_columnIndexOfValue)));
            }
            // The list is empty, not null, when no row has the tag.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public Object insert(final KeyValue keyValue, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, connection -> insertKeyValue(keyValue, connection), continuation);
    }

    @Override
    public Object insertAll(final List<KeyValue> list, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, connection -> insertKeyValueList(list, connection), continuation);
    }

    @Override
    public Object replace(final String str, final List<KeyValue> list, Continuation<? super Unit> continuation) {
        // Delegates to the interface's own replace, passing on the continuation this lambda
        // receives rather than the caller's own.
        return DBUtil.performInTransactionSuspending(this.__db, transactionContinuation -> replaceInTransaction(str, list, transactionContinuation), continuation);
    }

    private Unit insertKeyValue(KeyValue entity, SQLiteConnection connection) {
        this.__insertAdapterOfKeyValue.insert(connection, entity);
        return Unit.INSTANCE;
    }

    private Unit insertKeyValueList(List<KeyValue> list, SQLiteConnection connection) {
        // The list overload binds and steps every element of list in turn through the same
        // adapter.
        this.__insertAdapterOfKeyValue.insert(connection, list);
        return Unit.INSTANCE;
    }

    /**
     * Runs on the transaction's own continuation, so whatever the default replace does commits or
     * rolls back as one unit.
     */
    private Object replaceInTransaction(String str, List<KeyValue> list, Continuation<? super Unit> continuation) {
        return KeyValueDao.super.replace(str, list, continuation);
    }
}

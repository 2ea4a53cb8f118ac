/*
 * Room implementation of QueueObjectLinkDao that keeps rows in the queue_object_link table, each
 * tying a named object's local id to an optional server id and tag. Writes (inserts, server-id
 * updates, deletes) run through DBUtil.performBlocking as read-write transactions, while the three
 * lookups run read-only without a transaction. Each operation prepares a SQLite statement on the
 * connection it is handed, binds parameters by 1-based index, steps it and closes it in a finally
 * block so the statement is released even when a step throws. Rows are mapped back to
 * QueueObjectLink by column name, with nullable name, server id and tag surfacing as Java nulls.
 * Two methods delegate to the interface's default implementations.
 */
package cz.velverio.tg.app.repo.queue.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QueueObjectLinkDao_Impl implements QueueObjectLinkDao {
    // Database on which every method opens its blocking connection.
    private final RoomDatabase __db;

    // Built once per DAO instance and reused by insert(QueueObjectLink) for every row.
    private final EntityInsertAdapter<QueueObjectLink> __insertAdapterOfQueueObjectLink;

    public QueueObjectLinkDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfQueueObjectLink = new EntityInsertAdapter<QueueObjectLink>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `queue_object_link` (`id`,`name`,`local_id`,`server_id`,`tag`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                    final QueueObjectLink entity) {
                // Binding order follows the column list in createQuery: id, name, local_id,
                // server_id, tag.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                statement.bindLong(3, entity.getLocalId());
                // A null server id is stored as SQL NULL rather than 0, so it reads back as null.
                if (entity.getServerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getServerId());
                }
                if (entity.getTag() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTag());
                }
            }
        };
    }

    // No type converters are needed because every column maps to a long or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // This instance is passed as the receiver, so any DAO calls the default method makes come back
    // to the methods of this class.
    @Override
    public long insert(final String name, final long localId,
            final String tag) {
        // Runs the interface's default implementation inside a write transaction
        return DBUtil.performBlocking(__db, false, true, (_connection) -> QueueObjectLinkDao.DefaultImpls.insert(QueueObjectLinkDao_Impl.this, name, localId, tag));
    }

    @Override
    public void updateServerIdById(final String name, final long id,
            final long serverId) {
        // Both name and id must match; a null name binds NULL, and since NULL = NULL is not true
        // in SQL, no row is updated. An id with no row is likewise a silent no-op.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "UPDATE queue_object_link SET server_id = ? WHERE name = ? AND id = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, serverId);
                _argIndex = 2;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                _argIndex = 3;
                _stmt.bindLong(_argIndex, id);
                // Executes the UPDATE; the number of affected rows is not reported to the caller.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void updateServerIdByLocalId(final String name, final long localId,
            final long serverId) {
        // Same as updateServerIdById but matches on local_id, so every row with this name and
        // local id receives the server id if several exist.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "UPDATE queue_object_link SET server_id = ? WHERE name = ? AND local_id = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, serverId);
                _argIndex = 2;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                _argIndex = 3;
                _stmt.bindLong(_argIndex, localId);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    // Looks up a row by primary key; returns null when no row has that id.
    @Override
    public QueueObjectLink getById(final long id) {
        final String _sql = "SELECT * FROM queue_object_link WHERE id = ?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                // Columns are located by name rather than position, so the order of SELECT * does
                // not matter; a missing column throws.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_id");
                final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                final int _columnIndexOfTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag");
                final QueueObjectLink _result;
                // Only the first row is read; step returning false means no match and yields null.
                if (_stmt.step()) {
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_columnIndexOfId);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final long _tmpLocalId;
                    _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
                    final Long _tmpServerId;
                    // A NULL server_id stays null instead of becoming 0, so callers can tell an
                    // unset server id apart from a real one.
                    if (_stmt.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
                    }
                    final String _tmpTag;
                    if (_stmt.isNull(_columnIndexOfTag)) {
                        _tmpTag = null;
                    } else {
                        _tmpTag = _stmt.getText(_columnIndexOfTag);
                    }
                    _result = new QueueObjectLink(_tmpId,_tmpName,_tmpLocalId,_tmpServerId,_tmpTag);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Returns a row matching name and local id, or null; a null name never matches because name =
    // NULL is not true in SQL.
    @Override
    public QueueObjectLink getByLocalId(final String name, final long localId) {
        final String _sql = "SELECT * FROM queue_object_link WHERE name = ? AND local_id = ?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, localId);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_id");
                final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                final int _columnIndexOfTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag");
                final QueueObjectLink _result;
                // If several rows share the name and local id, the query has no ORDER BY, so which
                // one is returned is not fixed.
                if (_stmt.step()) {
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_columnIndexOfId);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final long _tmpLocalId;
                    _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
                    final Long _tmpServerId;
                    if (_stmt.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
                    }
                    final String _tmpTag;
                    if (_stmt.isNull(_columnIndexOfTag)) {
                        _tmpTag = null;
                    } else {
                        _tmpTag = _stmt.getText(_columnIndexOfTag);
                    }
                    _result = new QueueObjectLink(_tmpId,_tmpName,_tmpLocalId,_tmpServerId,_tmpTag);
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
    public List<QueueObjectLink> getAllByName(final String name) {
        // Rows come back sorted by id ascending; for example, stored ids 3, 1 and 2 are returned
        // as 1, 2, 3.
        final String _sql = "SELECT * FROM queue_object_link WHERE name = ? ORDER BY id ASC";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_id");
                final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                final int _columnIndexOfTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag");
                // An empty list, never null, is returned when nothing matches, including for a
                // null name.
                final List<QueueObjectLink> _result = new ArrayList<QueueObjectLink>();
                while (_stmt.step()) {
                    final QueueObjectLink _item;
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_columnIndexOfId);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final long _tmpLocalId;
                    _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
                    final Long _tmpServerId;
                    if (_stmt.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
                    }
                    final String _tmpTag;
                    if (_stmt.isNull(_columnIndexOfTag)) {
                        _tmpTag = null;
                    } else {
                        _tmpTag = _stmt.getText(_columnIndexOfTag);
                    }
                    _item = new QueueObjectLink(_tmpId,_tmpName,_tmpLocalId,_tmpServerId,_tmpTag);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Deleting an id that has no row changes nothing and raises no error.
    @Override
    public void deleteById(final long id) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "DELETE FROM queue_object_link WHERE id = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Removes every row of the table in one write transaction.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "DELETE FROM queue_object_link";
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
    public long insert(final QueueObjectLink entity) {
        // insertAndReturnId returns the new row's id, which is the generated key when the entity's
        // id was 0.
        return DBUtil.performBlocking(__db, false, true, (_connection) -> this.__insertAdapterOfQueueObjectLink.insertAndReturnId(_connection, entity));
    }

    // onNotFound is passed unchanged to the default implementation, which decides whether to call
    // it and what id to return.
    @Override
    public long getByLocalIdOrInsert(final String name, final long localId,
            final Function0<Long> onNotFound) {
        // Runs the interface's default implementation inside a write transaction
        return DBUtil.performBlocking(__db, false, true, (_connection) -> QueueObjectLinkDao.DefaultImpls.getByLocalIdOrInsert(QueueObjectLinkDao_Impl.this, name, localId, onNotFound));
    }
}

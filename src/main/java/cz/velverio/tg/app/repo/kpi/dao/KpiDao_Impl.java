/*
 * Maps Kpi objects to rows of the Kpi table and back with Room, using blocking calls for writes
 * and a LiveData for reads. Each write runs through DBUtil.performBlocking in a transaction. It
 * then delegates to an insert adapter (INSERT OR REPLACE over all nine columns), to a delete
 * adapter keyed on id, or to raw SQL. getAll registers a query with the invalidation tracker, and
 * queryAll turns each result row back into a Kpi, decoding nullable integers, longs and 0/1
 * booleans. replace opens one transaction and then calls KpiDao's default replace, which calls
 * this class's deleteAll and insertAll inside it.
 */
package cz.velverio.tg.app.repo.kpi.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.repo.kpi.entity.Kpi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class KpiDao_Impl implements KpiDao {
    private final RoomDatabase __db;
    private final EntityDeleteOrUpdateAdapter<Kpi> __deleteAdapterOfKpi;
    private final EntityInsertAdapter<Kpi> __insertAdapterOfKpi;

    public KpiDao_Impl(RoomDatabase db) {
        this.__db = db;
        // The insert paths share this adapter: insert, insertAll, and replace through insertAll. A
        // row that clashes on a key or unique constraint is overwritten rather than rejected.
        this.__insertAdapterOfKpi = new EntityInsertAdapter<Kpi>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Kpi` (`id`,`name`,`minimumThreshold`,`maximumThreshold`,`startDateTime`,`endDateTime`,`eventCount`,`hidden`,`closed`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Kpi entity) {
                // id is always bound as a plain long, while each of the other eight columns binds
                // NULL when its getter returns null.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                if (entity.getMinimumThreshold() == null) {
                    statement.bindNull(3);
                } else {
                    // The thresholds and the event count are Integers bound through bindLong,
                    // which widens them without loss.
                    statement.bindLong(3, entity.getMinimumThreshold().intValue());
                }
                if (entity.getMaximumThreshold() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getMaximumThreshold().intValue());
                }
                if (entity.getStartDateTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getStartDateTime());
                }
                if (entity.getEndDateTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEndDateTime());
                }
                if (entity.getEventCount() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getEventCount().intValue());
                }
                // Booleans are stored as 0/1 integers
                Boolean tmp = entity.getHidden();
                // For example, hidden = true binds 1, false binds 0, and null stays NULL, so all
                // three states survive the round trip.
                Integer tmp2 = tmp == null ? null : Integer.valueOf(tmp.booleanValue() ? 1 : 0);
                if (tmp2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, tmp2.intValue());
                }
                Boolean tmp3 = entity.getClosed();
                Integer tmp4 = tmp3 == null ? null : Integer.valueOf(tmp3.booleanValue() ? 1 : 0);
                if (tmp4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, tmp4.intValue());
                }
            }
        };
        // Only the id is bound, so a Kpi passed to delete removes the row with that id whatever
        // its other fields hold; if no row has that id, nothing changes.
        this.__deleteAdapterOfKpi = new EntityDeleteOrUpdateAdapter<Kpi>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Kpi` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Kpi entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void delete(final Kpi kpi) {
        // The flags false and true give a writable connection inside a transaction, the same as
        // every other write here.
        DBUtil.performBlocking(this.__db, false, true, connection -> deleteKpi(kpi, connection));
    }

    @Override
    public void deleteAll() {
        // Removes every row in one statement; the lambda returns null only because performBlocking
        // expects a result.
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM kpi");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /**
     * Row mapper for getAll's query. It takes the SQL as an argument and reads columns by name, so
     * the SELECT must return all nine Kpi columns or getColumnIndexOrThrow throws.
     */
    private static Kpi[] queryAll(String _sql, SQLiteConnection connection) {
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _columnIndexOfMinimumThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minimumThreshold");
            int _columnIndexOfMaximumThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximumThreshold");
            int _columnIndexOfStartDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDateTime");
            int _columnIndexOfEndDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDateTime");
            int _columnIndexOfEventCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventCount");
            int _columnIndexOfHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hidden");
            int _columnIndexOfClosed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "closed");
            List<Kpi> _result = new ArrayList<>();
            while (_stmt.step()) {
                long tmpId = _stmt.getLong(_columnIndexOfId);
                String tmpName = _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName);
                // Integer columns are read as long and narrowed with an int cast, so a stored
                // value outside the int range would come back truncated.
                Integer tmpMinimumThreshold = _stmt.isNull(_columnIndexOfMinimumThreshold) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfMinimumThreshold));
                Integer tmpMaximumThreshold = _stmt.isNull(_columnIndexOfMaximumThreshold) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfMaximumThreshold));
                Long tmpStartDateTime = _stmt.isNull(_columnIndexOfStartDateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfStartDateTime));
                Long tmpEndDateTime = _stmt.isNull(_columnIndexOfEndDateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfEndDateTime));
                Integer tmpEventCount = _stmt.isNull(_columnIndexOfEventCount) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfEventCount));
                Integer _tmp = _stmt.isNull(_columnIndexOfHidden) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfHidden));
                // Any nonzero value decodes as true, so a stored 2 reads as true, and NULL reads
                // as null.
                Boolean tmpHidden = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                Integer _tmp2 = _stmt.isNull(_columnIndexOfClosed) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfClosed));
                _result.add(new Kpi(tmpId, tmpName, tmpMinimumThreshold, tmpMaximumThreshold, tmpStartDateTime, tmpEndDateTime, tmpEventCount, tmpHidden, _tmp2 == null ? null : Boolean.valueOf(_tmp2.intValue() != 0)));
            }
            // An empty table yields a zero-length array, never null.
            return _result.toArray(new Kpi[0]);
        } finally {
            _stmt.close();
        }
    }

    @Override
    public LiveData<Kpi[]> getAll() {
        // "kpi" matches the `Kpi` table because SQLite table names ignore case, so any write to
        // that table makes the LiveData re-run queryAll. SQLite sorts NULLs first in ascending
        // order: KPIs with no endDateTime come first, then one ending at 1000, then one at 2000.
        // The false flag keeps the query outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"kpi"}, false, connection -> queryAll("SELECT * FROM kpi ORDER BY endDateTime", connection));
    }

    @Override
    public void insert(final Kpi... kpis) {
        // Varargs form; insertAll below does the same work with an explicit array.
        DBUtil.performBlocking(this.__db, false, true, connection -> insertKpis(kpis, connection));
    }

    @Override
    public void insertAll(final Kpi[] kpis) {
        DBUtil.performBlocking(this.__db, false, true, connection -> insertAllKpis(kpis, connection));
    }

    @Override
    public void replace(final Kpi[] kpis) {
        // The true flag opens an outer transaction that the deleteAll and insertAll called by the
        // default replace share. An empty kpis array simply empties the table, and an insert that
        // throws rolls the deletion back.
        DBUtil.performBlocking(this.__db, false, true, connection -> replaceKpis(kpis, connection));
    }

    private Object deleteKpi(Kpi kpi, SQLiteConnection connection) {
        // handle's result, the number of rows deleted, is discarded.
        this.__deleteAdapterOfKpi.handle(connection, kpi);
        return null;
    }

    private Object insertKpis(Kpi[] kpis, SQLiteConnection connection) {
        this.__insertAdapterOfKpi.insert(connection, kpis);
        return null;
    }

    private Object insertAllKpis(Kpi[] kpis, SQLiteConnection connection) {
        this.__insertAdapterOfKpi.insert(connection, kpis);
        return null;
    }

    private Unit replaceKpis(Kpi[] kpis, SQLiteConnection connection) {
        // The work is done by KpiDao's own replace on this DAO; the connection passed in is not
        // used here.
        KpiDao.super.replace(kpis);
        return Unit.INSTANCE;
    }
}

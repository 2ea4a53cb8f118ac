// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SELECT built by Select.from. where() and and() add conditions joined with AND, their
 * arguments bound in call order. Only the columns of the FROM table are read (alias.* when
 * aliased), so joined tables never overwrite its fields.
 */
public final class From {
    private final Class<? extends Model> type;
    private String alias;
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From as(String alias) {
        this.alias = alias;
        return this;
    }

    public Join join(Class<? extends Model> type) {
        return new Join(this, "", type);
    }

    public Join innerJoin(Class<? extends Model> type) {
        return new Join(this, "INNER", type);
    }

    void addJoin(String join) {
        joins.append(' ').append(join.trim());
    }

    public From where(String clause, Object... args) {
        where.append(where.length() == 0 ? "(" : " AND (").append(clause).append(')');
        if (args != null) {
            this.args.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    String toSql() {
        String table = "\"" + TableInfo.of(type).getTableName() + "\"";
        StringBuilder sql = new StringBuilder("SELECT ").append(alias != null ? alias : table).append(".*")
                .append(" FROM ").append(table);
        if (alias != null) {
            sql.append(" AS ").append(alias);
        }
        sql.append(joins);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }

    /** The matching rows. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) TableInfo.load(type, TableInfo.query(toSql(), args.toArray()));
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> rows = TableInfo.load(type, TableInfo.query(toSql() + " LIMIT 1", args.toArray()));
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    public boolean exists() {
        Cursor cursor = TableInfo.query("SELECT EXISTS(" + toSql() + ")", args.toArray());
        try {
            return cursor.moveToFirst() && cursor.getLong(0) != 0;
        } finally {
            cursor.close();
        }
    }
}

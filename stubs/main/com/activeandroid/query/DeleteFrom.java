// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DELETE built by Delete.from; where() calls are joined with AND. */
public final class DeleteFrom {
    private final Class<? extends Model> type;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    DeleteFrom(Class<? extends Model> type) {
        this.type = type;
    }

    public DeleteFrom where(String clause, Object... args) {
        where.append(where.length() == 0 ? "(" : " AND (").append(clause).append(')');
        if (args != null) {
            this.args.addAll(Arrays.asList(args));
        }
        return this;
    }

    public String toSql() {
        return "DELETE FROM \"" + TableInfo.of(type).getTableName() + "\""
                + (where.length() == 0 ? "" : " WHERE " + where);
    }

    /** Deletes the matching rows. */
    public void execute() {
        ActiveAndroid.getDatabase().execSQL(toSql(), TableInfo.toSqlValues(args.toArray()));
    }

    /**
     * The same, for Kotlin callers that write execute<Foo>() (the parameter stays empty); returns
     * an empty list.
     */
    @SafeVarargs
    public final <T extends Model> List<T> execute(T... none) {
        execute();
        return new ArrayList<>();
    }
}

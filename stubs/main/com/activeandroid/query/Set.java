// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The UPDATE built by Update.set; where() calls are joined with AND. */
public final class Set {
    private final Class<? extends Model> type;
    private final String assignments;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> type, String assignments, Object[] args) {
        this.type = type;
        this.assignments = assignments;
        if (args != null) {
            this.args.addAll(Arrays.asList(args));
        }
    }

    public Set where(String clause, Object... args) {
        where.append(where.length() == 0 ? "(" : " AND (").append(clause).append(')');
        if (args != null) {
            this.args.addAll(Arrays.asList(args));
        }
        return this;
    }

    String toSql() {
        return "UPDATE \"" + TableInfo.of(type).getTableName() + "\" SET " + assignments
                + (where.length() == 0 ? "" : " WHERE " + where);
    }

    /** Runs the UPDATE. */
    public void execute() {
        ActiveAndroid.getDatabase().execSQL(toSql(), TableInfo.toSqlValues(args.toArray()));
    }

    /** The same, for Kotlin callers that write execute<Foo>() (the parameter stays empty). */
    @SafeVarargs
    public final <T extends Model> void execute(T... none) {
        execute();
    }
}

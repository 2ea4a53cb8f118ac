// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/** A JOIN being added to a From: .join(Foo.class).as("f").on("f.Id = x.Foo") */
public final class Join {
    private final From from;
    private final String kind;
    private final Class<? extends Model> type;
    private String alias;

    Join(From from, String kind, Class<? extends Model> type) {
        this.from = from;
        this.kind = kind;
        this.type = type;
    }

    public Join as(String alias) {
        this.alias = alias;
        return this;
    }

    public From on(String condition) {
        from.addJoin(kind + " JOIN \"" + TableInfo.of(type).getTableName() + "\""
                + (alias == null ? "" : " AS " + alias) + " ON " + condition);
        return from;
    }
}

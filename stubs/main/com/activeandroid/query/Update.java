// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Update(Foo.class).set("A = ?", a).where("Id = ?", id).execute() */
public final class Update {
    private final Class<? extends Model> type;

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Set set(String assignments, Object... args) {
        return new Set(type, assignments, args);
    }
}

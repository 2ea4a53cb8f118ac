// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query: new Select().from(Foo.class)... reads whole rows of Foo. */
public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type);
    }
}

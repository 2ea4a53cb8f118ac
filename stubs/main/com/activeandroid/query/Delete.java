// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Delete().from(Foo.class).where(...).execute() deletes the matching rows of Foo. */
public final class Delete {
    public DeleteFrom from(Class<? extends Model> type) {
        return new DeleteFrom(type);
    }
}

// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Opens the configured database and gives access to it and its transactions. */
public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static volatile SQLiteDatabase database;

    private ActiveAndroid() {}

    /**
     * Opens (or creates) the database, with foreign keys enforced. A new database gets one table
     * per model class; an upgrade adds the missing tables and columns. A second call closes the
     * first database and opens the new one.
     */
    public static synchronized void initialize(final Configuration configuration) {
        dispose();
        final List<Class<? extends Model>> models = configuration.modelClasses;
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
                configuration.databaseVersion) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, models);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db, models);
            }
        };
        database = helper.getWritableDatabase();
    }

    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }

    public static boolean inTransaction() {
        return database.inTransaction();
    }

    /** Creates each missing table, then adds each column the existing table lacks. */
    private static void createTables(SQLiteDatabase db, List<Class<? extends Model>> models) {
        for (Class<? extends Model> model : models) {
            TableInfo info = TableInfo.of(model);
            db.execSQL(info.createTableSql());
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + TableInfo.quote(info.tableName) + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
                }
            }
            for (Map.Entry<String, Field> column : info.columns.entrySet()) {
                if (!existing.contains(column.getKey().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + TableInfo.quote(info.tableName) + " ADD COLUMN "
                            + TableInfo.quote(column.getKey()) + " " + TableInfo.sqlType(column.getValue().getType()));
                }
            }
        }
    }
}

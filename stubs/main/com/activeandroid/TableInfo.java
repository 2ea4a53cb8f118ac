// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal helper shared with the query package: a model class's table name and @Column fields
 * (the class and its superclasses), and the mapping between rows and objects.
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    final String tableName;
    /** Column name to field; a subclass field wins over a superclass field of the same name. */
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        // A class without @Table throws here, unlike ActiveAndroid, whose TableInfo falls back to
        // the class's simple name as the table name.
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        tableName = table.name();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !columns.containsKey(column.name())) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    public static TableInfo of(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        return "INTEGER"; // whole numbers, booleans, Date (epoch ms) and Model (row Id)
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                .append(" (\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            Class<?> type = entry.getValue().getType();
            Column column = entry.getValue().getAnnotation(Column.class);
            sql.append(", ").append(quote(entry.getKey())).append(' ').append(sqlType(type));
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (Model.class.isAssignableFrom(type) && column.onDelete() != Column.ForeignKeyAction.NO_ACTION) {
                sql.append(" REFERENCES ").append(quote(of(type).tableName)).append("(\"Id\") ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' '));
            }
        }
        return sql.append(')').toString();
    }

    /** The value stored for a field value or bound for a query argument. */
    public static Object toSqlValue(Object value) {
        if (value instanceof Model) return ((Model) value).getId();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        return value;
    }

    /** Converts each argument with toSqlValue, for SQLiteDatabase.execSQL(String, Object[]). */
    public static Object[] toSqlValues(Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = toSqlValue(args[i]);
        }
        return values;
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            DatabaseUtils.bindObjectToProgram(program, i + 1, toSqlValue(args[i]));
        }
    }

    /** Runs a SELECT with its arguments bound by type (numbers as numbers, null as NULL). */
    public static Cursor query(String sql, final Object[] args) {
        return ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    /** Runs an INSERT (returns the new row id) or an UPDATE/DELETE (returns the changed row count). */
    static long execute(String sql, Object[] args, boolean insert) {
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
        try {
            bind(statement, args);
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Reads every row of the cursor (which it closes) into a new instance of type. */
    public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        Map<String, Model> loaded = new HashMap<>();
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(type.cast(fill(type, cursor, loaded)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds the object for the cursor's current row. Model fields are loaded by their row Id;
     * objects already built in this load are reused, so cycles end.
     */
    private static Model fill(Class<? extends Model> type, Cursor cursor, Map<String, Model> loaded) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        String key = type.getName() + '#' + id;
        Model model = loaded.get(key);
        if (model != null) {
            return model;
        }
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
            model.mId = id;
            loaded.put(key, model);
            for (Map.Entry<String, Field> entry : of(type).columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                if (index < 0) {
                    continue;
                }
                Field field = entry.getValue();
                Object value = read(field.getType(), cursor, index, loaded);
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(model, value);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Class<?> type, Cursor cursor, int index, Map<String, Model> loaded) {
        if (cursor.isNull(index)) return null;
        if (type == String.class) return cursor.getString(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getLong(index) != 0;
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == Date.class) return new Date(cursor.getLong(index));
        if (type == byte[].class) return cursor.getBlob(index);
        if (type.isEnum()) return java.util.Arrays.stream(type.getEnumConstants()).filter(c -> ((Enum) c).name().equals(cursor.getString(index))).findFirst().orElse(null);
        if (Model.class.isAssignableFrom(type)) {
            Class<? extends Model> modelType = (Class<? extends Model>) type;
            long id = cursor.getLong(index);
            Model model = loaded.get(modelType.getName() + '#' + id);
            if (model != null) {
                return model;
            }
            Cursor row = query("SELECT * FROM " + quote(of(modelType).tableName) + " WHERE \"Id\" = ?", new Object[] {id});
            try {
                return row.moveToFirst() ? fill(modelType, row, loaded) : null;
            } finally {
                row.close();
            }
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }
}

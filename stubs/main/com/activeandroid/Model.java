// Stand-in for the ActiveAndroid library (not served by any registry): only what this app calls, on Android's SQLite.
package com.activeandroid;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Base of the stored classes: a row of the table named by the subclass's @Table, with its
 * @Column fields. Subclasses need a no-argument constructor.
 */
public abstract class Model {
    /** The row's "Id"; null until saved or loaded. */
    Long mId;

    public Long getId() {
        return mId;
    }

    /** As ActiveAndroid's: two loaded copies of one row (same table and id) are equal. */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId) && TableInfo.of(getClass()).tableName.equals(TableInfo.of(other.getClass()).tableName);
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return 31 * (mId == null ? super.hashCode() : mId.hashCode()) + TableInfo.of(getClass()).tableName.hashCode();
    }

    /** Inserts the row when it has no id (and keeps the new id), otherwise updates it by id; returns the id. */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        Object[] values = new Object[info.columns.size() + 1];
        StringBuilder names = new StringBuilder("\"Id\"");
        StringBuilder marks = new StringBuilder("?");
        StringBuilder sets = new StringBuilder();
        int i = 0;
        try {
            for (Map.Entry<String, Field> column : info.columns.entrySet()) {
                values[i++] = TableInfo.toSqlValue(column.getValue().get(this));
                String name = TableInfo.quote(column.getKey());
                names.append(", ").append(name);
                marks.append(", ?");
                sets.append(sets.length() == 0 ? "" : ", ").append(name).append(" = ?");
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = TableInfo.quote(info.tableName);
        if (mId == null) {
            // The id goes first, as NULL: SQLite picks the next one.
            System.arraycopy(values, 0, values, 1, i);
            values[0] = null;
            mId = TableInfo.execute("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values, true);
        } else if (i > 0) {
            values[i] = mId;
            TableInfo.execute("UPDATE " + table + " SET " + sets + " WHERE \"Id\" = ?", values, false);
        }
        return mId;
    }

    /** Deletes this row (and, through ON DELETE CASCADE, the rows that reference it). */
    public final void delete() {
        TableInfo.execute("DELETE FROM " + TableInfo.quote(TableInfo.of(getClass()).tableName) + " WHERE \"Id\" = ?",
                new Object[] {mId}, false);
    }

    /** Rows of type whose foreignKey column holds this row's id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }
}

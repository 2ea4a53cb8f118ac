/*
 * Base for ActiveAndroid models that adds create as an alias for save, and a generic column update
 * that writes by local row id and then reloads the row.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MyModel<T extends Model> extends Model {

    public Long create() {
        return save();
    }

    @SuppressWarnings("unchecked")
    protected T update(String updateQuery, Object... arguments) {
        Class<? extends Model> myClass = this.getClass();
        Long modelId = this.getId();

        // Dates are bound as epoch milliseconds, and the caller's varargs array is modified in
        // place.
        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++) {
                Object argument = arguments[i];
                if (argument instanceof Date) arguments[i] = ((Date) argument).getTime();
            }
            // A null argument becomes an SQL NULL in place of its placeholder.
            StringBuilder query = new StringBuilder();
            List<Object> bound = new ArrayList<Object>();
            int next = 0;
            // Each '?' consumes the next argument in order: with "A = ?, B = ?" and arguments (5,
            // null), the query becomes "A = ?, B = NULL" and only 5 is bound.
            for (char c : updateQuery.toCharArray()) {
                // A '?' beyond the argument count is copied as a placeholder with no value bound
                // for it.
                if (c == '?' && next < arguments.length) {
                    Object argument = arguments[next++];
                    if (argument == null) {
                        query.append("NULL");
                        continue;
                    }
                    bound.add(argument);
                }
                query.append(c);
            }
            updateQuery = query.toString();
            arguments = bound.toArray();
        }

        new Update(myClass).set(updateQuery, arguments).where("Id = ?", modelId).execute();

        // The row is read back so callers get fresh values, because this object's own fields are
        // not changed by the SQL update.
        return (T) new Select().from(myClass).where("Id = ?", modelId).executeSingle();
    }
}

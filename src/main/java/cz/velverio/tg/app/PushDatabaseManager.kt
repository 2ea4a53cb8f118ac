/*
 * Runs database maintenance commands, given as JSON objects, against the app's Room database and
 * reports the results through the Enqueuer. handleCommand reads the "command" string and hands its
 * "data" payload to one private handler. Row handlers first check for "table" and "id", logging
 * and recording a Crashlytics exception when either is missing. They then open the readable or
 * writable SQLite handle and catch SQLiteException. Query results become text queued as DEBUG log
 * entries through logDbAction, and backups copy database files into filesDir and queue each copy
 * as an attachment.
 */
package cz.velverio.tg.app

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException
import android.os.Environment
import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.queue.Enqueuer
import java.io.File
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

internal class PushDatabaseManager(
    private val context: Context,
    private val database: RoomDatabase,
    private val enqueuer: Enqueuer,
) {

    companion object {
        private val TAG = PushDatabaseManager::class.java.simpleName

        // Merges patch into original recursively; a null value in patch removes the key
        fun mergeJson(original: JSONObject, patch: JSONObject): String {
            // Mutates original in place and returns it serialized. For example, original
            // {"a":{"b":1,"c":2},"d":3} with patch {"a":{"c":null},"d":4,"e":5} recurses into "a"
            // and removes "c", replaces "d" and adds "e", giving {"a":{"b":1},"d":4,"e":5}.
            for (key in patch.keys()) {
                if (original.has(key)) {
                    val value = original.get(key)
                    // Recursion happens only when both sides hold objects; a non-null, non-object
                    // patch value replaces the whole nested object.
                    if (value is JSONObject) {
                        val patchValue = patch.get(key)
                        if (patchValue is JSONObject) {
                            mergeJson(value, patchValue)
                        } else if (patch.isNull(key)) {
                            original.remove(key)
                        } else {
                            original.put(key, patchValue)
                        }
                    } else {
                        if (patch.isNull(key))
                            original.remove(key)
                        else
                            original.put(key, patch.get(key))
                    }
                } else {
                    // A key absent from original is copied as-is, so a JSON null in patch is
                    // stored as null here rather than skipped.
                    original.put(key, patch.get(key))
                }
            }

            return original.toString()
        }
    }

    /**
     * Each readable file is copied from the app's databases folder into filesDir and queued as a
     * deletable BACKUP attachment; unreadable files are only logged. With the default names, all
     * three databases are copied.
     */
    private fun backupDatabases(
        names: List<String> = listOf("queue", "cz.velverio.tg.database", "Application.db"),
        data: JSONObject? = null,
    ) {
        val priority = data?.getIntOrNull("priority") ?: 2
        val folder = "${Environment.getDataDirectory().absolutePath}//data//cz.velverio.tg//databases//"

        for (name in names) {
            val file = File(folder, name)
            if (file.canRead()) {
                Log.e(TAG, "backup file $file")
                // "queue" becomes "queue.db" and "Application.db" stays as is;
                // "cz.velverio.tg.database" has no ".db" substring, so it becomes
                // "cz.velverio.tg.database.db".
                val fileName = if (name.contains(".db")) name else "$name.db"
                // Because overwrite is true, a repeated backup replaces the earlier copy of the
                // same name.
                val newFile = file.copyTo(File(context.filesDir, fileName), overwrite = true)

                val at = Attachment()
                at.type = Attachment.Type.BACKUP
                at.filePath = newFile.absolutePath
                at.fileName = fileName
                at.deletable = true
                at.create()

                enqueuer.attachment(at)
            } else {
                Log.e(TAG, "can't read file $file")
            }

        }
    }

    /**
     * Removes the row whose id column equals data.id from data.table and logs how many rows were
     * deleted.
     */
    private fun deleteRow(data: JSONObject) {
        val table = data.getStringOrNull("table")
        if (table == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying delete without table"))
            Log.e(TAG, "trying delete without table")
            return
        }
        val id = data.getIntOrNull("id")
        if (id == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying delete without id"))
            Log.e(TAG, "trying delete without id")
            return
        }
        try {
            // takeIf yields null for a closed or read-only handle, so the delete is skipped but
            // the log is still sent with count=null.
            val writableDatabase = database.openHelper.writableDatabase.takeIf {
                it.isOpen && !it.isReadOnly
            }
            val count = writableDatabase?.delete(table, "id = ?", arrayOf(id))
            logDbAction("delete from '$table' where id = $id: count=$count")
        } catch (e: SQLiteException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Logs one page of rows ordered by priority and then id, so the table needs both columns or
     * the query throws and is only logged. Without "offset" and "limit", the first single row is
     * dumped.
     */
    private fun dumpTable(data: JSONObject) {
        val table = data.getStringOrNull("table")
        if (table == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying dump without table"))
            Log.e(TAG, "trying dump without table")
            return
        }
        val offset = data.getIntOrNull("offset") ?: 0
        val limit = data.getIntOrNull("limit") ?: 1
        // getBoolean throws when "only_ids" is missing or not a boolean, and the handler then
        // falls back to the full dump.
        val onlyIds = try {
            data.getBoolean("only_ids")
        } catch (e: JSONException) {
            false
        }
        try {
            val readableDatabase = database.openHelper.readableDatabase.takeIf { it.isOpen } ?: return
            val c =
                readableDatabase.query(
                    "SELECT * FROM $table ORDER BY priority DESC, id ASC " +
                            "LIMIT $limit OFFSET $offset"
                ) ?: return

            c.use {
                // Compact form: rows (7, "A") and (9, "B") give "7,A,;9,B,;", and a missing column
                // is simply left out of each entry.
                if (onlyIds) {
                    val idCol = c.getColumnIndex("id")
                    val reqNameCol = c.getColumnIndex("request_class_name")
                    val sb = StringBuilder()
                    if (c.moveToFirst()) {
                        do {
                            if (idCol >= 0) {
                                sb.append(c.getLong(idCol).toString())
                                sb.append(",")
                            }
                            if (reqNameCol >= 0) {
                                sb.append(c.getString(reqNameCol))
                                sb.append(",")
                            }
                            sb.append(";")
                        } while (c.moveToNext())
                    }
                    // The compact listing is queued with priority 5, while all other messages use
                    // the default 4.
                    logDbAction(sb.toString(), 5)
                } else {
                    logDbAction("dump '$table'", c)
                }
            }
        } catch (e: SQLiteException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Every database report goes through here as a DEBUG entry with "database" as the second
     * argument to createLog.
     */
    private fun logDbAction(message: String, priority: Int = 4) {
        enqueuer.createLog(
            MobileDeviceLogEntryDto.MobileDeviceLogLevel.DEBUG,
            "database",
            message,
            priority
        )
    }

    /**
     * dumpCursorToString renders every row of the cursor. Callers wrap the call in use, so the
     * cursor is closed afterwards.
     */
    private fun logDbAction(context: String, cursor: Cursor) {
        logDbAction("$context: ${DatabaseUtils.dumpCursorToString(cursor)}")
    }

    /**
     * Logs the full row with the given id; when no row matches, the dump is logged with no rows.
     */
    private fun getRow(data: JSONObject) {
        val table = data.getStringOrNull("table")
        if (table == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying get without table"))
            Log.e(TAG, "trying get without table")
            return
        }
        val id = data.getIntOrNull("id")
        if (id == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying get without id"))
            Log.e(TAG, "trying get without id")
            return
        }

        try {
            val readableDatabase = database.openHelper.readableDatabase.takeIf {
                it.isOpen
            } ?: return
            val c =
                readableDatabase.query("SELECT * FROM $table WHERE id = $id") ?: return

            c.use {
                logDbAction("get '$table' with id '$id'", c)
            }
        } catch (e: SQLiteException) {
            Log.e(TAG, e.toString())

        }
    }

    private fun insertRow(data: JSONObject) {
        val table = data.getStringOrNull("table")
        if (table == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying insert without table"))
            Log.e(TAG, "trying insert without table")
            return
        }

        // Each key except "id" and "table" becomes a column, so the insert never sets id itself.
        val values = ContentValues()
        for (key in data.keys()) {
            if (key == "id" || key == "table") continue
            val v = data.get(key)
            when (v) {
                is Int -> values.put(key, v)
                is Long -> values.put(key, v)
                is Boolean -> values.put(key, v)
                is Double -> values.put(key, v)
                else -> {
                    try {
                        values.put(key, v as String)
                    } catch (e: ClassCastException) {
                        Log.w(TAG, "can't put '$key' in values as String: $e")
                    }
                }
            }
        }

        // A payload holding only "table" and/or "id", or only skipped values, inserts nothing.
        if (values.size() < 1) {
            Log.i(TAG, "ignore empty values")
            return
        }

        try {
            val writableDatabase = database.openHelper.writableDatabase.takeIf {
                it.isOpen && !it.isReadOnly
            }
            // The logged value is the row id returned by insert, or null when no writable handle
            // was available.
            logDbAction(
                "insert into '$table' with id '${
                    writableDatabase?.insert(table, 1, values)
                }'"
            )
        } catch (e: SQLiteException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Builds one UPDATE from the payload's columns. For example,
     * {"table":"t","id":3,"state":1,"note":null} gives "UPDATE t SET state = ?,note = ? WHERE id =
     * 3" with args [1, null]; column order follows the payload's key order.
     */
    private fun patchRow(name: String?, data: JSONObject) {
        val table = data.getStringOrNull("table")
        if (table == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying patch without table"))
            Log.e(TAG, "trying patch without table")
            return
        }
        val id = data.getIntOrNull("id")
        if (id == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying patch without id"))
            Log.e(TAG, "trying patch without id")
            return
        }

        var sql = ""
        val args = mutableListOf<Any?>()
        for (key in data.keys()) {
            if (key == "id" || key == "table") continue

            // the stored request JSON of a queue item is merged with the patch instead of replaced
            if (name == "queue" && key == "request_json") {
                try {
                    val readableDatabase = database.openHelper.readableDatabase.takeIf { it.isOpen }
                    if (readableDatabase != null) {
                        val c = readableDatabase.query("SELECT $key FROM $table WHERE id = $id")
                        if (c != null) {
                            c.use { _ ->
                                if (c.moveToFirst()) {
                                    val columnIndex = c.getColumnIndex(key)
                                    if (columnIndex > -1) {
                                        sql += "$key = '"
                                        // Only SQLiteException is caught, so a stored value that
                                        // is not JSON, or a non-object patch value, throws
                                        // JSONException to the caller.
                                        val json1 = JSONObject(c.getString(columnIndex))
                                        val json2 = data.getJSONObject(key)
                                        sql += mergeJson(json1, json2).replace("'", "''")
                                        sql += "',"
                                    }
                                }
                            }
                        }
                    }
                } catch (e: SQLiteException) {
                    Log.e(TAG, e.toString())
                }
                // When the row or column is not found, request_json is left out of the update
                // without any message.
                continue
            }

            val v = data.get(key)
            sql += "$key = ?,"
            // JSON null is bound as SQL NULL; every other value is bound as read from the payload.
            args.add(if (v == JSONObject.NULL) null else v)
        }

        // This is empty when no updatable keys remain, for example when only request_json was sent
        // and no row matched.
        if (sql.isEmpty()) {
            Log.i(TAG, "ignore empty SQL")
            return
        }

        // Drops the trailing comma left by the last "key = ?," fragment.
        sql = sql.substring(0, sql.length - 1)
        sql = "UPDATE $table SET $sql WHERE id = $id"

        try {
            val writableDatabase = database.openHelper.writableDatabase.takeIf {
                it.isOpen && !it.isReadOnly
            }

            writableDatabase?.execSQL(sql, args.toTypedArray())
        } catch (e: SQLiteException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Logs the received text with the current time, so a push can be confirmed end to end; missing
     * data shows as 'null'.
     */
    private fun logPoke(data: String?) {
        logDbAction("poke (${Date()}): '$data'")
    }

    /**
     * Runs the caller's SQL as a query and logs every result row.
     */
    private fun runQuery(data: JSONObject) {
        val sql = data.getStringOrNull("sql")
        if (sql == null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("trying query without sql"))
            Log.e(TAG, "trying query without sql")
            return
        }

        try {
            val readableDatabase = database.openHelper.readableDatabase.takeIf { it.isOpen } ?: return
            val c =
                readableDatabase.query(sql) ?: return

            c.use {
                logDbAction("query with sql '$sql'", c)
            }
        } catch (e: SQLiteException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * getString throws when "command" is absent, and unknown commands do nothing. Handlers that
     * need a payload are skipped when getJsonObjectOrNull yields null. The backup variants accept
     * a null payload, and "patch" also passes the top-level "name" so that queue request JSON is
     * merged.
     */
    fun handleCommand(databaseObj: JSONObject) {
        when (databaseObj.getString("command")) {
            "backup" -> backupDatabases(data = databaseObj.getJsonObjectOrNull("data"))
            "delete" -> databaseObj.getJsonObjectOrNull("data")?.let { deleteRow(it) }
            "insert" -> databaseObj.getJsonObjectOrNull("data")?.let { insertRow(it) }
            "backup-queue" -> backupDatabases(
                names = listOf("queue"),
                data = databaseObj.getJsonObjectOrNull("data")
            )
            "backup-old" -> backupDatabases(
                names = listOf("Application.db"),
                data = databaseObj.getJsonObjectOrNull("data")
            )
            "get" -> databaseObj.getJsonObjectOrNull("data")?.let { getRow(it) }
            "dump" -> databaseObj.getJsonObjectOrNull("data")?.let { dumpTable(it) }
            "poke" -> logPoke(databaseObj.getStringOrNull("data"))
            "patch" -> databaseObj.getJsonObjectOrNull("data")
                ?.let { patchRow(databaseObj.getStringOrNull("name"), it) }
            "query" -> databaseObj.getJsonObjectOrNull("data")?.let { runQuery(it) }
            "backup-default" -> backupDatabases(
                names = listOf("cz.velverio.tg.database"),
                data = databaseObj.getJsonObjectOrNull("data")
            )
        }
    }
}

/*
 * Defines the Room row for the key_value table, where the tag and key pair forms the primary key
 * and value may be null; Gson exposes all three fields.
 */
package cz.velverio.tg.app.repo.keyval.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.google.gson.annotations.Expose

/**
 * Entity for storing tagged key-value data
 *
 * Use tags to differentiate data
 */
@Entity(
        tableName = "key_value",
        primaryKeys = ["tag", "key"],
        indices = [
            Index(value = ["tag", "key"])
        ]
)
/**
 * A key may repeat under different tags, but inserting an existing tag and key pair conflicts with
 * the stored row.
 */
data class KeyValue(
        @Expose
        @ColumnInfo(name = "tag")
        val tag: String,
        @Expose
        @ColumnInfo(name = "key")
        val key: String,
        @Expose
        @ColumnInfo(name = "value")
        val value: String?
)

/*
 * Room table of visit cards, keyed by server id, each with a name and tag id.
 */
package cz.velverio.tg.app.repo.visit.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Visits reference this key through their visit_card_id column.
 */
@Entity(
    tableName = "visit_card_table",
    indices = [
        Index(value = ["server_id"], unique = true)
    ]
)
data class VisitCard (
    @PrimaryKey
    @ColumnInfo(name = "server_id")
    val serverId: Long,
    val name: String,
    @ColumnInfo(name = "tag_id")
    val tagId: String
)

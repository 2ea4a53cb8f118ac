package cz.velverio.tg.app.repo.visit.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import cz.velverio.tg.app.main.visits.model.PersonType
import cz.velverio.tg.app.repo.visit.dto.VisitorDto

/**
 * Visit entry in the local database.
 */
@Entity(tableName = "visit_table", indices = [Index("server_id")])
data class Visit(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    @ColumnInfo(name = "server_id")
    val serverId: Long? = null,
    @ColumnInfo(name = "visit_card_id")
    val visitCardServerId: Long,
    @ColumnInfo(name = "queued_at")
    val queuedAt: Long? = null,
    val _type: PersonType,
    val version: Long,
    @Embedded
    val visitor: VisitorDto? = null,
    val name: String? = null,
    @ColumnInfo(name = "license_plate")
    val licensePlate: String? = null,
    val company: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val entryWeight: Int? = null,
    val returnWeight: Int? = null,
    val idNumber: String? = null,
    @ColumnInfo(name = "check_in_occurred")
    val checkInOccurred: Long,
    @ColumnInfo(name = "check_out_occurred")
    val checkOutOccurred: Long? = null,
    @ColumnInfo(name = "check_out_submitted")
    val checkOutSubmitted: Long? = null,
    @ColumnInfo(name = "expected_check_out")
    val expectedCheckOut: Long,
    val personId: Long? = null,
    val hostFirstName: String? = null,
    val hostLastName: String? = null,
    val documentType: String? = null,
    val documentNumber: String? = null,
    val country: String? = null,
    val nationality: String? = null,
    val dateOfBirth: String? = null,
    val dateOfExpiration: String? = null,
    val note: String? = null
)

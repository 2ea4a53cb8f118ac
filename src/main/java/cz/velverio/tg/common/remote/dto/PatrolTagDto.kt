/*
 * Describes a patrol tag that can be located by an NFC id, a tag string, a beacon with radius, or
 * coordinates with accuracy, and lists linked form definitions.
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

/**
 * Every field except name is nullable, so any of these locating methods may be absent from the
 * JSON.
 */
data class PatrolTagDto(
    @Expose
    val id: Long?,
    @Expose
    val version: Int?,
    @Expose
    val name: String,
    @Expose
    val nfcTagId: Long?,
    @Expose
    val tagId: String?,
    @Expose
    val beaconId: String?,
    @Expose
    val beaconRadius: Int?,
    @Expose
    val level: Int?,
    @Expose
    val note: String?,
    @Expose
    val latitude: Double?,
    @Expose
    val longitude: Double?,
    @Expose
    val accuracy: Float?,
    @Expose
    val formDefinitionIds: ArrayList<Int>?
)

/*
 * Gson DTO for an IDC read: string id, creation time and its property list; also
 * java.io.Serializable.
 */
package cz.velverio.tg.app.model.idc

import com.google.gson.annotations.Expose

import java.io.Serializable

data class IdcReadDto(
    @Expose var id: String,
    @Expose var creationTime: Long,
    @Expose var idcReadProperties: List<IdcReadPropertiesDto>
) : Serializable

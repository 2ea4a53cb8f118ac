/*
 * Gson-mapped wrapper sending one property value of any type under the key "value".
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

data class MobilePropertyDto(
        @Expose
        private val value: Any
)

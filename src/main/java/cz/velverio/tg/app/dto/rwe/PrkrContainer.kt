/*
 * Immutable holder of five string fields, each marked with Expose for Gson serialization.
 */
package cz.velverio.tg.app.dto.rwe

import com.google.gson.annotations.Expose

data class PrkrContainer(
    @Expose
    val valve: String,

    @Expose
    val manufacturer: String,

    @Expose
    val dimension: String,

    @Expose
    val pressureSeries: String,

    @Expose
    val allowedIncrease: String
)

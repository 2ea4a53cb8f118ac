/*
 * Holds one KPI record, read by Gson from the API and passed as an array to KpiDao. Only id is
 * non-null; every other field is nullable. Callers must therefore handle a missing name,
 * thresholds, times, event count or flags.
 */
package cz.velverio.tg.app.repo.kpi.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Kpi
constructor(
    /**
     * Id of record. Non-null.
     */
    @Expose
    @SerializedName("id")
    val id: Long,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("minimumThreshold")
    val minimumThreshold: Int? = null,

    @Expose
    @SerializedName("maximumThreshold")
    val maximumThreshold: Int? = null,

    @Expose
    @SerializedName("startDateTime")
    val startDateTime: Long? = null,

    @Expose
    @SerializedName("endDateTime")
    val endDateTime: Long? = null,

    @Expose
    @SerializedName("eventCount")
    val eventCount: Int? = null,

    @Expose
    @SerializedName("hidden")
    val hidden: Boolean? = null,

    @Expose
    @SerializedName("closed")
    val closed: Boolean? = null,
)

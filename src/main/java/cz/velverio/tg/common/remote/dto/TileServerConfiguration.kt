package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

/**
 *  Map configuration.
 */
data class TileServerConfiguration(
        @Expose
        val url: String,
        @Expose
        val viewOptions: ViewOptions,
        @Expose
        val tileLayerOptions: TileLayerOptions,
) {
    /**
     * Map options.
     */
    data class ViewOptions(
            @Expose
            val latitude: Double,
            @Expose
            val longitude: Double,
            @Expose
            val zoom: Int,
    )

    /**
     *  Map tile layer options.
     */
    data class TileLayerOptions(
            @Expose
            val noWrap: Boolean,
            @Expose
            val detectRetina: Boolean,
            @Expose
            val maxZoom: Int,
            @Expose
            val maxNativeZoom: Int,
            @Expose
            val attribution: String,
    )
}

package cz.velverio.tg.app.utils

/**
 * Size of an NV21 camera frame and the rotation, in degrees, that turns it upright.
 */
data class ImageMetadata(
    val width: Int,
    val height: Int,
    val rotation: Int
)

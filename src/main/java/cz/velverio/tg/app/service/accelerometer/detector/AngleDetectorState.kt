package cz.velverio.tg.app.service.accelerometer.detector

/**
 * A tilt of the angle detector, from [start] to [end] (sensor timestamps in nanoseconds). A state
 * made from one accelerometer sample carries it in [sample]; a merged state has none.
 */
data class AngleDetectorState(
    val start: Long,
    val end: Long,
    val sample: AngleDetectorSample?
)

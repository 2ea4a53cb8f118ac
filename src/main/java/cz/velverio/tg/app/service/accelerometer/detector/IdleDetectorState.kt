package cz.velverio.tg.app.service.accelerometer.detector

/**
 * A still period of the idle detector, from [startTime] to [endTime] (sensor timestamps in
 * nanoseconds). A state made from accelerometer samples carries their sums in [sample]; a merged
 * state has none.
 */
data class IdleDetectorState(
    val startTime: Long,
    val endTime: Long,
    val sample: IdleDetectorSample?
)

/*
 * Holds an EventType and a Long timestamp as an immutable value.
 */
package cz.velverio.tg.app.service.accelerometer.detector.fall

data class Event(val type: EventType, val timestamp: Long)

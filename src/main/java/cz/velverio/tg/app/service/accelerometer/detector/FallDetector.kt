/*
 * Detects a fall from accelerometer samples by watching the magnitude of the acceleration vector.
 * Three small state machines track a low-magnitude free-fall phase, a rising phase and a falling
 * phase, each keeping its start time in detector fields. Each sample first prunes a per-run event
 * list, then runs the trackers in a fixed order and hands its magnitude on as the previous one for
 * the next sample. The configuration reaches detection only through the lone-worker work-shift
 * timer, and a run ends with FREE_FALL on the first sample that confirms a free fall.
 */
package cz.velverio.tg.app.service.accelerometer.detector

import android.content.Context
import android.hardware.SensorManager
import android.os.PowerManager

import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.app.service.accelerometer.detector.fall.Event
import cz.velverio.tg.app.service.accelerometer.detector.fall.EventType
import cz.velverio.tg.common.enums.MobileAlarmType
import cz.velverio.tg.common.prefs.FallDetectorConfiguration
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration

import io.reactivex.Flowable
import io.reactivex.Single

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope

/**
 * Fixes the detector name and the single FREE_FALL alarm type from the companion object and hands
 * every other dependency to the Detector base class.
 */
class FallDetector(
    context: Context,
    enqueuer: Enqueuer,
    preferences: Preferences,
    sensorManager: SensorManager,
    powerManager: PowerManager,
    loneWorkerWarningDao: LoneWorkerWarningDao,
    mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val applicationScope: CoroutineScope,
    private val workShiftManager: WorkShiftManager
) : Detector<FallDetectorConfiguration>(detectorName, context, enqueuer, preferences, sensorManager, powerManager, loneWorkerWarningDao, mobileDeviceAlarmDao, arrayOf(alarmType), applicationScope, workShiftManager, 100000) {
    companion object {
        private val detectorName = FallDetector::class.java.simpleName
        private val alarmType = MobileAlarmType.FREE_FALL
    }

    // free-fall bounds
    private var freeFallThreshold = 1.2f
    private var minimumFreeFallDuration = 200000000 // ns

    // increase bounds
    private var increaseThreshold = 10.0f // m/s^2
    private var increaseMinDelta = 10.0f // m/s^2
    private var increaseMinDuration = 50000000 // ns

    // decrease bounds
    private var decreaseThreshold = 15.0f // m/s^2
    private var decreaseMinDelta = 3.0f // m/s^2
    private var decreaseMinDuration = 100000000 // ns

    /**
     * Holds the timestamp of the first sample below freeFallThreshold and is cleared once the
     * magnitude climbs back; unlike the event list, it lives on the detector rather than in one
     * detection run.
     */
    private var freeFallStartTime: Long? = null

    /**
     * Non-null while a rise that began at or above increaseThreshold is still climbing;
     * increaseStartValue is the magnitude at that start.
     */
    private var increaseStartTime: Long? = null
    private var increaseStartValue: Float = 0f

    /**
     * Non-null while a fall that began at or above decreaseThreshold is still dropping;
     * decreaseStartValue is the magnitude at that start.
     */
    private var decreaseStartTime: Long? = null
    private var decreaseStartValue: Float = 0f

    override fun createSensorFlow(): Flowable<SwitchableConfiguration<FallDetectorConfiguration>> {
        // filter the flowable according to lone-worker shift warnings
        val flowable = preferences.observeFallDetectorConfiguration()
            .switchMap { observeWorkShiftTimer(it, WorkShiftType.LONE_WORKER) }

        return flowable
    }

    /**
     * Tracks free-fall, increase and decrease events of the acceleration magnitude
     * and emits the alarm type once a free fall is detected.
     */
    override fun createDetectionSingle(options: FallDetectorConfiguration): Single<MobileAlarmType> {
        // object holding state between sensor updates
        var previousEventMagnitude = 0f;
        // Events are appended in detection order, and pruning keeps only the last 3.5 s, since
        // timestamps are in nanoseconds.
        val events = mutableListOf<Event>()
        return observeAccelerometer()
            .map { arg ->
                val vectorMagnitude = arg.magnitude()
                // remove events older than 3.5 s
                events.removeAll { event -> event.timestamp + 3500000000L < arg.timestamp }

                // detect sequence of free-fall -> increase -> decrease
                val alarmFound = detectFreeFall(events, arg, vectorMagnitude, options)
                // Runs after detectFreeFall, so a DECREASE recorded on this sample is only seen by
                // the free-fall check on a later sample.
                detectIncrease(events, arg, vectorMagnitude, previousEventMagnitude)
                detectDecrease(events, arg, vectorMagnitude, previousEventMagnitude)
                // On the first sample, the trackers compare against a previous magnitude of 0.
                previousEventMagnitude = vectorMagnitude

                // free fall was detected
                alarmFound
            }
            .filter { it }
            .firstOrError()
            .map { alarmType }
    }

    private fun detectFreeFall(events: MutableList<Event>, arg: AccelerometerData, vectorMagnitude: Float, options: FallDetectorConfiguration): Boolean {
        if (freeFallStartTime == null) {
            if (abs(vectorMagnitude) < freeFallThreshold) {
                freeFallStartTime = arg.timestamp
            }
        } else {
            // A magnitude still below the threshold means the free fall goes on, and nothing is
            // decided until it rises again.
            if (abs(vectorMagnitude) < freeFallThreshold) return false
            // check the free-fall min duration (configured in ms)
            var alarmAlreadyFound = false
            freeFallStartTime?.let { time ->
                if (arg.timestamp - time >= options.bound * 1000000) {
                    events.add(Event(EventType.FREE_FALL, arg.timestamp))
                    // search for free-fall event backwards
                    fun List<Event>.lastIndexOfEvent(eventType: EventType): Int {
                        val it = this.listIterator(this.size)
                        while (it.hasPrevious()) {
                            // After previous(), nextIndex() is the index of the element just
                            // returned.
                            if (it.previous().type == eventType) return it.nextIndex()
                        }
                        return -1
                    }
                    // The FREE_FALL event was just appended, so the search finds it at the last
                    // position, and index 0 means no earlier events remain in the window.
                    val freeFallIndex = events.lastIndexOfEvent(EventType.FREE_FALL)

                    if (freeFallIndex == 0) {
                        // fall lies at the edge of the event queue, it can't be verified with decrease event
                        alarmAlreadyFound = true
                    } else if (freeFallIndex > 0) {
                        // filter events in front of free_fall from the list, it's reversed order
                        val decreasedEvents = events.subList(0, freeFallIndex).filter { event ->
                            arg.timestamp - event.timestamp < 500000000L && event.type == EventType.DECREASE
                        }.toMutableList().apply { reverse() }

                        // A recent decrease vetoes the alarm; without one, the free fall raises
                        // it.
                        if (decreasedEvents.isEmpty()) {
                            alarmAlreadyFound = true
                        }
                    }
                }
            }
            // Resets after every finished low phase, whether it was too short, vetoed or alarming.
            freeFallStartTime = null
            return alarmAlreadyFound
        }
        return false
    }

    private fun detectIncrease(events: MutableList<Event>, arg: AccelerometerData, vectorMagnitude: Float, previousEventMagnitude: Float) {
        if (increaseStartTime == null) {
            if (vectorMagnitude >= increaseThreshold && vectorMagnitude >= previousEventMagnitude) {
                increaseStartTime = arg.timestamp;
                increaseStartValue = vectorMagnitude;
            }
        } else {
            // While the magnitude keeps rising, the increase stays open until the first sample
            // lower than the one before it.
            if (vectorMagnitude >= previousEventMagnitude) return;
            // check the increase min duration
            increaseStartTime?.let { time ->
                if (arg.timestamp - time >= increaseMinDuration && vectorMagnitude - increaseStartValue > increaseMinDelta) {
                    events.add(Event(EventType.INCREASE, arg.timestamp));
                }
            }
            increaseStartTime = null;
            return;
        }
    }

    private fun detectDecrease(events: MutableList<Event>, arg: AccelerometerData, vectorMagnitude: Float, previousEventMagnitude: Float) {
        if (decreaseStartTime == null) {
            // The range is empty when the previous magnitude is below 15, so a decrease starts
            // only at or above decreaseThreshold and not above the previous sample.
            if (vectorMagnitude in decreaseThreshold..previousEventMagnitude) {
                decreaseStartTime = arg.timestamp;
                decreaseStartValue = vectorMagnitude;
            }
            return;
        }
        // While the magnitude keeps falling or stays level, the decrease stays open until a sample
        // rises.
        if (vectorMagnitude <= previousEventMagnitude) return;

        // check the decrease min duration
        decreaseStartTime?.let { time ->
            arg.apply {
                val duration = timestamp - time
                // Either condition is enough. A start of 20 ending at 17 gives a delta of 3, which
                // is not above 3, yet lasting 120 ms > 100 ms still records DECREASE.
                if (decreaseStartValue - vectorMagnitude > decreaseMinDelta) {
                    events.add(Event(EventType.DECREASE, timestamp));
                } else if (duration > decreaseMinDuration) {
                    events.add(Event(EventType.DECREASE, timestamp));
                }
            }
        }
        decreaseStartTime = null;
    }
}

/*
 * Wraps Android callback APIs as RxJava Observables: service binding, global and local broadcasts,
 * and sensor listeners. Each function registers its callback when subscribed and undoes the
 * registration on disposal, so the subscription owns the registration. Emissions come straight
 * from the platform callbacks. The two broadcast variants force subscription onto the main thread,
 * while binding and sensor registration run on whatever thread subscribes.
 */
package cz.velverio.tg.common.reactive

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

fun Context.observeBindService(service: Intent, flags: Int): Observable<IBinder?> {
    return Observable.create({ e ->
        lateinit var connection: ServiceConnection
        connection = object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // Null binders are skipped, so subscribers only see usable binders.
                if (binder != null) e.onNext(binder)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                e.onComplete()
            }
        }

        val bound = bindService(service, connection, flags)
        // A refused bind reaches the subscriber as onError instead of as an exception from this
        // function.
        if (!bound) e.onError(IllegalStateException("Service $service, $flags not bound!"))

        e.setCancellable {
            // Unbinding is only attempted when bindService returned true.
            if (bound) unbindService(connection)
        }
    })
}

/**
 * A generic observable of intent broadcasts
 *
 * The receiver is registered on the main thread and unregistered on disposal. The observable failing indicates that
 * the broadcast receiver failed to register itself. The observable never completes.
 */
fun Context.observeBroadcast(filter: IntentFilter): Observable<ReceiverBroadcast> {
    return Observable.create<ReceiverBroadcast>({ e ->
        val receiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The timestamp is taken when the receiver runs, not when the broadcast was sent.
                e.onNext(ReceiverBroadcast(context, intent, System.currentTimeMillis()))
            }
        }
        e.setDisposable(Disposables.fromRunnable {
            unregisterReceiver(receiver)
        })

        // From API 33 a receiver registered at runtime must state whether it is exported, and
        // RECEIVER_EXPORTED lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        }
        else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(receiver, filter)
        }
    })
        .subscribeOn(AndroidSchedulers.mainThread())
}

/**
 * A generic observable of local intent broadcasts
 *
 * The receiver is registered on the main thread and unregistered on disposal. The observable failing indicates that
 * the broadcast receiver failed to register itself. The observable never completes.
 */
fun LocalBroadcastManager.observeBroadcast(filter: IntentFilter): Observable<ReceiverBroadcast> {
    return Observable.create<ReceiverBroadcast>({ e ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                e.onNext(ReceiverBroadcast(context, intent, System.currentTimeMillis()))
            }
        }
        e.setDisposable(Disposables.fromRunnable {
            unregisterReceiver(receiver)
        })

        // Local broadcasts stay inside the process, so this overload takes no export flag.
        registerReceiver(receiver, filter)
    })
        .subscribeOn(AndroidSchedulers.mainThread())
}

/**
 * samplingPeriodUs is passed unchanged to registerListener, in microseconds.
 */
fun SensorManager.observeSensor(sensor: Sensor, samplingPeriodUs: Int): Observable<SensorEvent> {
    return Observable.create({ e ->
        lateinit var sensorEventListener: SensorEventListener

        sensorEventListener = object : SensorEventListener {
            // Accuracy changes are ignored and only sensor readings are emitted.
            override fun onAccuracyChanged(changedSensor: Sensor?, accuracy: Int) { }
            override fun onSensorChanged(sensorEvent: SensorEvent?) {
                if (sensorEvent != null) e.onNext(sensorEvent)
            }
        }

        // A failed registration throws inside create, which RxJava delivers as onError. No
        // cancellable is set in that case, so nothing is unregistered.
        require(registerListener(sensorEventListener, sensor, samplingPeriodUs)) {
            "sensor ${sensor.name} (android type ${sensor.type}) listener registration failed"
        }
        e.setCancellable {
            unregisterListener(sensorEventListener)
        }
    })
}

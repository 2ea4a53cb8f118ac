/*
 * Wraps AltBeacon ranging of one wildcard region as an RxJava Observable that emits each ranged
 * batch of beacons. Each subscription does several things: it checks for Bluetooth LE, asks the
 * adapter to enable if it is off, and holds a partial wake lock. It also sets the shared
 * BeaconManager to foreground mode with one AnyBeaconParser and binds a consumer that starts
 * ranging once the service connects. A Bluetooth state receiver, shared through a counted
 * registration, restarts ranging when the adapter comes on and stops it as the adapter turns off.
 * stopRanging undoes the per-subscription steps on disposal.
 */
package cz.velverio.tg.app.service.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.os.RemoteException
import android.util.Log

import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region

class ObservableBeacon(val context: Context, val preferences: Preferences) {
    companion object {
        val TAG: String = ObservableBeacon::class.java.simpleName
    }

    /**
     * getInstanceForApplication returns one manager per application, so the parser, scan-period
     * and background-mode settings made in subscribe apply to every subscriber.
     */
    private val beaconManager = BeaconManager.getInstanceForApplication(context)
    /**
     * Null identifiers match any beacon, and this same object is used to start and stop ranging.
     */
    private val region = Region("region", null, null, null)
    /**
     * Overwritten by every subscribe call. The receiver uses it to re-enable the adapter.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Counts subscriptions sharing stateReceiver and is changed only inside
     * synchronized(stateReceiver).
     */
    private var receiverCount = 0

    private val stateReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra yields ERROR, which falls to the else branch and is ignored.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            when (state) {
                BluetoothAdapter.STATE_ON -> try {
                    beaconManager.startRangingBeaconsInRegion(region)
                } catch (e: RemoteException) {
                    Log.e(TAG, "error restarting ranging", e)
                }
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    try {
                        beaconManager.stopRangingBeaconsInRegion(region)
                    } catch (e: RemoteException) {
                        Log.e(TAG, "error restarting ranging", e)
                    }
                    // Ranging stops first. If the keep-on preference is set, the adapter is asked
                    // to enable again, and the STATE_ON broadcast that follows restarts ranging.
                    if (preferences.isBluetoothKeepOn) {
                        bluetoothAdapter?.enable()
                    }
                }
                else -> Unit
            }
        }
    }

    fun observe(): Observable<Collection<Beacon>> {
        // Each subscriber runs subscribe separately, so each one acquires its own wake lock; the
        // receiver is registered once for all of them.
        return Observable.create { emitter ->
            subscribe(emitter)
        }
    }

    private fun subscribe(emitter: ObservableEmitter<Collection<Beacon>>) {
        // This exits before any wake lock, binding or receiver registration is taken, and no
        // cancellable is set.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.i(TAG, "Bluetooth LE not supported, bailing out")
            emitter.onError(Throwable("Bluetooth LE not supported, bailing out"))
            return
        }
        bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (bluetoothAdapter == null){
            emitter.onError(Throwable("bluetooth adapter is null"))
        } else if (bluetoothAdapter!=null) {
            // enable() only requests the change, so the adapter may still be off when ranging
            // begins. The receiver's STATE_ON branch starts ranging again once the adapter is on.
            if (!bluetoothAdapter!!.isEnabled) {
                bluetoothAdapter?.enable()
            }

        }
            // handler that subsequently emits all beacon discoveries
        val rangingHandler = RangeNotifier { beacons, rangedRegion ->
            emitRanging(emitter, beacons, rangedRegion)
        }

        val beaconConsumer = object: BeaconConsumer {
            override fun unbindService(arg0: ServiceConnection) {
                context.unbindService(arg0)
            }

            override fun getApplicationContext(): Context {
                return context.applicationContext
            }

            override fun onBeaconServiceConnect() {
                // Removes every notifier registered earlier, leaving this subscription's
                // rangingHandler as the only one until another subscription connects.
                beaconManager.removeAllRangeNotifiers()
                beaconManager.addRangeNotifier(rangingHandler)
                try {
                    beaconManager.startRangingBeaconsInRegion(region)
                } catch (e: RemoteException) {
                    Log.e(TAG, "failed to start ranging", e)
                }
            }

            override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
                context.bindService(service, conn, flags)
                return true
            }
        }

        // acquire a wake lock and release it after we are unsubscribed
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen is off, so scanning can
        // continue.
        val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tg:BtWakeLock")
        wakeLock.acquire()

        beaconManager.setBackgroundMode(false)
        // Clearing first makes AnyBeaconParser the only parser used for decoding.
        beaconManager.beaconParsers.clear()
        beaconManager.beaconParsers.add(AnyBeaconParser())

        // For the listed manufacturer and product values, scans last 3000 ms with 8000 ms between
        // them. Other devices keep whatever periods the manager already has.
        when {
            Build.MANUFACTURER == "RG740A" -> {
                Log.i(TAG, "RG phone with broken bluetooth stack detected, applying workaround")
                beaconManager.setForegroundScanPeriod(3000L)
                beaconManager.setForegroundBetweenScanPeriod(8000L)
            }
            Build.MANUFACTURER == "isafemobile" && (Build.PRODUCT == "RG310" || Build.PRODUCT == "IS320" || Build.PRODUCT == "RG740A") -> {
                Log.i(TAG, "RG phone with broken bluetooth stack detected, applying workaround")
                beaconManager.setForegroundScanPeriod(3000L)
                beaconManager.setForegroundBetweenScanPeriod(8000L)
            }
        }

        // Binding starts the service connection, and onBeaconServiceConnect then starts ranging.
        beaconManager.bind(beaconConsumer)

        synchronized(stateReceiver) {
            // Post-increment means only the subscriber that sees 0 registers the receiver.
            if (receiverCount++ == 0) {
                context.registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            }
        }

        // Disposing the stream stops ranging and releases the wake lock taken above; the last
        // one also unregisters the receiver.
        emitter.setCancellable {
            stopRanging(wakeLock, rangingHandler, beaconConsumer)
        }
    }

    private fun emitRanging(emitter: ObservableEmitter<Collection<Beacon>>, beacons: Collection<Beacon>, region: Region?) {
        // Forwards whatever collection the notifier reports, empty or not.
        emitter.onNext(beacons)
    }

    private fun stopRanging(wakeLock: PowerManager.WakeLock, rangingHandler: RangeNotifier, beaconConsumer: BeaconConsumer) {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return
        }

        synchronized(stateReceiver) {
            // Pre-decrement means the subscriber that brings the count back to 0 unregisters the
            // receiver.
            if (--receiverCount == 0) {
                context.unregisterReceiver(stateReceiver)
            }
        }

        // stop ranging & unbind
        try {
            beaconManager.stopRangingBeaconsInRegion(region)
        } catch (e: RemoteException) {
            Log.e(TAG, "failed to stop ranging", e)
        }
        // Removes only this subscription's handler, unbinds its consumer, and releases its wake
        // lock last.
        beaconManager.removeRangeNotifier(rangingHandler)
        beaconManager.unbind(beaconConsumer)

        wakeLock.release()
    }
}

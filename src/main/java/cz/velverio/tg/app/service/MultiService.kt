/*
 * Foreground service that hosts a fixed set of injected subservices and drives their lifecycle:
 * they are injected and collected in onCreate, started on every onStartCommand, and stopped in
 * onDestroy. Bound clients get a LocalBinder that can restart the GPS subservice directly.
 */
package cz.velverio.tg.app.service

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import cz.velverio.tg.app.ConnectionSubservice
import cz.velverio.tg.app.DashboardSubservice
import cz.velverio.tg.app.LoneworkerAliveMessageSubservice
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.SkipPermissionsSubservice
import cz.velverio.tg.app.WatchdogSubservice
import cz.velverio.tg.common.Subservice
import dagger.android.AndroidInjection
import javax.inject.Inject

class MultiService : BaseForegroundService(NotificationId.MULTI_SERVICE) {

    /** currently active subservices */
    private lateinit var subservices: List<Subservice>

    /**
     * Setter-injected fields are filled by AndroidInjection.inject in onCreate; reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @set:Inject
    lateinit var bluetoothPatrolSubservice: BluetoothPatrolSubservice

    @set:Inject
    lateinit var connectionSubservice: ConnectionSubservice

    @set:Inject
    lateinit var skipPermissionsSubservice: SkipPermissionsSubservice

    @set:Inject
    lateinit var registerSubservice: RegisterSubservice

    @set:Inject
    lateinit var watchdogSubservice: WatchdogSubservice

    @set:Inject
    lateinit var batterySubservice: BatterySubservice

    @set:Inject
    lateinit var gpsSubservice: GpsSubservice

    @set:Inject
    lateinit var dashboardSubservice: DashboardSubservice

    @set:Inject
    lateinit var loneworkerSubservice: LoneworkerSubservice

    @set:Inject
    lateinit var loneworkerAliveSubservice: LoneworkerAliveMessageSubservice

    @set:Inject
    lateinit var queueSubservice: QueueSubservice

    @set:Inject
    lateinit var wakeLockSubservice: WakeLockSubservice

    @set:Inject
    lateinit var webSocketSubservice: WebSocketSubservice

    /**
     * One binder instance is returned to every client that binds.
     */
    private val binder: IBinder = LocalBinder()

    /**
     * Calls straight into the service object, so it is usable only by clients in the same process.
     */
    inner class LocalBinder : Binder() {
        /** Restarts the specified subservice. */
        fun startSubservice(subserviceType: SubserviceType) {
            when(subserviceType) {
                // restart is called on the already-injected instance, which also sits in the
                // subservices list.
                SubserviceType.GPS -> this@MultiService.gpsSubservice.restart()
            }
        }
    }

    /**
     * GPS is the only subservice that can be restarted through the binder.
     */
    enum class SubserviceType {
        GPS
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        /* Service injection is executed before super.onCreate() */
        AndroidInjection.inject(this)

        super.onCreate()

        // The order of this list is the order in which start and stop are called.
        subservices = listOf(
            bluetoothPatrolSubservice,
            registerSubservice,
            connectionSubservice,
            skipPermissionsSubservice,
            watchdogSubservice,
            batterySubservice,
            gpsSubservice,
            dashboardSubservice,
            loneworkerSubservice,
            loneworkerAliveSubservice,
            queueSubservice,
            wakeLockSubservice,
            webSocketSubservice
        )
    }

    override fun onDestroy() {
        // Subservices are stopped before the base service tears down.
        stopSubservices()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command, so each subservice's start is called again whenever the
        // service is started while already running.
        subservices.forEach { it.start() }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * onDestroy also calls this, so an earlier external call means each stop runs twice.
     */
    fun stopSubservices() {
        subservices.forEach { it.stop() }
    }

    companion object {
        private val TAG = MultiService::class.java.simpleName

        fun startService(context: Context) {
            // Uses an explicit intent for this class, delegating to the base class helper.
            BaseForegroundService.startService(context, Intent(context, MultiService::class.java))
        }
    }
}

/*
 * Builds the app's shared objects from their dependencies: Android system services looked up
 * through a Context, a Gson, the queue database with its DAOs, the queue service and its resolver,
 * resolvers for patrols and tasks, a Retrofit client, coroutine scopes, and a GpsListener that
 * records its callbacks. Each provider takes what it needs as parameters, so the caller must
 * supply products in dependency order. For example, provideQueueDatabase feeds provideQueueItemDao
 * and provideWaitingTagDao, and provideGson with provideQueueDatabase feed provideQueueBuffer,
 * which provideEnqueuer then takes. GPS callbacks flow through logGpsEvent into KeyValueManager on
 * the application scope. requiredPermissions and isNotRestricted only compute answers from
 * Preferences.
 */
package cz.velverio.tg.app.dagger

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.SEND_SMS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.hardware.SensorManager
import android.location.Location
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Vibrator

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import cz.velverio.location.GpsListener
import cz.velverio.queue.QueueBuffer
import cz.velverio.queue.QueueService
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import cz.velverio.queue.repo.queue.QueueItemDao
import cz.velverio.queue.repo.queue.WaitingTagDao
import cz.velverio.tg.app.PushProcessingScope
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.dao.PatrolCheckpointDao
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.StandaloneTaskPersonDao
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.dashboard.CountDownEventBus
import cz.velverio.tg.app.repo.dashboard.DashboardManager
import cz.velverio.tg.app.repo.dashboard.DashboardManagerImpl
import cz.velverio.tg.app.repo.keyval.KeyValueManager
import cz.velverio.tg.app.repo.keyval.KeyValueManagerImpl
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManager
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManagerImpl
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.signature.dao.SignatureDao
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.resolver.PatrolDefinitionResolver
import cz.velverio.tg.app.resolver.PatrolTagResolver
import cz.velverio.tg.app.resolver.StandaloneTaskResolver
import cz.velverio.tg.app.resolver.StandaloneTaskStatusTypeResolver
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.PreferenceNetworkCredentials
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import retrofit2.Retrofit

/**
 * Holds no fields, so every call builds a new object or repeats a lookup; whether a product is
 * shared depends entirely on the caller that invokes these methods.
 */
class AppModule {
    /**
     * The `as` cast is non-nullable, so if getSystemService returns null this throws instead of
     * handing null on; the other system-service providers below behave the same way.
     */
    fun provideAlarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The application context lives as long as the process, so objects built from it do not keep
     * an Activity alive.
     */
    fun provideAppContext(application: Application): Context = application.applicationContext

    fun provideAudioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Looks the service up on the Application itself rather than on the injected Context; both
     * resolve to the same process-wide system service.
     */
    fun provideConnectivityManager(application: Application) = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun provideContentResolver(context: Context): ContentResolver = context.contentResolver

    fun provideDashboardManager(applicationScope: CoroutineScope, countDownEventBus: CountDownEventBus): DashboardManager {
        return DashboardManagerImpl(applicationScope, countDownEventBus)
    }

    fun provideEnqueuer(
            applicationScope: CoroutineScope,
            context: Context,
            formInstanceDao: FormInstanceDao,
            gpsListener: GpsListener,
            queueObjectLinkDao: QueueObjectLinkDao,
            preferences: Preferences,
            queueBuffer: QueueBuffer,
            assetSignOutDao: AssetSignOutDao,
            patrolDao: PatrolDao,
            patrolCheckpointDao: PatrolCheckpointDao,
            patrolCheckpointTaskDao: PatrolCheckpointTaskDao,
            patrolTagDao: PatrolTagDao,
            signatureDao: SignatureDao,
            visitDao: VisitDao
    ): Enqueuer {
        // The Enqueuer receives the same applicationScope and GpsListener that are used elsewhere,
        // so its work lives as long as that scope does.
        return Enqueuer(applicationScope, context, formInstanceDao, gpsListener, queueObjectLinkDao, preferences, queueBuffer, assetSignOutDao, patrolDao, patrolCheckpointDao, patrolCheckpointTaskDao, patrolTagDao, signatureDao, visitDao)
    }

    fun provideFontStateFlow(preferences: Preferences): MutableStateFlow<Float> {
        // The starting value is the stored font scale passed through clampScale with 0.0f as its
        // second argument; a new flow is made on each call, so screens share one flow only if the
        // caller reuses it.
        return MutableStateFlow(MainActivityFontButtonDispatcher.clampScale(preferences.fontScale, 0.0f))
    }

    /**
     * Each override turns its argument into text and hands it to logGpsEvent under a fixed key, so
     * the callbacks return at once and the write happens later. Look up the key here rather than
     * inferring it from the callback name; for example, onProviderFailed writes under
     * lastProviderEnabled.
     */
    fun provideGpsListener(applicationScope: CoroutineScope, keyValueManager: KeyValueManager) = object : GpsListener() {
        override fun onLocationChanged(location: Location) {
            // every location handed on to the subscribers
            applicationScope.logGpsEvent(keyValueManager, "lastEmit", location.toString())
        }

        override fun onLastLocation(location: Location) {
            // the placeholder location sent first
            applicationScope.logGpsEvent(keyValueManager, "lastFakeProvider", location.toString())
        }

        override fun onProviderDisabled(s: String) {
            // messages about skipped locations
            applicationScope.logGpsEvent(keyValueManager, "lastLog", s)
        }

        override fun onProviderEnabled(availabilityString: String) {
            applicationScope.logGpsEvent(keyValueManager, "lastLocationAvailability", availabilityString)
        }

        override fun onLocationLost(location: Location) {
            applicationScope.logGpsEvent(keyValueManager, "lastLocationChanged", location.toString())
        }

        override fun onNmeaMessage(locationResultString: String) {
            applicationScope.logGpsEvent(keyValueManager, "lastLocationResult", locationResultString)
        }

        override fun onProviderChanged(provider: String) {
            applicationScope.logGpsEvent(keyValueManager, "lastProviderDisabled", provider)
        }

        override fun onProviderFailed(provider: String) {
            applicationScope.logGpsEvent(keyValueManager, "lastProviderEnabled", provider)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            // String templates print a null provider or extras as "null", and a non-null Bundle
            // goes through its own toString, so this text can be long.
            applicationScope.logGpsEvent(keyValueManager, "lastStatusChanged", "provider = $provider, status = $status, extras = $extras")
        }

        override fun onGpsEnabled() {
            // called when the location updates are removed
            // No value is passed here, so the stored text ends in ": null".
            applicationScope.logGpsEvent(keyValueManager, "lastRemoveLocationUpdates")
        }

        override fun onGpsDisabled() {
            // called when the location updates are requested
            applicationScope.logGpsEvent(keyValueManager, "lastRequestLocationUpdates")
        }
    }

    fun provideGson(): Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    fun provideKeyValueManager(keyValueDao: KeyValueDao): KeyValueManager {
        return KeyValueManagerImpl(keyValueDao)
    }

    /**
     * getInstance returns one manager per process, so senders and receivers reach each other no
     * matter which Context they passed in.
     */
    fun provideLocalBroadcastManager(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    fun provideLoneWorkerManager(loneWorkerWarningDao: LoneWorkerWarningDao): LoneWorkerManager {
        return LoneWorkerManagerImpl(loneWorkerWarningDao)
    }

    fun provideNotificationManager(context: Context): NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun providePatrolDefinitionResolver(
        preferences: Preferences,
        patrolDefinitionDao: PatrolDefinitionDao,
        unipetrolManager: UnipetrolManager
    ): PatrolDefinitionResolver {
        // Both this resolver and the tag resolver below take the same Preferences, DAO and
        // UnipetrolManager pattern, so they follow the same configuration.
        return PatrolDefinitionResolver(preferences, patrolDefinitionDao, unipetrolManager)
    }

    fun providePatrolTagResolver(
        preferences: Preferences,
        patrolTagDao: PatrolTagDao,
        unipetrolManager: UnipetrolManager
    ): PatrolTagResolver {
        return PatrolTagResolver(preferences, patrolTagDao, unipetrolManager)
    }

    fun providePersistence(
        preferences: Preferences
    ): Persistence {
        return Persistence(preferences)
    }

    fun providePowerManager(context: Context): PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope,
     * and Dispatchers.IO lets the push-processing work block on disk or network.
     */
    fun providePushProcessingScope(): PushProcessingScope = PushProcessingScope(SupervisorJob() + Dispatchers.IO)

    fun provideQueueBuffer(gson: Gson, queueDatabase: QueueDatabase): QueueBuffer = QueueBuffer(gson, queueDatabase)

    fun provideQueueDatabase(context: Context): QueueDatabase = QueueDatabaseInstance.getDatabase(context)

    fun provideQueueItemDao(db: QueueDatabase): QueueItemDao {
        // This DAO and the one from provideWaitingTagDao come from the same database object, so
        // they operate on one store.
        return db.queueItemDao
    }

    fun requiredPermissions(preferences: Preferences): Set<String> {
        // A HashSet removes duplicates: with both location and Bluetooth enforced,
        // ACCESS_FINE_LOCATION is added twice but kept once. On API 33 that case yields four
        // entries: coarse location, fine location, BLUETOOTH_CONNECT and BLUETOOTH_SCAN. With no
        // flag set the result is empty, and iteration order is not defined.
        val permissions = HashSet<String>()
        if (preferences.isLocationPermissionEnforced) {
            permissions.add(ACCESS_COARSE_LOCATION)
            permissions.add(ACCESS_FINE_LOCATION)
        }

        if (preferences.isPhonePermissionEnforced) {
            permissions.add(READ_PHONE_STATE)
            permissions.add(CALL_PHONE)
        }

        if (preferences.isSmsPermissionEnforced) {
            permissions.add(SEND_SMS)
        }

        if (preferences.isStoragePermissionEnforced) {
            // Below API 33 the storage flag asks for WRITE_EXTERNAL_STORAGE. From API 33 onward it
            // asks for READ_MEDIA_IMAGES, the per-media-type permission introduced in that
            // release.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissions.add(WRITE_EXTERNAL_STORAGE)
            } else {
                permissions.add(READ_MEDIA_IMAGES)
            }
        }

        if (preferences.isCameraPermissionEnforced) {
            permissions.add(CAMERA)
        }

        if (preferences.isMicrophonePermissionEnforced) {
            permissions.add(RECORD_AUDIO)
        }

        if (preferences.isBluetoothPermissionEnforced) {
            // Bluetooth scans need the location permission. BLUETOOTH_CONNECT and BLUETOOTH_SCAN
            // exist as runtime permissions only from API 31 (S).
            permissions.add(ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(BLUETOOTH_CONNECT)
                permissions.add(BLUETOOTH_SCAN)
            }
        }

        return permissions
    }

    /**
     * A new QueueResolver is built for each call, and the same queueItemDao goes to both
     * QueueService and that resolver, so both act on one DAO object.
     */
    fun provideQueueService(
            preferences: Preferences,
            connectivityManager: ConnectivityManager,
            queueItemDao: QueueItemDao,
            waitingTagDao: WaitingTagDao,
            gson: Gson,
            assetSignOutDao: AssetSignOutDao,
            attachmentDao: AttachmentDao,
            formDefinitionDao: FormDefinitionDao,
            formFieldInstanceDao: FormFieldInstanceDao,
            formInstanceDao: FormInstanceDao,
            mobileDeviceAlarmDao: MobileDeviceAlarmDao,
            patrolDao: PatrolDao,
            patrolCheckpointDao: PatrolCheckpointDao,
            patrolCheckpointTaskDao: PatrolCheckpointTaskDao,
            patrolTagDao: PatrolTagDao,
            queueObjectLinkDao: QueueObjectLinkDao,
            signatureDao: SignatureDao,
            unipetrolManager: UnipetrolManager,
            visitDao: VisitDao,
    ): QueueService = QueueService(
        queueItemDao = queueItemDao,
        waitingTagDao = waitingTagDao,
        gson = gson,
        resolver = QueueResolver(
            preferences = preferences,
            connManager = connectivityManager,
            assetSignOutDao = assetSignOutDao,
            attachmentDao = attachmentDao,
            formDefinitionDao = formDefinitionDao,
            formFieldInstanceDao = formFieldInstanceDao,
            formInstanceDao = formInstanceDao,
            mobileDeviceAlarmDao = mobileDeviceAlarmDao,
            patrolDao = patrolDao,
            patrolCheckpointDao = patrolCheckpointDao,
            patrolCheckpointTaskDao = patrolCheckpointTaskDao,
            patrolTagDao = patrolTagDao,
            queueItemDao = queueItemDao,
            queueObjectLinkDao = queueObjectLinkDao,
            signatureDao = signatureDao,
            unipetrolManager = unipetrolManager,
            visitDao = visitDao,
        )
    )

    fun provideWaitingTagDao(db: QueueDatabase): WaitingTagDao {
        return db.waitingTagDao
    }

    fun provideRetrofit(
        preferences: Preferences,
        unipetrolManager: UnipetrolManager
    ): Retrofit {
        // Reading the Lazy straight away through unwrapRetrofit runs the builder during this call,
        // so building the client is not deferred. Credentials come from Preferences through
        // PreferenceNetworkCredentials.
        return lazy { RetrofitUtils.createNetworkBuilder(unipetrolManager, PreferenceNetworkCredentials(preferences)).build() }.unwrapRetrofit()
    }

    fun provideSensorManager(context: Context): SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    fun provideStandaloneTaskResolver(
            patrolDefinitionResolver: PatrolDefinitionResolver,
            patrolTagResolver: PatrolTagResolver,
            personDao: PersonDao,
            standaloneTaskStatusTypeResolver: StandaloneTaskStatusTypeResolver,
            standaloneTaskPersonDao: StandaloneTaskPersonDao
    ): StandaloneTaskResolver = StandaloneTaskResolver(
            patrolDefinitionResolver = patrolDefinitionResolver,
            patrolTagResolver = patrolTagResolver,
            personDao = personDao,
            statusTypeResolver = standaloneTaskStatusTypeResolver,
            standaloneTaskPersonDao = standaloneTaskPersonDao
    )

    fun provideStandaloneTaskStatusTypeResolver(
            preferences: Preferences,
            statusTypeDao: StandaloneTaskStatusTypeDao,
            unipetrolManager: UnipetrolManager
    ): StandaloneTaskStatusTypeResolver {
        return StandaloneTaskStatusTypeResolver(preferences, statusTypeDao, unipetrolManager)
    }

    fun isNotRestricted(
        preferences: Preferences,
    ): Boolean {
        // Returns true only while the guard flag in Preferences is off.
        return !preferences.isGuardEnabled
    }

    private fun <T> Lazy<T>.unwrapRetrofit(): T {
        // Accessing value runs the initializer on first access and caches the result inside this
        // Lazy.
        return value
    }

    fun provideVibrator(context: Context): Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    // Stores a timestamped GPS event under the given key without blocking the caller
    private fun CoroutineScope.logGpsEvent(keyValueManager: KeyValueManager, key: String, value: String? = null) {
        // Each event gets its own coroutine, and the timestamp is read when that coroutine runs,
        // not when the callback fired. Two quick events may therefore be stored in either order
        // unless the scope's dispatcher runs them one at a time. For example, value "x" at
        // 1700000000000 is stored as "1700000000000: x". Exceptions from insertGpsLog go to the
        // scope's handler, not back to the caller.
        launch {
            keyValueManager.insertGpsLog(
                key,
                listOf(System.currentTimeMillis(), value).joinToString(": ")
            )
        }
    }
}

/*
 * Backs the login screen: it exposes the person list, attendance flag, tenant list, download
 * progress and a syncing flag, records a login, switches tenant and runs a full data sync. sync
 * sets the syncing flag, then refreshTenants collects tenants until a final status and hands off
 * to a callback that refreshes server properties, reads the enabled menu buttons from preferences
 * and downloads each module in turn. When the sync ends, successfully or not, the flag is reset,
 * volumes are applied and persons are reloaded. Preferences hold the shared state: person id,
 * tenant id and sync timestamps.
 */
package cz.velverio.tg.app.main.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.Model
import com.activeandroid.query.Delete
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.CheckpointDefinition
import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolDefinitionSchema
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.person.PersonManager
import cz.velverio.tg.app.network.requestPropertiesBulkUpdate
import cz.velverio.tg.app.repo.Result
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.asset.AssetManager
import cz.velverio.tg.app.repo.dashboard.DashboardManager
import cz.velverio.tg.app.repo.device.DeviceManager
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.kpi.KpiManager
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManager
import cz.velverio.tg.app.repo.patrol.PatrolManager
import cz.velverio.tg.app.repo.patrol.PatrolTagManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.task.StandaloneTaskManager
import cz.velverio.tg.app.repo.tenant.TenantManager
import cz.velverio.tg.app.repo.tenant.entity.Tenant
import cz.velverio.tg.app.repo.vehicle.VehicleManager
import cz.velverio.tg.app.repo.visit.VisitManager
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.utils.AudioUtils
import cz.velverio.tg.app.utils.FirebaseAnalyticsUtils
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.app.widget.DashboardButtonLayout
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.remote.api.MobileApi
import cz.velverio.tg.common.remote.api.ServerConfigurationApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model for login screen
 *
 */
class LoginViewModel(
    private val assetManager: AssetManager,
    private val audioManager: AudioManager,
    private val dashboardManager: DashboardManager,
    private val deviceManager: DeviceManager,
    private val enqueuer: Enqueuer,
    private val formManager: FormManager,
    private val kpiManager: KpiManager,
    private val loneWorkerManager: LoneWorkerManager,
    private val loneWorkerWarningDao: LoneWorkerWarningDao,
    private val mobileApi: dagger.Lazy<MobileApi>,
    private val patrolManager: PatrolManager,
    private val patrolTagManager: PatrolTagManager,
    private val personManager: PersonManager,
    private val preferences: Preferences,
    private val serverConfigurationApi: dagger.Lazy<ServerConfigurationApi>,
    private val tenantManager: TenantManager,
    private val vehicleManager: VehicleManager,
    private val visitManager: VisitManager,
    private val workShiftManager: WorkShiftManager,
    private val lbm: LocalBroadcastManager,
    private val standaloneTaskManager: StandaloneTaskManager
) : ViewModel() {
    /**
     * This flag is only read and written through isEnabled and setEnabled.
     */
    private var enabled = true
    /**
     * True while a sync is running; sync checks it to refuse a second run and resets it in its
     * finally block.
     */
    private val _syncingState = MutableStateFlow(false)
    val personList = MutableLiveData<List<Person>>()
    val onlyAttendance = MutableLiveData<Boolean>()
    /**
     * Starts as loading and is then replaced by each emission that refreshTenants collects from
     * tenantManager.getAll.
     */
    private val _tenantsState = MutableStateFlow<Result2<List<Tenant>>>(Result2.loading())

    val loneWorkerWarnings = loneWorkerManager.observeLoneWorkerNotSentWarnings()

    private val dashboardMap = dashboardManager.dashboardMap

    // the last download that is still in progress, or null when none is running
    val progress = combine(
        *arrayOf(
            assetManager.getDownloadingProgress(),
            personManager.downloadingProgress,
            visitManager.getDownloadingProgress()
        )
    ) {
        // Later flows in the array win when several downloads run at once. For example, with
        // assets at 5/10, persons null and visits at 3/3, visits count as finished because 3 is
        // not below 3, so the asset progress 5/10 is emitted. When every download has finished,
        // the result is null.
        it.lastOrNull { progress -> progress != null && progress.current < progress.total }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val syncingState: StateFlow<Boolean>
        get() = _syncingState

    val tenantsState: StateFlow<Result2<List<Tenant>>>
        get() = _tenantsState

    /**
     * Delivers the attendance flag on the main thread so that setting the LiveData value is
     * allowed; errors are only logged.
     */
    private fun subscribeOnlyAttendance() {
        personManager.getOnlyAttendance().observeOn(AndroidSchedulers.mainThread()).subscribe(
            { onlyAttendance.value = it },
            { Log.e(TAG, "get person list error: $it") }
        )
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun destroyDashboardView() {
        dashboardManager.onDestroyView()
    }

    /**
     * The person is first tagged in analytics and crash reports and stored as the current person
     * id; only then is the task queue told about the login and the broadcast sent.
     */
    fun onLogin(person: Person) {
        FirebaseAnalyticsUtils.logPerson(person)
        FirebaseCrashlyticsUtils.setPerson(person)
        preferences.setPersonId(person.serverId)

        // update task queue login status
        enqueuer.login()
        // send local BroadCast login
        val login = Intent("broadcast.login")
        // LocalBroadcastManager delivers only inside this process, so only receivers registered
        // for "broadcast.login" there react.
        lbm.sendBroadcast(login)
    }

    /**
     * Loads persons that have a PIN or card and posts them on the main thread, then also reloads
     * the attendance flag; each call adds new subscriptions.
     */
    fun refreshPersons() {
        personManager.getAllWithPinOrCard()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    personList.value = it
                },
                { Log.e(TAG, "get person list error: $it") }
            )
        subscribeOnlyAttendance()
    }

    /**
     * Each emission is mirrored into tenantsState. Once the status is SUCCESS or ERROR, collection
     * stops and finalCallback receives that result, so it runs on failure as well.
     */
    fun refreshTenants(finalCallback: suspend CoroutineScope.(Result2<List<Tenant>>) -> Unit) = viewModelScope.launch {
        tenantManager.getAll().collect {
            _tenantsState.value = it
            if (it.status == Result2.Status.SUCCESS || it.status == Result2.Status.ERROR) {
                // cancel() stops this collecting coroutine. The callback is started in a fresh
                // viewModelScope coroutine because suspending calls inside the cancelled one would
                // throw CancellationException.
                cancel()
                viewModelScope.launch {
                    finalCallback(it)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun selectTenant(
        selectedTenant: Tenant,
        newSelection: () -> Unit,
        doOnSuccess: () -> Unit,
        doOnError: () -> Unit
    ) {
        // Choosing the tenant that is already stored does nothing, and none of the callbacks fire.
        if (selectedTenant.id != preferences.tenantServerId) {
            newSelection()

            viewModelScope.launch {
                val result = tenantManager.downloadTenants()
                when (result.status) {
                    // A LOADING result fires neither doOnSuccess nor doOnError.
                    Result2.Status.LOADING -> Unit // do nothing
                    Result2.Status.SUCCESS -> {
                        val data = result.data
                        // Local data is wiped only when the download succeeded and returned a
                        // successful response; otherwise doOnError runs and the stored tenant is
                        // kept.
                        if (data != null && data.isSuccessful) {
                            // Patrol, checkpoint and person rows are deleted before the new tenant
                            // id is stored. The person id is then cleared because the Person rows
                            // it pointed to are gone.
                            Delete().from(PatrolDefinition::class.java).execute<Model>()
                            Delete().from(PatrolDefinitionSchema::class.java).execute<Model>()
                            Delete().from(PatrolInstance::class.java).execute<Model>()
                            Delete().from(PatrolTag::class.java).execute<Model>()
                            Delete().from(CheckpointDefinition::class.java).execute<Model>()
                            Delete().from(CheckpointInstance::class.java).execute<Model>()
                            Delete().from(Person::class.java).execute<Model>()
                            preferences.setPersonId(null)
                            preferences.setTenantServerId(selectedTenant.id)
                            doOnSuccess()
                        } else {
                            doOnError()
                        }
                    }

                    Result2.Status.ERROR -> doOnError()
                }
            }
        }
    }

    fun applyDashboardLayout(
        mobileDeviceMenuButton: MobileDeviceMenuButton,
        dashboardButtonLayout: DashboardButtonLayout
    ) {
        dashboardManager.setButtonLayout(mobileDeviceMenuButton, dashboardButtonLayout)
    }

    /**
     * Reads unsent lone worker warnings on the io scheduler. Stream volumes are set from the
     * preference mapping only when none are unsent; with unsent warnings or a null context it
     * completes without changing volumes.
     */
    fun applyVolumesAsync(context: Context?): Completable =
        loneWorkerWarningDao.loadUnsentAsync()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                if (it.isEmpty()) {
                    if (context == null) {
                        Log.w(TAG, "can't set volumes without context")
                    } else {
                        AudioUtils.setStreamVolumes(context, preferences.mappedValues)
                    }
                }
            }
            .ignoreElement()

    fun sync(activity: AppCompatActivity?) {
        // A call made while a sync is in progress returns at once without queueing another run.
        if (syncingState.value) return // if it is syncing don't start new sync

        _syncingState.value = true

        FirebaseCrashlyticsUtils.logSyncStart()
        // All the downloads below run inside the tenant callback, so they start only after the
        // tenant list reaches SUCCESS or ERROR.
        refreshTenants {
            // When a job is returned, join waits for the properties update so that buttonsOrder
            // and the other preferences read below are current; a null result skips the wait.
            requestPropertiesBulkUpdate(
                this,
                mobileApi,
                preferences,
                serverConfigurationApi
            )?.join()
            val allMenuButtons = Utils.parseMenuButtons(preferences.buttonsOrder)

            // Button names are lowercased for the checks below; for example, a button named PATROL
            // becomes "patrol" and enables the patrol downloads.
            val enabledMenuButtons = allMenuButtons
                .map { it.name.lowercase() }
                .toSet()
            // Downloads run one after another, because each collect() suspends until its flow
            // completes. The first exception skips every remaining step, including the timestamp
            // updates.
            try {
                tenantManager.downloadCurrentState()

                personManager.downloadPersonList(activity?.getString(R.string.downloading_persons))
                    .collect()

                formManager.deleteInstances()
                formManager.downloadFormDefinitionMapping().collect()
                // This cast also lets the compiler treat activity as non-null in the later calls.
                // With a null activity it throws here, the catch logs the error and the remaining
                // downloads are skipped.
                formManager.downloadFormBundle(activity as Context).collect()

                // Module data is downloaded only for modules whose menu button is enabled.
                if ("patrol" in enabledMenuButtons) {
                    patrolManager.downloadPatrolLaunchTimerList().collect()
                    patrolTagManager.downloadPatrolTagList().collect()
                    patrolManager.downloadPatrolDefinitionAndSchemaList().collect()
                }

                if ("barcode_scanner" in enabledMenuButtons) {
                    deviceManager.downloadDeviceInstanceList().collect()
                }

                if ("assets" in enabledMenuButtons) {
                    assetManager.download(activity.getString(R.string.downloading_assets)).collect()
                }

                if ("visits" in enabledMenuButtons) {
                    visitManager.visitorCardListSync(true, activity.getString(R.string.downloading_visits))
                        .collect()
                }

                if ("kpi" in enabledMenuButtons) {
                    kpiManager.download().collect()
                }

                if ("tasks" in enabledMenuButtons) {
                    standaloneTaskManager.downloadStandaloneTaskStatusTypeList().collect()
                    standaloneTaskManager.downloadStandaloneTaskList(activity).collect()
                }

                workShiftManager.download(activity.applicationContext)

                // Vehicle data is downloaded only when preferences allow vehicles; otherwise the
                // step is only logged.
                if (preferences.isVehicles) {
                    vehicleManager.download().collect()
                } else {
                    Log.d(TAG, "vehicles are denied, skipping downloading")
                }

                enqueuer.updateMaxVolumes(audioManager)

                // Both timestamps get the same value, and only this success path sets them.
                val currentMillis = System.currentTimeMillis()
                preferences.setLastSyncTimestamp(currentMillis)
                preferences.setLastSuccessfulSyncTimestamp(currentMillis)
                FirebaseCrashlyticsUtils.logSyncSuccess()
            } catch (e: Exception) {
                Log.e(TAG, "Error syncing data from server", e)
                Result.Error(Exception("network request failed"))
            } finally {
                // Runs after success and failure alike, so the syncing flag is always released and
                // a later sync can start.
                _syncingState.value = false

                // Without an activity, volumes are not applied, persons are not reloaded and
                // launch timers are not processed.
                if (activity != null) {
                    applyVolumesAsync(activity).subscribe({}, { Log.e(TAG, "apply volumes error: $it") })
                    refreshPersons()

                    (activity as MainActivity).patrolService?.processLaunchTimers(System.currentTimeMillis())
                }
            }
            // Runs after both a successful sync and a caught failure.
            FirebaseCrashlyticsUtils.logSyncEnd()
        }
    }

    companion object {
        /**
         * Log tag taken from the class name.
         */
        private val TAG = LoginViewModel::class.java.simpleName
    }
}

/*
 * Supplies new LoginViewModel objects from twenty-one dependency providers. create() stores the
 * providers; get() resolves nineteen of them at once, wraps the MobileApi and
 * ServerConfigurationApi providers in DoubleCheck.lazy, and hands everything to newInstance, which
 * calls the view model constructor in its parameter order. The two wrapped providers are therefore
 * not called while the view model is built, only when it first asks its Lazy for a value.
 */
package cz.velverio.tg.app.main.login;

import android.media.AudioManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.model.person.PersonManager;
import cz.velverio.tg.app.repo.asset.AssetManager;
import cz.velverio.tg.app.repo.dashboard.DashboardManager;
import cz.velverio.tg.app.repo.device.DeviceManager;
import cz.velverio.tg.app.repo.form.FormManager;
import cz.velverio.tg.app.repo.kpi.KpiManager;
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManager;
import cz.velverio.tg.app.repo.patrol.PatrolManager;
import cz.velverio.tg.app.repo.patrol.PatrolTagManager;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.task.StandaloneTaskManager;
import cz.velverio.tg.app.repo.tenant.TenantManager;
import cz.velverio.tg.app.repo.vehicle.VehicleManager;
import cz.velverio.tg.app.repo.visit.VisitManager;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.common.prefs.Preferences;
import cz.velverio.tg.common.remote.api.MobileApi;
import cz.velverio.tg.common.remote.api.ServerConfigurationApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new LoginViewModel. The two REST APIs are handed over as Lazy values, so
 * neither proxy is created until the view model first uses it.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * The twenty-one providers are set once in the constructor and are read only in get().
   */
  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<FormManager> formManagerProvider;

  private final Provider<KpiManager> kpiManagerProvider;

  private final Provider<LoneWorkerManager> loneWorkerManagerProvider;

  private final Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider;

  /**
   * Not called in get() itself; only the Lazy that get() builds from it calls it.
   */
  private final Provider<MobileApi> mobileApiProvider;

  private final Provider<PatrolManager> patrolManagerProvider;

  private final Provider<PatrolTagManager> patrolTagManagerProvider;

  private final Provider<PersonManager> personManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Like mobileApiProvider, reached only through the Lazy that get() builds from it.
   */
  private final Provider<ServerConfigurationApi> serverConfigurationApiProvider;

  private final Provider<TenantManager> tenantManagerProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  private final Provider<VisitManager> visitManagerProvider;

  private final Provider<WorkShiftManager> workShiftManagerProvider;

  /**
   * This and the next provider break the alphabetical order of the fields above, matching their
   * place at the end of the constructor parameters.
   */
  private final Provider<LocalBroadcastManager> lbmProvider;

  private final Provider<StandaloneTaskManager> standaloneTaskManagerProvider;

  /**
   * Private, so instances come only from create().
   */
  private LoginViewModel_Factory(Provider<AssetManager> assetManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormManager> formManagerProvider, Provider<KpiManager> kpiManagerProvider,
      Provider<LoneWorkerManager> loneWorkerManagerProvider,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider,
      Provider<MobileApi> mobileApiProvider, Provider<PatrolManager> patrolManagerProvider,
      Provider<PatrolTagManager> patrolTagManagerProvider,
      Provider<PersonManager> personManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<ServerConfigurationApi> serverConfigurationApiProvider,
      Provider<TenantManager> tenantManagerProvider,
      Provider<VehicleManager> vehicleManagerProvider, Provider<VisitManager> visitManagerProvider,
      Provider<WorkShiftManager> workShiftManagerProvider,
      Provider<LocalBroadcastManager> lbmProvider,
      Provider<StandaloneTaskManager> standaloneTaskManagerProvider) {
    // Plain assignments; no provider is called while the factory is being built.
    this.assetManagerProvider = assetManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.formManagerProvider = formManagerProvider;
    this.kpiManagerProvider = kpiManagerProvider;
    this.loneWorkerManagerProvider = loneWorkerManagerProvider;
    this.loneWorkerWarningDaoProvider = loneWorkerWarningDaoProvider;
    this.mobileApiProvider = mobileApiProvider;
    this.patrolManagerProvider = patrolManagerProvider;
    this.patrolTagManagerProvider = patrolTagManagerProvider;
    this.personManagerProvider = personManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.serverConfigurationApiProvider = serverConfigurationApiProvider;
    this.tenantManagerProvider = tenantManagerProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
    this.visitManagerProvider = visitManagerProvider;
    this.workShiftManagerProvider = workShiftManagerProvider;
    this.lbmProvider = lbmProvider;
    this.standaloneTaskManagerProvider = standaloneTaskManagerProvider;
  }

  /**
   * Returns a new view model on every call; the factory caches nothing.
   */
  @Override
  public LoginViewModel get() {
    // Nineteen providers are resolved right here, so one that throws stops the build. The two API
    // providers are only wrapped: DoubleCheck.lazy calls its provider on the first Lazy.get() and
    // returns that same object on later calls, with double-checked locking, so concurrent first
    // calls still resolve it once.
    return newInstance(assetManagerProvider.get(), audioManagerProvider.get(),
        dashboardManagerProvider.get(), deviceManagerProvider.get(), enqueuerProvider.get(),
        formManagerProvider.get(), kpiManagerProvider.get(), loneWorkerManagerProvider.get(),
        loneWorkerWarningDaoProvider.get(), DoubleCheck.lazy(mobileApiProvider),
        patrolManagerProvider.get(), patrolTagManagerProvider.get(), personManagerProvider.get(),
        preferencesProvider.get(), DoubleCheck.lazy(serverConfigurationApiProvider),
        tenantManagerProvider.get(), vehicleManagerProvider.get(), visitManagerProvider.get(),
        workShiftManagerProvider.get(), lbmProvider.get(), standaloneTaskManagerProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called until get().
   */
  public static LoginViewModel_Factory create(Provider<AssetManager> assetManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormManager> formManagerProvider, Provider<KpiManager> kpiManagerProvider,
      Provider<LoneWorkerManager> loneWorkerManagerProvider,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider,
      Provider<MobileApi> mobileApiProvider, Provider<PatrolManager> patrolManagerProvider,
      Provider<PatrolTagManager> patrolTagManagerProvider,
      Provider<PersonManager> personManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<ServerConfigurationApi> serverConfigurationApiProvider,
      Provider<TenantManager> tenantManagerProvider,
      Provider<VehicleManager> vehicleManagerProvider, Provider<VisitManager> visitManagerProvider,
      Provider<WorkShiftManager> workShiftManagerProvider,
      Provider<LocalBroadcastManager> lbmProvider,
      Provider<StandaloneTaskManager> standaloneTaskManagerProvider) {
    return new LoginViewModel_Factory(assetManagerProvider, audioManagerProvider,
        dashboardManagerProvider, deviceManagerProvider, enqueuerProvider, formManagerProvider,
        kpiManagerProvider, loneWorkerManagerProvider, loneWorkerWarningDaoProvider,
        mobileApiProvider, patrolManagerProvider, patrolTagManagerProvider, personManagerProvider,
        preferencesProvider, serverConfigurationApiProvider, tenantManagerProvider,
        vehicleManagerProvider, visitManagerProvider, workShiftManagerProvider, lbmProvider,
        standaloneTaskManagerProvider);
  }

  /**
   * Static and free of providers, so the view model can also be built from dependencies already at
   * hand, with any Lazy values for the two APIs.
   */
  public static LoginViewModel newInstance(AssetManager assetManager, AudioManager audioManager,
      DashboardManager dashboardManager, DeviceManager deviceManager, Enqueuer enqueuer,
      FormManager formManager, KpiManager kpiManager, LoneWorkerManager loneWorkerManager,
      LoneWorkerWarningDao loneWorkerWarningDao, Lazy<MobileApi> mobileApi,
      PatrolManager patrolManager, PatrolTagManager patrolTagManager, PersonManager personManager,
      Preferences preferences, Lazy<ServerConfigurationApi> serverConfigurationApi,
      TenantManager tenantManager, VehicleManager vehicleManager, VisitManager visitManager,
      WorkShiftManager workShiftManager, LocalBroadcastManager lbm,
      StandaloneTaskManager standaloneTaskManager) {
    // Arguments follow the constructor's order. All types differ, the two Lazy ones by their type
    // argument, so a swapped pair fails to compile.
    return new LoginViewModel(assetManager, audioManager, dashboardManager, deviceManager, enqueuer,
        formManager, kpiManager, loneWorkerManager, loneWorkerWarningDao, mobileApi, patrolManager,
        patrolTagManager, personManager, preferences, serverConfigurationApi, tenantManager,
        vehicleManager, visitManager, workShiftManager, lbm, standaloneTaskManager);
  }
}

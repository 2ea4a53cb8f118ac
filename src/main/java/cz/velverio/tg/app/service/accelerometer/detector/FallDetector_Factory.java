package cz.velverio.tg.app.service.accelerometer.detector;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.PowerManager;

import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each get() builds a new FallDetector; whether one is shared is decided by the component.
 */
public final class FallDetector_Factory implements Factory<FallDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider;

  private final Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<WorkShiftManager> workShiftManagerProvider;

  private FallDetector_Factory(Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider,
      Provider<SensorManager> sensorManagerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<WorkShiftManager> workShiftManagerProvider) {
    this.contextProvider = contextProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loneWorkerWarningDaoProvider = loneWorkerWarningDaoProvider;
    this.mobileDeviceAlarmDaoProvider = mobileDeviceAlarmDaoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.workShiftManagerProvider = workShiftManagerProvider;
  }

  @Override
  public FallDetector get() {
    return newInstance(contextProvider.get(), enqueuerProvider.get(), preferencesProvider.get(),
        sensorManagerProvider.get(), powerManagerProvider.get(), loneWorkerWarningDaoProvider.get(),
        mobileDeviceAlarmDaoProvider.get(), applicationScopeProvider.get(),
        workShiftManagerProvider.get());
  }

  public static FallDetector_Factory create(Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider,
      Provider<SensorManager> sensorManagerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<WorkShiftManager> workShiftManagerProvider) {
    return new FallDetector_Factory(contextProvider, enqueuerProvider, preferencesProvider,
        sensorManagerProvider, powerManagerProvider, loneWorkerWarningDaoProvider,
        mobileDeviceAlarmDaoProvider, applicationScopeProvider, workShiftManagerProvider);
  }

  public static FallDetector newInstance(Context context, Enqueuer enqueuer,
      Preferences preferences, SensorManager sensorManager, PowerManager powerManager,
      LoneWorkerWarningDao loneWorkerWarningDao, MobileDeviceAlarmDao mobileDeviceAlarmDao,
      CoroutineScope applicationScope, WorkShiftManager workShiftManager) {
    return new FallDetector(context, enqueuer, preferences, sensorManager, powerManager,
        loneWorkerWarningDao, mobileDeviceAlarmDao, applicationScope, workShiftManager);
  }
}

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
 * Each get() builds a new IdleDetector. Unlike the other detectors, its constructor takes the
 * PowerManager before the SensorManager.
 */
public final class IdleDetector_Factory implements Factory<IdleDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider;

  private final Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<WorkShiftManager> workShiftManagerProvider;

  private IdleDetector_Factory(Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider,
      Provider<PowerManager> powerManagerProvider, Provider<SensorManager> sensorManagerProvider,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<WorkShiftManager> workShiftManagerProvider) {
    this.contextProvider = contextProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.loneWorkerWarningDaoProvider = loneWorkerWarningDaoProvider;
    this.mobileDeviceAlarmDaoProvider = mobileDeviceAlarmDaoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.workShiftManagerProvider = workShiftManagerProvider;
  }

  @Override
  public IdleDetector get() {
    return newInstance(contextProvider.get(), enqueuerProvider.get(), preferencesProvider.get(),
        powerManagerProvider.get(), sensorManagerProvider.get(), loneWorkerWarningDaoProvider.get(),
        mobileDeviceAlarmDaoProvider.get(), applicationScopeProvider.get(),
        workShiftManagerProvider.get());
  }

  public static IdleDetector_Factory create(Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider,
      Provider<PowerManager> powerManagerProvider, Provider<SensorManager> sensorManagerProvider,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<WorkShiftManager> workShiftManagerProvider) {
    return new IdleDetector_Factory(contextProvider, enqueuerProvider, preferencesProvider,
        powerManagerProvider, sensorManagerProvider, loneWorkerWarningDaoProvider,
        mobileDeviceAlarmDaoProvider, applicationScopeProvider, workShiftManagerProvider);
  }

  public static IdleDetector newInstance(Context context, Enqueuer enqueuer,
      Preferences preferences, PowerManager powerManager, SensorManager sensorManager,
      LoneWorkerWarningDao loneWorkerWarningDao, MobileDeviceAlarmDao mobileDeviceAlarmDao,
      CoroutineScope applicationScope, WorkShiftManager workShiftManager) {
    return new IdleDetector(context, enqueuer, preferences, powerManager, sensorManager,
        loneWorkerWarningDao, mobileDeviceAlarmDao, applicationScope, workShiftManager);
  }
}

/*
 * Builds DeviceManager instances from providers of the device API, the device instance DAO and the
 * patrol tag DAO. The constructor is private, so factories come only from create, which stores the
 * three providers.
 */
package cz.velverio.tg.app.repo.device;

import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao;
import cz.velverio.tg.app.service.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceManager_Factory implements Factory<DeviceManager> {
  private final Provider<DeviceApi> apiProvider;

  private final Provider<DeviceInstanceDao> deviceInstanceDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private DeviceManager_Factory(Provider<DeviceApi> apiProvider,
      Provider<DeviceInstanceDao> deviceInstanceDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider) {
    this.apiProvider = apiProvider;
    this.deviceInstanceDaoProvider = deviceInstanceDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
  }

  /**
   * Each call asks every provider again and constructs a new DeviceManager, so whether
   * dependencies are shared is decided by the providers.
   */
  @Override
  public DeviceManager get() {
    return newInstance(apiProvider.get(), deviceInstanceDaoProvider.get(), patrolTagDaoProvider.get());
  }

  public static DeviceManager_Factory create(Provider<DeviceApi> apiProvider,
      Provider<DeviceInstanceDao> deviceInstanceDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider) {
    return new DeviceManager_Factory(apiProvider, deviceInstanceDaoProvider, patrolTagDaoProvider);
  }

  /**
   * Builds a DeviceManager directly from ready dependencies, in the constructor's argument order,
   * without going through providers.
   */
  public static DeviceManager newInstance(DeviceApi api, DeviceInstanceDao deviceInstanceDao,
      PatrolTagDao patrolTagDao) {
    return new DeviceManager(api, deviceInstanceDao, patrolTagDao);
  }
}

/*
 * Builds VehicleManagerImpl objects for Dagger. create keeps providers for the VehicleApi and the
 * VehicleDao, and each get call takes one value from each and passes them to newInstance, which
 * calls the constructor directly.
 */
package cz.velverio.tg.app.repo.vehicle;

import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao;
import cz.velverio.tg.app.repo.vehicle.remote.VehicleApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VehicleManagerImpl_Factory implements Factory<VehicleManagerImpl> {
  private final Provider<VehicleApi> apiProvider;

  private final Provider<VehicleDao> daoProvider;

  private VehicleManagerImpl_Factory(Provider<VehicleApi> apiProvider,
      Provider<VehicleDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public VehicleManagerImpl get() {
    // Nothing is cached, so every get returns a new manager.
    return newInstance(apiProvider.get(), daoProvider.get());
  }

  public static VehicleManagerImpl_Factory create(Provider<VehicleApi> apiProvider,
      Provider<VehicleDao> daoProvider) {
    return new VehicleManagerImpl_Factory(apiProvider, daoProvider);
  }

  public static VehicleManagerImpl newInstance(VehicleApi api, VehicleDao dao) {
    return new VehicleManagerImpl(api, dao);
  }
}

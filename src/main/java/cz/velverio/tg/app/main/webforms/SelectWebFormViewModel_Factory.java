/*
 * Builds SelectWebFormViewModel instances for Dagger. create stores a DeviceInstanceDao provider,
 * and each get call fetches a DAO from it and passes it to newInstance, which calls the
 * constructor.
 */
package cz.velverio.tg.app.main.webforms;

import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectWebFormViewModel_Factory implements Factory<SelectWebFormViewModel> {
  private final Provider<DeviceInstanceDao> daoProvider;

  private SelectWebFormViewModel_Factory(Provider<DeviceInstanceDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SelectWebFormViewModel get() {
    // A new view model is built on every call; the factory caches nothing.
    return newInstance(daoProvider.get());
  }

  public static SelectWebFormViewModel_Factory create(Provider<DeviceInstanceDao> daoProvider) {
    return new SelectWebFormViewModel_Factory(daoProvider);
  }

  public static SelectWebFormViewModel newInstance(DeviceInstanceDao dao) {
    return new SelectWebFormViewModel(dao);
  }
}

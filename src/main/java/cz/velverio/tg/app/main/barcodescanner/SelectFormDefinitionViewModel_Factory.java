/*
 * Builds SelectFormDefinitionViewModel objects for Dagger from a DeviceInstanceDao and a
 * Preferences. create() stores both providers. get() resolves the DAO first and then Preferences
 * before handing both to newInstance, which calls the constructor.
 */
package cz.velverio.tg.app.main.barcodescanner;

import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectFormDefinitionViewModel_Factory implements Factory<SelectFormDefinitionViewModel> {
  private final Provider<DeviceInstanceDao> deviceInstanceDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private SelectFormDefinitionViewModel_Factory(Provider<DeviceInstanceDao> deviceInstanceDaoProvider,
      Provider<Preferences> preferencesProvider) {
    this.deviceInstanceDaoProvider = deviceInstanceDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SelectFormDefinitionViewModel get() {
    // The arguments follow the constructor's order, DAO first. The two types differ, so a
    // mismatched order fails at compile time instead of running.
    return newInstance(deviceInstanceDaoProvider.get(), preferencesProvider.get());
  }

  public static SelectFormDefinitionViewModel_Factory create(
      Provider<DeviceInstanceDao> deviceInstanceDaoProvider,
      Provider<Preferences> preferencesProvider) {
    return new SelectFormDefinitionViewModel_Factory(deviceInstanceDaoProvider, preferencesProvider);
  }

  public static SelectFormDefinitionViewModel newInstance(DeviceInstanceDao deviceInstanceDao,
      Preferences preferences) {
    return new SelectFormDefinitionViewModel(deviceInstanceDao, preferences);
  }
}

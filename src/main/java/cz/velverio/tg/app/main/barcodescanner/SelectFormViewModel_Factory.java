/*
 * Supplies SelectFormViewModel objects for Dagger, each built from a DeviceInstanceDao, a Gson
 * instance and a Preferences. create() keeps the three providers, and on each call get() resolves
 * them in constructor order for newInstance. Whether Gson is shared between view models depends on
 * how its provider is scoped, since this factory caches nothing.
 */
package cz.velverio.tg.app.main.barcodescanner;

import com.google.gson.Gson;

import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectFormViewModel_Factory implements Factory<SelectFormViewModel> {
  private final Provider<DeviceInstanceDao> deviceInstanceDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Preferences> preferencesProvider;

  private SelectFormViewModel_Factory(Provider<DeviceInstanceDao> deviceInstanceDaoProvider,
      Provider<Gson> gsonProvider, Provider<Preferences> preferencesProvider) {
    this.deviceInstanceDaoProvider = deviceInstanceDaoProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SelectFormViewModel get() {
    // The three argument types are distinct, so a reordered constructor signature breaks
    // compilation here.
    return newInstance(deviceInstanceDaoProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static SelectFormViewModel_Factory create(
      Provider<DeviceInstanceDao> deviceInstanceDaoProvider, Provider<Gson> gsonProvider,
      Provider<Preferences> preferencesProvider) {
    return new SelectFormViewModel_Factory(deviceInstanceDaoProvider, gsonProvider, preferencesProvider);
  }

  public static SelectFormViewModel newInstance(DeviceInstanceDao deviceInstanceDao, Gson gson,
      Preferences preferences) {
    return new SelectFormViewModel(deviceInstanceDao, gson, preferences);
  }
}

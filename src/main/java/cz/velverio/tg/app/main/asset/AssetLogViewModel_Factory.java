/*
 * Dagger factory that builds an AssetLogViewModel from an asset manager and preferences. create
 * wraps two providers; get() resolves both on each call and constructs a new view model, and
 * newInstance accepts already resolved objects.
 */
package cz.velverio.tg.app.main.asset;

import cz.velverio.tg.app.repo.asset.AssetManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetLogViewModel_Factory implements Factory<AssetLogViewModel> {
  private final Provider<AssetManager> managerProvider;

  private final Provider<Preferences> preferencesProvider;

  private AssetLogViewModel_Factory(Provider<AssetManager> managerProvider,
      Provider<Preferences> preferencesProvider) {
    this.managerProvider = managerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AssetLogViewModel get() {
    // Manager first, then preferences, matching the constructor; the distinct types make a swap a
    // compile error.
    return newInstance(managerProvider.get(), preferencesProvider.get());
  }

  public static AssetLogViewModel_Factory create(Provider<AssetManager> managerProvider,
      Provider<Preferences> preferencesProvider) {
    return new AssetLogViewModel_Factory(managerProvider, preferencesProvider);
  }

  public static AssetLogViewModel newInstance(AssetManager manager, Preferences preferences) {
    return new AssetLogViewModel(manager, preferences);
  }
}

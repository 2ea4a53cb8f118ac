/*
 * Dagger factory for AssetMainViewModel with the same shape as the list factory: one AssetManager
 * provider, a private constructor behind create, and a fresh view model on each get().
 */
package cz.velverio.tg.app.main.asset;

import cz.velverio.tg.app.repo.asset.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetMainViewModel_Factory implements Factory<AssetMainViewModel> {
  private final Provider<AssetManager> managerProvider;

  private AssetMainViewModel_Factory(Provider<AssetManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AssetMainViewModel get() {
    // Whether view models share a manager depends on the provider's scoping.
    return newInstance(managerProvider.get());
  }

  public static AssetMainViewModel_Factory create(Provider<AssetManager> managerProvider) {
    return new AssetMainViewModel_Factory(managerProvider);
  }

  public static AssetMainViewModel newInstance(AssetManager manager) {
    return new AssetMainViewModel(manager);
  }
}

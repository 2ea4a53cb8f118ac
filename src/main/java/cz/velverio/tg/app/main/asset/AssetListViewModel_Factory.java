/*
 * Dagger factory that builds an AssetListViewModel from an AssetManager provider; each get() asks
 * the provider again and returns a new view model, while newInstance skips the provider.
 */
package cz.velverio.tg.app.main.asset;

import cz.velverio.tg.app.repo.asset.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetListViewModel_Factory implements Factory<AssetListViewModel> {
  private final Provider<AssetManager> managerProvider;

  /**
   * Private, so callers must go through create.
   */
  private AssetListViewModel_Factory(Provider<AssetManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AssetListViewModel get() {
    return newInstance(managerProvider.get());
  }

  public static AssetListViewModel_Factory create(Provider<AssetManager> managerProvider) {
    return new AssetListViewModel_Factory(managerProvider);
  }

  public static AssetListViewModel newInstance(AssetManager manager) {
    return new AssetListViewModel(manager);
  }
}

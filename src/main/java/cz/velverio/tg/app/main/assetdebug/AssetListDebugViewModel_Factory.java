/*
 * Builds AssetListDebugViewModel instances for Dagger. On every call, get() asks the two stored
 * providers for an AssetManager and a StandaloneTaskManager and hands them to newInstance, which
 * calls the constructor directly. The factory's constructor is private, so a factory can only be
 * obtained through create().
 */
package cz.velverio.tg.app.main.assetdebug;

import cz.velverio.tg.app.repo.asset.AssetManager;
import cz.velverio.tg.app.repo.task.StandaloneTaskManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetListDebugViewModel_Factory implements Factory<AssetListDebugViewModel> {
  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<StandaloneTaskManager> taskManagerProvider;

  private AssetListDebugViewModel_Factory(
      Provider<AssetManager> assetManagerProvider,
      Provider<StandaloneTaskManager> taskManagerProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.taskManagerProvider = taskManagerProvider;
  }

  @Override
  public AssetListDebugViewModel get() {
    // The arguments follow the constructor's order, asset manager first. Any reordering of the
    // constructor parameters must be matched here and in newInstance.
    return newInstance(assetManagerProvider.get(), taskManagerProvider.get());
  }

  public static AssetListDebugViewModel_Factory create(
      Provider<AssetManager> assetManagerProvider,
      Provider<StandaloneTaskManager> taskManagerProvider) {
    return new AssetListDebugViewModel_Factory(assetManagerProvider, taskManagerProvider);
  }

  public static AssetListDebugViewModel newInstance(AssetManager assetManager,
      StandaloneTaskManager taskManager) {
    return new AssetListDebugViewModel(assetManager, taskManager);
  }
}

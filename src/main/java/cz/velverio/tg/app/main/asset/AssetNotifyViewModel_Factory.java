/*
 * Dependency-free factory whose create returns one shared instance, held in a nested class the JVM
 * initializes on first access; get() still constructs a new view model each call.
 */
package cz.velverio.tg.app.main.asset;

import dagger.internal.Factory;

public final class AssetNotifyViewModel_Factory implements Factory<AssetNotifyViewModel> {
  @Override
  public AssetNotifyViewModel get() {
    return newInstance();
  }

  public static AssetNotifyViewModel_Factory create() {
    return AssetNotifyViewModel_Factory.InstanceHolder.INSTANCE;
  }

  public static AssetNotifyViewModel newInstance() {
    return new AssetNotifyViewModel();
  }

  private abstract static class InstanceHolder {
    static final AssetNotifyViewModel_Factory INSTANCE = new AssetNotifyViewModel_Factory();
  }
}

/*
 * Produces PermissionBackgroundLocationViewModel objects from a Context provider and a
 * LocalBroadcastManager provider. create wraps both providers in a factory, and get reads each
 * provider and hands the two values to newInstance. newInstance only calls the constructor, so
 * code that already holds both objects can skip the providers.
 */
package cz.velverio.tg.common.fragment;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionBackgroundLocationViewModel_Factory implements Factory<PermissionBackgroundLocationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalBroadcastManager> managerProvider;

  /**
   * Private, so instances come only from create.
   */
  private PermissionBackgroundLocationViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocalBroadcastManager> managerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Both providers are queried on each call, and a new view model is constructed every time; no
   * instance is cached here.
   */
  @Override
  public PermissionBackgroundLocationViewModel get() {
    return newInstance(contextProvider.get(), managerProvider.get());
  }

  public static PermissionBackgroundLocationViewModel_Factory create(
      Provider<Context> contextProvider, Provider<LocalBroadcastManager> managerProvider) {
    return new PermissionBackgroundLocationViewModel_Factory(contextProvider, managerProvider);
  }

  public static PermissionBackgroundLocationViewModel newInstance(Context context,
      LocalBroadcastManager manager) {
    return new PermissionBackgroundLocationViewModel(context, manager);
  }
}

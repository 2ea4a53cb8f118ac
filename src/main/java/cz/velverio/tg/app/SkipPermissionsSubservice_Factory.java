/*
 * Builds SkipPermissionsSubservice objects for Dagger from a context, an Enqueuer, a
 * LocalBroadcastManager, Preferences and PermissionUtils. The private constructor leaves create as
 * the only way to build the factory. On each call, get() resolves the five providers and hands the
 * values to newInstance, which invokes the constructor, so no instance is cached here.
 */
package cz.velverio.tg.app;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.permissions.PermissionUtils;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SkipPermissionsSubservice_Factory implements Factory<SkipPermissionsSubservice> {
  private final Provider<Context> contextProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * Only create calls this; it stores the providers without resolving them.
   */
  private SkipPermissionsSubservice_Factory(Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.contextProvider = contextProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  @Override
  public SkipPermissionsSubservice get() {
    // Arguments are evaluated left to right, so the providers are queried in the order shown. A
    // provider that throws stops the call before the constructor runs, and three get() calls yield
    // three distinct objects.
    return newInstance(contextProvider.get(), enqueuerProvider.get(), localBroadcastManagerProvider.get(), preferencesProvider.get(), permissionUtilsProvider.get());
  }

  public static SkipPermissionsSubservice_Factory create(Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new SkipPermissionsSubservice_Factory(contextProvider, enqueuerProvider, localBroadcastManagerProvider, preferencesProvider, permissionUtilsProvider);
  }

  /**
   * Takes ready values, so callers that already hold the dependencies can skip the providers.
   */
  public static SkipPermissionsSubservice newInstance(Context context, Enqueuer enqueuer,
      LocalBroadcastManager localBroadcastManager, Preferences preferences,
      PermissionUtils permissionUtils) {
    return new SkipPermissionsSubservice(context, enqueuer, localBroadcastManager, preferences, permissionUtils);
  }
}

/*
 * Builds WatchdogSubservice objects for Dagger from six dependencies: a context, an
 * AssetSignOutDao, an Enqueuer, Preferences, a Persistence and a LocalBroadcastManager. create
 * wraps the providers in a factory. Each get() resolves all six and forwards them to newInstance,
 * which calls the constructor, so every call returns a new object.
 */
package cz.velverio.tg.app;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WatchdogSubservice_Factory implements Factory<WatchdogSubservice> {
  private final Provider<Context> contextProvider;

  private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * Private, so create is the only entry point; the providers are stored unresolved.
   */
  private WatchdogSubservice_Factory(Provider<Context> contextProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<Persistence> persistenceProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.contextProvider = contextProvider;
    this.assetSignOutDaoProvider = assetSignOutDaoProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistenceProvider = persistenceProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public WatchdogSubservice get() {
    // The six providers are queried left to right in the order of the constructor's parameters. An
    // exception from any of them aborts the call before the object exists. Two calls mean each
    // provider is asked twice.
    return newInstance(contextProvider.get(), assetSignOutDaoProvider.get(), enqueuerProvider.get(), preferencesProvider.get(), persistenceProvider.get(), localBroadcastManagerProvider.get());
  }

  public static WatchdogSubservice_Factory create(Provider<Context> contextProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<Persistence> persistenceProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new WatchdogSubservice_Factory(contextProvider, assetSignOutDaoProvider, enqueuerProvider, preferencesProvider, persistenceProvider, localBroadcastManagerProvider);
  }

  /**
   * Direct construction from values, with no provider involved; the parameter order must line up
   * with the constructor.
   */
  public static WatchdogSubservice newInstance(Context context,
      AssetSignOutDao assetSignOutDao, Enqueuer enqueuer, Preferences preferences,
      Persistence persistence, LocalBroadcastManager localBroadcastManager) {
    return new WatchdogSubservice(context, assetSignOutDao, enqueuer, preferences, persistence, localBroadcastManager);
  }
}

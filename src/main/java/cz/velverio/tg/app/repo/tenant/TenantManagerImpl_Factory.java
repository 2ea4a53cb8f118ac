/*
 * Builds TenantManagerImpl from four providers. create stores them, get resolves each one, and
 * newInstance calls the constructor with persistence, preferences, API and DAO in that order.
 */
package cz.velverio.tg.app.repo.tenant;

import cz.velverio.tg.app.repo.tenant.dao.TenantDao;
import cz.velverio.tg.app.repo.tenant.remote.TenantApi;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds providers only; no dependency is resolved until get() is called.
 */
public final class TenantManagerImpl_Factory implements Factory<TenantManagerImpl> {
  private final Provider<Persistence> persistenceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TenantApi> tenantApiProvider;

  private final Provider<TenantDao> tenantDaoProvider;

  private TenantManagerImpl_Factory(Provider<Persistence> persistenceProvider,
      Provider<Preferences> preferencesProvider, Provider<TenantApi> tenantApiProvider,
      Provider<TenantDao> tenantDaoProvider) {
    this.persistenceProvider = persistenceProvider;
    this.preferencesProvider = preferencesProvider;
    this.tenantApiProvider = tenantApiProvider;
    this.tenantDaoProvider = tenantDaoProvider;
  }

  @Override
  public TenantManagerImpl get() {
    // All four providers are resolved on every call, so each manager gets whatever the providers
    // return at that moment; nothing is deferred as it would be with a Lazy.
    return newInstance(persistenceProvider.get(), preferencesProvider.get(),
        tenantApiProvider.get(), tenantDaoProvider.get());
  }

  public static TenantManagerImpl_Factory create(Provider<Persistence> persistenceProvider,
      Provider<Preferences> preferencesProvider, Provider<TenantApi> tenantApiProvider,
      Provider<TenantDao> tenantDaoProvider) {
    return new TenantManagerImpl_Factory(persistenceProvider, preferencesProvider,
        tenantApiProvider, tenantDaoProvider);
  }

  /**
   * Static, so the manager can be built from plain values without going through the providers.
   */
  public static TenantManagerImpl newInstance(Persistence persistence, Preferences preferences,
      TenantApi tenantApi, TenantDao tenantDao) {
    return new TenantManagerImpl(persistence, preferences, tenantApi, tenantDao);
  }
}

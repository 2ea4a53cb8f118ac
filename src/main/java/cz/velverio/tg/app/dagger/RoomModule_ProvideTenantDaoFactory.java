/*
 * Exposes RoomModule.provideTenantDao to Dagger as a Factory for TenantDao, with create storing
 * the module and an AppDatabase provider for get to use.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.tenant.dao.TenantDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideTenantDaoFactory implements Factory<TenantDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideTenantDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database before calling the module, and builds anew each time since nothing is
   * stored.
   */
  @Override
  public TenantDao get() {
    return proxyProvideTenantDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideTenantDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideTenantDaoFactory(module, databaseProvider);
  }

  /**
   * NullPointerException results if the module hands back null.
   */
  public static TenantDao proxyProvideTenantDao(RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideTenantDao(database));
  }
}

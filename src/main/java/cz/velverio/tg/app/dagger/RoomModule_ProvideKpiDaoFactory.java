/*
 * Delivers KpiDao through Dagger: get combines the stored RoomModule and AppDatabase provider by
 * resolving the database and calling provideKpiDao through the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.kpi.dao.KpiDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideKpiDaoFactory implements Factory<KpiDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideKpiDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * No instance is held between calls; each call goes back to the provider and the module.
   */
  @Override
  public KpiDao get() {
    return proxyProvideKpiDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideKpiDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideKpiDaoFactory(module, databaseProvider);
  }

  /**
   * Rejects a null KpiDao with NullPointerException.
   */
  public static KpiDao proxyProvideKpiDao(RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideKpiDao(database));
  }
}

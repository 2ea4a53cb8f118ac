/*
 * Provides VisitDao to Dagger: get resolves the AppDatabase held by the stored provider and hands
 * it, together with the RoomModule, to the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideVisitDaoFactory implements Factory<VisitDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideVisitDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The factory stores only its two inputs, so each call yields whatever the module returns at
   * that moment.
   */
  @Override
  public VisitDao get() {
    return proxyProvideVisitDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideVisitDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideVisitDaoFactory(module, databaseProvider);
  }

  /**
   * Throws NullPointerException if provideVisitDao gives null.
   */
  public static VisitDao proxyProvideVisitDao(RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideVisitDao(database));
  }
}

/*
 * Supplies WorkShiftDao through Dagger: create stores the RoomModule and an AppDatabase provider,
 * and get runs the database lookup and then provideWorkShiftDao through the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideWorkShiftDaoFactory implements Factory<WorkShiftDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideWorkShiftDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is reused between calls; the lookup and the module call repeat each time.
   */
  @Override
  public WorkShiftDao get() {
    return proxyProvideWorkShiftDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideWorkShiftDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideWorkShiftDaoFactory(module, databaseProvider);
  }

  /**
   * Exposed statically for callers that already hold a database; null from the module throws
   * NullPointerException.
   */
  public static WorkShiftDao proxyProvideWorkShiftDao(RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkShiftDao(database));
  }
}

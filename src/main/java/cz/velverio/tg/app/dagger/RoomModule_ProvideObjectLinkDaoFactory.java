/*
 * Supplies QueueObjectLinkDao through Dagger: get resolves an AppDatabase from the stored provider
 * and passes it, with the stored RoomModule, to the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideObjectLinkDaoFactory implements Factory<QueueObjectLinkDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideObjectLinkDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Not cached: every call repeats the database lookup and the module call.
   */
  @Override
  public QueueObjectLinkDao get() {
    return proxyProvideObjectLinkDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideObjectLinkDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideObjectLinkDaoFactory(module, databaseProvider);
  }

  /**
   * Delegates to provideQueueObjectLinkDao, whose name differs from this factory's; a null result
   * throws NullPointerException.
   */
  public static QueueObjectLinkDao proxyProvideObjectLinkDao(RoomModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueueObjectLinkDao(database));
  }
}

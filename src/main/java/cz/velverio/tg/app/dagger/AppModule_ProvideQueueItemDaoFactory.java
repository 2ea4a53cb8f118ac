/*
 * Supplies a QueueItemDao obtained from a QueueDatabase through AppModule.provideQueueItemDao.
 * get() first resolves the database from its provider and then passes it to the static method,
 * which rejects a null module result.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.queue.repo.db.QueueDatabase;
import cz.velverio.queue.repo.queue.QueueItemDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideQueueItemDaoFactory implements Factory<QueueItemDao> {
  private final AppModule module;

  private final Provider<QueueDatabase> databaseProvider;

  private AppModule_ProvideQueueItemDaoFactory(AppModule module,
      Provider<QueueDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public QueueItemDao get() {
    return provideQueueItemDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideQueueItemDaoFactory create(AppModule module,
      Provider<QueueDatabase> databaseProvider) {
    return new AppModule_ProvideQueueItemDaoFactory(module, databaseProvider);
  }

  /**
   * Callers that already hold a QueueDatabase can call this directly and skip the provider lookup.
   */
  public static QueueItemDao provideQueueItemDao(AppModule instance, QueueDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueueItemDao(database));
  }
}

/*
 * Supplies a WaitingTagDao taken from a QueueDatabase through AppModule.provideWaitingTagDao. The
 * database comes from a provider read on every get() call, so this factory holds no database
 * itself, only the means to fetch one.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.queue.repo.db.QueueDatabase;
import cz.velverio.queue.repo.queue.WaitingTagDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideWaitingTagDaoFactory implements Factory<WaitingTagDao> {
  private final AppModule module;

  private final Provider<QueueDatabase> databaseProvider;

  private AppModule_ProvideWaitingTagDaoFactory(AppModule module,
      Provider<QueueDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WaitingTagDao get() {
    // The database lookup happens before the module is called; if it throws, provideWaitingTagDao
    // is never invoked.
    return provideWaitingTagDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideWaitingTagDaoFactory create(AppModule module,
      Provider<QueueDatabase> databaseProvider) {
    return new AppModule_ProvideWaitingTagDaoFactory(module, databaseProvider);
  }

  /**
   * Static form for when the database is already at hand. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static WaitingTagDao provideWaitingTagDao(AppModule instance, QueueDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideWaitingTagDao(database));
  }
}

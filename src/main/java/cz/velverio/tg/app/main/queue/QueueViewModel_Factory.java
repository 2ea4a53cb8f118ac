/*
 * Produces QueueViewModel objects that take five dependencies: a queue database, an Enqueuer,
 * Preferences, a QueueObjectLinkDao and a QueueService. create captures one provider per
 * dependency. get resolves all five each time it runs, and newInstance passes them to the
 * constructor in that fixed order. Code that already holds the five objects can call newInstance
 * directly and skip the providers.
 */
package cz.velverio.tg.app.main.queue;

import cz.velverio.queue.QueueService;
import cz.velverio.queue.repo.db.QueueDatabase;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QueueViewModel_Factory implements Factory<QueueViewModel> {
  private final Provider<QueueDatabase> databaseProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<QueueObjectLinkDao> linkDaoProvider;

  private final Provider<QueueService> serviceProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private QueueViewModel_Factory(Provider<QueueDatabase> databaseProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider,
      Provider<QueueObjectLinkDao> linkDaoProvider, Provider<QueueService> serviceProvider) {
    this.databaseProvider = databaseProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.linkDaoProvider = linkDaoProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public QueueViewModel get() {
    // The factory caches nothing, so each call makes five provider lookups and builds a separate
    // view model.
    return newInstance(databaseProvider.get(), enqueuerProvider.get(), preferencesProvider.get(),
        linkDaoProvider.get(), serviceProvider.get());
  }

  public static QueueViewModel_Factory create(Provider<QueueDatabase> databaseProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider,
      Provider<QueueObjectLinkDao> linkDaoProvider, Provider<QueueService> serviceProvider) {
    return new QueueViewModel_Factory(databaseProvider, enqueuerProvider, preferencesProvider,
        linkDaoProvider, serviceProvider);
  }

  public static QueueViewModel newInstance(QueueDatabase database, Enqueuer enqueuer,
      Preferences preferences, QueueObjectLinkDao linkDao, QueueService service) {
    return new QueueViewModel(database, enqueuer, preferences, linkDao, service);
  }
}

/*
 * Dagger factory for PatrolDao, which needs a QueueObjectLinkDao and the app Preferences: create
 * stores both providers, and get resolves them in that order and hands the results to newInstance,
 * which calls the two-argument constructor.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PatrolDao_Factory implements Factory<PatrolDao> {
  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private PatrolDao_Factory(Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<Preferences> preferencesProvider) {
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PatrolDao get() {
    // Both providers are queried on each call, queue link DAO first, so every PatrolDao is built
    // from their current results.
    return newInstance(queueObjectLinkDaoProvider.get(), preferencesProvider.get());
  }

  public static PatrolDao_Factory create(Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<Preferences> preferencesProvider) {
    return new PatrolDao_Factory(queueObjectLinkDaoProvider, preferencesProvider);
  }

  public static PatrolDao newInstance(QueueObjectLinkDao queueObjectLinkDao,
      Preferences preferences) {
    return new PatrolDao(queueObjectLinkDao, preferences);
  }
}

/*
 * Dagger factory for PatrolCheckpointTaskDao, which needs one QueueObjectLinkDao: create captures
 * the provider, and get pulls a dependency from it and passes it to newInstance, which calls the
 * constructor.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PatrolCheckpointTaskDao_Factory implements Factory<PatrolCheckpointTaskDao> {
  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private PatrolCheckpointTaskDao_Factory(Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
  }

  @Override
  public PatrolCheckpointTaskDao get() {
    // No instance is cached here; every get call builds a separate PatrolCheckpointTaskDao from a
    // freshly resolved provider.
    return newInstance(queueObjectLinkDaoProvider.get());
  }

  public static PatrolCheckpointTaskDao_Factory create(
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    return new PatrolCheckpointTaskDao_Factory(queueObjectLinkDaoProvider);
  }

  public static PatrolCheckpointTaskDao newInstance(QueueObjectLinkDao queueObjectLinkDao) {
    return new PatrolCheckpointTaskDao(queueObjectLinkDao);
  }
}

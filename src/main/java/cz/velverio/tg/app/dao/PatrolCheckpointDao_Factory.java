/*
 * Dagger factory for PatrolCheckpointDao, whose only dependency is a QueueObjectLinkDao: create
 * stores its provider, and get resolves it and forwards it to newInstance to construct the DAO.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PatrolCheckpointDao_Factory implements Factory<PatrolCheckpointDao> {
  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private PatrolCheckpointDao_Factory(Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
  }

  @Override
  public PatrolCheckpointDao get() {
    // Resolving the provider here, per call, means each PatrolCheckpointDao receives the
    // provider's current result.
    return newInstance(queueObjectLinkDaoProvider.get());
  }

  public static PatrolCheckpointDao_Factory create(
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    return new PatrolCheckpointDao_Factory(queueObjectLinkDaoProvider);
  }

  public static PatrolCheckpointDao newInstance(QueueObjectLinkDao queueObjectLinkDao) {
    return new PatrolCheckpointDao(queueObjectLinkDao);
  }
}

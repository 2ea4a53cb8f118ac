/*
 * Dagger factory for FormInstanceDao that depends on a QueueObjectLinkDao: create wraps the
 * provider, and get resolves it and passes it to newInstance, which constructs the DAO.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FormInstanceDao_Factory implements Factory<FormInstanceDao> {
  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private FormInstanceDao_Factory(Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
  }

  @Override
  public FormInstanceDao get() {
    // Each call resolves the provider again and constructs a separate FormInstanceDao.
    return newInstance(queueObjectLinkDaoProvider.get());
  }

  public static FormInstanceDao_Factory create(
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    return new FormInstanceDao_Factory(queueObjectLinkDaoProvider);
  }

  public static FormInstanceDao newInstance(QueueObjectLinkDao queueObjectLinkDao) {
    return new FormInstanceDao(queueObjectLinkDao);
  }
}

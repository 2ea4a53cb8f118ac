/*
 * Dagger factory for AttachmentDao: create stores a QueueObjectLinkDao provider, and get resolves
 * it and hands the result to newInstance, which constructs a new AttachmentDao each time.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttachmentDao_Factory implements Factory<AttachmentDao> {
  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private AttachmentDao_Factory(Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
  }

  @Override
  public AttachmentDao get() {
    // The provider is queried on each get call, not at construction, so this factory caches
    // nothing.
    return newInstance(queueObjectLinkDaoProvider.get());
  }

  public static AttachmentDao_Factory create(
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider) {
    return new AttachmentDao_Factory(queueObjectLinkDaoProvider);
  }

  public static AttachmentDao newInstance(QueueObjectLinkDao queueObjectLinkDao) {
    return new AttachmentDao(queueObjectLinkDao);
  }
}

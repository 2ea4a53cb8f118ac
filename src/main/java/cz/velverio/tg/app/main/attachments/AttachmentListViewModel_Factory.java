/*
 * Supplies AttachmentListViewModel instances for Dagger. On every call, get() asks the stored
 * AttachmentDao provider for a DAO and passes it to newInstance, which runs the constructor. The
 * factory's constructor is private, so callers obtain one through create().
 */
package cz.velverio.tg.app.main.attachments;

import cz.velverio.tg.app.dao.AttachmentDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttachmentListViewModel_Factory implements Factory<AttachmentListViewModel> {
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private AttachmentListViewModel_Factory(Provider<AttachmentDao> attachmentDaoProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
  }

  @Override
  public AttachmentListViewModel get() {
    return newInstance(attachmentDaoProvider.get());
  }

  public static AttachmentListViewModel_Factory create(
      Provider<AttachmentDao> attachmentDaoProvider) {
    return new AttachmentListViewModel_Factory(attachmentDaoProvider);
  }

  public static AttachmentListViewModel newInstance(AttachmentDao attachmentDao) {
    return new AttachmentListViewModel(attachmentDao);
  }
}

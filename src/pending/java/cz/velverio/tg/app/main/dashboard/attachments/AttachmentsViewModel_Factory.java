/*
 * Defers building an AttachmentsViewModel until get() is called: the constructor keeps four
 * providers untouched, and get() resolves preferences, patrol DAO, patrol tag DAO and attachment
 * DAO in that order for every new view model.
 */
package cz.velverio.tg.app.main.dashboard.attachments;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.common.prefs.Preferences;

import javax.inject.Provider;

public final class AttachmentsViewModel_Factory implements Provider {
  public final Provider<Preferences> preferencesProvider;

  public final Provider<PatrolDao> patrolDaoProvider;

  public final Provider<PatrolTagDao> patrolTagDaoProvider;

  public final Provider<AttachmentDao> attachmentDaoProvider;

  public AttachmentsViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<AttachmentDao> attachmentDaoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
  }

  @Override
  public Object get() {
    // Argument order must follow the view model's constructor; since the four types differ, a
    // reordering mistake fails to compile.
    return new AttachmentsViewModel(preferencesProvider.get(), patrolDaoProvider.get(), patrolTagDaoProvider.get(), attachmentDaoProvider.get());
  }
}

/*
 * Supplies AttachmentsViewModel instances for Dagger from seven dependency providers. create()
 * stores the providers. Each get() call resolves all seven in a fixed order and passes them to
 * newInstance, which invokes the constructor. Code that already holds the seven objects can call
 * newInstance directly.
 */
package cz.velverio.tg.app.main.attachments;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.keyval.KeyValueManager;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.permissions.PermissionUtils;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttachmentsViewModel_Factory implements Factory<AttachmentsViewModel> {
  /**
   * The providers are kept unresolved, so no dependency is obtained until get() runs.
   */
  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<KeyValueManager> keyValueManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private AttachmentsViewModel_Factory(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<AttachmentDao> attachmentDaoProvider,
      Provider<KeyValueManager> keyValueManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.keyValueManagerProvider = keyValueManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  @Override
  public AttachmentsViewModel get() {
    // The providers are resolved left to right in constructor parameter order. Every argument has
    // a distinct type, so a reordered constructor makes this fail to compile rather than silently
    // swapping dependencies.
    return newInstance(enqueuerProvider.get(), preferencesProvider.get(), patrolDaoProvider.get(), patrolTagDaoProvider.get(), attachmentDaoProvider.get(), keyValueManagerProvider.get(), permissionUtilsProvider.get());
  }

  public static AttachmentsViewModel_Factory create(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<AttachmentDao> attachmentDaoProvider,
      Provider<KeyValueManager> keyValueManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    // The same seven-parameter order appears in the constructor, create, newInstance and the get
    // call. A new dependency must be added to all four.
    return new AttachmentsViewModel_Factory(enqueuerProvider, preferencesProvider, patrolDaoProvider, patrolTagDaoProvider, attachmentDaoProvider, keyValueManagerProvider, permissionUtilsProvider);
  }

  public static AttachmentsViewModel newInstance(Enqueuer enqueuer, Preferences preferences,
      PatrolDao patrolDao, PatrolTagDao patrolTagDao, AttachmentDao attachmentDao,
      KeyValueManager keyValueManager, PermissionUtils permissionUtils) {
    return new AttachmentsViewModel(enqueuer, preferences, patrolDao, patrolTagDao, attachmentDao, keyValueManager, permissionUtils);
  }
}

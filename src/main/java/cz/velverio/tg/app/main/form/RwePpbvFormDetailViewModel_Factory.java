/*
 * Supplies RwePpbvFormDetailViewModel instances for Dagger from seven providers spanning
 * attachments, device data, the queue enqueuer, forms, patrols, patrol tags and preferences.
 * create stores the providers, get resolves every one once per call, and newInstance hands the
 * seven values to the constructor in the same order. This view model takes the widest set of
 * dependencies among the form view models here.
 */
package cz.velverio.tg.app.main.form;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.device.DeviceManager;
import cz.velverio.tg.app.repo.form.FormManager;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RwePpbvFormDetailViewModel_Factory implements Factory<RwePpbvFormDetailViewModel> {
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<FormManager> formManagerProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Parameters follow alphabetical order of type names, and create, get and newInstance use the
   * same order; a new dependency has to go in the same position in all four.
   */
  private RwePpbvFormDetailViewModel_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormManager> formManagerProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<Preferences> preferencesProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.formManagerProvider = formManagerProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RwePpbvFormDetailViewModel get() {
    // PatrolDao and PatrolTagDao are distinct types, so swapping their providers would not
    // compile; each call builds a new view model.
    return newInstance(attachmentDaoProvider.get(), deviceManagerProvider.get(), enqueuerProvider.get(), formManagerProvider.get(), patrolDaoProvider.get(), patrolTagDaoProvider.get(), preferencesProvider.get());
  }

  public static RwePpbvFormDetailViewModel_Factory create(
      Provider<AttachmentDao> attachmentDaoProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<FormManager> formManagerProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<Preferences> preferencesProvider) {
    return new RwePpbvFormDetailViewModel_Factory(attachmentDaoProvider, deviceManagerProvider, enqueuerProvider, formManagerProvider, patrolDaoProvider, patrolTagDaoProvider, preferencesProvider);
  }

  /**
   * Accepts plain values, so the view model can be built without going through the providers.
   */
  public static RwePpbvFormDetailViewModel newInstance(AttachmentDao attachmentDao,
      DeviceManager deviceManager, Enqueuer enqueuer, FormManager formManager,
      PatrolDao patrolDao, PatrolTagDao patrolTagDao, Preferences preferences) {
    return new RwePpbvFormDetailViewModel(attachmentDao, deviceManager, enqueuer, formManager, patrolDao, patrolTagDao, preferences);
  }
}

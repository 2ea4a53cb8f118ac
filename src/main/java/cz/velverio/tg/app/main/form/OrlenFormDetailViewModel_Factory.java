/*
 * Supplies OrlenFormDetailViewModel instances for Dagger from AttachmentDao, Enqueuer and
 * Preferences providers. create wraps the providers, get resolves all three on each call, and
 * newInstance invokes the view model constructor with them in that order.
 */
package cz.velverio.tg.app.main.form;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrlenFormDetailViewModel_Factory implements Factory<OrlenFormDetailViewModel> {
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Providers are only stored here; resolving them is deferred to get, so building the factory
   * does not create any dependency.
   */
  private OrlenFormDetailViewModel_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<Enqueuer> enqueuerProvider, Provider<Preferences> preferencesProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OrlenFormDetailViewModel get() {
    return newInstance(attachmentDaoProvider.get(), enqueuerProvider.get(), preferencesProvider.get());
  }

  public static OrlenFormDetailViewModel_Factory create(
      Provider<AttachmentDao> attachmentDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider) {
    return new OrlenFormDetailViewModel_Factory(attachmentDaoProvider, enqueuerProvider, preferencesProvider);
  }

  /**
   * Takes resolved values rather than providers, so it can build the view model outside the
   * provider path.
   */
  public static OrlenFormDetailViewModel newInstance(AttachmentDao attachmentDao, Enqueuer enqueuer,
      Preferences preferences) {
    return new OrlenFormDetailViewModel(attachmentDao, enqueuer, preferences);
  }
}

/*
 * Produces BrickViewModel objects for Dagger from an Enqueuer, a Preferences and a Persistence.
 * create() stores the three providers. Each get() resolves them in that order and passes the
 * results to newInstance, which calls the constructor.
 */
package cz.velverio.tg.app.main.brick;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrickViewModel_Factory implements Factory<BrickViewModel> {
  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Persistence> persistenceProvider;

  /**
   * The constructor only records the providers and resolves none of them, so building the factory
   * obtains none of its dependencies.
   */
  private BrickViewModel_Factory(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<Persistence> persistenceProvider) {
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public BrickViewModel get() {
    return newInstance(enqueuerProvider.get(), preferencesProvider.get(), persistenceProvider.get());
  }

  public static BrickViewModel_Factory create(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<Persistence> persistenceProvider) {
    return new BrickViewModel_Factory(enqueuerProvider, preferencesProvider, persistenceProvider);
  }

  /**
   * Code that already holds the three dependencies can call this directly and bypass the
   * providers.
   */
  public static BrickViewModel newInstance(Enqueuer enqueuer, Preferences preferences,
      Persistence persistence) {
    return new BrickViewModel(enqueuer, preferences, persistence);
  }
}

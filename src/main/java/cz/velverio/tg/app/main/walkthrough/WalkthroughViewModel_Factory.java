/*
 * Builds WalkthroughViewModel instances for Dagger from an Enqueuer provider and a Preferences
 * provider. create stores both providers. Each get call fetches one value from each and passes
 * them to newInstance, which calls the constructor.
 */
package cz.velverio.tg.app.main.walkthrough;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalkthroughViewModel_Factory implements Factory<WalkthroughViewModel> {
  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private WalkthroughViewModel_Factory(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider) {
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WalkthroughViewModel get() {
    // The order is enqueuer first, then preferences, matching newInstance; a new view model is
    // made per call.
    return newInstance(enqueuerProvider.get(), preferencesProvider.get());
  }

  public static WalkthroughViewModel_Factory create(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider) {
    return new WalkthroughViewModel_Factory(enqueuerProvider, preferencesProvider);
  }

  public static WalkthroughViewModel newInstance(Enqueuer enqueuer, Preferences preferences) {
    return new WalkthroughViewModel(enqueuer, preferences);
  }
}

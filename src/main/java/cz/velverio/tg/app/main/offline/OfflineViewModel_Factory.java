/*
 * Builds OfflineViewModel objects from providers of Enqueuer, Preferences and QueueSubservice. On
 * every call, get() pulls one value from each provider in that order and hands them to
 * newInstance, so each call yields a new view model; any sharing of the dependencies depends on
 * the providers. The private constructor leaves create() as the way to make the factory, and
 * newInstance lets callers build the view model directly from values they already have.
 */
package cz.velverio.tg.app.main.offline;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class OfflineViewModel_Factory implements Factory<OfflineViewModel> {
  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<QueueSubservice> subserviceProvider;

  private OfflineViewModel_Factory(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<QueueSubservice> subserviceProvider) {
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.subserviceProvider = subserviceProvider;
  }

  @Override
  public OfflineViewModel get() {
    return newInstance(enqueuerProvider.get(), preferencesProvider.get(), subserviceProvider.get());
  }

  public static OfflineViewModel_Factory create(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<QueueSubservice> subserviceProvider) {
    return new OfflineViewModel_Factory(enqueuerProvider, preferencesProvider, subserviceProvider);
  }

  public static OfflineViewModel newInstance(Enqueuer enqueuer, Preferences preferences,
      QueueSubservice qs) {
    return new OfflineViewModel(enqueuer, preferences, qs);
  }
}

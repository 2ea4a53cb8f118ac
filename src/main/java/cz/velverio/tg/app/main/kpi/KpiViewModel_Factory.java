/*
 * Builds KpiViewModel objects from providers of KpiManager and Preferences. Each get() queries
 * both providers, manager first, and passes the values to newInstance, so every call constructs a
 * new view model. newInstance also serves callers that already hold both values, and create() is
 * the only way to make the factory.
 */
package cz.velverio.tg.app.main.kpi;

import cz.velverio.tg.app.repo.kpi.KpiManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class KpiViewModel_Factory implements Factory<KpiViewModel> {
  private final Provider<KpiManager> managerProvider;

  private final Provider<Preferences> preferencesProvider;

  private KpiViewModel_Factory(Provider<KpiManager> managerProvider,
      Provider<Preferences> preferencesProvider) {
    this.managerProvider = managerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public KpiViewModel get() {
    return newInstance(managerProvider.get(), preferencesProvider.get());
  }

  public static KpiViewModel_Factory create(Provider<KpiManager> managerProvider,
      Provider<Preferences> preferencesProvider) {
    return new KpiViewModel_Factory(managerProvider, preferencesProvider);
  }

  public static KpiViewModel newInstance(KpiManager kpiManager, Preferences preferences) {
    return new KpiViewModel(kpiManager, preferences);
  }
}

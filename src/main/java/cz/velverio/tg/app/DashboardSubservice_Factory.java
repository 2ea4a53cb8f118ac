/*
 * Dagger factory that builds DashboardSubservice from four providers. create stores the providers,
 * and get takes one value from each and passes them in constructor order to newInstance.
 */
package cz.velverio.tg.app;

import android.content.Context;

import cz.velverio.tg.app.repo.task.StandaloneTaskManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("unchecked")
public final class DashboardSubservice_Factory implements Factory<DashboardSubservice> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<StandaloneTaskManager> managerProvider;

  private DashboardSubservice_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskManager> managerProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public DashboardSubservice get() {
    // Each call asks every provider again and constructs a new DashboardSubservice. Whether any
    // dependency is shared between calls depends on the providers themselves.
    return newInstance(contextProvider.get(), scopeProvider.get(), preferencesProvider.get(), managerProvider.get());
  }

  public static DashboardSubservice_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskManager> managerProvider) {
    // The constructor is private, so create is the only way to obtain this factory.
    return new DashboardSubservice_Factory(contextProvider, scopeProvider, preferencesProvider, managerProvider);
  }

  /**
   * Calls the constructor directly, so an instance can be built from ready values without any
   * providers.
   */
  public static DashboardSubservice newInstance(Context context, CoroutineScope scope,
      Preferences preferences, StandaloneTaskManager manager) {
    return new DashboardSubservice(context, scope, preferences, manager);
  }
}

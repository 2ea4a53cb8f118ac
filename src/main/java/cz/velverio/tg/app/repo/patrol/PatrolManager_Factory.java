/*
 * Dagger factory that builds a PatrolManager from three providers (the API, the DAO and
 * preferences), resolving them in that order each time get is called.
 */
package cz.velverio.tg.app.repo.patrol;

import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.service.PatrolApi;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PatrolManager_Factory implements Factory<PatrolManager> {
  private final Provider<PatrolApi> apiProvider;

  private final Provider<PatrolDao> daoProvider;

  private final Provider<Preferences> preferencesProvider;

  private PatrolManager_Factory(Provider<PatrolApi> apiProvider,
      Provider<PatrolDao> daoProvider, Provider<Preferences> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PatrolManager get() {
    // Each call constructs a new PatrolManager; whether the three dependencies are shared between
    // calls depends on how their providers are scoped.
    return newInstance(apiProvider.get(), daoProvider.get(), preferencesProvider.get());
  }

  public static PatrolManager_Factory create(Provider<PatrolApi> apiProvider,
      Provider<PatrolDao> daoProvider, Provider<Preferences> preferencesProvider) {
    return new PatrolManager_Factory(apiProvider, daoProvider, preferencesProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a PatrolManager without going through
   * providers; get delegates here.
   */
  public static PatrolManager newInstance(PatrolApi api, PatrolDao dao, Preferences preferences) {
    return new PatrolManager(api, dao, preferences);
  }
}

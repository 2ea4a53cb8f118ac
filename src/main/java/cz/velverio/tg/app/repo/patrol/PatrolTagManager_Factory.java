/*
 * Dagger factory that builds a PatrolTagManager from an API provider and a DAO provider, resolving
 * both on each get call.
 */
package cz.velverio.tg.app.repo.patrol;

import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.service.PatrolTagApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PatrolTagManager_Factory implements Factory<PatrolTagManager> {
  private final Provider<PatrolTagApi> apiProvider;

  private final Provider<PatrolTagDao> daoProvider;

  private PatrolTagManager_Factory(Provider<PatrolTagApi> apiProvider,
      Provider<PatrolTagDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public PatrolTagManager get() {
    // Each call constructs a new PatrolTagManager from whatever instances the two providers
    // return.
    return newInstance(apiProvider.get(), daoProvider.get());
  }

  public static PatrolTagManager_Factory create(Provider<PatrolTagApi> apiProvider,
      Provider<PatrolTagDao> daoProvider) {
    return new PatrolTagManager_Factory(apiProvider, daoProvider);
  }

  /**
   * Direct construction path used by get; the argument order matches the PatrolTagManager
   * constructor.
   */
  public static PatrolTagManager newInstance(PatrolTagApi api, PatrolTagDao dao) {
    return new PatrolTagManager(api, dao);
  }
}

/*
 * Builds UnipetrolManager objects for Dagger. create stores one provider for the coroutine scope
 * and one for the rejected-request DAO. Each get call takes one value from each provider and
 * passes both to newInstance, which calls the constructor directly.
 */
package cz.velverio.tg.app.repo.unipetrol;

import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UnipetrolManager_Factory implements Factory<UnipetrolManager> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<UnipetrolRejectedRequestDao> daoProvider;

  private UnipetrolManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<UnipetrolRejectedRequestDao> daoProvider) {
    this.scopeProvider = scopeProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public UnipetrolManager get() {
    // No instance is cached here, so each get builds a new manager.
    return newInstance(scopeProvider.get(), daoProvider.get());
  }

  public static UnipetrolManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<UnipetrolRejectedRequestDao> daoProvider) {
    return new UnipetrolManager_Factory(scopeProvider, daoProvider);
  }

  public static UnipetrolManager newInstance(CoroutineScope scope,
      UnipetrolRejectedRequestDao dao) {
    return new UnipetrolManager(scope, dao);
  }
}

/*
 * Builds UnipetrolViewModel instances for Dagger. create stores a UnipetrolManager provider, and
 * each get call fetches a manager from it and hands it to newInstance, which calls the
 * constructor.
 */
package cz.velverio.tg.app.main.unipetrol;

import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnipetrolViewModel_Factory implements Factory<UnipetrolViewModel> {
  private final Provider<UnipetrolManager> managerProvider;

  private UnipetrolViewModel_Factory(Provider<UnipetrolManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public UnipetrolViewModel get() {
    // Returns a fresh view model on every call; only the provider is kept.
    return newInstance(managerProvider.get());
  }

  public static UnipetrolViewModel_Factory create(Provider<UnipetrolManager> managerProvider) {
    return new UnipetrolViewModel_Factory(managerProvider);
  }

  public static UnipetrolViewModel newInstance(UnipetrolManager manager) {
    return new UnipetrolViewModel(manager);
  }
}

/*
 * Supplies StandaloneTaskListViewModel objects. create keeps a provider for the
 * StandaloneTaskManager, and each get resolves the manager and passes it to newInstance, which
 * calls the constructor.
 */
package cz.velverio.tg.app.main.tasks;

import cz.velverio.tg.app.repo.task.StandaloneTaskManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StandaloneTaskListViewModel_Factory implements Factory<StandaloneTaskListViewModel> {
  private final Provider<StandaloneTaskManager> managerProvider;

  private StandaloneTaskListViewModel_Factory(Provider<StandaloneTaskManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public StandaloneTaskListViewModel get() {
    // Every call produces a new view model, and the manager instance it receives depends on how
    // the provider is scoped.
    return newInstance(managerProvider.get());
  }

  public static StandaloneTaskListViewModel_Factory create(Provider<StandaloneTaskManager> managerProvider) {
    return new StandaloneTaskListViewModel_Factory(managerProvider);
  }

  public static StandaloneTaskListViewModel newInstance(StandaloneTaskManager manager) {
    return new StandaloneTaskListViewModel(manager);
  }
}

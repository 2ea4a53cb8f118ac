/*
 * Produces StandaloneTasksViewModel instances on demand from five providers: preferences,
 * standalone task DAO, task status type DAO, patrol tag DAO and patrol DAO. Storing the providers
 * in the constructor postpones all lookups, so each get() resolves the five dependencies at call
 * time and returns a new view model.
 */
package cz.velverio.tg.app.main.dashboard.tasks;

import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao;
import cz.velverio.tg.common.prefs.Preferences;

import javax.inject.Provider;

public final class StandaloneTasksViewModel_Factory implements Provider {
  public final Provider<Preferences> preferencesProvider;

  public final Provider<StandaloneTaskDao> standaloneTaskDaoProvider;

  public final Provider<StandaloneTaskStatusTypeDao> standaloneTaskStatusTypeDaoProvider;

  public final Provider<PatrolTagDao> patrolTagDaoProvider;

  public final Provider<PatrolDao> patrolDaoProvider;

  /**
   * Parameter order here is independent of the view model's; only the argument order inside get()
   * has to match it.
   */
  public StandaloneTasksViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<StandaloneTaskStatusTypeDao> standaloneTaskStatusTypeDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<PatrolDao> patrolDaoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.standaloneTaskDaoProvider = standaloneTaskDaoProvider;
    this.standaloneTaskStatusTypeDaoProvider = standaloneTaskStatusTypeDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.patrolDaoProvider = patrolDaoProvider;
  }

  @Override
  public Object get() {
    // Returns a raw Object; callers cast to StandaloneTasksViewModel.
    return new StandaloneTasksViewModel(preferencesProvider.get(), standaloneTaskDaoProvider.get(), standaloneTaskStatusTypeDaoProvider.get(), patrolTagDaoProvider.get(), patrolDaoProvider.get());
  }
}

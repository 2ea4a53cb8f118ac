/*
 * Produces StandaloneTasksViewModel objects, which take seven dependencies: an Enqueuer,
 * Preferences, a task DAO, a StandaloneTaskManager, a status-type DAO, a patrol-tag DAO and a
 * patrol DAO. create stores one provider for each dependency. get resolves all of them on every
 * call and forwards them to newInstance in that fixed order, so newInstance alone decides how the
 * constructor is invoked.
 */
package cz.velverio.tg.app.main.tasks;

import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.task.StandaloneTaskManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StandaloneTasksViewModel_Factory implements Factory<StandaloneTasksViewModel> {
  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<StandaloneTaskDao> taskDaoProvider;

  private final Provider<StandaloneTaskManager> managerProvider;

  private final Provider<StandaloneTaskStatusTypeDao> statusTypeDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  /**
   * The constructor is private, so instances are made only through create, which takes the
   * providers in the same order.
   */
  private StandaloneTasksViewModel_Factory(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<StandaloneTaskDao> taskDaoProvider,
      Provider<StandaloneTaskManager> managerProvider,
      Provider<StandaloneTaskStatusTypeDao> statusTypeDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<PatrolDao> patrolDaoProvider) {
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.taskDaoProvider = taskDaoProvider;
    this.managerProvider = managerProvider;
    this.statusTypeDaoProvider = statusTypeDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.patrolDaoProvider = patrolDaoProvider;
  }

  @Override
  public StandaloneTasksViewModel get() {
    // All seven providers are resolved in order on each call, and nothing is cached. One get
    // therefore triggers seven lookups and yields a new view model.
    return newInstance(enqueuerProvider.get(), preferencesProvider.get(), taskDaoProvider.get(),
        managerProvider.get(), statusTypeDaoProvider.get(), patrolTagDaoProvider.get(),
        patrolDaoProvider.get());
  }

  public static StandaloneTasksViewModel_Factory create(Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<StandaloneTaskDao> taskDaoProvider,
      Provider<StandaloneTaskManager> managerProvider,
      Provider<StandaloneTaskStatusTypeDao> statusTypeDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<PatrolDao> patrolDaoProvider) {
    return new StandaloneTasksViewModel_Factory(enqueuerProvider, preferencesProvider, taskDaoProvider, managerProvider, statusTypeDaoProvider, patrolTagDaoProvider, patrolDaoProvider);
  }

  /**
   * Callers holding the seven objects can build the view model here without providers. The
   * arguments must follow the constructor's order: enqueuer, preferences, task DAO, manager,
   * status-type DAO, patrol-tag DAO, patrol DAO.
   */
  public static StandaloneTasksViewModel newInstance(Enqueuer enqueuer, Preferences preferences,
      StandaloneTaskDao taskDao, StandaloneTaskManager manager,
      StandaloneTaskStatusTypeDao statusTypeDao, PatrolTagDao patrolTagDao,
      PatrolDao patrolDao) {
    return new StandaloneTasksViewModel(enqueuer, preferences, taskDao, manager, statusTypeDao, patrolTagDao, patrolDao);
  }
}

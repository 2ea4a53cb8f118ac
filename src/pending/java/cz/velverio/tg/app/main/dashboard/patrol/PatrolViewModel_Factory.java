/*
 * Wraps one PatrolManager provider; each get() call asks it for a manager and returns a new
 * PatrolViewModel built around that manager.
 */
package cz.velverio.tg.app.main.dashboard.patrol;

import cz.velverio.tg.app.model.patrol.PatrolManager;

import javax.inject.Provider;

public final class PatrolViewModel_Factory implements Provider {
  public final Provider<PatrolManager> patrolManagerProvider;

  public PatrolViewModel_Factory(Provider<PatrolManager> patrolManagerProvider) {
    this.patrolManagerProvider = patrolManagerProvider;
  }

  @Override
  public Object get() {
    return new PatrolViewModel(patrolManagerProvider.get());
  }
}

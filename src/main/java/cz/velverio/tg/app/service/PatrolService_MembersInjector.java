/*
 * Static setters that store one dependency each into a PatrolService field, with no checks. The
 * two Lazy setters keep Dagger Lazy handles rather than the objects themselves, so those
 * dependencies are built only on their first get() and then reused; the raw Lazy type means
 * nothing checks what they wrap.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolDefinitionDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.Lazy;

import kotlinx.coroutines.CoroutineScope;

public abstract class PatrolService_MembersInjector {
  public static void injectScope(PatrolService instance, CoroutineScope scope) {
    instance.applicationScope = scope;
  }

  public static void injectEnqueuer(PatrolService instance, Enqueuer enqueuer) {
    instance.enqueuer = enqueuer;
  }

  public static void injectPatrolDao(PatrolService instance, PatrolDao patrolDao) {
    instance.patrolDao = patrolDao;
  }

  public static void injectPatrolDefinitionDao(PatrolService instance,
      PatrolDefinitionDao patrolDefinitionDao) {
    instance.patrolDefinitionDao = patrolDefinitionDao;
  }

  /**
   * Stores this handle in patrolManager; injectSecondLazy stores its handle in patrolTagManager.
   */
  public static void injectFirstLazy(PatrolService instance, Lazy first) {
    instance.patrolManager = first;
  }

  public static void injectSecondLazy(PatrolService instance,
      Lazy secondLazy) {
    instance.patrolTagManager = secondLazy;
  }

  public static void injectPreferences(PatrolService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

/*
 * Dagger factory that assembles a StandaloneTaskDao from six dependencies: the patrol definition,
 * patrol tag, person, standalone task attachment and standalone task person DAOs plus Preferences.
 * create stores one provider per dependency, get resolves them all and passes the results to
 * newInstance, and newInstance calls the six-argument constructor directly. Because nothing is
 * cached, every get call yields a separate StandaloneTaskDao.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StandaloneTaskDao_Factory implements Factory<StandaloneTaskDao> {
  /**
   * One provider per constructor parameter, kept in the order the constructor declares them.
   */
  private final Provider<PatrolDefinitionDao> patrolDefinitionDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<StandaloneTaskAttachmentDao> standaloneTaskAttachmentDaoProvider;

  private final Provider<StandaloneTaskPersonDao> standaloneTaskPersonDaoProvider;

  /**
   * Private, so instances come only through create.
   */
  private StandaloneTaskDao_Factory(
      Provider<PatrolDefinitionDao> patrolDefinitionDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskAttachmentDao> standaloneTaskAttachmentDaoProvider,
      Provider<StandaloneTaskPersonDao> standaloneTaskPersonDaoProvider) {
    this.patrolDefinitionDaoProvider = patrolDefinitionDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.personDaoProvider = personDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.standaloneTaskAttachmentDaoProvider = standaloneTaskAttachmentDaoProvider;
    this.standaloneTaskPersonDaoProvider = standaloneTaskPersonDaoProvider;
  }

  @Override
  public StandaloneTaskDao get() {
    // Providers are resolved left to right in constructor order; if any provider throws, no
    // StandaloneTaskDao is constructed.
    return newInstance(patrolDefinitionDaoProvider.get(), patrolTagDaoProvider.get(), personDaoProvider.get(), preferencesProvider.get(), standaloneTaskAttachmentDaoProvider.get(), standaloneTaskPersonDaoProvider.get());
  }

  public static StandaloneTaskDao_Factory create(
      Provider<PatrolDefinitionDao> patrolDefinitionDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskAttachmentDao> standaloneTaskAttachmentDaoProvider,
      Provider<StandaloneTaskPersonDao> standaloneTaskPersonDaoProvider) {
    return new StandaloneTaskDao_Factory(patrolDefinitionDaoProvider, patrolTagDaoProvider, personDaoProvider, preferencesProvider, standaloneTaskAttachmentDaoProvider, standaloneTaskPersonDaoProvider);
  }

  /**
   * Lets callers build the DAO directly from already obtained dependencies, bypassing the
   * providers.
   */
  public static StandaloneTaskDao newInstance(PatrolDefinitionDao patrolDefinitionDao,
      PatrolTagDao patrolTagDao, PersonDao personDao, Preferences preferences,
      StandaloneTaskAttachmentDao standaloneTaskAttachmentDao,
      StandaloneTaskPersonDao standaloneTaskPersonDao) {
    return new StandaloneTaskDao(patrolDefinitionDao, patrolTagDao, personDao, preferences, standaloneTaskAttachmentDao, standaloneTaskPersonDao);
  }
}

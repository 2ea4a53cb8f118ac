/*
 * Builds PatrolViewModel objects from four providers: Enqueuer, PatrolManager, PersonManager and
 * Preferences. Each get() pulls one value from every provider and passes them to newInstance, so
 * each call constructs a new view model, and any sharing of those dependencies is decided by the
 * providers. The private constructor leaves create() as the only way to make the factory.
 */
package cz.velverio.tg.app.main.patrol;

import cz.velverio.tg.app.model.person.PersonManager;
import cz.velverio.tg.app.repo.patrol.PatrolManager;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class PatrolViewModel_Factory implements Factory<PatrolViewModel> {
  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<PatrolManager> managerProvider;

  private final Provider<PersonManager> personManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private PatrolViewModel_Factory(Provider<Enqueuer> enqueuerProvider,
      Provider<PatrolManager> managerProvider, Provider<PersonManager> personManagerProvider,
      Provider<Preferences> preferencesProvider) {
    this.enqueuerProvider = enqueuerProvider;
    this.managerProvider = managerProvider;
    this.personManagerProvider = personManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PatrolViewModel get() {
    return newInstance(enqueuerProvider.get(), managerProvider.get(), personManagerProvider.get(), preferencesProvider.get());
  }

  public static PatrolViewModel_Factory create(Provider<Enqueuer> enqueuerProvider,
      Provider<PatrolManager> managerProvider, Provider<PersonManager> personManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new PatrolViewModel_Factory(enqueuerProvider, managerProvider, personManagerProvider, preferencesProvider);
  }

  /**
   * Constructs the view model straight from values it is given, without touching any provider; the
   * argument order enqueuer, manager, personManager, preferences follows PatrolViewModel's
   * constructor.
   */
  public static PatrolViewModel newInstance(Enqueuer enqueuer, PatrolManager manager,
      PersonManager personManager, Preferences preferences) {
    return new PatrolViewModel(enqueuer, manager, personManager, preferences);
  }
}

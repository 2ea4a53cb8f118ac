/*
 * Builds VisitCardListViewModel instances for Dagger from three providers: person manager,
 * preferences and visit manager. create stores the providers. Each get call fetches one value from
 * each provider and passes them to newInstance, which forwards them to the constructor in the same
 * order.
 */
package cz.velverio.tg.app.main.visits;

import cz.velverio.tg.app.model.person.PersonManager;
import cz.velverio.tg.app.repo.visit.VisitManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitCardListViewModel_Factory implements Factory<VisitCardListViewModel> {
  private final Provider<PersonManager> personManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<VisitManager> visitManagerProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private VisitCardListViewModel_Factory(Provider<PersonManager> personManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<VisitManager> visitManagerProvider) {
    this.personManagerProvider = personManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.visitManagerProvider = visitManagerProvider;
  }

  @Override
  public VisitCardListViewModel get() {
    // Arguments must match the newInstance and constructor order: person manager, preferences,
    // visit manager. Swapping two would not compile, since the types differ.
    return newInstance(personManagerProvider.get(), preferencesProvider.get(), visitManagerProvider.get());
  }

  public static VisitCardListViewModel_Factory create(Provider<PersonManager> personManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<VisitManager> visitManagerProvider) {
    return new VisitCardListViewModel_Factory(personManagerProvider, preferencesProvider, visitManagerProvider);
  }

  public static VisitCardListViewModel newInstance(PersonManager personManager,
      Preferences preferences, VisitManager visitManager) {
    return new VisitCardListViewModel(personManager, preferences, visitManager);
  }
}

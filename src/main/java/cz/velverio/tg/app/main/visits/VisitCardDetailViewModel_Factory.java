/*
 * Builds VisitCardDetailViewModel objects for Dagger. create() stores nine providers, and get()
 * asks each one for its value and passes the results to newInstance(), which calls the view
 * model's constructor. Nothing is resolved when the factory is made; every get() call looks up all
 * dependencies again. The argument order in get(), newInstance() and the Kotlin constructor must
 * stay aligned, because Java passes arguments by position only.
 */
package cz.velverio.tg.app.main.visits;

import cz.velverio.tg.app.dao.FormDefinitionDao;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.model.person.PersonManager;
import cz.velverio.tg.app.repo.form.FormManager;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.visit.VisitManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new VisitCardDetailViewModel. The parameters follow the order in which the
 * component passes its providers; VisitCardDetailViewModel itself is not in the tree yet, and the
 * sixth parameter (VisitManager) is inferred from what the fragment calls on the view model.
 */
public final class VisitCardDetailViewModel_Factory implements Factory<VisitCardDetailViewModel> {
  /**
   * Providers are kept instead of values so that dependencies are resolved at each get() call.
   * Whether two view models receive the same DAO or manager instance depends on how each provider
   * is bound.
   */
  private final Provider<FormDefinitionDao> formDefinitionDaoProvider;

  private final Provider<FormInstanceDao> formInstanceDaoProvider;

  private final Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<PersonManager> personManagerProvider;

  private final Provider<VisitManager> visitManagerProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<FormManager> formManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Private, so instances come only from create(). It only copies the references and calls none of
   * the providers.
   */
  private VisitCardDetailViewModel_Factory(Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<PersonDao> personDaoProvider, Provider<PersonManager> personManagerProvider,
      Provider<VisitManager> visitManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormManager> formManagerProvider, Provider<Preferences> preferencesProvider) {
    this.formDefinitionDaoProvider = formDefinitionDaoProvider;
    this.formInstanceDaoProvider = formInstanceDaoProvider;
    this.formFieldInstanceDaoProvider = formFieldInstanceDaoProvider;
    this.personDaoProvider = personDaoProvider;
    this.personManagerProvider = personManagerProvider;
    this.visitManagerProvider = visitManagerProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.formManagerProvider = formManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VisitCardDetailViewModel get() {
    // Providers are called left to right in constructor order. If one throws, the providers after
    // it are not called and no view model is built.
    return newInstance(formDefinitionDaoProvider.get(), formInstanceDaoProvider.get(),
        formFieldInstanceDaoProvider.get(), personDaoProvider.get(), personManagerProvider.get(),
        visitManagerProvider.get(), enqueuerProvider.get(), formManagerProvider.get(),
        preferencesProvider.get());
  }

  public static VisitCardDetailViewModel_Factory create(Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<PersonDao> personDaoProvider, Provider<PersonManager> personManagerProvider,
      Provider<VisitManager> visitManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormManager> formManagerProvider, Provider<Preferences> preferencesProvider) {
    return new VisitCardDetailViewModel_Factory(formDefinitionDaoProvider, formInstanceDaoProvider,
        formFieldInstanceDaoProvider, personDaoProvider, personManagerProvider,
        visitManagerProvider, enqueuerProvider, formManagerProvider, preferencesProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no providers involved.
   * Arguments are matched by position, so any change to the Kotlin constructor's parameter list
   * has to be mirrored here and in get().
   */
  public static VisitCardDetailViewModel newInstance(FormDefinitionDao formDefinitionDao,
      FormInstanceDao formInstanceDao, FormFieldInstanceDao formFieldInstanceDao,
      PersonDao personDao, PersonManager personManager, VisitManager visitManager,
      Enqueuer enqueuer, FormManager formManager, Preferences preferences) {
    return new VisitCardDetailViewModel(formDefinitionDao, formInstanceDao, formFieldInstanceDao,
        personDao, personManager, visitManager, enqueuer, formManager, preferences);
  }
}

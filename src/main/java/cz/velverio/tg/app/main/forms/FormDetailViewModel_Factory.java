/*
 * Supplies new FormDetailViewModel objects from thirteen dependency providers. create() stores the
 * providers in a factory, get() asks every provider for a value, and newInstance passes those
 * values to the view model constructor. The same providers are read on every get(), so whether two
 * view models share a dependency depends on how each provider was set up, not on this class.
 */
package cz.velverio.tg.app.main.forms;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.FormDefinitionDao;
import cz.velverio.tg.app.dao.FormEnumValueDao;
import cz.velverio.tg.app.dao.FormFieldDefinitionDao;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each get() builds a new FormDetailViewModel of the forms package; nothing is cached here.
 */
public final class FormDetailViewModel_Factory implements Factory<FormDetailViewModel> {
  /**
   * The thirteen providers are set once in the constructor and are read only in get(); each one
   * feeds the constructor parameter of the same type.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<FormDefinitionDao> formDefinitionDaoProvider;

  private final Provider<FormEnumValueDao> formEnumValueDaoProvider;

  private final Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider;

  private final Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider;

  private final Provider<FormInstanceDao> formInstanceDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<StandaloneTaskDao> standaloneTaskDaoProvider;

  private final Provider<VehicleDao> vehicleDaoProvider;

  /**
   * Private, so instances come only from create().
   */
  private FormDetailViewModel_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<AttachmentDao> attachmentDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<Gson> gsonProvider,
      Provider<PersonDao> personDaoProvider, Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<VehicleDao> vehicleDaoProvider) {
    // Plain assignments; no provider is called while the factory is being built.
    this.applicationScopeProvider = applicationScopeProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.formDefinitionDaoProvider = formDefinitionDaoProvider;
    this.formEnumValueDaoProvider = formEnumValueDaoProvider;
    this.formFieldDefinitionDaoProvider = formFieldDefinitionDaoProvider;
    this.formFieldInstanceDaoProvider = formFieldInstanceDaoProvider;
    this.formInstanceDaoProvider = formInstanceDaoProvider;
    this.gsonProvider = gsonProvider;
    this.personDaoProvider = personDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.standaloneTaskDaoProvider = standaloneTaskDaoProvider;
    this.vehicleDaoProvider = vehicleDaoProvider;
  }

  /**
   * get() is the one method that yields a view model; the factory keeps nothing but its final
   * provider fields between calls.
   */
  @Override
  public FormDetailViewModel get() {
    // Each call asks every provider once, in the order of the constructor parameters, and builds a
    // fresh view model; a provider that throws stops the build before the constructor runs.
    return newInstance(applicationScopeProvider.get(), attachmentDaoProvider.get(),
        enqueuerProvider.get(), formDefinitionDaoProvider.get(), formEnumValueDaoProvider.get(),
        formFieldDefinitionDaoProvider.get(), formFieldInstanceDaoProvider.get(),
        formInstanceDaoProvider.get(), gsonProvider.get(), personDaoProvider.get(),
        preferencesProvider.get(), standaloneTaskDaoProvider.get(), vehicleDaoProvider.get());
  }

  public static FormDetailViewModel_Factory create(Provider<CoroutineScope> applicationScopeProvider,
      Provider<AttachmentDao> attachmentDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<Gson> gsonProvider,
      Provider<PersonDao> personDaoProvider, Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<VehicleDao> vehicleDaoProvider) {
    // Only wraps the providers; none of them is called until get().
    return new FormDetailViewModel_Factory(applicationScopeProvider, attachmentDaoProvider,
        enqueuerProvider, formDefinitionDaoProvider, formEnumValueDaoProvider,
        formFieldDefinitionDaoProvider, formFieldInstanceDaoProvider, formInstanceDaoProvider,
        gsonProvider, personDaoProvider, preferencesProvider, standaloneTaskDaoProvider,
        vehicleDaoProvider);
  }

  /**
   * Static and free of providers, so the view model can also be built from dependencies a caller
   * already holds.
   */
  public static FormDetailViewModel newInstance(CoroutineScope applicationScope,
      AttachmentDao attachmentDao, Enqueuer enqueuer, FormDefinitionDao formDefinitionDao,
      FormEnumValueDao formEnumValueDao, FormFieldDefinitionDao formFieldDefinitionDao,
      FormFieldInstanceDao formFieldInstanceDao, FormInstanceDao formInstanceDao, Gson gson,
      PersonDao personDao, Preferences preferences, StandaloneTaskDao standaloneTaskDao,
      VehicleDao vehicleDao) {
    // All thirteen parameter types differ, so arguments given in the wrong order fail to compile
    // instead of silently swapping dependencies.
    return new FormDetailViewModel(applicationScope, attachmentDao, enqueuer, formDefinitionDao,
        formEnumValueDao, formFieldDefinitionDao, formFieldInstanceDao, formInstanceDao, gson,
        personDao, preferences, standaloneTaskDao, vehicleDao);
  }
}

/*
 * Builds WebFormViewModel instances for Dagger from five providers: form enum value DAO, Gson,
 * person DAO, preferences and the Unipetrol manager. create stores the providers. Each get call
 * fetches one value from each provider and passes them to newInstance, which hands them to the
 * constructor. The constructor, create, get and newInstance all use one argument order.
 */
package cz.velverio.tg.app.main.webforms;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.FormEnumValueDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebFormViewModel_Factory implements Factory<WebFormViewModel> {
  private final Provider<FormEnumValueDao> formEnumValueDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UnipetrolManager> unipetrolManagerProvider;

  /**
   * Private, so the providers are only supplied through create.
   */
  private WebFormViewModel_Factory(Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<Gson> gsonProvider, Provider<PersonDao> personDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    this.formEnumValueDaoProvider = formEnumValueDaoProvider;
    this.gsonProvider = gsonProvider;
    this.personDaoProvider = personDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.unipetrolManagerProvider = unipetrolManagerProvider;
  }

  @Override
  public WebFormViewModel get() {
    // The argument order is form enum DAO, Gson, person DAO, preferences, Unipetrol manager; each
    // call yields a new view model built from freshly fetched values.
    return newInstance(formEnumValueDaoProvider.get(), gsonProvider.get(), personDaoProvider.get(), preferencesProvider.get(), unipetrolManagerProvider.get());
  }

  public static WebFormViewModel_Factory create(Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<Gson> gsonProvider, Provider<PersonDao> personDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    return new WebFormViewModel_Factory(formEnumValueDaoProvider, gsonProvider, personDaoProvider, preferencesProvider, unipetrolManagerProvider);
  }

  /**
   * Lets callers build the view model directly from ready dependencies, bypassing the providers.
   */
  public static WebFormViewModel newInstance(FormEnumValueDao formEnumValueDao, Gson gson,
      PersonDao personDao, Preferences preferences, UnipetrolManager unipetrolManager) {
    return new WebFormViewModel(formEnumValueDao, gson, personDao, preferences, unipetrolManager);
  }
}

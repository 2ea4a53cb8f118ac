/*
 * Builds FormsViewModel objects from three providers: FormDefinitionDao, Gson and Preferences.
 * Each get() pulls one value from every provider and hands them to newInstance, so each call
 * yields a new view model; whether those dependencies are shared is up to the providers. The
 * factory itself is made only through create().
 */
package cz.velverio.tg.app.main.forms;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.FormDefinitionDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class FormsViewModel_Factory implements Factory<FormsViewModel> {
  private final Provider<FormDefinitionDao> daoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Preferences> preferencesProvider;

  private FormsViewModel_Factory(Provider<FormDefinitionDao> daoProvider,
      Provider<Gson> gsonProvider, Provider<Preferences> preferencesProvider) {
    this.daoProvider = daoProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FormsViewModel get() {
    // The providers are read in the same order as newInstance's parameters: dao, Gson,
    // Preferences.
    return newInstance(daoProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static FormsViewModel_Factory create(Provider<FormDefinitionDao> daoProvider,
      Provider<Gson> gsonProvider, Provider<Preferences> preferencesProvider) {
    return new FormsViewModel_Factory(daoProvider, gsonProvider, preferencesProvider);
  }

  public static FormsViewModel newInstance(FormDefinitionDao dao, Gson gson, Preferences preferences) {
    return new FormsViewModel(dao, gson, preferences);
  }
}

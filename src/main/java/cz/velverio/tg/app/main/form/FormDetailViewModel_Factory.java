/*
 * Supplies FormDetailViewModel instances for Dagger from providers of FormManager, Gson and
 * Preferences. create stores them, get reads each once in that order, and newInstance passes the
 * three values straight to the view model constructor.
 */
package cz.velverio.tg.app.main.form;

import com.google.gson.Gson;

import cz.velverio.tg.app.repo.form.FormManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FormDetailViewModel_Factory implements Factory<FormDetailViewModel> {
  private final Provider<FormManager> formManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Preferences> preferencesProvider;

  private FormDetailViewModel_Factory(Provider<FormManager> formManagerProvider,
      Provider<Gson> gsonProvider, Provider<Preferences> preferencesProvider) {
    this.formManagerProvider = formManagerProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FormDetailViewModel get() {
    // Provider order here must match the parameters of newInstance; all three types differ, so a
    // mismatch fails to compile rather than wiring the wrong object. Each call yields a new view
    // model.
    return newInstance(formManagerProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static FormDetailViewModel_Factory create(Provider<FormManager> formManagerProvider,
      Provider<Gson> gsonProvider, Provider<Preferences> preferencesProvider) {
    return new FormDetailViewModel_Factory(formManagerProvider, gsonProvider, preferencesProvider);
  }

  public static FormDetailViewModel newInstance(FormManager formManager, Gson gson,
      Preferences preferences) {
    return new FormDetailViewModel(formManager, gson, preferences);
  }
}

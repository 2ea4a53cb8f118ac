/*
 * Supplies FormSelectViewModel instances for Dagger from five providers covering forms, JSON
 * handling, patrol tags and preferences. create stores the providers, get resolves each one once
 * per call, and newInstance passes the resolved values to the constructor; the view model thus
 * receives both a PatrolTagDao and a PatrolTagManager directly.
 */
package cz.velverio.tg.app.main.form;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.form.FormManager;
import cz.velverio.tg.app.repo.patrol.PatrolTagManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FormSelectViewModel_Factory implements Factory<FormSelectViewModel> {
  private final Provider<FormManager> formManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<PatrolTagManager> patrolTagManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Private, so the only route in is create; no provider is read until get runs, so a failing
   * provider shows up at view model creation rather than here.
   */
  private FormSelectViewModel_Factory(Provider<FormManager> formManagerProvider,
      Provider<Gson> gsonProvider, Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<PatrolTagManager> patrolTagManagerProvider,
      Provider<Preferences> preferencesProvider) {
    this.formManagerProvider = formManagerProvider;
    this.gsonProvider = gsonProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.patrolTagManagerProvider = patrolTagManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FormSelectViewModel get() {
    // Resolved in declaration order, form manager first and preferences last; each call yields a
    // distinct view model object.
    return newInstance(formManagerProvider.get(), gsonProvider.get(), patrolTagDaoProvider.get(), patrolTagManagerProvider.get(), preferencesProvider.get());
  }

  public static FormSelectViewModel_Factory create(Provider<FormManager> formManagerProvider,
      Provider<Gson> gsonProvider, Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<PatrolTagManager> patrolTagManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new FormSelectViewModel_Factory(formManagerProvider, gsonProvider, patrolTagDaoProvider, patrolTagManagerProvider, preferencesProvider);
  }

  public static FormSelectViewModel newInstance(FormManager formManager, Gson gson,
      PatrolTagDao patrolTagDao, PatrolTagManager patrolTagManager, Preferences preferences) {
    return new FormSelectViewModel(formManager, gson, patrolTagDao, patrolTagManager, preferences);
  }
}

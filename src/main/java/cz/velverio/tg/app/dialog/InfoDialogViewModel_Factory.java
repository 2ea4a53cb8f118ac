/*
 * Builds InfoDialogViewModel instances from providers of Preferences and PermissionUtils. create
 * stores the two providers. Each get reads both providers and passes the values to newInstance,
 * which calls the constructor.
 */
package cz.velverio.tg.app.dialog;

import cz.velverio.tg.common.permissions.PermissionUtils;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InfoDialogViewModel_Factory implements Factory<InfoDialogViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<PermissionUtils> utilsProvider;

  private InfoDialogViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<PermissionUtils> utilsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public InfoDialogViewModel get() {
    // Both providers are queried on every call, so each get builds a new view model from whatever
    // they return at that moment.
    return newInstance(preferencesProvider.get(), utilsProvider.get());
  }

  public static InfoDialogViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<PermissionUtils> utilsProvider) {
    return new InfoDialogViewModel_Factory(preferencesProvider, utilsProvider);
  }

  public static InfoDialogViewModel newInstance(Preferences preferences, PermissionUtils utils) {
    return new InfoDialogViewModel(preferences, utils);
  }
}

/*
 * Builds ImeiViewModel objects from a Preferences provider: get() fetches a Preferences value on
 * every call and passes it to newInstance, so each call constructs a new view model. The
 * constructor is private, so create() is the only way to make the factory.
 */
package cz.velverio.tg.app.main.imei;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ImeiViewModel_Factory implements Factory<ImeiViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private ImeiViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ImeiViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static ImeiViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new ImeiViewModel_Factory(preferencesProvider);
  }

  public static ImeiViewModel newInstance(Preferences preferences) {
    return new ImeiViewModel(preferences);
  }
}

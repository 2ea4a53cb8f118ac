/*
 * Supplies DebugViewModel instances for Dagger: create stores a Preferences provider, and each get
 * reads it once and hands the value to newInstance, which calls the constructor directly.
 */
package cz.velverio.tg.app.main.debug;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private DebugViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DebugViewModel get() {
    // Gives a new view model per call; the Preferences value may be shared, depending on the
    // provider.
    return newInstance(preferencesProvider.get());
  }

  public static DebugViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new DebugViewModel_Factory(preferencesProvider);
  }

  public static DebugViewModel newInstance(Preferences preferences) {
    return new DebugViewModel(preferences);
  }
}

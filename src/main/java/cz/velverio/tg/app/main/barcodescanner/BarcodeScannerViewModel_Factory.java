/*
 * Builds BarcodeScannerViewModel objects for Dagger from a single Preferences dependency. create()
 * keeps the provider, get() resolves it on each call, and newInstance passes the value to the
 * constructor. Code that already holds a Preferences can call newInstance directly.
 */
package cz.velverio.tg.app.main.barcodescanner;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BarcodeScannerViewModel_Factory implements Factory<BarcodeScannerViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private BarcodeScannerViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BarcodeScannerViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static BarcodeScannerViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new BarcodeScannerViewModel_Factory(preferencesProvider);
  }

  public static BarcodeScannerViewModel newInstance(Preferences preferences) {
    return new BarcodeScannerViewModel(preferences);
  }
}

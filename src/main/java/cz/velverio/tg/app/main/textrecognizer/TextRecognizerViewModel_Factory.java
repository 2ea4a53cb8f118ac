/*
 * Builds TextRecognizerViewModel instances for Dagger. create wraps a Preferences provider. Each
 * get call asks that provider for a Preferences and passes it to newInstance, which calls the view
 * model's constructor.
 */
package cz.velverio.tg.app.main.textrecognizer;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TextRecognizerViewModel_Factory implements Factory<TextRecognizerViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private TextRecognizerViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TextRecognizerViewModel get() {
    // The provider is queried on every call, and a new view model is built each time; the factory
    // keeps no instance.
    return newInstance(preferencesProvider.get());
  }

  public static TextRecognizerViewModel_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new TextRecognizerViewModel_Factory(preferencesProvider);
  }

  public static TextRecognizerViewModel newInstance(Preferences preferences) {
    return new TextRecognizerViewModel(preferences);
  }
}

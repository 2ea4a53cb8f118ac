/*
 * Supplies FontViewModel instances for Dagger from a state flow provider and a Preferences
 * provider, following the same create, get and newInstance path: get reads both providers once per
 * call and newInstance calls the constructor.
 */
package cz.velverio.tg.app.main.font;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FontViewModel_Factory implements Factory<FontViewModel> {
  /**
   * Uses MutableStateFlow without a type argument, so whatever flow the provider returns is handed
   * to the view model as is.
   */
  private final Provider<MutableStateFlow> mutableStateFlowProvider;

  private final Provider<Preferences> preferencesProvider;

  private FontViewModel_Factory(Provider<MutableStateFlow> mutableStateFlowProvider,
      Provider<Preferences> preferencesProvider) {
    this.mutableStateFlowProvider = mutableStateFlowProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FontViewModel get() {
    return newInstance(mutableStateFlowProvider.get(), preferencesProvider.get());
  }

  public static FontViewModel_Factory create(
      Provider<MutableStateFlow> mutableStateFlowProvider,
      Provider<Preferences> preferencesProvider) {
    return new FontViewModel_Factory(mutableStateFlowProvider, preferencesProvider);
  }

  public static FontViewModel newInstance(MutableStateFlow mutableStateFlow,
      Preferences preferences) {
    return new FontViewModel(mutableStateFlow, preferences);
  }
}

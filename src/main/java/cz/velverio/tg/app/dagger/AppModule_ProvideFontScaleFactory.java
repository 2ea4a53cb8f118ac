/*
 * Supplies the font scale as a MutableStateFlow of Float for Dagger, built by
 * AppModule.provideFontStateFlow from Preferences.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AppModule_ProvideFontScaleFactory implements Factory<MutableStateFlow<Float>> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private AppModule_ProvideFontScaleFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MutableStateFlow<Float> get() {
    // Nothing here keeps the flow between calls, so any sharing between consumers is up to the
    // module.
    return provideFontScale(module, preferencesProvider.get());
  }

  public static AppModule_ProvideFontScaleFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideFontScaleFactory(module, preferencesProvider);
  }

  /**
   * The module method is named provideFontStateFlow, not provideFontScale. A null flow throws
   * NullPointerException.
   */
  public static MutableStateFlow<Float> provideFontScale(AppModule instance,
      Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideFontStateFlow(preferences));
  }
}

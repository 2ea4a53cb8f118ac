/*
 * Supplies a Boolean flag derived from Preferences through AppModule.isNotRestricted, recomputed
 * on each get() call.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppModule_ProvideSkipPossibleFactory implements Factory<Boolean> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private AppModule_ProvideSkipPossibleFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The boolean from isNotRestricted is autoboxed to Boolean here.
   */
  @Override
  public Boolean get() {
    return provideSkipPossible(module, preferencesProvider.get());
  }

  public static AppModule_ProvideSkipPossibleFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideSkipPossibleFactory(module, preferencesProvider);
  }

  /**
   * No null check is applied because the result is a primitive boolean, which cannot be null. For
   * example, isNotRestricted returning true makes get() yield Boolean.TRUE.
   */
  public static boolean provideSkipPossible(AppModule instance, Preferences preferences) {
    return instance.isNotRestricted(preferences);
  }
}

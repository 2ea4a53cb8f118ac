/*
 * Supplies a Persistence for Dagger by resolving Preferences and passing them to
 * AppModule.providePersistence. The factory keeps only the module and the preferences provider.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePersistenceFactory implements Factory<Persistence> {
  private final AppModule module;

  /**
   * Not resolved until get(), so building the factory touches no preferences.
   */
  private final Provider<Preferences> preferencesProvider;

  private AppModule_ProvidePersistenceFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Persistence get() {
    // A null from the module ends here as a NullPointerException, so dependants never receive a
    // null Persistence.
    return providePersistence(module, preferencesProvider.get());
  }

  public static AppModule_ProvidePersistenceFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvidePersistenceFactory(module, preferencesProvider);
  }

  /**
   * Delegates to AppModule.providePersistence on every call, and the result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static Persistence providePersistence(AppModule instance, Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.providePersistence(preferences));
  }
}

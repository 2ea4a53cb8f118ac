/*
 * Supplies the set of required permission strings, computed by AppModule.requiredPermissions from
 * the current Preferences. Because Preferences is fetched inside get(), each call recomputes the
 * set from whatever preferences the provider returns at that moment.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

public final class AppModule_ProvideRequiredPermissionsFactory implements Factory<Set<String>> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private AppModule_ProvideRequiredPermissionsFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Set<String> get() {
    return provideRequiredPermissions(module, preferencesProvider.get());
  }

  public static AppModule_ProvideRequiredPermissionsFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideRequiredPermissionsFactory(module, preferencesProvider);
  }

  public static Set<String> provideRequiredPermissions(AppModule instance,
      Preferences preferences) {
    // A module with no permissions to report must return an empty set, since a null result throws
    // a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.requiredPermissions(preferences));
  }
}

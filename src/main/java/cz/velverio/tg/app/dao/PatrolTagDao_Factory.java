/*
 * Dagger factory for PatrolTagDao, whose sole dependency is Preferences: create keeps the
 * provider, and get resolves it and passes it to newInstance.
 */
package cz.velverio.tg.app.dao;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PatrolTagDao_Factory implements Factory<PatrolTagDao> {
  private final Provider<Preferences> preferencesProvider;

  private PatrolTagDao_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PatrolTagDao get() {
    // Preferences is fetched from the provider anew for each PatrolTagDao this builds.
    return newInstance(preferencesProvider.get());
  }

  public static PatrolTagDao_Factory create(Provider<Preferences> preferencesProvider) {
    return new PatrolTagDao_Factory(preferencesProvider);
  }

  public static PatrolTagDao newInstance(Preferences preferences) {
    return new PatrolTagDao(preferences);
  }
}

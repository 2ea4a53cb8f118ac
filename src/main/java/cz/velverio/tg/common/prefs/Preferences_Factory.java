/*
 * Lets Dagger build Preferences: create stores a PreferencesWrapper provider, and every get call
 * fetches a wrapper from it and hands it to newInstance, which constructs a new Preferences.
 */
package cz.velverio.tg.common.prefs;

import cz.velverio.tg.common.PreferencesWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider wrapperProvider;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private Preferences_Factory(Provider wrapperProvider) {
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public Preferences get() {
    return newInstance((PreferencesWrapper) wrapperProvider.get());
  }

  public static Preferences_Factory create(Provider wrapperProvider) {
    return new Preferences_Factory(wrapperProvider);
  }

  public static Preferences newInstance(PreferencesWrapper wrapper) {
    return new Preferences(wrapper);
  }
}

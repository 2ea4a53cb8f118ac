/*
 * Dagger factory for PreferencesWrapper: create stores the Context provider, and each get()
 * resolves it and builds a new wrapper through newInstance.
 */
package cz.velverio.tg.common;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unused")
public final class PreferencesWrapper_Factory implements Factory<PreferencesWrapper> {
  private final Provider<Context> contextProvider;

  private PreferencesWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static PreferencesWrapper_Factory create(Provider<Context> contextProvider) {
    return new PreferencesWrapper_Factory(contextProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context.
   */
  public static PreferencesWrapper newInstance(Context context) {
    return new PreferencesWrapper(context);
  }
}

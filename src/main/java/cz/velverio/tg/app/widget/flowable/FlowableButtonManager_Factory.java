/*
 * Dagger factory that builds a FlowableButtonManager from a Context and Preferences; create wraps
 * the two providers, and each get() pulls fresh values from them and hands them to newInstance, so
 * any scoping or caching lives in the providers rather than here.
 */
package cz.velverio.tg.app.widget.flowable;

import android.content.Context;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unused")
public final class FlowableButtonManager_Factory implements Factory<FlowableButtonManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private FlowableButtonManager_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FlowableButtonManager get() {
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static FlowableButtonManager_Factory create(
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    return new FlowableButtonManager_Factory(contextProvider, preferencesProvider);
  }

  /**
   * Static path that constructs directly from already-resolved values, with no providers involved.
   */
  public static FlowableButtonManager newInstance(Context context, Preferences preferences) {
    return new FlowableButtonManager(context, preferences);
  }
}

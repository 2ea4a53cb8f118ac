/*
 * Dagger factory that builds a MainActivityFontButtonDispatcher around a MutableStateFlow for
 * short clicks; create wraps a provider for the graph, while newInstance builds directly from a
 * flow.
 */
package cz.velverio.tg.app.main;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MainActivityFontButtonDispatcher_Factory implements Factory<MainActivityFontButtonDispatcher> {
  private final Provider<MutableStateFlow> shortClickProvider;

  private MainActivityFontButtonDispatcher_Factory(
      Provider<MutableStateFlow> shortClickProvider) {
    this.shortClickProvider = shortClickProvider;
  }

  @Override
  public MainActivityFontButtonDispatcher get() {
    // Asks the provider on every call, so dispatchers share one flow only if the provider hands
    // back the same one.
    return newInstance(shortClickProvider.get());
  }

  public static MainActivityFontButtonDispatcher_Factory create(
      Provider<MutableStateFlow> shortClickProvider) {
    return new MainActivityFontButtonDispatcher_Factory(shortClickProvider);
  }

  public static MainActivityFontButtonDispatcher newInstance(
      MutableStateFlow shortClick) {
    return new MainActivityFontButtonDispatcher(shortClick);
  }
}

/*
 * Supplies a GpsListener for Dagger from a CoroutineScope and a KeyValueManager. The factory keeps
 * both providers unresolved. get() resolves them, scope first, and hands them to
 * AppModule.provideGpsListener, whose result is null-checked. Each call reaches the module again,
 * with no caching in this class.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.location.GpsListener;
import cz.velverio.tg.app.repo.keyval.KeyValueManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideGpsListenerFactory implements Factory<GpsListener> {
  private final AppModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<KeyValueManager> keyValueManagerProvider;

  /**
   * Only create calls this; neither provider is resolved at construction.
   */
  private AppModule_ProvideGpsListenerFactory(AppModule module,
      Provider<CoroutineScope> scopeProvider, Provider<KeyValueManager> keyValueManagerProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.keyValueManagerProvider = keyValueManagerProvider;
  }

  @Override
  public GpsListener get() {
    // Arguments are evaluated left to right, so if the scope provider throws, the key-value
    // manager is never resolved.
    return provideGpsListener(module, scopeProvider.get(), keyValueManagerProvider.get());
  }

  public static AppModule_ProvideGpsListenerFactory create(AppModule module,
      Provider<CoroutineScope> scopeProvider, Provider<KeyValueManager> keyValueManagerProvider) {
    return new AppModule_ProvideGpsListenerFactory(module, scopeProvider, keyValueManagerProvider);
  }

  /**
   * Argument order is scope, then key-value manager, matching AppModule.provideGpsListener. The
   * result passes through Preconditions.checkNotNullFromProvides.
   */
  public static GpsListener provideGpsListener(AppModule instance, CoroutineScope scope,
      KeyValueManager keyValueManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideGpsListener(scope, keyValueManager));
  }
}

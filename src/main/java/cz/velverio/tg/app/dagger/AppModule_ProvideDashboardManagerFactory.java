/*
 * Supplies a DashboardManager for Dagger from a CoroutineScope and a CountDownEventBus. get()
 * resolves both providers, scope first, and passes them to AppModule.provideDashboardManager,
 * whose result is null-checked before it is returned. Nothing is cached, so each get() calls the
 * module again.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.dashboard.CountDownEventBus;
import cz.velverio.tg.app.repo.dashboard.DashboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideDashboardManagerFactory implements Factory<DashboardManager> {
  private final AppModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CountDownEventBus> countDownEventBusProvider;

  /**
   * Private; create is the only way to build the factory, and the providers stay unresolved until
   * get().
   */
  private AppModule_ProvideDashboardManagerFactory(AppModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<CountDownEventBus> countDownEventBusProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.countDownEventBusProvider = countDownEventBusProvider;
  }

  @Override
  public DashboardManager get() {
    // Left-to-right evaluation asks the scope provider before the event bus provider. If the first
    // throws, the second is never queried.
    return provideDashboardManager(module, scopeProvider.get(), countDownEventBusProvider.get());
  }

  public static AppModule_ProvideDashboardManagerFactory create(AppModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<CountDownEventBus> countDownEventBusProvider) {
    return new AppModule_ProvideDashboardManagerFactory(module, scopeProvider, countDownEventBusProvider);
  }

  /**
   * Argument order is scope first, then event bus. This must match
   * AppModule.provideDashboardManager, and the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static DashboardManager provideDashboardManager(AppModule instance,
      CoroutineScope scope, CountDownEventBus countDownEventBus) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardManager(scope, countDownEventBus));
  }
}

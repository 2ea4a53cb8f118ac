/*
 * Supplies a PowerManager for Dagger: each get() resolves the context provider and calls
 * AppModule.providePowerManager with it.
 */
package cz.velverio.tg.app.dagger;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final AppModule module;

  /**
   * Stored as a provider so the context is fetched on each get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  private AppModule_ProvidePowerManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    // No caching happens here, so whether repeated calls share a PowerManager depends on the
    // module. A null from it throws NullPointerException.
    return providePowerManager(module, contextProvider.get());
  }

  public static AppModule_ProvidePowerManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePowerManagerFactory(module, contextProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static PowerManager providePowerManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePowerManager(context));
  }
}

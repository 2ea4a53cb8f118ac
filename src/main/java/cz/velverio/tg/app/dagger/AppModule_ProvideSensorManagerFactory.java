/*
 * Supplies an Android SensorManager by giving a Context to AppModule.provideSensorManager. get()
 * pulls the Context from its provider on each call and routes it through the static
 * provideSensorManager, so both entry points share the same null check.
 */
package cz.velverio.tg.app.dagger;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the module and the Context provider for its whole life; both fields are final, so neither
 * is ever replaced.
 */
public final class AppModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideSensorManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorManager get() {
    return provideSensorManager(module, contextProvider.get());
  }

  public static AppModule_ProvideSensorManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSensorManagerFactory(module, contextProvider);
  }

  /**
   * The module result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SensorManager provideSensorManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSensorManager(context));
  }
}

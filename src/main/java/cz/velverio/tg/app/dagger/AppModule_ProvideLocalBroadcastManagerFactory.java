/*
 * Supplies a LocalBroadcastManager for Dagger. get() resolves the context provider and passes the
 * context to AppModule.provideLocalBroadcastManager.
 */
package cz.velverio.tg.app.dagger;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  /**
   * Held as a provider, so the context is looked up only when get() runs, not when create builds
   * the factory.
   */
  private final Provider<Context> contextProvider;

  private AppModule_ProvideLocalBroadcastManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // A null from the module surfaces as a NullPointerException here.
    return provideLocalBroadcastManager(module, contextProvider.get());
  }

  /**
   * The only way to build this factory, because the constructor is private.
   */
  public static AppModule_ProvideLocalBroadcastManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLocalBroadcastManagerFactory(module, contextProvider);
  }

  /**
   * Delegates to the module method on every call, and the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static LocalBroadcastManager provideLocalBroadcastManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalBroadcastManager(context));
  }
}

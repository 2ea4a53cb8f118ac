/*
 * Supplies a NotificationManager by passing a Context taken from its provider to
 * AppModule.provideNotificationManager and refusing a null result.
 */
package cz.velverio.tg.app.dagger;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Wraps AppModule.provideNotificationManager around a Context from its provider. The module method
 * runs on every get().
 */
public final class AppModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideNotificationManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The context provider is asked again on each call, so the Context used is whatever that
    // provider hands out at that moment.
    return provideNotificationManager(module, contextProvider.get());
  }

  public static AppModule_ProvideNotificationManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(AppModule instance,
      Context context) {
    // Throws a NullPointerException instead of returning null if the module method produces
    // nothing.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }
}

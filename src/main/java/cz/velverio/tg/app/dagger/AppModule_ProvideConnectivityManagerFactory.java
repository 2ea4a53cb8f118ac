/*
 * Supplies a ConnectivityManager for Dagger from the Application rather than a plain context.
 * get() resolves the application provider and passes it to AppModule.provideConnectivityManager.
 */
package cz.velverio.tg.app.dagger;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  /**
   * Provides the Application itself, which is what the module method takes.
   */
  private final Provider<Application> applicationProvider;

  private AppModule_ProvideConnectivityManagerFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The provider is asked anew on each call. A null from the module ends in a
    // NullPointerException rather than an injected null.
    return provideConnectivityManager(module, applicationProvider.get());
  }

  public static AppModule_ProvideConnectivityManagerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideConnectivityManagerFactory(module, applicationProvider);
  }

  /**
   * Delegates to AppModule.provideConnectivityManager, and the result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ConnectivityManager provideConnectivityManager(AppModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(application));
  }
}

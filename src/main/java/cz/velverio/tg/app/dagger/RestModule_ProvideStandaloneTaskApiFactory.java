/*
 * Feeds StandaloneTaskApi into the Dagger graph: each get() asks retrofitProvider for a Retrofit,
 * then the static provideStandaloneTaskApi calls RestModule with it and rejects null.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.StandaloneTaskApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies StandaloneTaskApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideStandaloneTaskApiFactory implements Factory<StandaloneTaskApi> {
  private final RestModule module;

  /**
   * Held as a Provider rather than a Retrofit, so the Retrofit is looked up at each get(), not
   * when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideStandaloneTaskApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StandaloneTaskApi get() {
    return provideStandaloneTaskApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideStandaloneTaskApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideStandaloneTaskApiFactory(module, retrofitProvider);
  }

  public static StandaloneTaskApi provideStandaloneTaskApi(RestModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStandaloneTaskApi(retrofit));
  }
}

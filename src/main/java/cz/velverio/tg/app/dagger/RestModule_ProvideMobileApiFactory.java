/*
 * Produces MobileApi for the Dagger graph by calling RestModule with a Retrofit taken from
 * retrofitProvider at each get(); the static provideMobileApi is the shared path and null-checks
 * the result.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.common.remote.api.MobileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies MobileApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideMobileApiFactory implements Factory<MobileApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideMobileApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileApi get() {
    // The provider is consulted on every call, so the Retrofit used is whatever that provider
    // yields at that moment.
    return provideMobileApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideMobileApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideMobileApiFactory(module, retrofitProvider);
  }

  public static MobileApi provideMobileApi(RestModule instance, Retrofit retrofit) {
    // Throws NullPointerException when RestModule returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMobileApi(retrofit));
  }
}

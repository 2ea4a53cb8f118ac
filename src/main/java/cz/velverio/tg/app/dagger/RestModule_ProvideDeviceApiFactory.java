/*
 * Wraps RestModule's DeviceApi method as a Dagger Factory: the graph calls create() with the
 * module and a Retrofit provider, then get() fetches a Retrofit and routes it through the static
 * provideDeviceApi.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies DeviceApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideDeviceApiFactory implements Factory<DeviceApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideDeviceApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceApi get() {
    // The Retrofit dependency is fetched on every get(), not captured at creation, so how long one
    // instance is shared depends on the provider's scope.
    return provideDeviceApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideDeviceApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideDeviceApiFactory(module, retrofitProvider);
  }

  public static DeviceApi provideDeviceApi(RestModule instance, Retrofit retrofit) {
    // A null result from the module's provideDeviceApi makes checkNotNullFromProvides throw
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceApi(retrofit));
  }
}

/*
 * Provides VehicleApi to Dagger: get() obtains a Retrofit through retrofitProvider and passes it,
 * with the module, to provideVehicleApi, which calls RestModule and null-checks the value.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.vehicle.remote.VehicleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies VehicleApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideVehicleApiFactory implements Factory<VehicleApi> {
  private final RestModule module;

  /**
   * Resolved lazily at each get(); a provider that fails makes get() fail before the module is
   * reached.
   */
  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideVehicleApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VehicleApi get() {
    return provideVehicleApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideVehicleApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideVehicleApiFactory(module, retrofitProvider);
  }

  public static VehicleApi provideVehicleApi(RestModule instance, Retrofit retrofit) {
    // A null VehicleApi from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleApi(retrofit));
  }
}

/*
 * Connects KpiApi requests to RestModule: get() resolves Retrofit through retrofitProvider, then
 * the static provideKpiApi asks the module for the value and null-checks it.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.KpiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies KpiApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideKpiApiFactory implements Factory<KpiApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideKpiApiFactory(RestModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KpiApi get() {
    return provideKpiApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideKpiApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    // create is the entry point the component uses; the constructor is private, so instances come
    // only from here.
    return new RestModule_ProvideKpiApiFactory(module, retrofitProvider);
  }

  public static KpiApi provideKpiApi(RestModule instance, Retrofit retrofit) {
    // The module's result must be non-null; otherwise checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKpiApi(retrofit));
  }
}

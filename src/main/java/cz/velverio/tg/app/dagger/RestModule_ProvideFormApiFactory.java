/*
 * Wires Dagger's requests for FormApi to RestModule: get() fetches a Retrofit from the held
 * provider and passes it to the static provideFormApi, which calls the module.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.FormApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies FormApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideFormApiFactory implements Factory<FormApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideFormApiFactory(RestModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FormApi get() {
    // Nothing is kept between calls, so repeated get() calls repeat both the Retrofit lookup and
    // the module call.
    return provideFormApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideFormApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideFormApiFactory(module, retrofitProvider);
  }

  public static FormApi provideFormApi(RestModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideFormApi(retrofit));
  }
}

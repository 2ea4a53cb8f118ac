/*
 * Bridges Dagger and RestModule for PatrolTagApi: get() takes a Retrofit from retrofitProvider and
 * routes it through the static providePatrolTagApi, which calls the module and fails on null.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.PatrolTagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PatrolTagApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvidePatrolTagApiFactory implements Factory<PatrolTagApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvidePatrolTagApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PatrolTagApi get() {
    // Retrofit is resolved first, so if that provider throws, the module is never called.
    return providePatrolTagApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvidePatrolTagApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvidePatrolTagApiFactory(module, retrofitProvider);
  }

  public static PatrolTagApi providePatrolTagApi(RestModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePatrolTagApi(retrofit));
  }
}

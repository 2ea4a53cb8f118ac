/*
 * Supplies PatrolApi to Dagger: the held provider yields a Retrofit on each get(), and the static
 * providePatrolApi hands it to RestModule and refuses a null result.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.PatrolApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PatrolApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvidePatrolApiFactory implements Factory<PatrolApi> {
  /**
   * The same module instance serves every get(); the factory keeps no state beyond these two
   * fields.
   */
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvidePatrolApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PatrolApi get() {
    return providePatrolApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvidePatrolApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvidePatrolApiFactory(module, retrofitProvider);
  }

  public static PatrolApi providePatrolApi(RestModule instance, Retrofit retrofit) {
    // A null from RestModule.providePatrolApi raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePatrolApi(retrofit));
  }
}

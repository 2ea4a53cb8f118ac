/*
 * Gives Dagger a PersonApi built by RestModule from a Retrofit that retrofitProvider supplies on
 * each get(); the static providePersonApi holds the module call and its null check.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.PersonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PersonApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvidePersonApiFactory implements Factory<PersonApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvidePersonApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonApi get() {
    return providePersonApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvidePersonApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    // Code outside this class builds the factory only through create, since the constructor is
    // private.
    return new RestModule_ProvidePersonApiFactory(module, retrofitProvider);
  }

  public static PersonApi providePersonApi(RestModule instance, Retrofit retrofit) {
    // Throws NullPointerException if RestModule returns null for PersonApi.
    return Preconditions.checkNotNullFromProvides(instance.providePersonApi(retrofit));
  }
}

/*
 * Links VisitApi requests to RestModule: each get() draws a Retrofit from retrofitProvider and
 * sends it through the static provideVisitApi, where the module builds the value and null is
 * rejected.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.visit.remote.VisitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies VisitApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideVisitApiFactory implements Factory<VisitApi> {
  /**
   * Module instance shared by every get(); set once, by create through the private constructor.
   */
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideVisitApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VisitApi get() {
    return provideVisitApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideVisitApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideVisitApiFactory(module, retrofitProvider);
  }

  public static VisitApi provideVisitApi(RestModule instance, Retrofit retrofit) {
    // Throws NullPointerException if RestModule.provideVisitApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVisitApi(retrofit));
  }
}

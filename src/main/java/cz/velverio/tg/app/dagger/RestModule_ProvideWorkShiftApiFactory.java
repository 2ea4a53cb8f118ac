/*
 * Supplies WorkShiftApi to the Dagger graph from RestModule; get() takes a fresh Retrofit from
 * retrofitProvider each time and delegates to the static provideWorkShiftApi, which checks the
 * module's result for null.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.workshift.remote.WorkShiftApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies WorkShiftApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideWorkShiftApiFactory implements Factory<WorkShiftApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideWorkShiftApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WorkShiftApi get() {
    // Repeated get() calls repeat the Retrofit lookup and the module call, so any reuse depends on
    // the provider or the module.
    return provideWorkShiftApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideWorkShiftApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideWorkShiftApiFactory(module, retrofitProvider);
  }

  public static WorkShiftApi provideWorkShiftApi(RestModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkShiftApi(retrofit));
  }
}

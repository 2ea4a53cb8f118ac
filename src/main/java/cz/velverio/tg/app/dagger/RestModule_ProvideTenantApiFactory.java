/*
 * Makes TenantApi available to Dagger by calling RestModule with a Retrofit from retrofitProvider;
 * get() is the per-request path and provideTenantApi the static step that checks for null.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.tenant.remote.TenantApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies TenantApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideTenantApiFactory implements Factory<TenantApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideTenantApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TenantApi get() {
    // Each call fetches Retrofit anew and calls the module again; nothing is cached here.
    return provideTenantApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideTenantApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideTenantApiFactory(module, retrofitProvider);
  }

  public static TenantApi provideTenantApi(RestModule instance, Retrofit retrofit) {
    // A null from RestModule throws NullPointerException with Dagger's message about a null
    // @Provides result.
    return Preconditions.checkNotNullFromProvides(instance.provideTenantApi(retrofit));
  }
}

/*
 * Resolves ServerConfigurationApi for Dagger through RestModule: get() obtains a Retrofit from
 * retrofitProvider and passes it to the static provideServerConfigurationApi, which asks the
 * module and checks that the answer is non-null.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.common.remote.api.ServerConfigurationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ServerConfigurationApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideServerConfigurationApiFactory implements Factory<ServerConfigurationApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideServerConfigurationApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerConfigurationApi get() {
    // No result is remembered, so two get() calls make two provider lookups and two module calls.
    return provideServerConfigurationApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideServerConfigurationApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideServerConfigurationApiFactory(module, retrofitProvider);
  }

  /**
   * Static, so code that already holds a Retrofit can take the module path directly without a
   * factory.
   */
  public static ServerConfigurationApi provideServerConfigurationApi(RestModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerConfigurationApi(retrofit));
  }
}

/*
 * Adapts RestModule's AssetApi method to Dagger's Factory contract: create() stores the module and
 * a Retrofit provider, get() pulls a Retrofit and hands both to the static provideAssetApi, which
 * calls the module.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.asset.remote.AssetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AssetApi from RestModule. Each get() asks the Retrofit provider and builds a new proxy.
 */
public final class RestModule_ProvideAssetApiFactory implements Factory<AssetApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RestModule_ProvideAssetApiFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AssetApi get() {
    // Retrofit is resolved on each get() call rather than in the constructor, so this factory
    // follows whatever scoping the Retrofit provider has.
    return provideAssetApi(module, retrofitProvider.get());
  }

  public static RestModule_ProvideAssetApiFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideAssetApiFactory(module, retrofitProvider);
  }

  public static AssetApi provideAssetApi(RestModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // AssetApi fails here.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetApi(retrofit));
  }
}

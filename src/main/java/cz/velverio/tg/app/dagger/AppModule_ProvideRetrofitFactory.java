/*
 * Supplies a Retrofit instance that AppModule.provideRetrofit builds from Preferences and a
 * UnipetrolManager. The factory holds only providers, so both inputs are looked up on every get()
 * call. They are passed, preferences first, to the static provideRetrofit, which rejects a null
 * result.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UnipetrolManager> managerProvider;

  /**
   * Private, so construction goes through create; the three references are stored as given,
   * without null checks.
   */
  private AppModule_ProvideRetrofitFactory(AppModule module, Provider<Preferences> preferencesProvider,
      Provider<UnipetrolManager> managerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, preferencesProvider.get(), managerProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<Preferences> preferencesProvider, Provider<UnipetrolManager> managerProvider) {
    return new AppModule_ProvideRetrofitFactory(module, preferencesProvider, managerProvider);
  }

  /**
   * Usable with ready-made arguments when no provider is at hand.
   */
  public static Retrofit provideRetrofit(AppModule instance, Preferences preferences,
      UnipetrolManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(preferences, manager));
  }
}

/*
 * Supplies a StandaloneTaskStatusTypeResolver that AppModule builds from Preferences, a
 * StandaloneTaskStatusTypeDao and a UnipetrolManager. The three dependencies are held as providers
 * and looked up only inside get(). get() then goes through the static
 * provideStandaloneTaskStatusTypeResolver, so both entry points apply the same null check to the
 * module's result.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.resolver.StandaloneTaskStatusTypeResolver;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideStandaloneTaskStatusTypeResolverFactory implements Factory<StandaloneTaskStatusTypeResolver> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<StandaloneTaskStatusTypeDao> daoProvider;

  private final Provider<UnipetrolManager> managerProvider;

  private AppModule_ProvideStandaloneTaskStatusTypeResolverFactory(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskStatusTypeDao> daoProvider,
      Provider<UnipetrolManager> managerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.daoProvider = daoProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public StandaloneTaskStatusTypeResolver get() {
    // Lookup order is preferences, then DAO, then manager. Every call repeats all three lookups
    // and calls the module again.
    return provideStandaloneTaskStatusTypeResolver(module, preferencesProvider.get(), daoProvider.get(), managerProvider.get());
  }

  /**
   * Parameter order mirrors the constructor; the providers' distinct generic types stop them from
   * being passed in the wrong slots.
   */
  public static AppModule_ProvideStandaloneTaskStatusTypeResolverFactory create(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskStatusTypeDao> daoProvider,
      Provider<UnipetrolManager> managerProvider) {
    return new AppModule_ProvideStandaloneTaskStatusTypeResolverFactory(module, preferencesProvider, daoProvider, managerProvider);
  }

  public static StandaloneTaskStatusTypeResolver provideStandaloneTaskStatusTypeResolver(
      AppModule instance, Preferences preferences, StandaloneTaskStatusTypeDao dao,
      UnipetrolManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideStandaloneTaskStatusTypeResolver(preferences, dao, manager));
  }
}

/*
 * Supplies a PatrolDefinitionResolver for Dagger from Preferences, a PatrolDefinitionDao and a
 * manager. The factory stores three providers. get() resolves them in that order and passes them
 * to AppModule.providePatrolDefinitionResolver, whose result is null-checked before return. Each
 * call reaches the module again, and nothing is cached in this class.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.PatrolDefinitionDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.resolver.PatrolDefinitionResolver;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePatrolDefinitionResolverFactory implements Factory<PatrolDefinitionResolver> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PatrolDefinitionDao> patrolDefinitionDaoProvider;

  /**
   * Its value reaches the module under the parameter name manager.
   */
  private final Provider<UnipetrolManager> unipetrolManagerProvider;

  /**
   * Private, so create is the only constructor path; no provider is resolved here.
   */
  private AppModule_ProvidePatrolDefinitionResolverFactory(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<PatrolDefinitionDao> patrolDefinitionDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.patrolDefinitionDaoProvider = patrolDefinitionDaoProvider;
    this.unipetrolManagerProvider = unipetrolManagerProvider;
  }

  @Override
  public PatrolDefinitionResolver get() {
    // Arguments are evaluated left to right: preferences, then the DAO, then the manager. If the
    // DAO provider throws, the manager provider is never asked and no resolver is built.
    return providePatrolDefinitionResolver(module, preferencesProvider.get(), patrolDefinitionDaoProvider.get(), unipetrolManagerProvider.get());
  }

  public static AppModule_ProvidePatrolDefinitionResolverFactory create(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<PatrolDefinitionDao> patrolDefinitionDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    return new AppModule_ProvidePatrolDefinitionResolverFactory(module, preferencesProvider, patrolDefinitionDaoProvider, unipetrolManagerProvider);
  }

  /**
   * Argument order is preferences, DAO, then manager, and must match
   * AppModule.providePatrolDefinitionResolver. The result passes through Preconditions.checkNotNullFromProvides before it
   * is returned.
   */
  public static PatrolDefinitionResolver providePatrolDefinitionResolver(AppModule instance,
      Preferences preferences, PatrolDefinitionDao patrolDefinitionDao,
      UnipetrolManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.providePatrolDefinitionResolver(preferences, patrolDefinitionDao, manager));
  }
}

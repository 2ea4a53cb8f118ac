/*
 * Supplies a PatrolTagResolver for Dagger from Preferences, a PatrolTagDao and a manager, in the
 * same shape as the patrol definition factory. get() resolves the three providers and forwards
 * them to AppModule.providePatrolTagResolver, whose non-null result it returns.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.resolver.PatrolTagResolver;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePatrolTagResolverFactory implements Factory<PatrolTagResolver> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  /**
   * Passed to the module as its third argument, named manager there.
   */
  private final Provider<UnipetrolManager> unipetrolManagerProvider;

  /**
   * Private; create is the only way in, and the providers stay unresolved until get().
   */
  private AppModule_ProvidePatrolTagResolverFactory(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.unipetrolManagerProvider = unipetrolManagerProvider;
  }

  @Override
  public PatrolTagResolver get() {
    // Left-to-right evaluation queries preferences first and the manager last. An exception from
    // any provider stops the call before the module runs, and a null from the module throws
    // NullPointerException.
    return providePatrolTagResolver(module, preferencesProvider.get(), patrolTagDaoProvider.get(), unipetrolManagerProvider.get());
  }

  public static AppModule_ProvidePatrolTagResolverFactory create(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    return new AppModule_ProvidePatrolTagResolverFactory(module, preferencesProvider, patrolTagDaoProvider, unipetrolManagerProvider);
  }

  /**
   * Argument order is preferences, DAO, then manager, and must match
   * AppModule.providePatrolTagResolver. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static PatrolTagResolver providePatrolTagResolver(AppModule instance,
      Preferences preferences, PatrolTagDao patrolTagDao, UnipetrolManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.providePatrolTagResolver(preferences, patrolTagDao, manager));
  }
}

/*
 * Dagger factory that supplies a PatrolTagManager by taking a PatrolTagDao from its provider and
 * passing it to AppModule.providePatrolTagManager.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.patrol.PatrolTagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePatrolTagManagerFactory implements Factory<PatrolTagManager> {
  private final AppModule module;

  private final Provider<PatrolTagDao> daoProvider;

  public AppModule_ProvidePatrolTagManagerFactory(
      AppModule module, Provider<PatrolTagDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public PatrolTagManager get() {
    // Each call asks the provider for a fresh DAO and keeps no result, so any reuse of a manager
    // has to come from the module or the provider.
    return providePatrolTagManager(module, daoProvider.get());
  }

  public static AppModule_ProvidePatrolTagManagerFactory create(
      AppModule module, Provider<PatrolTagDao> daoProvider) {
    return new AppModule_ProvidePatrolTagManagerFactory(module, daoProvider);
  }

  public static PatrolTagManager providePatrolTagManager(AppModule instance, PatrolTagDao dao) {
    // Throws a NullPointerException if the module method returns null, so a null manager never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePatrolTagManager(dao));
  }
}

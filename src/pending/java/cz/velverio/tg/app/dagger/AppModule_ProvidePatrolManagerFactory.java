/*
 * Dagger factory that supplies a PatrolManager by taking a PatrolDao from its provider and passing
 * it to AppModule.providePatrolManager.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.model.patrol.PatrolManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePatrolManagerFactory implements Factory<PatrolManager> {
  private final AppModule module;

  private final Provider<PatrolDao> daoProvider;

  public AppModule_ProvidePatrolManagerFactory(
      AppModule module, Provider<PatrolDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public PatrolManager get() {
    // Asks the provider for a DAO on every call and keeps nothing itself, so each get builds a new
    // manager unless AppModule reuses one.
    return providePatrolManager(module, daoProvider.get());
  }

  public static AppModule_ProvidePatrolManagerFactory create(
      AppModule module, Provider<PatrolDao> daoProvider) {
    return new AppModule_ProvidePatrolManagerFactory(module, daoProvider);
  }

  public static PatrolManager providePatrolManager(AppModule instance, PatrolDao dao) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null manager never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePatrolManager(dao));
  }
}

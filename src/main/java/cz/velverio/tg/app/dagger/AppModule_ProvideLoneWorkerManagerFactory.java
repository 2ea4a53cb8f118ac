/*
 * Supplies a LoneWorkerManager for Dagger from a LoneWorkerWarningDao. get() resolves the DAO
 * provider and passes the DAO to AppModule.provideLoneWorkerManager, whose result is null-checked.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideLoneWorkerManagerFactory implements Factory<LoneWorkerManager> {
  private final AppModule module;

  private final Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider;

  /**
   * Private, leaving create as the entry point; the DAO provider is stored but not resolved.
   */
  private AppModule_ProvideLoneWorkerManagerFactory(AppModule module,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider) {
    this.module = module;
    this.loneWorkerWarningDaoProvider = loneWorkerWarningDaoProvider;
  }

  @Override
  public LoneWorkerManager get() {
    // Each call resolves the DAO again and reaches the module again. Nothing is cached here, so a
    // null from the module throws NullPointerException every time.
    return provideLoneWorkerManager(module, loneWorkerWarningDaoProvider.get());
  }

  public static AppModule_ProvideLoneWorkerManagerFactory create(AppModule module,
      Provider<LoneWorkerWarningDao> loneWorkerWarningDaoProvider) {
    return new AppModule_ProvideLoneWorkerManagerFactory(module, loneWorkerWarningDaoProvider);
  }

  /**
   * The DAO is forwarded as received to AppModule.provideLoneWorkerManager, and the result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static LoneWorkerManager provideLoneWorkerManager(AppModule instance,
      LoneWorkerWarningDao loneWorkerWarningDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoneWorkerManager(loneWorkerWarningDao));
  }
}

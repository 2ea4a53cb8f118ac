/*
 * Builds DashboardViewModel instances for Dagger from five providers held since construction.
 * create wraps the providers in a factory, get pulls one value from each provider and passes them
 * to newInstance, and newInstance calls the view model constructor directly, which also lets
 * callers build one without providers.
 */
package cz.velverio.tg.app.main.dashboard;

import android.content.ContentResolver;

import cz.velverio.tg.app.repo.dashboard.DashboardManager;
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManager;
import cz.velverio.tg.app.repo.patrol.PatrolManager;
import cz.velverio.tg.app.repo.tenant.TenantManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<LoneWorkerManager> loneWorkerManagerProvider;

  private final Provider<PatrolManager> patrolManagerProvider;

  private final Provider<TenantManager> tenantManagerProvider;

  /**
   * Private, so instances come only from create; the providers are stored unread until get is
   * called, so nothing is resolved when the factory is built.
   */
  private DashboardViewModel_Factory(Provider<ContentResolver> contentResolverProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LoneWorkerManager> loneWorkerManagerProvider,
      Provider<PatrolManager> patrolManagerProvider,
      Provider<TenantManager> tenantManagerProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.loneWorkerManagerProvider = loneWorkerManagerProvider;
    this.patrolManagerProvider = patrolManagerProvider;
    this.tenantManagerProvider = tenantManagerProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Each call asks every provider once, in constructor parameter order, and returns a new view
    // model; whether the five dependencies are shared between calls is up to the providers.
    return newInstance(contentResolverProvider.get(), dashboardManagerProvider.get(), loneWorkerManagerProvider.get(), patrolManagerProvider.get(), tenantManagerProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LoneWorkerManager> loneWorkerManagerProvider,
      Provider<PatrolManager> patrolManagerProvider,
      Provider<TenantManager> tenantManagerProvider) {
    return new DashboardViewModel_Factory(contentResolverProvider, dashboardManagerProvider, loneWorkerManagerProvider, patrolManagerProvider, tenantManagerProvider);
  }

  /**
   * The parameter list mirrors the DashboardViewModel constructor one to one; changing that
   * constructor means changing this signature, get and create together.
   */
  public static DashboardViewModel newInstance(ContentResolver contentResolver,
      DashboardManager dashboardManager, LoneWorkerManager loneWorkerManager,
      PatrolManager patrolManager, TenantManager tenantManager) {
    return new DashboardViewModel(contentResolver, dashboardManager, loneWorkerManager, patrolManager, tenantManager);
  }
}

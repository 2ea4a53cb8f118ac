/*
 * Supplies Enqueuer instances to the dependency graph by handing the work to
 * AppModule.provideEnqueuer. A component builds the factory through create(), passing the module
 * and one provider per dependency. Each get() then pulls a value from every provider and feeds
 * them, with the module, into the static provideEnqueuer, which rejects a null result. The factory
 * keeps no Enqueuer of its own, so whether one instance is reused is up to how the component wraps
 * this factory.
 */
package cz.velverio.tg.app.dagger;

import android.content.Context;

import cz.velverio.location.GpsListener;
import cz.velverio.queue.QueueBuffer;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.PatrolCheckpointDao;
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.app.repo.signature.dao.SignatureDao;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Wraps AppModule.provideEnqueuer. The fourteen dependencies are resolved on each get(), in the
 * order of the module method's parameters.
 */
public final class AppModule_ProvideEnqueuerFactory implements Factory<Enqueuer> {
  /**
   * Module whose provideEnqueuer does the real construction; it is fixed at creation and used by
   * every get().
   */
  private final AppModule module;

  /**
   * Providers are stored instead of their values, so each dependency is resolved only when get()
   * runs, not when the graph is wired.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FormInstanceDao> formInstanceDaoProvider;

  private final Provider<GpsListener> gpsListenerProvider;

  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<QueueBuffer> queueBufferProvider;

  private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider;

  private final Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<SignatureDao> signatureDaoProvider;

  private final Provider<VisitDao> visitDaoProvider;

  /**
   * Private so that instances come only from create(); it only stores references and asks no
   * provider for a value, so building the factory triggers no dependency construction.
   */
  private AppModule_ProvideEnqueuerFactory(AppModule module,
      Provider<CoroutineScope> applicationScopeProvider, Provider<Context> contextProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<GpsListener> gpsListenerProvider,
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<QueueBuffer> queueBufferProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider,
      Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<SignatureDao> signatureDaoProvider,
      Provider<VisitDao> visitDaoProvider) {
    this.module = module;
    this.applicationScopeProvider = applicationScopeProvider;
    this.contextProvider = contextProvider;
    this.formInstanceDaoProvider = formInstanceDaoProvider;
    this.gpsListenerProvider = gpsListenerProvider;
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.queueBufferProvider = queueBufferProvider;
    this.assetSignOutDaoProvider = assetSignOutDaoProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.patrolCheckpointDaoProvider = patrolCheckpointDaoProvider;
    this.patrolCheckpointTaskDaoProvider = patrolCheckpointTaskDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.signatureDaoProvider = signatureDaoProvider;
    this.visitDaoProvider = visitDaoProvider;
  }

  @Override
  public Enqueuer get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are not asked and the module method never runs.
    return provideEnqueuer(module, applicationScopeProvider.get(), contextProvider.get(),
        formInstanceDaoProvider.get(), gpsListenerProvider.get(), queueObjectLinkDaoProvider.get(),
        preferencesProvider.get(), queueBufferProvider.get(), assetSignOutDaoProvider.get(),
        patrolDaoProvider.get(), patrolCheckpointDaoProvider.get(),
        patrolCheckpointTaskDaoProvider.get(), patrolTagDaoProvider.get(),
        signatureDaoProvider.get(), visitDaoProvider.get());
  }

  /**
   * Entry point a component uses to build the factory; it stores the module and providers without
   * checking them, so a null one shows up only as a failure inside a later get().
   */
  public static AppModule_ProvideEnqueuerFactory create(AppModule module,
      Provider<CoroutineScope> applicationScopeProvider, Provider<Context> contextProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<GpsListener> gpsListenerProvider,
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<QueueBuffer> queueBufferProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider,
      Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<SignatureDao> signatureDaoProvider,
      Provider<VisitDao> visitDaoProvider) {
    return new AppModule_ProvideEnqueuerFactory(module, applicationScopeProvider, contextProvider,
        formInstanceDaoProvider, gpsListenerProvider, queueObjectLinkDaoProvider,
        preferencesProvider, queueBufferProvider, assetSignOutDaoProvider, patrolDaoProvider,
        patrolCheckpointDaoProvider, patrolCheckpointTaskDaoProvider, patrolTagDaoProvider,
        signatureDaoProvider, visitDaoProvider);
  }

  /**
   * Can also be called directly with already resolved values, which lets a component skip the
   * providers when it already holds the dependencies; the argument order must match the module
   * method's parameters one for one.
   */
  public static Enqueuer provideEnqueuer(AppModule instance, CoroutineScope applicationScope,
      Context context, FormInstanceDao formInstanceDao, GpsListener gpsListener,
      QueueObjectLinkDao queueObjectLinkDao, Preferences preferences, QueueBuffer queueBuffer,
      AssetSignOutDao assetSignOutDao, PatrolDao patrolDao, PatrolCheckpointDao patrolCheckpointDao,
      PatrolCheckpointTaskDao patrolCheckpointTaskDao, PatrolTagDao patrolTagDao,
      SignatureDao signatureDao, VisitDao visitDao) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null Enqueuer never reaches an injection site; a non-null result comes back unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideEnqueuer(applicationScope,
        context, formInstanceDao, gpsListener, queueObjectLinkDao, preferences, queueBuffer,
        assetSignOutDao, patrolDao, patrolCheckpointDao, patrolCheckpointTaskDao, patrolTagDao,
        signatureDao, visitDao));
  }
}

/*
 * Dagger factory that assembles an Enqueuer from fourteen providers. They supply an application
 * coroutine scope, an Android Context, a GPS listener, preferences, a queue buffer and nine DAOs
 * covering form instances, queue object links, asset sign-outs, patrols, checkpoints, checkpoint
 * tasks, patrol tags, signatures and visits. The static create method only stores the providers.
 * get resolves every one of them and passes the instances to newInstance, which calls the Enqueuer
 * constructor. Because nothing is resolved until get runs, a provider that is expensive or not yet
 * ready is touched only when an Enqueuer is actually requested.
 */
package cz.velverio.tg.app.repo.queue;

import android.content.Context;

import cz.velverio.location.GpsListener;
import cz.velverio.queue.QueueBuffer;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.PatrolCheckpointDao;
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.app.repo.signature.dao.SignatureDao;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class Enqueuer_Factory implements Factory<Enqueuer> {
  /**
   * Supplies the coroutine scope passed as the first Enqueuer constructor argument.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Supplies the Android Context handed to the Enqueuer; the factory itself never uses it.
   */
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
   * Private so instances come only from create; the parameter order here, in create, in get and in
   * newInstance is the same and must stay aligned with the Enqueuer constructor.
   */
  private Enqueuer_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<Context> contextProvider, Provider<FormInstanceDao> formInstanceDaoProvider,
      Provider<GpsListener> gpsListenerProvider,
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<QueueBuffer> queueBufferProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider,
      Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<SignatureDao> signatureDaoProvider,
      Provider<VisitDao> visitDaoProvider) {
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
    // Resolves all fourteen providers in constructor order on every call, so each get yields a new
    // Enqueuer; if any provider throws, no Enqueuer is built.
    return newInstance(applicationScopeProvider.get(), contextProvider.get(), formInstanceDaoProvider.get(), gpsListenerProvider.get(), queueObjectLinkDaoProvider.get(), preferencesProvider.get(), queueBufferProvider.get(), assetSignOutDaoProvider.get(), patrolDaoProvider.get(), patrolCheckpointDaoProvider.get(), patrolCheckpointTaskDaoProvider.get(), patrolTagDaoProvider.get(), signatureDaoProvider.get(), visitDaoProvider.get());
  }

  /**
   * Entry point used to wire the factory; it stores the providers and resolves none of them yet.
   */
  public static Enqueuer_Factory create(Provider<CoroutineScope> applicationScopeProvider,
      Provider<Context> contextProvider, Provider<FormInstanceDao> formInstanceDaoProvider,
      Provider<GpsListener> gpsListenerProvider,
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<QueueBuffer> queueBufferProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider,
      Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<SignatureDao> signatureDaoProvider,
      Provider<VisitDao> visitDaoProvider) {
    return new Enqueuer_Factory(applicationScopeProvider, contextProvider, formInstanceDaoProvider, gpsListenerProvider, queueObjectLinkDaoProvider, preferencesProvider, queueBufferProvider, assetSignOutDaoProvider, patrolDaoProvider, patrolCheckpointDaoProvider, patrolCheckpointTaskDaoProvider, patrolTagDaoProvider, signatureDaoProvider, visitDaoProvider);
  }

  /**
   * Builds an Enqueuer straight from resolved instances, bypassing providers, so construction
   * lives in one place for both get and direct callers.
   */
  public static Enqueuer newInstance(CoroutineScope applicationScope, Context context,
      FormInstanceDao formInstanceDao, GpsListener gpsListener,
      QueueObjectLinkDao queueObjectLinkDao, Preferences preferences, QueueBuffer queueBuffer,
      AssetSignOutDao assetSignOutDao, PatrolDao patrolDao,
      PatrolCheckpointDao patrolCheckpointDao,
      PatrolCheckpointTaskDao patrolCheckpointTaskDao, PatrolTagDao patrolTagDao,
      SignatureDao signatureDao, VisitDao visitDao) {
    return new Enqueuer(applicationScope, context, formInstanceDao, gpsListener, queueObjectLinkDao, preferences, queueBuffer, assetSignOutDao, patrolDao, patrolCheckpointDao, patrolCheckpointTaskDao, patrolTagDao, signatureDao, visitDao);
  }
}

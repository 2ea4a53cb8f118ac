/*
 * Supplies QueueService instances by handing the work to AppModule.provideQueueService. A
 * component calls create() with the module and nineteen providers, covering preferences,
 * connectivity, the queue item and waiting tag stores, a Gson instance, a manager and the app's
 * DAOs. Each get() resolves all of them and passes them to the static provideQueueService, which
 * forwards them to the module and rejects a null result. Several of these DAO types also feed the
 * Enqueuer factory; whether both receive the same DAO objects depends only on the providers the
 * component supplies.
 */
package cz.velverio.tg.app.dagger;

import android.net.ConnectivityManager;

import com.google.gson.Gson;

import cz.velverio.queue.QueueService;
import cz.velverio.queue.repo.queue.QueueItemDao;
import cz.velverio.queue.repo.queue.WaitingTagDao;
import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.FormDefinitionDao;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.PatrolCheckpointDao;
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.app.repo.signature.dao.SignatureDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Wraps AppModule.provideQueueService. Each get() resolves every DAO and builds a new QueueService
 * with its own QueueResolver; any sharing is decided by the providers passed in.
 */
public final class AppModule_ProvideQueueServiceFactory implements Factory<QueueService> {
  /**
   * Module whose provideQueueService builds the service; it is fixed at creation and used on every
   * get().
   */
  private final AppModule module;

  /**
   * First in the module method's parameter order; the fields follow that order, which differs from
   * the Enqueuer factory's order for the types they share, so positions cannot be copied between
   * the two.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * The two providers typed from the queue library's own repository package; every DAO provider
   * after them comes from the app's packages.
   */
  private final Provider<QueueItemDao> queueItemDaoProvider;

  private final Provider<WaitingTagDao> waitingTagDaoProvider;

  /**
   * Passed through untouched; how the module uses the Gson instance is decided there, not here.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<FormDefinitionDao> formDefinitionDaoProvider;

  private final Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider;

  private final Provider<FormInstanceDao> formInstanceDaoProvider;

  private final Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider;

  private final Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider;

  private final Provider<SignatureDao> signatureDaoProvider;

  /**
   * The only non-DAO object among the later providers; it sits between the signature and visit DAO
   * providers because that is its place in the module method's parameter list.
   */
  private final Provider<UnipetrolManager> unipetrolManagerProvider;

  private final Provider<VisitDao> visitDaoProvider;

  /**
   * Private so that instances come only from create(); it only stores references and asks no
   * provider for a value, so wiring this factory builds none of the nineteen dependencies.
   */
  private AppModule_ProvideQueueServiceFactory(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<QueueItemDao> queueItemDaoProvider, Provider<WaitingTagDao> waitingTagDaoProvider,
      Provider<Gson> gsonProvider, Provider<AssetSignOutDao> assetSignOutDaoProvider,
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider,
      Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<SignatureDao> signatureDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider, Provider<VisitDao> visitDaoProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.queueItemDaoProvider = queueItemDaoProvider;
    this.waitingTagDaoProvider = waitingTagDaoProvider;
    this.gsonProvider = gsonProvider;
    this.assetSignOutDaoProvider = assetSignOutDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.formDefinitionDaoProvider = formDefinitionDaoProvider;
    this.formFieldInstanceDaoProvider = formFieldInstanceDaoProvider;
    this.formInstanceDaoProvider = formInstanceDaoProvider;
    this.mobileDeviceAlarmDaoProvider = mobileDeviceAlarmDaoProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.patrolCheckpointDaoProvider = patrolCheckpointDaoProvider;
    this.patrolCheckpointTaskDaoProvider = patrolCheckpointTaskDaoProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.queueObjectLinkDaoProvider = queueObjectLinkDaoProvider;
    this.signatureDaoProvider = signatureDaoProvider;
    this.unipetrolManagerProvider = unipetrolManagerProvider;
    this.visitDaoProvider = visitDaoProvider;
  }

  @Override
  public QueueService get() {
    // Arguments are evaluated left to right, so the providers are asked in the listed order; if
    // one throws, the ones after it are not asked and no QueueService is built.
    return provideQueueService(module, preferencesProvider.get(), connectivityManagerProvider.get(),
        queueItemDaoProvider.get(), waitingTagDaoProvider.get(), gsonProvider.get(),
        assetSignOutDaoProvider.get(), attachmentDaoProvider.get(), formDefinitionDaoProvider.get(),
        formFieldInstanceDaoProvider.get(), formInstanceDaoProvider.get(),
        mobileDeviceAlarmDaoProvider.get(), patrolDaoProvider.get(),
        patrolCheckpointDaoProvider.get(), patrolCheckpointTaskDaoProvider.get(),
        patrolTagDaoProvider.get(), queueObjectLinkDaoProvider.get(), signatureDaoProvider.get(),
        unipetrolManagerProvider.get(), visitDaoProvider.get());
  }

  /**
   * Entry point a component uses to build the factory; the module and providers are stored without
   * checks, so a null one surfaces only as a failure inside a later get().
   */
  public static AppModule_ProvideQueueServiceFactory create(AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<QueueItemDao> queueItemDaoProvider, Provider<WaitingTagDao> waitingTagDaoProvider,
      Provider<Gson> gsonProvider, Provider<AssetSignOutDao> assetSignOutDaoProvider,
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<PatrolDao> patrolDaoProvider,
      Provider<PatrolCheckpointDao> patrolCheckpointDaoProvider,
      Provider<PatrolCheckpointTaskDao> patrolCheckpointTaskDaoProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider,
      Provider<QueueObjectLinkDao> queueObjectLinkDaoProvider,
      Provider<SignatureDao> signatureDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider, Provider<VisitDao> visitDaoProvider) {
    return new AppModule_ProvideQueueServiceFactory(module, preferencesProvider,
        connectivityManagerProvider, queueItemDaoProvider, waitingTagDaoProvider, gsonProvider,
        assetSignOutDaoProvider, attachmentDaoProvider, formDefinitionDaoProvider,
        formFieldInstanceDaoProvider, formInstanceDaoProvider, mobileDeviceAlarmDaoProvider,
        patrolDaoProvider, patrolCheckpointDaoProvider, patrolCheckpointTaskDaoProvider,
        patrolTagDaoProvider, queueObjectLinkDaoProvider, signatureDaoProvider,
        unipetrolManagerProvider, visitDaoProvider);
  }

  /**
   * Can be called directly with already resolved values when a component holds them itself,
   * bypassing the providers; arguments must follow the module method's parameter order exactly.
   */
  public static QueueService provideQueueService(AppModule instance, Preferences preferences,
      ConnectivityManager connectivityManager, QueueItemDao queueItemDao,
      WaitingTagDao waitingTagDao, Gson gson, AssetSignOutDao assetSignOutDao,
      AttachmentDao attachmentDao, FormDefinitionDao formDefinitionDao,
      FormFieldInstanceDao formFieldInstanceDao, FormInstanceDao formInstanceDao,
      MobileDeviceAlarmDao mobileDeviceAlarmDao, PatrolDao patrolDao,
      PatrolCheckpointDao patrolCheckpointDao, PatrolCheckpointTaskDao patrolCheckpointTaskDao,
      PatrolTagDao patrolTagDao, QueueObjectLinkDao queueObjectLinkDao, SignatureDao signatureDao,
      UnipetrolManager unipetrolManager, VisitDao visitDao) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive a null QueueService; a non-null result comes back unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideQueueService(preferences,
        connectivityManager, queueItemDao, waitingTagDao, gson, assetSignOutDao, attachmentDao,
        formDefinitionDao, formFieldInstanceDao, formInstanceDao, mobileDeviceAlarmDao, patrolDao,
        patrolCheckpointDao, patrolCheckpointTaskDao, patrolTagDao, queueObjectLinkDao,
        signatureDao, unipetrolManager, visitDao));
  }
}

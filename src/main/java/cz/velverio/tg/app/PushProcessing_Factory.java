package cz.velverio.tg.app;

import android.content.Context;

import com.google.gson.Gson;

import cz.velverio.location.GpsListener;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.kpi.KpiManager;
import cz.velverio.tg.app.repo.patrol.PatrolManager;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.signature.dao.SignatureDao;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.app.resolver.StandaloneTaskResolver;
import cz.velverio.tg.app.service.PatrolApi;
import cz.velverio.tg.app.service.StandaloneTaskApi;
import cz.velverio.tg.app.widget.flowable.FlowableButtonManager;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new PushProcessing; the component wraps this factory in DoubleCheck, so it
 * runs once. The parameters follow the order of PushProcessing's constructor.
 */
public final class PushProcessing_Factory implements Factory<PushProcessing> {
  private final Provider<AssetPersonDao> assetPersonDaoProvider;

  private final Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider;

  private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<FlowableButtonManager> flowableButtonManagerProvider;

  private final Provider<GpsListener> gpsListenerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<KpiManager> kpiManagerProvider;

  private final Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PatrolApi> patrolApiProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<PatrolManager> patrolManagerProvider;

  private final Provider<PatrolTagDao> patrolTagDaoProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<PushProcessingScope> pushProcessingScopeProvider;

  private final Provider<SignatureDao> signatureDaoProvider;

  private final Provider<StandaloneTaskApi> standaloneTaskApiProvider;

  private final Provider<StandaloneTaskDao> standaloneTaskDaoProvider;

  private final Provider<StandaloneTaskResolver> standaloneTaskResolverProvider;

  private final Provider<VisitDao> visitDaoProvider;

  private final Provider<WorkShiftManager> workShiftManagerProvider;

  private final Provider<AppDatabase> databaseProvider;

  private PushProcessing_Factory(Provider<AssetPersonDao> assetPersonDaoProvider,
      Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider,
      Provider<FlowableButtonManager> flowableButtonManagerProvider,
      Provider<GpsListener> gpsListenerProvider, Provider<Gson> gsonProvider,
      Provider<KpiManager> kpiManagerProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<PatrolApi> patrolApiProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<PatrolManager> patrolManagerProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<PersonDao> personDaoProvider,
      Provider<PushProcessingScope> pushProcessingScopeProvider,
      Provider<SignatureDao> signatureDaoProvider,
      Provider<StandaloneTaskApi> standaloneTaskApiProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<StandaloneTaskResolver> standaloneTaskResolverProvider,
      Provider<VisitDao> visitDaoProvider, Provider<WorkShiftManager> workShiftManagerProvider,
      Provider<AppDatabase> databaseProvider) {
    this.assetPersonDaoProvider = assetPersonDaoProvider;
    this.assetWithSignOutsDaoProvider = assetWithSignOutsDaoProvider;
    this.assetSignOutDaoProvider = assetSignOutDaoProvider;
    this.contextProvider = contextProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.flowableButtonManagerProvider = flowableButtonManagerProvider;
    this.gpsListenerProvider = gpsListenerProvider;
    this.gsonProvider = gsonProvider;
    this.kpiManagerProvider = kpiManagerProvider;
    this.mobileDeviceAlarmDaoProvider = mobileDeviceAlarmDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.patrolApiProvider = patrolApiProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.patrolManagerProvider = patrolManagerProvider;
    this.patrolTagDaoProvider = patrolTagDaoProvider;
    this.personDaoProvider = personDaoProvider;
    this.pushProcessingScopeProvider = pushProcessingScopeProvider;
    this.signatureDaoProvider = signatureDaoProvider;
    this.standaloneTaskApiProvider = standaloneTaskApiProvider;
    this.standaloneTaskDaoProvider = standaloneTaskDaoProvider;
    this.standaloneTaskResolverProvider = standaloneTaskResolverProvider;
    this.visitDaoProvider = visitDaoProvider;
    this.workShiftManagerProvider = workShiftManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PushProcessing get() {
    return newInstance(assetPersonDaoProvider.get(), assetWithSignOutsDaoProvider.get(),
        assetSignOutDaoProvider.get(), contextProvider.get(), enqueuerProvider.get(),
        flowableButtonManagerProvider.get(), gpsListenerProvider.get(), gsonProvider.get(),
        DoubleCheck.lazy(kpiManagerProvider), mobileDeviceAlarmDaoProvider.get(), preferencesProvider.get(),
        DoubleCheck.lazy(patrolApiProvider), patrolDaoProvider.get(), DoubleCheck.lazy(patrolManagerProvider),
        patrolTagDaoProvider.get(), personDaoProvider.get(), pushProcessingScopeProvider.get(),
        signatureDaoProvider.get(), DoubleCheck.lazy(standaloneTaskApiProvider),
        standaloneTaskDaoProvider.get(), standaloneTaskResolverProvider.get(),
        visitDaoProvider.get(), workShiftManagerProvider.get(), databaseProvider.get());
  }

  public static PushProcessing_Factory create(Provider<AssetPersonDao> assetPersonDaoProvider,
      Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<Context> contextProvider,
      Provider<Enqueuer> enqueuerProvider,
      Provider<FlowableButtonManager> flowableButtonManagerProvider,
      Provider<GpsListener> gpsListenerProvider, Provider<Gson> gsonProvider,
      Provider<KpiManager> kpiManagerProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<PatrolApi> patrolApiProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<PatrolManager> patrolManagerProvider,
      Provider<PatrolTagDao> patrolTagDaoProvider, Provider<PersonDao> personDaoProvider,
      Provider<PushProcessingScope> pushProcessingScopeProvider,
      Provider<SignatureDao> signatureDaoProvider,
      Provider<StandaloneTaskApi> standaloneTaskApiProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<StandaloneTaskResolver> standaloneTaskResolverProvider,
      Provider<VisitDao> visitDaoProvider, Provider<WorkShiftManager> workShiftManagerProvider,
      Provider<AppDatabase> databaseProvider) {
    return new PushProcessing_Factory(assetPersonDaoProvider, assetWithSignOutsDaoProvider,
        assetSignOutDaoProvider, contextProvider, enqueuerProvider, flowableButtonManagerProvider,
        gpsListenerProvider, gsonProvider, kpiManagerProvider, mobileDeviceAlarmDaoProvider,
        preferencesProvider, patrolApiProvider, patrolDaoProvider, patrolManagerProvider,
        patrolTagDaoProvider, personDaoProvider, pushProcessingScopeProvider, signatureDaoProvider,
        standaloneTaskApiProvider, standaloneTaskDaoProvider, standaloneTaskResolverProvider,
        visitDaoProvider, workShiftManagerProvider, databaseProvider);
  }

  public static PushProcessing newInstance(AssetPersonDao assetPersonDao,
      AssetWithSignOutsDao assetWithSignOutsDao, AssetSignOutDao assetSignOutDao, Context context,
      Enqueuer enqueuer, FlowableButtonManager flowableButtonManager, GpsListener gpsListener,
      Gson gson, Lazy<KpiManager> kpiManager, MobileDeviceAlarmDao mobileDeviceAlarmDao,
      Preferences preferences, Lazy<PatrolApi> patrolApi, PatrolDao patrolDao,
      Lazy<PatrolManager> patrolManager, PatrolTagDao patrolTagDao, PersonDao personDao,
      PushProcessingScope pushProcessingScope, SignatureDao signatureDao,
      Lazy<StandaloneTaskApi> standaloneTaskApi, StandaloneTaskDao standaloneTaskDao,
      StandaloneTaskResolver standaloneTaskResolver, VisitDao visitDao,
      WorkShiftManager workShiftManager, AppDatabase database) {
    return new PushProcessing(assetPersonDao, assetWithSignOutsDao, assetSignOutDao, context,
        enqueuer, flowableButtonManager, gpsListener, gson, kpiManager, mobileDeviceAlarmDao,
        preferences, patrolApi, patrolDao, patrolManager, patrolTagDao, personDao,
        pushProcessingScope, signatureDao, standaloneTaskApi, standaloneTaskDao,
        standaloneTaskResolver, visitDao, workShiftManager, database);
  }
}

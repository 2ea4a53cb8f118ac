package cz.velverio.tg.app.dagger;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.r_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.location.GpsListener;
import cz.velverio.queue.QueueService;
import cz.velverio.tg.app.BootBroadcastReceiver;
import cz.velverio.tg.app.BootBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.ConnectionSubservice;
import cz.velverio.tg.app.DashboardSubservice;
import cz.velverio.tg.app.GcmIntentService;
import cz.velverio.tg.app.GcmIntentService_MembersInjector;
import cz.velverio.tg.app.GuardProvider;
import cz.velverio.tg.app.GuardProvider_MembersInjector;
import cz.velverio.tg.app.InfoProvider;
import cz.velverio.tg.app.InfoProvider_MembersInjector;
import cz.velverio.tg.app.LoneworkerAliveMessageSubservice;
import cz.velverio.tg.app.MessengerConfigProvider;
import cz.velverio.tg.app.MessengerConfigProvider_MembersInjector;
import cz.velverio.tg.app.PushProcessing;
import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.SkipPermissionsSubservice;
import cz.velverio.tg.app.SmsReceiver;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolDefinitionDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.main.ToolbarActivity_MembersInjector;
import cz.velverio.tg.app.main.WebActivity;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.dashboard.CountDownEventBus;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.visit.VisitManagerImpl;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService_MembersInjector;
import cz.velverio.tg.app.service.BaseForegroundService_MembersInjector;
import cz.velverio.tg.app.service.BatterySubservice;
import cz.velverio.tg.app.service.BluetoothPatrolSubservice;
import cz.velverio.tg.app.service.DialerService;
import cz.velverio.tg.app.service.DialerService_MembersInjector;
import cz.velverio.tg.app.service.DownloadService;
import cz.velverio.tg.app.service.DownloadService_MembersInjector;
import cz.velverio.tg.app.service.GpsSubservice;
import cz.velverio.tg.app.service.LoneworkerSubservice;
import cz.velverio.tg.app.service.MultiService;
import cz.velverio.tg.app.service.MultiService_MembersInjector;
import cz.velverio.tg.app.service.PatrolService;
import cz.velverio.tg.app.service.PatrolService_MembersInjector;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.app.service.UploadService_MembersInjector;
import cz.velverio.tg.app.service.WakeLockSubservice;
import cz.velverio.tg.app.service.WebSocketSubservice;
import cz.velverio.tg.app.service.accelerometer.detector.AngleDetector;
import cz.velverio.tg.app.service.accelerometer.detector.FallDetector;
import cz.velverio.tg.app.service.accelerometer.detector.IdleDetector;
import cz.velverio.tg.app.service.accelerometer.detector.LoneworkerButtonSubservice;
import cz.velverio.tg.app.service.accelerometer.detector.ThrowDetector;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;

import kotlinx.coroutines.CoroutineScope;

/**
 * Wires the app's services, receivers, content providers and activities from one AppComponentImpl.
 * Every nested subcomponent keeps a reference to it and reads shared bindings from its fields
 * rather than holding its own copies.
 */
public abstract class DaggerAppComponent {

  /**
   * Holds the providers that all subcomponents below draw from. A dependency is fetched only when
   * get() is called on its provider, so the moment of injection or construction decides when each
   * one is first obtained.
   */
  private static final class AppComponentImpl implements AppComponent {
    Provider context;

    /**
     * Despite its name, every read of this provider casts the result to Preferences, never to
     * Context. The Context comes from the context provider above.
     */
    Provider contextProvider;

    Provider queueService;

    Provider assetRepositoryProvider;

    Provider visitDao;

    Provider enqueuer;

    Provider baseBindingProvider;

    Provider extraBindingProvider;

    Provider visitLazyDependencyProvider;

    /**
     * Passed as is rather than through a provider, so every consumer receives this same
     * CoroutineScope instance.
     */
    private final CoroutineScope scope;

    /**
     * Returns a new QueueSubservice on each call and caches nothing. The asset repository is
     * wrapped in DoubleCheck.lazy, so it is not fetched until the subservice first calls get() on
     * that Lazy; later calls return the same value. All other arguments are fetched now.
     */
    QueueSubservice createQueueSubservice() {
      return new QueueSubservice(
          (Context) context.get(),
          scope,
          (Enqueuer) enqueuer.get(),
          DoubleCheck.lazy(assetRepositoryProvider),
          (Preferences) contextProvider.get(),
          (QueueService) queueService.get());
    }

    /**
     * The DAO is fetched at once. The second dependency is fetched only on the first get() of its
     * Lazy, and that value is then reused.
     */
    VisitManagerImpl createVisitManagerImpl() {
      return new VisitManagerImpl((VisitDao) visitDao.get(), DoubleCheck.lazy(visitLazyDependencyProvider));
    }
  }

  /**
   * The three content provider subcomponents inject only Preferences, read from contextProvider at
   * injection time.
   */
  private static final class MessengerConfigProviderSubcomponentImpl
      implements ContentProviderBuilder_ProvideMessengerConfigProvider$MessengerConfigProviderSubcomponent {
    private final MessengerConfigProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    /**
     * The instance argument is not stored; only appComponent is kept.
     */
    MessengerConfigProviderSubcomponentImpl(
        AppComponentImpl appComponent, MessengerConfigProvider messengerConfigProvider) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(MessengerConfigProvider arg0) {
      injectMessengerConfigProvider(arg0);
    }

    /**
     * Sets the Preferences field and returns the same instance it was given.
     */
    private MessengerConfigProvider injectMessengerConfigProvider(
        MessengerConfigProvider instance) {
      MessengerConfigProvider_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class InfoProviderSubcomponentImpl
      implements ContentProviderBuilder_ProvideInfoProvider$InfoProviderSubcomponent {
    private final InfoProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    InfoProviderSubcomponentImpl(
        AppComponentImpl appComponent, InfoProvider infoProvider) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(InfoProvider arg0) {
      injectInfoProvider(arg0);
    }

    private InfoProvider injectInfoProvider(InfoProvider instance) {
      InfoProvider_MembersInjector.injectPreferences(instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class GuardProviderSubcomponentImpl
      implements ContentProviderBuilder_ProvideGuardProvider$GuardProviderSubcomponent {
    private final GuardProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    GuardProviderSubcomponentImpl(
        AppComponentImpl appComponent, GuardProvider guardProvider) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(GuardProvider arg0) {
      injectGuardProvider(arg0);
    }

    private GuardProvider injectGuardProvider(GuardProvider instance) {
      GuardProvider_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class WatchdogSubserviceSubcomponentImpl
      implements ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent {
    private final WatchdogSubserviceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    WatchdogSubserviceSubcomponentImpl(
        AppComponentImpl appComponent, WatchdogSubservice watchdogSubservice) {
      this.appComponent = appComponent;
    }

    /**
     * WatchdogSubservice receives no member injection here. MultiService obtains its instance from
     * watchdogSubserviceProvider instead.
     */
    @Override
    public void inject(WatchdogSubservice arg0) {}
  }

  private static final class UploadServiceSubcomponentImpl
      implements ServiceBuilder_BindUploadService$UploadServiceSubcomponent {
    private final UploadServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    UploadServiceSubcomponentImpl(
        AppComponentImpl appComponent, UploadService uploadService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(Object arg0) {
      r_2.a(arg0);
      injectInstance(null);
    }

    public void injectInstance(UploadService arg0) {
      injectUploadService(arg0);
    }

    private UploadService injectUploadService(UploadService instance) {
      UploadService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      UploadService_MembersInjector.injectFormInstanceDao(
          instance, (FormInstanceDao) appComponent.formInstanceDaoProvider.get());
      UploadService_MembersInjector.injectAssetDao(instance, (AssetDao) appComponent.assetDao.get());
      UploadService_MembersInjector.injectAssetSignOutDao(
          instance, (AssetSignOutDao) appComponent.assetSignOutDaoProvider.get());
      UploadService_MembersInjector.injectUnipetrolManager(
          instance, (UnipetrolManager) appComponent.registerSettingsProvider.get());
      UploadService_MembersInjector.injectVisitDao(instance, (VisitDao) appComponent.visitDao.get());
      return instance;
    }
  }

  private static final class QueueSubserviceSubcomponentImpl
      implements ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent {
    private final QueueSubserviceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    QueueSubserviceSubcomponentImpl(
        AppComponentImpl appComponent, QueueSubservice queueSubservice) {
      this.appComponent = appComponent;
    }

    /**
     * Nothing is injected into a QueueSubservice here. Its dependencies go through the constructor
     * in AppComponentImpl.createQueueSubservice.
     */
    @Override
    public void inject(QueueSubservice arg0) {}
  }

  private static final class PatrolServiceSubcomponentImpl
      implements ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent {
    private final PatrolServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    PatrolServiceSubcomponentImpl(
        AppComponentImpl appComponent, PatrolService patrolService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(PatrolService arg0) {
      injectPatrolService(arg0);
    }

    /**
     * Fields are set in this order, each value fetched at injection time. The scope is the
     * component's single shared instance.
     */
    private PatrolService injectPatrolService(PatrolService instance) {
      PatrolService_MembersInjector.injectScope(instance, appComponent.scope);
      PatrolService_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuer.get());
      PatrolService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      PatrolService_MembersInjector.injectPatrolDao(instance, (PatrolDao) appComponent.patrolDaoProvider.get());
      // Both patrol dependencies are handed over as Lazy values, so neither provider is asked for
      // a value until PatrolService first calls get().
      PatrolService_MembersInjector.injectFirstLazy(
          instance, DoubleCheck.lazy(appComponent.patrolManager));
      PatrolService_MembersInjector.injectSecondLazy(
          instance, DoubleCheck.lazy(appComponent.secondPatrolLazyProvider));
      PatrolService_MembersInjector.injectPatrolDefinitionDao(
          instance, (PatrolDefinitionDao) appComponent.patrolDefinitionDaoProvider.get());
      return instance;
    }
  }

  private static final class MultiServiceSubcomponentImpl
      implements ServiceBuilder_BindMultiService$MultiServiceSubcomponent {
    private final MultiServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    MultiServiceSubcomponentImpl(
        AppComponentImpl appComponent, MultiService multiService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(MultiService arg0) {
      injectMultiService(arg0);
    }

    /**
     * Sets the base-class Persistence field first, then the subservices. The ones built by the
     * create methods, and the QueueSubservice from appComponent, are new objects for each
     * MultiService injected. The rest come straight from component providers.
     */
    private MultiService injectMultiService(MultiService instance) {
      BaseForegroundService_MembersInjector.injectPersistence(instance, (Persistence) appComponent.persistence.get());
      MultiService_MembersInjector.injectBluetoothPatrolSubservice(
          instance, createBluetoothPatrolSubservice());
      MultiService_MembersInjector.injectConnectionSubservice(instance, createConnectionSubservice());
      MultiService_MembersInjector.injectSkipPermissionsSubservice(
          instance, (SkipPermissionsSubservice) appComponent.skipPermissionsSubserviceProvider.get());
      MultiService_MembersInjector.injectRegisterSubservice(
          instance, (RegisterSubservice) appComponent.registerSubserviceProvider.get());
      MultiService_MembersInjector.injectWatchdogSubservice(
          instance, (WatchdogSubservice) appComponent.watchdogSubserviceProvider.get());
      MultiService_MembersInjector.injectBatterySubservice(instance, createBatterySubservice());
      MultiService_MembersInjector.injectGpsSubservice(instance, createGpsSubservice());
      MultiService_MembersInjector.injectDashboardSubservice(
          instance, (DashboardSubservice) appComponent.dashboardSubserviceProvider.get());
      MultiService_MembersInjector.injectLoneworkerSubservice(
          instance, createLoneworkerSubservice());
      MultiService_MembersInjector.injectLoneworkerAliveMessageSubservice(
          instance, (LoneworkerAliveMessageSubservice) appComponent.loneworkerAliveMessageSubserviceProvider.get());
      MultiService_MembersInjector.injectQueueSubservice(
          instance, appComponent.createQueueSubservice());
      MultiService_MembersInjector.injectWakeLockSubservice(instance, createWakeLockSubservice());
      MultiService_MembersInjector.injectWebSocketSubservice(
          instance, createWebSocketSubservice());
      return instance;
    }

    /**
     * The GpsListener here is taken from the provider named fileStorage. The same source is used
     * by the loneworker and Bluetooth patrol subservices.
     */
    GpsSubservice createGpsSubservice() {
      return new GpsSubservice(
          (Context) appComponent.context.get(),
          (Enqueuer) appComponent.enqueuer.get(),
          (GpsListener) appComponent.fileStorage.get(),
          (Preferences) appComponent.contextProvider.get(),
          (PatrolDao) appComponent.patrolDaoProvider.get(),
          (MobileDeviceAlarmDao) appComponent.mobileDeviceAlarmDaoProvider.get());
    }

    /**
     * Every argument is fetched now. Constructing this subservice therefore obtains all four
     * accelerometer detectors and the button subservice at once. The LoneWorkerWarningDao comes
     * from the provider named alarmSettingsProvider.
     */
    LoneworkerSubservice createLoneworkerSubservice() {
      return new LoneworkerSubservice(
          appComponent.scope,
          (Context) appComponent.context.get(),
          (CountDownEventBus) appComponent.countDownEventBus.get(),
          (Enqueuer) appComponent.enqueuer.get(),
          (GpsListener) appComponent.fileStorage.get(),
          (NotificationManager) appComponent.notificationManagerProvider.get(),
          (Preferences) appComponent.contextProvider.get(),
          (AngleDetector) appComponent.angleDetectorProvider.get(),
          (IdleDetector) appComponent.idleDetectorProvider.get(),
          (ThrowDetector) appComponent.throwDetectorProvider.get(),
          (FallDetector) appComponent.fallDetectorProvider.get(),
          (LoneworkerButtonSubservice) appComponent.loneworkerButtonSubserviceProvider.get(),
          (LoneWorkerWarningDao) appComponent.alarmSettingsProvider.get(),
          (MobileDeviceAlarmDao) appComponent.mobileDeviceAlarmDaoProvider.get(),
          (PersonDao) appComponent.personDaoProvider.get());
    }

    /**
     * A new BatterySubservice per call, sharing the component's Context, Preferences and Enqueuer.
     */
    BatterySubservice createBatterySubservice() {
      return new BatterySubservice(
          (Context) appComponent.context.get(), (Preferences) appComponent.contextProvider.get(),
          (Enqueuer) appComponent.enqueuer.get());
    }

    BluetoothPatrolSubservice createBluetoothPatrolSubservice() {
      return new BluetoothPatrolSubservice(
          (Context) appComponent.context.get(),
          (Enqueuer) appComponent.enqueuer.get(),
          (GpsListener) appComponent.fileStorage.get(),
          (Preferences) appComponent.contextProvider.get(),
          (PatrolDao) appComponent.patrolDaoProvider.get());
    }

    /**
     * Argument order here is Preferences then Context, the reverse of the other subservices.
     */
    ConnectionSubservice createConnectionSubservice() {
      return new ConnectionSubservice((Preferences) appComponent.contextProvider.get(),
          (Context) appComponent.context.get());
    }

    WakeLockSubservice createWakeLockSubservice() {
      return new WakeLockSubservice((Context) appComponent.context.get(),
          (Preferences) appComponent.contextProvider.get());
    }

    /**
     * Unlike GcmIntentService, this subservice gets PushProcessing eagerly, at construction time.
     */
    WebSocketSubservice createWebSocketSubservice() {
      return new WebSocketSubservice(
          (Context) appComponent.context.get(),
          (Preferences) appComponent.contextProvider.get(),
          (PushProcessing) appComponent.pushProcessingProvider.get());
    }
  }

  private static final class GcmIntentServiceSubcomponentImpl
      implements ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent {
    private final GcmIntentServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    GcmIntentServiceSubcomponentImpl(
        AppComponentImpl appComponent, GcmIntentService gcmIntentService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(GcmIntentService arg0) {
      injectGcmIntentService(arg0);
    }

    /**
     * PushProcessing is handed over as a Lazy and is not fetched until the service first calls
     * get(). Preferences and Enqueuer are fetched at injection time.
     */
    private GcmIntentService injectGcmIntentService(GcmIntentService instance) {
      GcmIntentService_MembersInjector.injectLazy(
          instance, DoubleCheck.lazy(appComponent.pushProcessingProvider));
      GcmIntentService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      GcmIntentService_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuer.get());
      return instance;
    }
  }

  private static final class DownloadServiceSubcomponentImpl
      implements ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent {
    private final DownloadServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    DownloadServiceSubcomponentImpl(
        AppComponentImpl appComponent, DownloadService downloadService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DownloadService arg0) {
      injectDownloadService(arg0);
    }

    private DownloadService injectDownloadService(DownloadService instance) {
      DownloadService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class DialerServiceSubcomponentImpl
      implements ServiceBuilder_BindDialerService$DialerServiceSubcomponent {
    private final DialerServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    DialerServiceSubcomponentImpl(
        AppComponentImpl appComponent, DialerService dialerService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DialerService arg0) {
      injectDialerService(arg0);
    }

    private DialerService injectDialerService(DialerService instance) {
      DialerService_MembersInjector.injectPreferences(instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class AlarmPlaybackAndVibrationServiceSubcomponentImpl
      implements ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent {
    private final AlarmPlaybackAndVibrationServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    AlarmPlaybackAndVibrationServiceSubcomponentImpl(
        AppComponentImpl appComponent,
        AlarmPlaybackAndVibrationService alarmPlaybackAndVibrationService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AlarmPlaybackAndVibrationService arg0) {
      injectAlarmPlaybackAndVibrationService(arg0);
    }

    private AlarmPlaybackAndVibrationService injectAlarmPlaybackAndVibrationService(
        AlarmPlaybackAndVibrationService instance) {
      AlarmPlaybackAndVibrationService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class WorkShiftScheduleBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver$WorkShiftScheduleBroadcastReceiverSubcomponent {
    private final WorkShiftScheduleBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    WorkShiftScheduleBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent,
        WorkShiftScheduleBroadcastReceiver workShiftScheduleBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WorkShiftScheduleBroadcastReceiver arg0) {
      injectWorkShiftScheduleBroadcastReceiver(arg0);
    }

    private WorkShiftScheduleBroadcastReceiver injectWorkShiftScheduleBroadcastReceiver(
        WorkShiftScheduleBroadcastReceiver instance) {
      // The LocalBroadcastManager is taken from the provider named appConfig and the
      // WorkShiftManager from schedulerProvider. The same appConfig provider feeds the other two
      // schedule receivers below.
      WorkShiftScheduleBroadcastReceiver_MembersInjector.injectLocalBroadcastManager(
          instance, (LocalBroadcastManager) appComponent.appConfig.get());
      WorkShiftScheduleBroadcastReceiver_MembersInjector.injectWorkShiftManager(
          instance, (WorkShiftManager) appComponent.schedulerProvider.get());
      return instance;
    }
  }

  private static final class StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver$StandaloneTaskScheduleBroadcastReceiverSubcomponent {
    private final StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent,
        StandaloneTaskScheduleBroadcastReceiver standaloneTaskScheduleBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(StandaloneTaskScheduleBroadcastReceiver arg0) {
      injectStandaloneTaskScheduleBroadcastReceiver(arg0);
    }

    private StandaloneTaskScheduleBroadcastReceiver injectStandaloneTaskScheduleBroadcastReceiver(
        StandaloneTaskScheduleBroadcastReceiver instance) {
      // This receiver gets only the LocalBroadcastManager, from the same appConfig provider as the
      // work-shift receiver.
      StandaloneTaskScheduleBroadcastReceiver_MembersInjector.injectLocalBroadcastManager(
          instance, (LocalBroadcastManager) appComponent.appConfig.get());
      return instance;
    }
  }

  private static final class AlarmSchedulerBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindAlarmScheduleBroadcastReceiver$AlarmSchedulerBroadcastReceiverSubcomponent {
    private final AlarmSchedulerBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    AlarmSchedulerBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent,
        AlarmSchedulerBroadcastReceiver alarmSchedulerBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AlarmSchedulerBroadcastReceiver arg0) {
      injectAlarmSchedulerBroadcastReceiver(arg0);
    }

    private AlarmSchedulerBroadcastReceiver injectAlarmSchedulerBroadcastReceiver(
        AlarmSchedulerBroadcastReceiver instance) {
      AlarmSchedulerBroadcastReceiver_MembersInjector.injectLocalBroadcastManager(
          instance, (LocalBroadcastManager) appComponent.appConfig.get());
      return instance;
    }
  }

  private static final class BootBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindBootBroadcastReceiver$BootBroadcastReceiverSubcomponent {
    private final BootBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    BootBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent, BootBroadcastReceiver bootBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BootBroadcastReceiver arg0) {
      injectBootBroadcastReceiver(arg0);
    }

    private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver instance) {
      // The boot receiver gets the shared Enqueuer and Preferences, both fetched when it is
      // injected.
      BootBroadcastReceiver_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuer.get());
      BootBroadcastReceiver_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      return instance;
    }
  }

  private static final class SmsReceiverSubcomponentImpl
      implements ReceiverBuilder_BindSmsBroadcastReceiver$SmsReceiverSubcomponent {
    private final SmsReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    SmsReceiverSubcomponentImpl(
        AppComponentImpl appComponent, SmsReceiver smsReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(Object arg0) {
      r_2.a(arg0);
      injectInstance(null);
    }

    public void injectInstance(SmsReceiver arg0) {}
  }

  private static final class WebActivitySubcomponentImpl
      implements ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent {
    /**
     * Provider of the factory for the web fragment subcomponent. It is assigned in the
     * constructor, so it is set before any fragment can be injected through this activity.
     */
    Provider<WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory>
        webFragmentFactory;

    private final WebActivitySubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    WebActivitySubcomponentImpl(
        AppComponentImpl appComponent, WebActivity webActivity) {
      this.appComponent = appComponent;
      initializeWebFragmentFactory(webActivity);
    }

    /**
     * Each get() returns a new factory that captures both the app component and this activity
     * subcomponent. Fragments built through it can therefore reach bindings from either level.
     */
    private void initializeWebFragmentFactory(final WebActivity webActivity) {
      this.webFragmentFactory =
          new Provider<
              WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory>() {
            @Override
            public
                WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory
                    get() {
              return new WAM_PWFF_WebFragmentSubcomponentFactory(appComponent, self);
            }
          };
    }

    /**
     * Builds a new injector on every WebActivity injection. The second, string-keyed map is empty,
     * so lookups rely only on the class-keyed map from injectorFactoryMap().
     */
    DispatchingAndroidInjector<Object> createDispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          injectorFactoryMap(), Collections.EMPTY_MAP);
    }

    /**
     * WebActivity is filled only through ToolbarActivity's members injector. It receives these
     * four values and nothing specific to WebActivity.
     */
    private WebActivity injectWebActivity(WebActivity instance) {
      ToolbarActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, createDispatchingAndroidInjector());
      ToolbarActivity_MembersInjector.injectViewModelFactory(
          instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      ToolbarActivity_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.contextProvider.get());
      ToolbarActivity_MembersInjector.injectMobileDeviceAlarmDao(
          instance, (MobileDeviceAlarmDao) appComponent.mobileDeviceAlarmDaoProvider.get());
      return instance;
    }
  }
}

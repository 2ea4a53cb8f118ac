package cz.velverio.tg.app.dagger;

import android.app.Application;
import cz.velverio.tg.app.BootBroadcastReceiver;
import cz.velverio.tg.app.DashboardSubservice_Factory;
import cz.velverio.tg.app.GcmIntentService;
import cz.velverio.tg.app.GuardProvider;
import cz.velverio.tg.app.InfoProvider;
import cz.velverio.tg.app.LoneworkerAliveMessageSubservice_Factory;
import cz.velverio.tg.app.MessengerConfigProvider;
import cz.velverio.tg.app.MyApplication;
import cz.velverio.tg.app.MyApplication_MembersInjector;
import cz.velverio.tg.app.PushProcessing_Factory;
import cz.velverio.tg.app.RegisterSubservice_Factory;
import cz.velverio.tg.app.SkipPermissionsSubservice_Factory;
import cz.velverio.tg.app.SmsReceiver;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.WatchdogSubservice_Factory;
import cz.velverio.tg.app.dao.FormFieldDefinitionDao_Factory;
import cz.velverio.tg.app.dao.FormFieldInstanceDao_Factory;
import cz.velverio.tg.app.dialog.InfoDialogViewModel;
import cz.velverio.tg.app.main.MainActivity;
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher_Factory;
import cz.velverio.tg.app.main.WebActivity;
import cz.velverio.tg.app.main.asset.AssetLendMainViewModel;
import cz.velverio.tg.app.main.asset.AssetLendMainViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetListViewModel;
import cz.velverio.tg.app.main.asset.AssetListViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetLogViewModel;
import cz.velverio.tg.app.main.asset.AssetLogViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetMainViewModel;
import cz.velverio.tg.app.main.asset.AssetMainViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetNotifyViewModel;
import cz.velverio.tg.app.main.asset.AssetNotifyViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetReturnViewModel;
import cz.velverio.tg.app.main.asset.AssetReturnViewModel_Factory;
import cz.velverio.tg.app.main.assetdebug.AssetListDebugViewModel;
import cz.velverio.tg.app.main.assetdebug.AssetListDebugViewModel_Factory;
import cz.velverio.tg.app.main.attachments.AttachmentListViewModel;
import cz.velverio.tg.app.main.attachments.AttachmentsViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceLogViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceLogViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceMainViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceMainViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceStatusViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceStatusViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceViewModel_Factory;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerViewModel;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionViewModel;
import cz.velverio.tg.app.main.barcodescanner.SelectFormViewModel;
import cz.velverio.tg.app.main.brick.BrickViewModel;
import cz.velverio.tg.app.main.dashboard.DashboardViewModel;
import cz.velverio.tg.app.main.debug.DebugViewModel;
import cz.velverio.tg.app.main.font.FontViewModel;
import cz.velverio.tg.app.main.form.FormDetailViewModel;
import cz.velverio.tg.app.main.form.FormSelectViewModel;
import cz.velverio.tg.app.main.form.OrlenFormDetailViewModel;
import cz.velverio.tg.app.main.form.OrlenFormDetailViewModel_Factory;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailViewModel;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailViewModel_Factory;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsViewModel;
import cz.velverio.tg.app.main.forminstances.FormInstancesViewModel;
import cz.velverio.tg.app.main.forms.FormsViewModel;
import cz.velverio.tg.app.main.imei.ImeiViewModel;
import cz.velverio.tg.app.main.kpi.KpiViewModel;
import cz.velverio.tg.app.main.login.LoginViewModel;
import cz.velverio.tg.app.main.offline.OfflineViewModel;
import cz.velverio.tg.app.main.patrol.PatrolViewModel;
import cz.velverio.tg.app.main.person.PersonListViewModel;
import cz.velverio.tg.app.main.phone.PhoneViewModel;
import cz.velverio.tg.app.main.queue.QueueViewModel;
import cz.velverio.tg.app.main.register.QrScannerViewModel;
import cz.velverio.tg.app.main.register.QrScannerViewModel_Factory;
import cz.velverio.tg.app.main.register.RegisterViewModel;
import cz.velverio.tg.app.main.register.RegisterViewModel_Factory;
import cz.velverio.tg.app.main.secret.SecretMenuViewModel;
import cz.velverio.tg.app.main.secret.SecretMenuViewModel_Factory;
import cz.velverio.tg.app.main.signature.SignatureListViewModel;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListViewModel;
import cz.velverio.tg.app.main.tasks.StandaloneTasksViewModel;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerViewModel;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerViewModel_Factory;
import cz.velverio.tg.app.main.unipetrol.UnipetrolViewModel;
import cz.velverio.tg.app.main.unipetrol.UnipetrolViewModel_Factory;
import cz.velverio.tg.app.main.visits.VisitCardDetailViewModel;
import cz.velverio.tg.app.main.visits.VisitCardDetailViewModel_Factory;
import cz.velverio.tg.app.main.visits.VisitCardListViewModel;
import cz.velverio.tg.app.main.visits.VisitCardListViewModel_Factory;
import cz.velverio.tg.app.main.walkthrough.WalkthroughViewModel;
import cz.velverio.tg.app.main.walkthrough.WalkthroughViewModel_Factory;
import cz.velverio.tg.app.main.web.WebViewModel;
import cz.velverio.tg.app.main.web.WebViewModel_Factory;
import cz.velverio.tg.app.main.webforms.HistoryWebFormViewModel;
import cz.velverio.tg.app.main.webforms.HistoryWebFormViewModel_Factory;
import cz.velverio.tg.app.main.webforms.SelectWebFormViewModel;
import cz.velverio.tg.app.main.webforms.WebFormViewModel;
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListViewModel;
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListViewModel_Factory;
import cz.velverio.tg.app.model.register.remote.RegisterRemoteRepository_Factory;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;
import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;
import cz.velverio.tg.app.service.AlarmScheduler_Factory;
import cz.velverio.tg.app.service.DialerService;
import cz.velverio.tg.app.service.DownloadService;
import cz.velverio.tg.app.service.MultiService;
import cz.velverio.tg.app.service.PatrolService;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.app.service.accelerometer.detector.AngleDetector_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.FallDetector_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.IdleDetector_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.LoneworkerButtonSubservice_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.ThrowDetector_Factory;
import cz.velverio.tg.app.widget.flowable.FlowableButtonManager_Factory;
import cz.velverio.tg.common.CommonModule;
import cz.velverio.tg.common.CommonModule_ProvideViewModelFactoryFactory;
import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment;
import cz.velverio.tg.common.fragment.DndPermissionFragment;
import cz.velverio.tg.common.fragment.OverlayPermissionFragment;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationViewModel;
import cz.velverio.tg.common.fragment.PermissionFragment;
import cz.velverio.tg.common.fragment.PermissionViewModel;
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment;
import cz.velverio.tg.common.fragment.UriPermissionFragment;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public abstract class DaggerAppComponent {
  /**
   * One Provider field per binding. Fields wrapped in DoubleCheck.provider hand out one shared
   * instance for the life of this component, created lazily on the first get(). Unwrapped
   * factories build a fresh object on every get(). The fields are not final because the initialize
   * methods assign them after the object exists.
   */
  private static final class AppComponentImpl implements AppComponent {
    Provider guardProviderProvider;

    Provider webFormRepositoryProvider;

    Provider dashboardSubserviceProvider;

    Provider infoProviderProvider;

    Provider dashboardRepositoryProvider;

    Provider notificationManagerProvider;

    Provider messengerConfigProvider;

    Provider loginViewModelProvider;

    Provider sensorManagerProvider;

    Provider dashboardViewModelProvider;

    Provider powerManagerProvider;

    Provider applicationProvider;

    Provider formDefinitionRepositoryProvider;

    Provider angleDetectorProvider;

    Provider formDefinitionsViewModelProvider;

    Provider idleDetectorProvider;

    Provider preferencesProvider;

    Provider formInstancesViewModelProvider;

    Provider loneworkerRepositoryProvider;

    Provider throwDetectorProvider;

    Provider fallDetectorProvider;

    Provider alarmManagerProvider;

    Provider permissionManagerProvider;

    Provider offlineViewModelProvider;

    Provider alarmSchedulerProvider;

    Provider permissionViewModelProvider;

    Provider formTemplateRepositoryProvider;

    Provider loneworkerButtonSubserviceProvider;

    Provider permissionBackgroundLocationViewModelProvider;

    Provider formFieldInstanceRepositoryProvider;

    Provider phoneViewModelProvider;

    Provider loneworkerAliveMessageSubserviceProvider;

    Provider barcodeScannerViewModelProvider;

    Provider alarmRepositoryProvider;

    Provider patrolViewModelProvider;

    Provider eventRepositoryProvider;

    Provider personListViewModelProvider;

    Provider messageRepositoryProvider;

    Provider notificationHelperProvider;

    Provider queueViewModelProvider;

    Provider formUploaderProvider;

    Provider standaloneTasksViewModelProvider;

    Provider attachmentRepositoryProvider;

    Provider formExporterProvider;

    Provider webFormViewModelProvider;

    Provider locationRepositoryProvider;

    Provider selectFormViewModelProvider;

    Provider formDetailViewModelProvider;

    Provider selectFormDefinitionViewModelProvider;

    Provider taskRepositoryProvider;

    Provider selectWebFormViewModelProvider;

    Provider formRepositoryProvider;

    Provider signatureListViewModelProvider;

    Provider pushTokenRepositoryProvider;

    Provider formSelectViewModelProvider;

    Provider standaloneTaskListViewModelProvider;

    Provider formsViewModelProvider;

    Provider textRecognizerViewModelProvider;

    Provider enqueuerProvider;

    Provider unipetrolViewModelProvider;

    Provider signatureRepositoryProvider;

    Provider kpiRepositoryProvider;

    Provider visitCardDetailViewModelProvider;

    Provider visitCardListViewModelProvider;

    Provider kpiViewModelProvider;

    Provider walkthroughViewModelProvider;

    Provider personRepositoryProvider;

    Provider workShiftDefinitionListViewModelProvider;

    Provider accessibilityServicesApiPermissionFragmentProvider;

    Provider assetLendRepositoryProvider;

    Provider assetLogViewModelProvider;

    Provider permissionFragmentProvider;

    Provider fileStorageProvider;

    Provider assetSignOutRepositoryProvider;

    Provider assetListViewModelProvider;

    Provider permissionBackgroundLocationFragmentProvider;

    Provider persistenceProvider;

    Provider assetListDebugViewModelProvider;

    Provider overlayPermissionFragmentProvider;

    Provider httpClientProvider;

    Provider assetLogRepositoryProvider;

    Provider assetMainViewModelProvider;

    Provider writeSettingsPermissionFragmentProvider;

    Provider brickViewModelProvider;

    Provider assetRepositoryProvider;

    Provider watchdogSubserviceProvider;

    Provider dndPermissionFragmentProvider;

    Provider debugViewModelProvider;

    Provider registerSettingsProvider;

    Provider assetLendMainViewModelProvider;

    Provider uriPermissionFragmentProvider;

    Provider fontSettingsProvider;

    Provider assetReturnViewModelProvider;

    Provider scheduleExactAlarmPermissionFragmentProvider;

    Provider fontViewModelProvider;

    Provider rwePpbvRepositoryProvider;

    Provider attendanceLogViewModelProvider;

    Provider mainActivityProvider;

    Provider imeiViewModelProvider;

    Provider attendanceMainViewModelProvider;

    Provider webActivityProvider;

    Provider deviceSettingsProvider;

    Provider attendanceStatusViewModelProvider;

    Provider smsReceiverProvider;

    Provider infoDialogViewModelProvider;

    Provider visitCardRepositoryProvider;

    Provider attendanceViewModelProvider;

    Provider bootBroadcastReceiverProvider;

    Provider formInstanceRepositoryProvider;

    Provider orlenFormDetailViewModelProvider;

    Provider alarmSchedulerBroadcastReceiverProvider;

    Provider attachmentListViewModelProvider;

    Provider formDetailViewModelProvider2;

    Provider standaloneTaskScheduleBroadcastReceiverProvider;

    Provider attachmentsViewModelProvider;

    Provider rwePpbvFormDetailViewModelProvider;

    Provider workShiftScheduleBroadcastReceiverProvider;

    Provider viewModelMapProvider;

    Provider alarmPlaybackAndVibrationServiceProvider;

    Provider visitorRepositoryProvider;

    Provider viewModelFactoryProvider;

    Provider dialerServiceProvider;

    Provider mainActivityFontButtonDispatcherProvider;

    Provider downloadServiceProvider;

    Provider loneworkerSettingsProvider;

    Provider registerRemoteRepositoryProvider;

    Provider gcmIntentServiceProvider;

    Provider workShiftRepositoryProvider;

    Provider registerSubserviceProvider;

    Provider multiServiceProvider;

    Provider taskScheduleRepositoryProvider;

    Provider skipPermissionsSubserviceProvider;

    Provider patrolServiceProvider;

    Provider restServiceProvider;

    Provider vibratorProvider;

    Provider queueSubserviceProvider;

    Provider flowableButtonManagerProvider;

    Provider uploadServiceProvider;

    Provider patrolRepositoryProvider;

    Provider pushProcessingScopeProvider;

    Provider watchdogSubserviceInjectorProvider;

    Provider pushProcessingProvider;

    /**
     * Final, so it is assigned once when the component is constructed and never replaced
     * afterwards.
     */
    private final CoroutineScope coroutineScope;

    /**
     * Order matters here. Each Factory.create call keeps the Provider reference it is given at
     * that moment. A field that is still null when it is passed stays null inside that factory,
     * and the failure only shows when the object is first requested. For that reason
     * watchdogSubserviceProvider is assigned before assetLendMainViewModelProvider,
     * registerRemoteRepositoryProvider before registerSubserviceProvider, and the view-model map
     * only after every view-model provider it lists.
     */
    private void initializeViewModelProviders(AppModule appModuleParam,
        CommonModule commonModuleParam, RoomModule roomModuleParam, RestModule restModuleParam,
        Application applicationParam, CoroutineScope scopeParam, AppDatabase databaseParam) {
      // View models are not wrapped in DoubleCheck. Each get() builds a new instance, and whatever
      // caches view models decides whether one is reused.
      this.textRecognizerViewModelProvider = TextRecognizerViewModel_Factory.create(preferencesProvider);
      this.unipetrolViewModelProvider = UnipetrolViewModel_Factory.create(restServiceProvider);
      // The DAO factories take no graph dependencies, so they are created inline instead of being
      // held in a field. Every view model built through this provider gets its own DAO object from
      // the factory.
      this.visitCardDetailViewModelProvider = VisitCardDetailViewModel_Factory.create(formDefinitionRepositoryProvider, attachmentRepositoryProvider, FormFieldInstanceDao_Factory.create(), formFieldInstanceRepositoryProvider, visitCardRepositoryProvider, fileStorageProvider, persistenceProvider, locationRepositoryProvider, preferencesProvider);
      this.visitCardListViewModelProvider = VisitCardListViewModel_Factory.create(visitCardRepositoryProvider, preferencesProvider, visitorRepositoryProvider);
      this.walkthroughViewModelProvider = WalkthroughViewModel_Factory.create(persistenceProvider, preferencesProvider);
      this.workShiftDefinitionListViewModelProvider = WorkShiftDefinitionListViewModel_Factory.create(workShiftRepositoryProvider);
      this.assetLogViewModelProvider = AssetLogViewModel_Factory.create(assetRepositoryProvider, preferencesProvider);
      this.assetListViewModelProvider = AssetListViewModel_Factory.create(assetRepositoryProvider);
      this.assetListDebugViewModelProvider = AssetListDebugViewModel_Factory.create(assetRepositoryProvider, dashboardRepositoryProvider);
      this.assetMainViewModelProvider = AssetMainViewModel_Factory.create(assetRepositoryProvider);
      // WatchdogSubservice is a single shared instance, and the next line passes this same
      // provider to AssetLendMainViewModel, so both see one object. It is separate from
      // watchdogSubserviceInjectorProvider in injectorMap, which injects members into a
      // WatchdogSubservice instead of creating it.
      this.watchdogSubserviceProvider = DoubleCheck.provider(WatchdogSubservice_Factory.create(applicationProvider, enqueuerProvider, persistenceProvider, preferencesProvider, httpClientProvider, permissionManagerProvider));
      this.assetLendMainViewModelProvider = AssetLendMainViewModel_Factory.create(assetLendRepositoryProvider, assetSignOutRepositoryProvider, enqueuerProvider, persistenceProvider, preferencesProvider, watchdogSubserviceProvider);
      this.assetReturnViewModelProvider = AssetReturnViewModel_Factory.create(assetSignOutRepositoryProvider, enqueuerProvider, assetLogRepositoryProvider, preferencesProvider, persistenceProvider);
      this.attendanceLogViewModelProvider = AttendanceLogViewModel_Factory.create(preferencesProvider);
      this.attendanceMainViewModelProvider = AttendanceMainViewModel_Factory.create(preferencesProvider);
      this.attendanceStatusViewModelProvider = AttendanceStatusViewModel_Factory.create(preferencesProvider);
      this.attendanceViewModelProvider = AttendanceViewModel_Factory.create(preferencesProvider);
      this.orlenFormDetailViewModelProvider = OrlenFormDetailViewModel_Factory.create(formInstanceRepositoryProvider, persistenceProvider, preferencesProvider);
      // This is the FormDetailViewModel in cz.velverio.tg.app.main.forms. It is written fully qualified
      // because the imported FormDetailViewModel comes from cz.velverio.tg.app.main.form. The two are
      // separate map keys (formDetailViewModelProvider and formDetailViewModelProvider2), and they
      // must stay distinct classes.
      this.formDetailViewModelProvider2 = cz.velverio.tg.app.main.forms.FormDetailViewModel_Factory.create(eventRepositoryProvider, formInstanceRepositoryProvider, persistenceProvider, formDefinitionRepositoryProvider, formTemplateRepositoryProvider,
          FormFieldDefinitionDao_Factory.create(), FormFieldInstanceDao_Factory.create(), attachmentRepositoryProvider, formRepositoryProvider, formFieldInstanceRepositoryProvider, preferencesProvider, formUploaderProvider, formExporterProvider);
      this.rwePpbvFormDetailViewModelProvider = RwePpbvFormDetailViewModel_Factory.create(formInstanceRepositoryProvider, rwePpbvRepositoryProvider, persistenceProvider, locationRepositoryProvider, signatureRepositoryProvider, personRepositoryProvider, preferencesProvider);
      // The map reads every view-model provider field at this point, so each of the 55 keys must
      // already have a non-null provider. Any field it reads that is assigned later would go into
      // the map as null.
      this.viewModelMapProvider = viewModelProviderMap(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam, applicationParam, scopeParam, databaseParam);
      // The factory is a single shared instance that holds the map provider built just above. It
      // must be created after that map, or it would capture a null map provider.
      this.viewModelFactoryProvider = DoubleCheck.provider(CommonModule_ProvideViewModelFactoryFactory.create(commonModuleParam, viewModelMapProvider));
      this.mainActivityFontButtonDispatcherProvider = DoubleCheck.provider(MainActivityFontButtonDispatcher_Factory.create(fontSettingsProvider));
      this.registerRemoteRepositoryProvider = RegisterRemoteRepository_Factory.create(applicationProvider, preferencesProvider, httpClientProvider, restServiceProvider);
      this.registerSubserviceProvider = DoubleCheck.provider(RegisterSubservice_Factory.create(applicationProvider, registerSettingsProvider, persistenceProvider, preferencesProvider, registerRemoteRepositoryProvider));
    }

    /**
     * Same ordering rule as the view-model method. Sensor and power managers are assigned before
     * the four detectors and the button subservice that take them. alarmManagerProvider comes
     * before alarmSchedulerProvider, which comes before loneworkerButtonSubserviceProvider.
     * flowableButtonManagerProvider and pushProcessingScopeProvider are assigned before
     * PushProcessing captures them.
     */
    private void initializeServiceProviders(AppModule appModuleParam,
        CommonModule commonModuleParam, RoomModule roomModuleParam, RestModule restModuleParam,
        Application applicationParam, CoroutineScope scopeParam, AppDatabase databaseParam) {
      this.skipPermissionsSubserviceProvider = DoubleCheck.provider(SkipPermissionsSubservice_Factory.create(applicationProvider, persistenceProvider, permissionManagerProvider, preferencesProvider, deviceSettingsProvider));
      // System-service lookups go through AppModule with the application as context. The
      // DoubleCheck wrapper means each service object is fetched once and then shared.
      this.vibratorProvider = DoubleCheck.provider(AppModule_ProvideVibratorFactory.create(appModuleParam, applicationProvider));
      this.flowableButtonManagerProvider = DoubleCheck.provider(FlowableButtonManager_Factory.create(applicationProvider, preferencesProvider));
      // One scope is shared by every consumer of this provider, so PushProcessing always runs in
      // the same scope instance for the whole component.
      this.pushProcessingScopeProvider = DoubleCheck.provider(AppModule_ProvidePushProcessingScopeFactory.create(appModuleParam));
      // PushProcessing is a single shared instance. All 23 providers must be assigned before this
      // call, which includes several repository providers not set in this method.
      this.pushProcessingProvider = DoubleCheck.provider(PushProcessing_Factory.create(messageRepositoryProvider, assetLogRepositoryProvider, enqueuerProvider, applicationProvider, persistenceProvider, flowableButtonManagerProvider, taskRepositoryProvider, formRepositoryProvider, kpiRepositoryProvider, loneworkerRepositoryProvider, preferencesProvider, patrolRepositoryProvider, signatureRepositoryProvider, alarmRepositoryProvider, personRepositoryProvider, formFieldInstanceRepositoryProvider,
          pushProcessingScopeProvider, pushTokenRepositoryProvider, taskScheduleRepositoryProvider, formUploaderProvider, notificationHelperProvider, webFormRepositoryProvider, workShiftRepositoryProvider));
      this.dashboardSubserviceProvider = DoubleCheck.provider(DashboardSubservice_Factory.create(applicationProvider, eventRepositoryProvider, preferencesProvider, dashboardRepositoryProvider));
      this.notificationManagerProvider = DoubleCheck.provider(AppModule_ProvideNotificationManagerFactory.create(appModuleParam, applicationProvider));
      this.sensorManagerProvider = DoubleCheck.provider(AppModule_ProvideSensorManagerFactory.create(appModuleParam, applicationProvider));
      this.powerManagerProvider = DoubleCheck.provider(AppModule_ProvidePowerManagerFactory.create(appModuleParam, applicationProvider));
      // The four detectors take the same nine dependencies. Idle receives powerManagerProvider
      // before sensorManagerProvider, and the other three take them the other way round, so each
      // argument list must follow its own factory's parameter order.
      this.angleDetectorProvider = DoubleCheck.provider(AngleDetector_Factory.create(applicationProvider, persistenceProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneworkerSettingsProvider, loneworkerRepositoryProvider, eventRepositoryProvider, workShiftRepositoryProvider));
      this.idleDetectorProvider = DoubleCheck.provider(IdleDetector_Factory.create(applicationProvider, persistenceProvider, preferencesProvider, powerManagerProvider, sensorManagerProvider, loneworkerSettingsProvider, loneworkerRepositoryProvider, eventRepositoryProvider, workShiftRepositoryProvider));
      this.throwDetectorProvider = DoubleCheck.provider(ThrowDetector_Factory.create(applicationProvider, persistenceProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneworkerSettingsProvider, loneworkerRepositoryProvider, eventRepositoryProvider, workShiftRepositoryProvider));
      this.fallDetectorProvider = DoubleCheck.provider(FallDetector_Factory.create(applicationProvider, persistenceProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneworkerSettingsProvider, loneworkerRepositoryProvider, eventRepositoryProvider, workShiftRepositoryProvider));
      this.alarmManagerProvider = DoubleCheck.provider(AppModule_ProvideAlarmManagerFactory.create(appModuleParam, applicationProvider));
      this.alarmSchedulerProvider = DoubleCheck.provider(AlarmScheduler_Factory.create(applicationProvider, permissionManagerProvider, alarmManagerProvider));
      // The button subservice is the only detector-package class that also takes
      // alarmSchedulerProvider. That is why it comes after alarmSchedulerProvider in this method.
      this.loneworkerButtonSubserviceProvider = DoubleCheck.provider(LoneworkerButtonSubservice_Factory.create(applicationProvider, persistenceProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneworkerSettingsProvider, loneworkerRepositoryProvider, alarmSchedulerProvider, eventRepositoryProvider, workShiftRepositoryProvider));
      this.loneworkerAliveMessageSubserviceProvider = DoubleCheck.provider(LoneworkerAliveMessageSubservice_Factory.create(applicationProvider, preferencesProvider, powerManagerProvider, persistenceProvider));
    }

    /**
     * The only member set is the Android injector. The same instance is returned so callers can
     * chain the call.
     */
    private MyApplication injectMyApplication(MyApplication instance) {
      MyApplication_MembersInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }

    @Override
    public void inject(MyApplication mainApplication) {
      injectMyApplication(mainApplication);
    }

    /**
     * Each call builds a new DispatchingAndroidInjector from a freshly built class-keyed map. The
     * empty second map means no injector is looked up by class name.
     */
    DispatchingAndroidInjector androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.EMPTY_MAP);
    }

    /**
     * The keys are the framework classes that receive members through the Android injector. A
     * class with no entry here has no bound injector factory, so an inject call for it fails at
     * runtime. The 27 passed to newMapBuilder is the expected size and matches the 27 put calls.
     * Adding a class means adding a put here and raising the count to keep the sizing exact.
     */
    Map injectorMap() {
      return MapBuilder.newMapBuilder(27).put(AccessibilityServicesApiPermissionFragment.class, accessibilityServicesApiPermissionFragmentProvider)
          .put(PermissionFragment.class, permissionFragmentProvider).put(PermissionBackgroundLocationFragment.class, permissionBackgroundLocationFragmentProvider)
          .put(OverlayPermissionFragment.class, overlayPermissionFragmentProvider).put(WriteSettingsPermissionFragment.class, writeSettingsPermissionFragmentProvider)
          .put(DndPermissionFragment.class, dndPermissionFragmentProvider).put(UriPermissionFragment.class, uriPermissionFragmentProvider)
          .put(ScheduleExactAlarmPermissionFragment.class, scheduleExactAlarmPermissionFragmentProvider).put(MainActivity.class, mainActivityProvider).put(WebActivity.class, webActivityProvider)
          .put(SmsReceiver.class, smsReceiverProvider).put(BootBroadcastReceiver.class, bootBroadcastReceiverProvider)
          .put(AlarmSchedulerBroadcastReceiver.class, alarmSchedulerBroadcastReceiverProvider).put(StandaloneTaskScheduleBroadcastReceiver.class, standaloneTaskScheduleBroadcastReceiverProvider)
          .put(WorkShiftScheduleBroadcastReceiver.class, workShiftScheduleBroadcastReceiverProvider).put(AlarmPlaybackAndVibrationService.class, alarmPlaybackAndVibrationServiceProvider)
          .put(DialerService.class, dialerServiceProvider).put(DownloadService.class, downloadServiceProvider).put(GcmIntentService.class, gcmIntentServiceProvider)
          .put(MultiService.class, multiServiceProvider).put(PatrolService.class, patrolServiceProvider).put(QueueSubservice.class, queueSubserviceProvider)
          .put(UploadService.class, uploadServiceProvider).put(WatchdogSubservice.class, watchdogSubserviceInjectorProvider).put(GuardProvider.class, guardProviderProvider)
          .put(InfoProvider.class, infoProviderProvider).put(MessengerConfigProvider.class, messengerConfigProvider).build();
    }

    /**
     * This maps each view-model class to the provider that builds it. The 55 passed to the builder
     * matches the 55 put calls below and should change with them. Keys are Class objects, so two
     * classes with the same simple name in different packages are separate entries.
     */
    MapProviderFactory viewModelProviderMap(AppModule appModuleParam, CommonModule commonModuleParam,
        RoomModule roomModuleParam, RestModule restModuleParam, Application applicationParam,
        CoroutineScope scopeParam, AppDatabase databaseParam) {
      MapProviderFactory.Builder builder = MapProviderFactory.builder(55);
      builder.put(PermissionViewModel.class, permissionViewModelProvider);
      builder.put(PermissionBackgroundLocationViewModel.class, permissionBackgroundLocationViewModelProvider);
      builder.put(BarcodeScannerViewModel.class, barcodeScannerViewModelProvider);
      builder.put(BrickViewModel.class, brickViewModelProvider);
      builder.put(DebugViewModel.class, debugViewModelProvider);
      builder.put(FontViewModel.class, fontViewModelProvider);
      builder.put(ImeiViewModel.class, imeiViewModelProvider);
      builder.put(InfoDialogViewModel.class, infoDialogViewModelProvider);
      builder.put(AttachmentListViewModel.class, attachmentListViewModelProvider);
      builder.put(AttachmentsViewModel.class, attachmentsViewModelProvider);
      builder.put(DashboardViewModel.class, dashboardViewModelProvider);
      builder.put(FormDefinitionsViewModel.class, formDefinitionsViewModelProvider);
      builder.put(FormInstancesViewModel.class, formInstancesViewModelProvider);
      builder.put(FormDetailViewModel.class, formDetailViewModelProvider);
      builder.put(FormSelectViewModel.class, formSelectViewModelProvider);
      builder.put(FormsViewModel.class, formsViewModelProvider);
      builder.put(KpiViewModel.class, kpiViewModelProvider);
      builder.put(LoginViewModel.class, loginViewModelProvider);
      builder.put(OfflineViewModel.class, offlineViewModelProvider);
      builder.put(PhoneViewModel.class, phoneViewModelProvider);
      builder.put(PatrolViewModel.class, patrolViewModelProvider);
      builder.put(PersonListViewModel.class, personListViewModelProvider);
      builder.put(QueueViewModel.class, queueViewModelProvider);
      // RegisterViewModel, QrScannerViewModel, HistoryWebFormViewModel, SecretMenuViewModel,
      // WebViewModel and AssetNotifyViewModel take no graph dependencies. Their factories are
      // created inline here, not stored in fields.
      builder.put(RegisterViewModel.class, RegisterViewModel_Factory.create());
      builder.put(StandaloneTasksViewModel.class, standaloneTasksViewModelProvider);
      builder.put(QrScannerViewModel.class, QrScannerViewModel_Factory.create());
      builder.put(WebFormViewModel.class, webFormViewModelProvider);
      builder.put(HistoryWebFormViewModel.class, HistoryWebFormViewModel_Factory.create());
      builder.put(SecretMenuViewModel.class, SecretMenuViewModel_Factory.create());
      builder.put(SelectFormViewModel.class, selectFormViewModelProvider);
      builder.put(SelectFormDefinitionViewModel.class, selectFormDefinitionViewModelProvider);
      builder.put(SelectWebFormViewModel.class, selectWebFormViewModelProvider);
      builder.put(SignatureListViewModel.class, signatureListViewModelProvider);
      builder.put(StandaloneTaskListViewModel.class, standaloneTaskListViewModelProvider);
      builder.put(TextRecognizerViewModel.class, textRecognizerViewModelProvider);
      builder.put(UnipetrolViewModel.class, unipetrolViewModelProvider);
      builder.put(VisitCardDetailViewModel.class, visitCardDetailViewModelProvider);
      builder.put(VisitCardListViewModel.class, visitCardListViewModelProvider);
      builder.put(WalkthroughViewModel.class, walkthroughViewModelProvider);
      builder.put(WebViewModel.class, WebViewModel_Factory.create());
      builder.put(WorkShiftDefinitionListViewModel.class, workShiftDefinitionListViewModelProvider);
      builder.put(AssetLogViewModel.class, assetLogViewModelProvider);
      builder.put(AssetListViewModel.class, assetListViewModelProvider);
      builder.put(AssetListDebugViewModel.class, assetListDebugViewModelProvider);
      builder.put(AssetMainViewModel.class, assetMainViewModelProvider);
      builder.put(AssetLendMainViewModel.class, assetLendMainViewModelProvider);
      builder.put(AssetNotifyViewModel.class, AssetNotifyViewModel_Factory.create());
      builder.put(AssetReturnViewModel.class, assetReturnViewModelProvider);
      builder.put(AttendanceLogViewModel.class, attendanceLogViewModelProvider);
      builder.put(AttendanceMainViewModel.class, attendanceMainViewModelProvider);
      builder.put(AttendanceStatusViewModel.class, attendanceStatusViewModelProvider);
      builder.put(AttendanceViewModel.class, attendanceViewModelProvider);
      builder.put(OrlenFormDetailViewModel.class, orlenFormDetailViewModelProvider);
      // This key is the cz.velverio.tg.app.main.forms class. The FormDetailViewModel key a few dozen
      // lines up is the cz.velverio.tg.app.main.form class, and each has its own provider.
      builder.put(cz.velverio.tg.app.main.forms.FormDetailViewModel.class, formDetailViewModelProvider2);
      builder.put(RwePpbvFormDetailViewModel.class, rwePpbvFormDetailViewModelProvider);
      return builder.build();
    }
  }
}

package cz.velverio.tg.app.dagger;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import cz.velverio.location.GpsListener;
import cz.velverio.queue.repo.db.QueueDatabase;
import cz.velverio.tg.app.BootBroadcastReceiver;
import cz.velverio.tg.app.GcmIntentService;
import cz.velverio.tg.app.GuardProvider;
import cz.velverio.tg.app.InfoProvider;
import cz.velverio.tg.app.MessengerConfigProvider;
import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.SkipPermissionsSubservice;
import cz.velverio.tg.app.SmsReceiver;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolDefinitionDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.dialog.InfoDialogFragment;
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment_MembersInjector;
import cz.velverio.tg.app.main.MainActivity;
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher;
import cz.velverio.tg.app.main.MainActivity_MembersInjector;
import cz.velverio.tg.app.main.ToolbarActivity_MembersInjector;
import cz.velverio.tg.app.main.WebActivity;
import cz.velverio.tg.app.main.asset.AssetLendDateFragment;
import cz.velverio.tg.app.main.asset.AssetLendMainDialog;
import cz.velverio.tg.app.main.asset.AssetLendPersonFragment;
import cz.velverio.tg.app.main.asset.AssetLendSignFragment;
import cz.velverio.tg.app.main.asset.AssetLendTimeFragment;
import cz.velverio.tg.app.main.asset.AssetListFragment;
import cz.velverio.tg.app.main.asset.AssetLogFragment;
import cz.velverio.tg.app.main.asset.AssetMainFragment;
import cz.velverio.tg.app.main.asset.AssetNotifyDialog;
import cz.velverio.tg.app.main.asset.AssetReturnDialog;
import cz.velverio.tg.app.main.assetdebug.AssetListDebugFragment;
import cz.velverio.tg.app.main.attachments.AttachmentListFragment;
import cz.velverio.tg.app.main.attachments.AttachmentsFragment;
import cz.velverio.tg.app.main.attendance.AttendanceFragment;
import cz.velverio.tg.app.main.attendance.AttendanceLogFragment;
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;
import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerFragment;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionDialog;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog;
import cz.velverio.tg.app.main.brick.BrickFragment;
import cz.velverio.tg.app.main.dashboard.DashboardFragment;
import cz.velverio.tg.app.main.debug.DebugFragment;
import cz.velverio.tg.app.main.font.FontFragment;
import cz.velverio.tg.app.main.form.FormSelectFragment;
import cz.velverio.tg.app.main.form.OrlenFormDetailFragment;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailFragment;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsFragment;
import cz.velverio.tg.app.main.forminstances.FormInstancesFragment;
import cz.velverio.tg.app.main.forms.FormDetailFragment;
import cz.velverio.tg.app.main.forms.FormsFragment;
import cz.velverio.tg.app.main.imei.ImeiFragment;
import cz.velverio.tg.app.main.kpi.KpiFragment;
import cz.velverio.tg.app.main.login.LoginFragment;
import cz.velverio.tg.app.main.offline.OfflineFragment;
import cz.velverio.tg.app.main.patrol.PatrolFragment;
import cz.velverio.tg.app.main.person.PersonListFragment;
import cz.velverio.tg.app.main.phone.PhoneFragment;
import cz.velverio.tg.app.main.queue.QueueFragment;
import cz.velverio.tg.app.main.register.QrScannerFragment;
import cz.velverio.tg.app.main.register.RegisterFragment;
import cz.velverio.tg.app.main.secret.SecretMenuFragment;
import cz.velverio.tg.app.main.signature.SignatureListFragment;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListFragment;
import cz.velverio.tg.app.main.tasks.StandaloneTasksFragment;
import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment;
import cz.velverio.tg.app.main.unipetrol.UnipetrolFragment;
import cz.velverio.tg.app.main.visits.VisitCardDetailFragment;
import cz.velverio.tg.app.main.visits.VisitCardListFragment;
import cz.velverio.tg.app.main.walkthrough.WalkthroughFragment;
import cz.velverio.tg.app.main.web.WebFragment;
import cz.velverio.tg.app.main.webforms.HistoryWebFormFragment;
import cz.velverio.tg.app.main.webforms.SelectWebFormDialog;
import cz.velverio.tg.app.main.webforms.WebFormFragment;
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListFragment;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;
import cz.velverio.tg.app.service.DialerService;
import cz.velverio.tg.app.service.DownloadService;
import cz.velverio.tg.app.service.MultiService;
import cz.velverio.tg.app.service.PatrolService;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding_MembersInjector;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment_MembersInjector;
import cz.velverio.tg.common.fragment.DndPermissionFragment;
import cz.velverio.tg.common.fragment.OverlayPermissionFragment;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment;
import cz.velverio.tg.common.fragment.PermissionFragment;
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment;
import cz.velverio.tg.common.fragment.UriPermissionFragment;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment;
import cz.velverio.tg.common.permissions.PermissionUtils;
import cz.velverio.tg.common.prefs.Preferences;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the application component's implementation classes. Every nested class is private, so
 * outside code reaches injection only through the subcomponent interfaces these classes implement.
 */
public abstract class DaggerAppComponent {
  /**
   * Subcomponent for one MainActivity instance. The Provider fields are the per-fragment
   * factories, reached only through fragmentInjectorMap. App-wide dependencies come from
   * appComponentImpl.
   */
  private static final class MainActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease.MainActivitySubcomponent {
    Provider attachmentListFragmentFactory;

    Provider attachmentsFragmentFactory;

    Provider dashboardFragmentFactory;

    Provider formsFormDetailFragmentFactory;

    Provider formDefinitionsFragmentFactory;

    Provider formInstancesFragmentFactory;

    Provider formSelectFragmentFactory;

    Provider formsFragmentFactory;

    Provider kpiFragmentFactory;

    Provider loginFragmentFactory;

    Provider offlineFragmentFactory;

    Provider phoneFragmentFactory;

    Provider patrolFragmentFactory;

    Provider personListFragmentFactory;

    Provider queueFragmentFactory;

    Provider registerFragmentFactory;

    Provider qrScannerFragmentFactory;

    Provider webFormFragmentFactory;

    Provider historyWebFormFragmentFactory;

    Provider secretMenuFragmentFactory;

    Provider selectFormDialogFactory;

    Provider selectFormDefinitionDialogFactory;

    Provider selectWebFormDialogFactory;

    Provider signatureListFragmentFactory;

    Provider standaloneTaskListFragmentFactory;

    Provider standaloneTasksFragmentFactory;

    Provider statusTypeSelectDialogFactory;

    Provider textRecognizerFragmentFactory;

    Provider partnerFragmentFactory;

    Provider visitCardDetailFragmentFactory;

    Provider visitCardListFragmentFactory;

    Provider walkthroughFragmentFactory;

    Provider webFragmentFactory;

    Provider workShiftDefinitionListFragmentFactory;

    Provider assetMainFragmentFactory;

    Provider assetLogFragmentFactory;

    Provider assetListFragmentFactory;

    Provider assetListDebugFragmentFactory;

    Provider assetLendDateFragmentFactory;

    Provider assetLendMainDialogFactory;

    Provider assetLendPersonFragmentFactory;

    Provider assetLendSignFragmentFactory;

    Provider assetLendTimeFragmentFactory;

    Provider assetNotifyDialogFactory;

    Provider assetReturnDialogFactory;

    Provider attendanceFragmentFactory;

    Provider attendanceLogFragmentFactory;

    Provider attendanceMainFragmentFactory;

    Provider attendanceStatusFragmentFactory;

    Provider partnerFormDetailFragmentFactory;

    Provider formDetailFragmentFactory;

    Provider ppbvFormDetailFragmentFactory;

    Provider barcodeScannerFragmentFactory;

    Provider brickFragmentFactory;

    Provider debugFragmentFactory;

    Provider fontFragmentFactory;

    Provider imeiFragmentFactory;

    Provider infoDialogFragmentFactory;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Members declared on ToolbarActivity are set first, then MainActivity's own, following the
     * class hierarchy. Every Provider here is raw, so get() returns Object and each value is cast.
     * A provider bound to another type fails with ClassCastException at this point, during
     * injection, not at compile time.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
      ToolbarActivity_MembersInjector.injectDispatchingAndroidInjector(mainActivity, dispatchingInjector());
      ToolbarActivity_MembersInjector.injectViewModelFactory(mainActivity, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      ToolbarActivity_MembersInjector.injectPreferences(mainActivity, (Preferences) appComponentImpl.preferencesProvider.get());
      ToolbarActivity_MembersInjector.injectMobileDeviceAlarmDao(mainActivity, (MobileDeviceAlarmDao) appComponentImpl.mobileDeviceAlarmDaoProvider.get());
      MainActivity_MembersInjector.injectCoroutineScope(mainActivity, AppComponentImpl.getScope(appComponentImpl));
      MainActivity_MembersInjector.injectFontButtonDispatcher(mainActivity, (MainActivityFontButtonDispatcher) appComponentImpl.mainActivityFontButtonDispatcherProvider.get());
      MainActivity_MembersInjector.injectGson(mainActivity, (Gson) appComponentImpl.gsonProvider.get());
      MainActivity_MembersInjector.injectGpsListener(mainActivity, (GpsListener) appComponentImpl.gpsListenerProvider.get());
      // Unlike the get() lines around it, this passes the provider field itself through
      // DoubleCheck.b. The same pattern is used for deviceManager, mobileApi,
      // serverConfigurationApi and assetRepositoryProvider.
      MainActivity_MembersInjector.injectPatrolManager(mainActivity, DoubleCheck.b(appComponentImpl.patrolManager));
      MainActivity_MembersInjector.injectRegisterSubservice(mainActivity, (RegisterSubservice) appComponentImpl.registerSubserviceProvider.get());
      MainActivity_MembersInjector.injectSkipPermissionsSubservice(mainActivity, (SkipPermissionsSubservice) appComponentImpl.skipPermissionsSubserviceProvider.get());
      MainActivity_MembersInjector.injectLoneWorkerWarningDao(mainActivity, (LoneWorkerWarningDao) appComponentImpl.loneWorkerWarningDaoProvider.get());
      MainActivity_MembersInjector.injectPermissionUtils(mainActivity, (PermissionUtils) appComponentImpl.permissionUtilsProvider.get());
      MainActivity_MembersInjector.injectAssetDao(mainActivity, (AssetDao) appComponentImpl.assetDao.get());
      MainActivity_MembersInjector.injectAssetWithSignOutsDao(mainActivity, (AssetWithSignOutsDao) appComponentImpl.assetWithSignOutsDaoProvider.get());
      MainActivity_MembersInjector.injectAssetPersonDao(mainActivity, (AssetPersonDao) appComponentImpl.assetPersonDao.get());
      MainActivity_MembersInjector.injectDeviceManager(mainActivity, DoubleCheck.b(appComponentImpl.deviceManager));
      MainActivity_MembersInjector.injectMobileApi(mainActivity, DoubleCheck.b(appComponentImpl.mobileApi));
      MainActivity_MembersInjector.injectPersonDao(mainActivity, (PersonDao) appComponentImpl.personDaoProvider.get());
      MainActivity_MembersInjector.injectPatrolDao(mainActivity, (PatrolDao) appComponentImpl.patrolDaoProvider.get());
      MainActivity_MembersInjector.injectPatrolDefinitionDao(mainActivity, (PatrolDefinitionDao) appComponentImpl.patrolDefinitionDaoProvider.get());
      MainActivity_MembersInjector.injectPatrolTagDao(mainActivity, (PatrolTagDao) appComponentImpl.patrolTagDaoProvider.get());
      MainActivity_MembersInjector.injectServerConfigurationApi(mainActivity, DoubleCheck.b(appComponentImpl.serverConfigurationApi));
      MainActivity_MembersInjector.injectPartnerManager(mainActivity, (UnipetrolManager) appComponentImpl.partnerManagerProvider.get());
      MainActivity_MembersInjector.injectVisitDao(mainActivity, (VisitDao) appComponentImpl.visitDao.get());
      // createVisitManager is called again on each injection instead of reading a stored provider
      // field.
      MainActivity_MembersInjector.injectVisitManager(mainActivity, appComponentImpl.createVisitManager());
      // A new FormFieldInstanceDao is constructed on every injection, so this activity never
      // receives the same instance as any other injected object.
      MainActivity_MembersInjector.injectFormFieldInstanceDao(mainActivity, new FormFieldInstanceDao());
      MainActivity_MembersInjector.injectAssetRepository(mainActivity, DoubleCheck.b(appComponentImpl.assetRepositoryProvider));
      MainActivity_MembersInjector.injectStandaloneTaskDao(mainActivity, (StandaloneTaskDao) appComponentImpl.standaloneTaskDaoProvider.get());
      MainActivity_MembersInjector.injectWatchdogSubservice(mainActivity, (WatchdogSubservice) appComponentImpl.watchdogSubserviceProvider.get());
      MainActivity_MembersInjector.injectWorkShiftManager(mainActivity, (WorkShiftManager) appComponentImpl.workShiftManagerProvider.get());
      MainActivity_MembersInjector.injectQueueDatabase(mainActivity, (QueueDatabase) appComponentImpl.queueDatabase.get());
      MainActivity_MembersInjector.injectEnqueuer(mainActivity, (Enqueuer) appComponentImpl.enqueuer.get());
      return mainActivity;
    }

    /**
     * The injector given to MainActivity and to every fragment subcomponent below it. Any fragment
     * that asks its host for injection is looked up in fragmentInjectorMap by class. A new
     * fragment type therefore needs a factory entry there.
     */
    DispatchingAndroidInjector dispatchingInjector() {
      // Builds a new injector and a new 85-entry map on every call. Each fragment subcomponent
      // calls this once per injection, so no map is shared between injections. The second argument
      // is the string-keyed map, left empty, so lookups go by class only. A class that has no
      // entry makes the injector's inject throw IllegalArgumentException.
      return DispatchingAndroidInjector_Factory.newInstance(fragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * Entry point reached through the activity's entry in the map. The activity is filled in
     * place, so the return value of injectMainActivity is not used.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Keys are classes, so lookups match the exact runtime class of the object being injected, not
     * its supertypes. There are two FormDetailFragment classes. The one in the form package is
     * written fully qualified and maps to formDetailFragmentFactory. The imported one from the
     * forms package maps to formsFormDetailFragmentFactory. Several field names differ from their
     * key class, such as the partner- and ppbv-named ones; the key alone decides which type a
     * factory serves.
     */
    Map fragmentInjectorMap() {
      // The 85 passed to newMapBuilder is the expected entry count: 27 factories held by
      // appComponentImpl (permission fragments, activities, receivers, services, providers) plus
      // the 58 Provider fields of this subcomponent. Keep it equal to the number of put calls when
      // entries are added or removed. A second put with an existing class key replaces the earlier
      // factory, so each class must appear once.
      return MapBuilder.newMapBuilder(85).put(AccessibilityServicesApiPermissionFragment.class, appComponentImpl.accessibilityServicesApiPermissionFragmentFactory).put(PermissionFragment.class, appComponentImpl.permissionFragmentFactory).put(PermissionBackgroundLocationFragment.class, appComponentImpl.permissionBackgroundLocationFragmentFactory).put(OverlayPermissionFragment.class, appComponentImpl.overlayPermissionFragmentFactory).put(WriteSettingsPermissionFragment.class, appComponentImpl.writeSettingsPermissionFragmentFactory).put(DndPermissionFragment.class, appComponentImpl.dndPermissionFragmentFactory).put(UriPermissionFragment.class, appComponentImpl.uriPermissionFragmentFactory).put(ScheduleExactAlarmPermissionFragment.class, appComponentImpl.scheduleExactAlarmPermissionFragmentFactory).put(MainActivity.class, appComponentImpl.mainActivityFactory).put(WebActivity.class, appComponentImpl.webActivityFactory).put(SmsReceiver.class, appComponentImpl.smsReceiverFactory).put(BootBroadcastReceiver.class, appComponentImpl.bootBroadcastReceiverFactory).put(AlarmSchedulerBroadcastReceiver.class, appComponentImpl.alarmSchedulerBroadcastReceiverFactory).put(StandaloneTaskScheduleBroadcastReceiver.class, appComponentImpl.standaloneTaskScheduleBroadcastReceiverFactory).put(WorkShiftScheduleBroadcastReceiver.class, appComponentImpl.workShiftScheduleBroadcastReceiverFactory).put(AlarmPlaybackAndVibrationService.class, appComponentImpl.alarmPlaybackAndVibrationServiceFactory).put(DialerService.class, appComponentImpl.dialerServiceFactory).put(DownloadService.class, appComponentImpl.downloadServiceFactory).put(GcmIntentService.class, appComponentImpl.gcmIntentServiceFactory).put(MultiService.class, appComponentImpl.multiServiceFactory).put(PatrolService.class, appComponentImpl.patrolServiceFactory).put(QueueSubservice.class, appComponentImpl.queueSubserviceFactory).put(UploadService.class, appComponentImpl.uploadServiceFactory).put(WatchdogSubservice.class, appComponentImpl.watchdogSubserviceFactory).put(GuardProvider.class, appComponentImpl.guardProviderFactory).put(InfoProvider.class, appComponentImpl.infoProviderFactory).put(MessengerConfigProvider.class, appComponentImpl.messengerConfigProviderFactory).put(AssetMainFragment.class, assetMainFragmentFactory).put(AssetLogFragment.class, assetLogFragmentFactory).put(AssetListFragment.class, assetListFragmentFactory).put(AssetListDebugFragment.class, assetListDebugFragmentFactory).put(AssetLendDateFragment.class, assetLendDateFragmentFactory).put(AssetLendMainDialog.class, assetLendMainDialogFactory).put(AssetLendPersonFragment.class, assetLendPersonFragmentFactory).put(AssetLendSignFragment.class, assetLendSignFragmentFactory).put(AssetLendTimeFragment.class, assetLendTimeFragmentFactory).put(AssetNotifyDialog.class, assetNotifyDialogFactory).put(AssetReturnDialog.class, assetReturnDialogFactory).put(AttendanceFragment.class, attendanceFragmentFactory).put(AttendanceLogFragment.class, attendanceLogFragmentFactory).put(AttendanceMainFragment.class, attendanceMainFragmentFactory).put(AttendanceStatusFragment.class, attendanceStatusFragmentFactory).put(OrlenFormDetailFragment.class, partnerFormDetailFragmentFactory).put(cz.velverio.tg.app.main.form.FormDetailFragment.class, formDetailFragmentFactory).put(RwePpbvFormDetailFragment.class, ppbvFormDetailFragmentFactory).put(BarcodeScannerFragment.class, barcodeScannerFragmentFactory).put(BrickFragment.class, brickFragmentFactory).put(DebugFragment.class, debugFragmentFactory).put(FontFragment.class, fontFragmentFactory).put(ImeiFragment.class, imeiFragmentFactory).put(InfoDialogFragment.class, infoDialogFragmentFactory).put(AttachmentListFragment.class, attachmentListFragmentFactory).put(AttachmentsFragment.class, attachmentsFragmentFactory).put(DashboardFragment.class, dashboardFragmentFactory).put(FormDetailFragment.class, formsFormDetailFragmentFactory).put(FormDefinitionsFragment.class, formDefinitionsFragmentFactory).put(FormInstancesFragment.class, formInstancesFragmentFactory).put(FormSelectFragment.class, formSelectFragmentFactory).put(FormsFragment.class, formsFragmentFactory).put(KpiFragment.class, kpiFragmentFactory).put(LoginFragment.class, loginFragmentFactory).put(OfflineFragment.class, offlineFragmentFactory).put(PhoneFragment.class, phoneFragmentFactory).put(PatrolFragment.class, patrolFragmentFactory).put(PersonListFragment.class, personListFragmentFactory).put(QueueFragment.class, queueFragmentFactory).put(RegisterFragment.class, registerFragmentFactory).put(QrScannerFragment.class, qrScannerFragmentFactory).put(WebFormFragment.class, webFormFragmentFactory).put(HistoryWebFormFragment.class, historyWebFormFragmentFactory).put(SecretMenuFragment.class, secretMenuFragmentFactory).put(SelectFormDialog.class, selectFormDialogFactory).put(SelectFormDefinitionDialog.class, selectFormDefinitionDialogFactory).put(SelectWebFormDialog.class, selectWebFormDialogFactory).put(SignatureListFragment.class, signatureListFragmentFactory).put(StandaloneTaskListFragment.class, standaloneTaskListFragmentFactory).put(StandaloneTasksFragment.class, standaloneTasksFragmentFactory).put(StatusTypeSelectDialog.class, statusTypeSelectDialogFactory).put(TextRecognizerFragment.class, textRecognizerFragmentFactory).put(UnipetrolFragment.class, partnerFragmentFactory).put(VisitCardDetailFragment.class, visitCardDetailFragmentFactory).put(VisitCardListFragment.class, visitCardListFragmentFactory).put(WalkthroughFragment.class, walkthroughFragmentFactory).put(WebFragment.class, webFragmentFactory).put(WorkShiftDefinitionListFragment.class, workShiftDefinitionListFragmentFactory).build();
    }
  }

  /**
   * Created for one WorkShiftDefinitionListFragment injection. It keeps the app component for
   * shared dependencies and the activity subcomponent so the fragment gets the same class-keyed
   * lookup as its host.
   */
  private static final class WorkShiftDefinitionListFragmentSubcomponentImpl
      implements MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory$tg_touchguardPlaystoreRelease.WorkShiftDefinitionListFragmentSubcomponent {
    private final WorkShiftDefinitionListFragmentSubcomponentImpl workShiftDefinitionListFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    WorkShiftDefinitionListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WorkShiftDefinitionListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WorkShiftDefinitionListFragment injectWorkShiftDefinitionListFragment(
        WorkShiftDefinitionListFragment workShiftDefinitionListFragment) {
      // The android injector from DaggerFragment is set before the view-model factory from the
      // binding-less base class, in supertype-first order. Fragments nested inside this one are
      // resolved through the activity's map, so they need an entry there as well.
      DaggerFragment_MembersInjector.injectAndroidInjector(workShiftDefinitionListFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(workShiftDefinitionListFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return workShiftDefinitionListFragment;
    }

    @Override
    public void inject(WorkShiftDefinitionListFragment instance) {
      injectWorkShiftDefinitionListFragment(instance);
    }
  }

  /**
   * Same shape as the other fragment subcomponents. It also fills the ToolbarViewModelFragment
   * members, and WebFragment is the only fragment in this set that receives them.
   */
  private static final class MainActivityWebFragmentSubcomponentImpl
      implements MainActivityModule_ProvideWebFragmentFactory$tg_touchguardPlaystoreRelease.WebFragmentSubcomponent {
    private final MainActivityWebFragmentSubcomponentImpl mainActivityWebFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    MainActivityWebFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WebFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WebFragment injectWebFragment(WebFragment webFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(webFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      // This view-model factory goes through BaseFragmentViewModelFragment_MembersInjector, not
      // the WithoutBinding injector used by the list fragments. The injector must match the base
      // class the fragment extends.
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(webFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The enqueuer, preferences and person DAO are set after the base-class members, and each
      // comes from an app-wide provider.
      ToolbarViewModelFragment_MembersInjector.injectEnqueuer(webFragment, (Enqueuer) appComponentImpl.enqueuer.get());
      ToolbarViewModelFragment_MembersInjector.injectPreferences(webFragment, (Preferences) appComponentImpl.preferencesProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPersonDao(webFragment, (PersonDao) appComponentImpl.personDaoProvider.get());
      return webFragment;
    }

    @Override
    public void inject(WebFragment instance) {
      injectWebFragment(instance);
    }
  }

  /**
   * Fragment subcomponent that fills only the android injector and the view-model factory through
   * the binding variant of the base fragment.
   */
  private static final class WalkthroughFragmentSubcomponentImpl
      implements MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent {
    private final WalkthroughFragmentSubcomponentImpl walkthroughFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    WalkthroughFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WalkthroughFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WalkthroughFragment injectWalkthroughFragment(WalkthroughFragment walkthroughFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(walkthroughFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(walkthroughFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return walkthroughFragment;
    }

    @Override
    public void inject(WalkthroughFragment instance) {
      injectWalkthroughFragment(instance);
    }
  }

  /**
   * Fragment subcomponent for VisitCardListFragment. It sets the same two members as
   * VisitCardDetailFragment, both through the binding-less base class.
   */
  private static final class VisitCardListFragmentSubcomponentImpl
      implements MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent {
    private final VisitCardListFragmentSubcomponentImpl visitCardListFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    VisitCardListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, VisitCardListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private VisitCardListFragment injectVisitCardListFragment(
        VisitCardListFragment visitCardListFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(visitCardListFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(visitCardListFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return visitCardListFragment;
    }

    @Override
    public void inject(VisitCardListFragment instance) {
      injectVisitCardListFragment(instance);
    }
  }

  /**
   * Fragment subcomponent for VisitCardDetailFragment. Its dispatching injector comes from the
   * activity subcomponent, so it shares the activity's class-keyed lookup.
   */
  private static final class VisitCardDetailFragmentSubcomponentImpl
      implements MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent {
    private final VisitCardDetailFragmentSubcomponentImpl visitCardDetailFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    VisitCardDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, VisitCardDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private VisitCardDetailFragment injectVisitCardDetailFragment(
        VisitCardDetailFragment visitCardDetailFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(visitCardDetailFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(visitCardDetailFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return visitCardDetailFragment;
    }

    @Override
    public void inject(VisitCardDetailFragment instance) {
      injectVisitCardDetailFragment(instance);
    }
  }

  /**
   * Fragment subcomponent served by partnerFragmentFactory in the activity map. It sets only the
   * android injector and the binding-less view-model factory.
   */
  private static final class UnipetrolFragmentSubcomponentImpl
      implements MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent {
    private final UnipetrolFragmentSubcomponentImpl unipetrolFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    UnipetrolFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, UnipetrolFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * The method and parameter carry the partner name, while the type is the fragment class keyed
     * to partnerFragmentFactory in fragmentInjectorMap.
     */
    private UnipetrolFragment injectPartnerFragment(UnipetrolFragment partnerFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(partnerFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(partnerFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return partnerFragment;
    }

    @Override
    public void inject(UnipetrolFragment instance) {
      injectPartnerFragment(instance);
    }
  }
}

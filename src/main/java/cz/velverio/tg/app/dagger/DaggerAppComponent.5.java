package cz.velverio.tg.app.dagger;

import androidx.lifecycle.ViewModelProvider;
import cz.velverio.tg.app.BootBroadcastReceiver;
import cz.velverio.tg.app.GcmIntentService;
import cz.velverio.tg.app.GuardProvider;
import cz.velverio.tg.app.InfoProvider;
import cz.velverio.tg.app.MessengerConfigProvider;
import cz.velverio.tg.app.SmsReceiver;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment_MembersInjector;
import cz.velverio.tg.app.main.MainActivity;
import cz.velverio.tg.app.main.WebActivity;
import cz.velverio.tg.app.main.web.WebFragment;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;
import cz.velverio.tg.app.service.DialerService;
import cz.velverio.tg.app.service.DownloadService;
import cz.velverio.tg.app.service.MultiService;
import cz.velverio.tg.app.service.PatrolService;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment_MembersInjector;
import cz.velverio.tg.common.fragment.DndPermissionFragment;
import cz.velverio.tg.common.fragment.OverlayPermissionFragment;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment;
import cz.velverio.tg.common.fragment.PermissionFragment;
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment;
import cz.velverio.tg.common.fragment.UriPermissionFragment;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment;
import cz.velverio.tg.common.prefs.Preferences;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;
import java.util.Map;

/**
 * Top-level holder for the per-activity and per-fragment subcomponents below. Each one keeps a
 * reference to the app component and reads app-wide providers through it, so the lifetimes nest:
 * fragment inside activity inside app.
 */
public abstract class DaggerAppComponent {
  /**
   * Subcomponent for one WebActivity. Its injector map holds every app-wide injector factory plus
   * the WebFragment factory, which is the only entry owned by this activity.
   */
  @SuppressWarnings("unchecked")
  private static final class WebActivitySubcomponentImpl
      implements ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent {
    /**
     * injectorFactoryMap reads this field each time it runs, not once up front. It must therefore
     * be assigned before that method is first called, or the WebFragment entry has no factory
     * behind it.
     */
    Provider webFragmentFactory;

    private final AppComponentImpl appComponent;

    @Override
    public void inject(WebActivity activity) {
      injectWebActivity(activity);
    }

    // Injector factories for every type that can be injected from within the web activity
    Map injectorFactoryMap() {
      // The capacity of 28 matches the number of put calls: 27 app-wide classes plus WebFragment.
      // Keep the two in step when adding a type. Each call builds a new map.
      return MapBuilder.newMapBuilder(28).put(AccessibilityServicesApiPermissionFragment.class, appComponent.accessibilityFragmentFactoryProvider).put(PermissionFragment.class, appComponent.permissionFragmentFactoryProvider).put(PermissionBackgroundLocationFragment.class, appComponent.permissionBackgroundLocationFragmentFactoryProvider).put(OverlayPermissionFragment.class, appComponent.overlayPermissionFragmentFactoryProvider).put(WriteSettingsPermissionFragment.class, appComponent.writeSettingsPermissionFragmentFactoryProvider).put(DndPermissionFragment.class, appComponent.dndPermissionFragmentFactoryProvider).put(UriPermissionFragment.class, appComponent.uriPermissionFragmentFactoryProvider).put(ScheduleExactAlarmPermissionFragment.class, appComponent.scheduleExactAlarmPermissionFragmentFactoryProvider).put(MainActivity.class, appComponent.mainActivityFactoryProvider).put(WebActivity.class, appComponent.webActivityFactoryProvider).put(SmsReceiver.class, appComponent.smsReceiverFactoryProvider).put(BootBroadcastReceiver.class, appComponent.bootBroadcastReceiverProvider).put(AlarmSchedulerBroadcastReceiver.class, appComponent.alarmSchedulerBroadcastReceiverProvider).put(StandaloneTaskScheduleBroadcastReceiver.class, appComponent.standaloneTaskScheduleBroadcastReceiverFactoryProvider).put(WorkShiftScheduleBroadcastReceiver.class, appComponent.workShiftScheduleBroadcastReceiverFactoryProvider).put(AlarmPlaybackAndVibrationService.class, appComponent.alarmPlaybackAndVibrationServiceProvider).put(DialerService.class, appComponent.dialerServiceFactoryProvider).put(DownloadService.class, appComponent.downloadServiceFactoryProvider).put(GcmIntentService.class, appComponent.gcmIntentServiceFactoryProvider).put(MultiService.class, appComponent.multiServiceFactoryProvider).put(PatrolService.class, appComponent.patrolServiceFactoryProvider).put(QueueSubservice.class, appComponent.queueSubserviceFactoryProvider).put(UploadService.class, appComponent.uploadServiceFactoryProvider).put(WatchdogSubservice.class, appComponent.watchdogSubserviceFactoryProvider).put(GuardProvider.class, appComponent.guardProviderFactoryProvider).put(InfoProvider.class, appComponent.infoProviderFactory).put(MessengerConfigProvider.class, appComponent.messengerConfigProviderFactoryProvider).put(WebFragment.class, webFragmentFactory).build();
    }
  }

  /**
   * Subcomponent for one WebFragment hosted by a WebActivity. It keeps both parents so it can
   * reach the app-wide providers and the activity's injector map.
   */
  @SuppressWarnings("unchecked")
  private static final class WAM_PWFF_WebFragmentSubcomponentImpl implements WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent   {
    private final WAM_PWFF_WebFragmentSubcomponentImpl wAM_PWFF_WebFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponent;

    private final WebActivitySubcomponentImpl webActivitySubcomponentImpl;

    @SuppressWarnings("unchecked")
    WAM_PWFF_WebFragmentSubcomponentImpl(AppComponentImpl appComponent, WebActivitySubcomponentImpl webActivitySubcomponentImpl, WebFragment fragment) {

      // The fragment argument is not stored. The instance arrives again through inject, and only
      // the two parent components are kept.
      this.appComponent = appComponent;
      this.webActivitySubcomponentImpl = webActivitySubcomponentImpl;
    }

    /**
     * Fields are set superclass first: the DaggerFragment injector, then the
     * BaseFragmentViewModelFragment factory, then the ToolbarViewModelFragment members. This
     * follows the order named by the injector classes.
     */
    private WebFragment injectWebFragment(WebFragment instance) {
      // The fragment gets the activity's dispatching injector. Fragments nested inside WebFragment
      // are therefore looked up in WebActivitySubcomponentImpl's map, and any such child type
      // needs an entry there.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, webActivitySubcomponentImpl.dispatchingAndroidInjector());
      // get() runs once per injection. Whether the same instance comes back each time depends on
      // the app component's provider, not on this method.
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuer.get());
      ToolbarViewModelFragment_MembersInjector.injectPreferences(instance, (Preferences) appComponent.preferencesProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPersonDao(instance, (PersonDao) appComponent.personDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(WebFragment fragment) {
      injectWebFragment(fragment);
    }
  }

  /**
   * Subcomponent for one MainActivity. It has one provider field per fragment or dialog type that
   * can be injected under this activity: 25 named fields plus the numbered ones from 26 to 58, 58
   * in all.
   */
  @SuppressWarnings("unchecked")
  private static final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent  {
    private final AppComponentImpl appComponent;

    /**
     * This refers to the same object as this. The anonymous providers use it to hand the outer
     * instance to each factory, because an unqualified this inside them would be the provider
     * itself.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    Provider assetMainFragmentSubcomponentFactoryProvider;

    Provider assetLogFragmentSubcomponentFactoryProvider;

    Provider assetListFragmentSubcomponentFactoryProvider;

    Provider assetListDebugFragmentSubcomponentFactoryProvider;

    Provider assetLendDateFragmentSubcomponentFactoryProvider;

    Provider assetLendMainDialogSubcomponentFactoryProvider;

    Provider assetLendPersonFragmentSubcomponentFactoryProvider;

    Provider assetLendSignFragmentSubcomponentFactoryProvider;

    Provider assetLendTimeFragmentSubcomponentFactoryProvider;

    Provider assetNotifyDialogSubcomponentFactoryProvider;

    Provider assetReturnDialogSubcomponentFactoryProvider;

    Provider attendanceFragmentSubcomponentFactoryProvider;

    Provider attendanceLogFragmentSubcomponentFactoryProvider;

    Provider attendanceMainFragmentSubcomponentFactoryProvider;

    Provider attendanceStatusFragmentSubcomponentFactoryProvider;

    Provider customFormDetailFragmentSubcomponentFactoryProvider;

    Provider formDetailFragmentSubcomponentFactoryProvider;

    Provider ppbvFormDetailFragmentSubcomponentFactoryProvider;

    Provider barcodeScannerFragmentSubcomponentFactoryProvider;

    Provider brickFragmentSubcomponentFactoryProvider;

    Provider debugFragmentSubcomponentFactoryProvider;

    Provider fontFragmentSubcomponentFactoryProvider;

    Provider imeiFragmentSubcomponentFactoryProvider;

    Provider infoDialogFragmentSubcomponentFactoryProvider;

    Provider attachmentListFragmentSubcomponentFactoryProvider;

    Provider injectorFactoryProvider26;

    Provider injectorFactoryProvider27;

    Provider injectorFactoryProvider28;

    Provider injectorFactoryProvider29;

    Provider injectorFactoryProvider30;

    Provider injectorFactoryProvider31;

    Provider injectorFactoryProvider32;

    Provider injectorFactoryProvider33;

    Provider injectorFactoryProvider34;

    Provider injectorFactoryProvider35;

    Provider injectorFactoryProvider36;

    Provider injectorFactoryProvider37;

    Provider injectorFactoryProvider38;

    Provider injectorFactoryProvider39;

    Provider injectorFactoryProvider40;

    Provider injectorFactoryProvider41;

    Provider injectorFactoryProvider42;

    Provider injectorFactoryProvider43;

    Provider injectorFactoryProvider44;

    Provider injectorFactoryProvider45;

    Provider injectorFactoryProvider46;

    Provider injectorFactoryProvider47;

    Provider injectorFactoryProvider48;

    Provider injectorFactoryProvider49;

    Provider injectorFactoryProvider50;

    Provider injectorFactoryProvider51;

    Provider injectorFactoryProvider52;

    Provider injectorFactoryProvider53;

    Provider injectorFactoryProvider54;

    Provider injectorFactoryProvider55;

    Provider injectorFactoryProvider56;

    Provider injectorFactoryProvider57;

    Provider injectorFactoryProvider58;

    @SuppressWarnings("unchecked")
    MainActivitySubcomponentImpl(AppComponentImpl appComponent, MainActivity mainActivity) {

      // appComponent is final and set here, before the initializers, so it is fixed for the
      // lifetime of this subcomponent.
      this.appComponent = appComponent;
      // The three initializers run once, in this order, from the constructor only. Any provider
      // field they do not assign stays null.
      initialize(mainActivity);
      initialize2(mainActivity);
      initialize3(mainActivity);

    }

    /**
     * Every provider here is lazy. get() builds a new factory on each call, and nothing for a
     * fragment type exists until a fragment of that type is injected. appComponent and
     * mainActivitySubcomponentImpl are read when get() runs, not when the provider is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(MainActivity mainActivity) {
      // The field is named assetMain, but the module method is ProvideAssetsFragmentFactory.
      // Lookups go by the subcomponent type, so the field name carries no meaning.
      this.assetMainFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent.Factory get() {
            return new AssetMainFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetLogFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent.Factory get() {
            return new AssetLogFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      // The field is named assetList, but the subcomponent comes from
      // ProvideAssetsMainFragmentFactory. Do not match providers to fragments by field name.
      this.assetListFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent.Factory get() {
            return new AssetListFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetListDebugFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent.Factory get() {
            return new AssetListDebugFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendDateFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent.Factory get() {
            return new AssetLendDateFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendMainDialogSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent.Factory get() {
            return new AssetLendMainDialogSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendPersonFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent.Factory get() {
            return new AssetLendPersonFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      // The field says Sign while the module method says SignDate. Both refer to
      // AssetLendSignFragmentSubcomponent.
      this.assetLendSignFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent.Factory get() {
            return new AssetLendSignFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendTimeFragmentSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent.Factory get() {
            return new AssetLendTimeFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetNotifyDialogSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent.Factory get() {
            return new AssetNotifyDialogSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.assetReturnDialogSubcomponentFactoryProvider = new Provider<AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent.Factory get() {
            return new AssetReturnDialogSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceFragmentSubcomponentFactoryProvider = new Provider<AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent.Factory get() {
            return new AttendanceFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceLogFragmentSubcomponentFactoryProvider = new Provider<AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent.Factory get() {
            return new AttendanceLogFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceMainFragmentSubcomponentFactoryProvider = new Provider<AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent.Factory get() {
            return new AttendanceMainFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceStatusFragmentSubcomponentFactoryProvider = new Provider<AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent.Factory get() {
            return new AttendanceStatusFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      // The field name does not match the subcomponent type it builds. The type, not the field
      // name, decides which fragment this factory serves.
      this.customFormDetailFragmentSubcomponentFactoryProvider = new Provider<FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$OrlenFormDetailFragmentSubcomponent.Factory>()
        {
          @Override
          public FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$OrlenFormDetailFragmentSubcomponent.Factory get() {
            return new OrlenFormDetailFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.formDetailFragmentSubcomponentFactoryProvider = new Provider<FormDetailFragmentModule_ProvideFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$FormDetailFragmentSubcomponent.Factory>()
        {
          @Override
          public FormDetailFragmentModule_ProvideFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$FormDetailFragmentSubcomponent.Factory get() {
            // The factory class name follows a shortened pattern unlike its neighbours, but it
            // still builds the FormDetailFragmentSubcomponent.Factory declared in the return type.
            return new FDFM_PFDFF$_PR_FormDetailFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.ppbvFormDetailFragmentSubcomponentFactoryProvider = new Provider<FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$RwePpbvFormDetailFragmentSubcomponent.Factory>()
        {
          @Override
          public FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$RwePpbvFormDetailFragmentSubcomponent.Factory get() {
            return new RwePpbvFormDetailFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.barcodeScannerFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideBarcodeScannerFragmentFactory$tg_touchguardPlaystoreRelease$BarcodeScannerFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideBarcodeScannerFragmentFactory$tg_touchguardPlaystoreRelease$BarcodeScannerFragmentSubcomponent.Factory get() {
            return new BarcodeScannerFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.brickFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideBrickFragmentFactory$tg_touchguardPlaystoreRelease$BrickFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideBrickFragmentFactory$tg_touchguardPlaystoreRelease$BrickFragmentSubcomponent.Factory get() {
            return new BrickFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.debugFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideDebugFragmentFactory$tg_touchguardPlaystoreRelease$DebugFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideDebugFragmentFactory$tg_touchguardPlaystoreRelease$DebugFragmentSubcomponent.Factory get() {
            return new DebugFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.fontFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideFontFragmentFactory$tg_touchguardPlaystoreRelease$FontFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideFontFragmentFactory$tg_touchguardPlaystoreRelease$FontFragmentSubcomponent.Factory get() {
            return new FontFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.imeiFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideImeiFragmentFactory$tg_touchguardPlaystoreRelease$ImeiFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideImeiFragmentFactory$tg_touchguardPlaystoreRelease$ImeiFragmentSubcomponent.Factory get() {
            return new ImeiFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.infoDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideInfoDialogFragmentFactory$tg_touchguardPlaystoreRelease$InfoDialogFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideInfoDialogFragmentFactory$tg_touchguardPlaystoreRelease$InfoDialogFragmentSubcomponent.Factory get() {
            return new InfoDialogFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
      this.attachmentListFragmentSubcomponentFactoryProvider = new Provider<MainActivityModule_ProvideAttachmentListFragmentFactory$tg_touchguardPlaystoreRelease$AttachmentListFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideAttachmentListFragmentFactory$tg_touchguardPlaystoreRelease$AttachmentListFragmentSubcomponent.Factory get() {
            return new AttachmentListFragmentSubcomponentFactory(appComponent, mainActivitySubcomponentImpl);
          }
        };
    }
  }
}

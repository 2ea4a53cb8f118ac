package cz.velverio.tg.app.dagger;

import androidx.lifecycle.ViewModelProvider;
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
import cz.velverio.tg.app.main.attendance.AttendanceFragment;
import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment;
import cz.velverio.tg.common.fragment.BaseActivityViewModelFragment_MembersInjector;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding_MembersInjector;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment_MembersInjector;
import cz.velverio.tg.common.fragment.BaseViewModelDialog_MembersInjector;
import cz.velverio.tg.common.fragment.DndPermissionFragment;
import cz.velverio.tg.common.fragment.DndPermissionFragment_MembersInjector;
import cz.velverio.tg.common.fragment.OverlayPermissionFragment;
import cz.velverio.tg.common.fragment.OverlayPermissionFragment_MembersInjector;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment_MembersInjector;
import cz.velverio.tg.common.fragment.PermissionFragment;
import cz.velverio.tg.common.fragment.PermissionFragment_MembersInjector;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment;
import cz.velverio.tg.common.fragment.UriPermissionFragment;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment_MembersInjector;
import cz.velverio.tg.common.permissions.PermissionUtils;
import dagger.android.support.DaggerFragment_MembersInjector;

// Subcomponent implementations for the asset, attendance and permission screens, which wire their
// fragments and dialogs to the shared application and main activity components.
public abstract class DaggerAppComponent {

  /**
   * Subcomponent for the attendance screen. It keeps both the application component and the main
   * activity subcomponent, so the fragment can reach bindings from either one. Unlike the asset
   * subcomponents below, its constructor is private, so only code in DaggerAppComponent can create
   * it.
   */
  private static final class AttendanceFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AttendanceFragmentSubcomponentImpl attendanceFragmentSubcomponentImpl = this;

    private AttendanceFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AttendanceFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    /**
     * Entry point called through dagger.android. It fills the fields in place and discards the
     * returned reference.
     */
    @Override
    public void inject(AttendanceFragment fragment) {
      injectAttendanceFragment(fragment);
    }

    /**
     * The Android injector comes from the main activity subcomponent, not the application
     * component. DaggerFragment hands this injector to any child fragment that asks its parent for
     * injection, so children of this fragment are resolved against the main activity's injector
     * map. The view model factory always comes from the application component.
     */
    private AttendanceFragment injectAttendanceFragment(AttendanceFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the lend date step. It is wired the same way as the other asset fragments:
   * the injector is scoped to the activity and the view model factory is shared by the whole
   * application.
   */
  private static final class AssetLendDateFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetLendDateFragmentSubcomponentImpl assetLendDateFragmentSubcomponentImpl = this;

    AssetLendDateFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLendDateFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetLendDateFragment fragment) {
      injectAssetLendDateFragment(fragment);
    }

    /**
     * Both fields must be set before the fragment uses them. The cast requires that
     * viewModelFactoryProvider yield a ViewModelProvider.Factory; any other type throws
     * ClassCastException here, during injection.
     */
    private AssetLendDateFragment injectAssetLendDateFragment(AssetLendDateFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the main lend dialog. The main activity subcomponent is kept in a field but
   * never read.
   */
  private static final class AssetLendMainDialogSubcomponentImpl implements AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetLendMainDialogSubcomponentImpl assetLendMainDialogSubcomponentImpl = this;

    AssetLendMainDialogSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLendMainDialog dialog) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetLendMainDialog dialog) {
      injectAssetLendMainDialog(dialog);
    }

    /**
     * Dialogs receive only the view model factory through the BaseViewModelDialog injector. No
     * Android injector is set on them here, unlike the asset fragments.
     */
    private AssetLendMainDialog injectAssetLendMainDialog(AssetLendMainDialog instance) {
      BaseViewModelDialog_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the person selection step of lending. It is wired the same way as the date
   * step.
   */
  private static final class AssetLendPersonFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetLendPersonFragmentSubcomponentImpl assetLendPersonFragmentSubcomponentImpl = this;

    AssetLendPersonFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLendPersonFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetLendPersonFragment fragment) {
      injectAssetLendPersonFragment(fragment);
    }

    /**
     * The injector is scoped to the activity, so fragments nested under this one resolve through
     * the main activity subcomponent.
     */
    private AssetLendPersonFragment injectAssetLendPersonFragment(AssetLendPersonFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the signature step. Note that the interface it implements is named after a
   * sign date factory, while the class serves AssetLendSignFragment.
   */
  private static final class AssetLendSignFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetLendSignFragmentSubcomponentImpl assetLendSignFragmentSubcomponentImpl = this;

    AssetLendSignFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLendSignFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetLendSignFragment fragment) {
      injectAssetLendSignFragment(fragment);
    }

    /**
     * Uses the same two injections as the other asset fragments: the injector from the main
     * activity and the factory from the application.
     */
    private AssetLendSignFragment injectAssetLendSignFragment(AssetLendSignFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the time step of lending.
   */
  private static final class AssetLendTimeFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetLendTimeFragmentSubcomponentImpl assetLendTimeFragmentSubcomponentImpl = this;

    AssetLendTimeFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLendTimeFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetLendTimeFragment fragment) {
      injectAssetLendTimeFragment(fragment);
    }

    /**
     * The injector is scoped to the activity and the view model factory comes from the application
     * component.
     */
    private AssetLendTimeFragment injectAssetLendTimeFragment(AssetLendTimeFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the asset list. It implements the interface named after the assets main
   * fragment factory, while the class serves AssetListFragment.
   */
  private static final class AssetListFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetListFragmentSubcomponentImpl assetListFragmentSubcomponentImpl = this;

    AssetListFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetListFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetListFragment fragment) {
      injectAssetListFragment(fragment);
    }

    /**
     * Fields are set through the BaseFragmentViewModelFragment injector. This requires
     * AssetListFragment to extend that base class.
     */
    private AssetListFragment injectAssetListFragment(AssetListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the asset debug list, which is bound through the assets module.
   */
  private static final class AssetListDebugFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetListDebugFragmentSubcomponentImpl assetListDebugFragmentSubcomponentImpl = this;

    AssetListDebugFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetListDebugFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetListDebugFragment fragment) {
      injectAssetListDebugFragment(fragment);
    }

    /**
     * This fragment is set up through the WithoutBinding base injector rather than
     * BaseFragmentViewModelFragment. If its base class changes, this call has to change with it,
     * or the factory field stays unset.
     */
    private AssetListDebugFragment injectAssetListDebugFragment(AssetListDebugFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the asset log. It implements the interface named after the assets log
   * factory.
   */
  private static final class AssetLogFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetLogFragmentSubcomponentImpl assetLogFragmentSubcomponentImpl = this;

    AssetLogFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLogFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetLogFragment fragment) {
      injectAssetLogFragment(fragment);
    }

    /**
     * The injector is scoped to the activity and the view model factory is shared, the same as the
     * other asset fragments.
     */
    private AssetLogFragment injectAssetLogFragment(AssetLogFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the top-level asset screen. It implements the interface named after the
   * assets fragment factory.
   */
  private static final class AssetMainFragmentSubcomponentImpl implements AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetMainFragmentSubcomponentImpl assetMainFragmentSubcomponentImpl = this;

    AssetMainFragmentSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetMainFragment fragment) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetMainFragment fragment) {
      injectAssetMainFragment(fragment);
    }

    /**
     * Child asset fragments shown inside this one take their injector from here. Setting the main
     * activity injector is what lets them resolve their own subcomponents.
     */
    private AssetMainFragment injectAssetMainFragment(AssetMainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the notify dialog. The main activity subcomponent is stored but not read.
   */
  private static final class AssetNotifyDialogSubcomponentImpl implements AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetNotifyDialogSubcomponentImpl assetNotifyDialogSubcomponentImpl = this;

    AssetNotifyDialogSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetNotifyDialog dialog) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetNotifyDialog dialog) {
      injectAssetNotifyDialog(dialog);
    }

    /**
     * Only the view model factory is injected, as with the other dialogs.
     */
    private AssetNotifyDialog injectAssetNotifyDialog(AssetNotifyDialog instance) {
      BaseViewModelDialog_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the return dialog. The main activity subcomponent is stored but not read.
   */
  private static final class AssetReturnDialogSubcomponentImpl implements AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AssetReturnDialogSubcomponentImpl assetReturnDialogSubcomponentImpl = this;

    AssetReturnDialogSubcomponentImpl(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetReturnDialog dialog) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(AssetReturnDialog dialog) {
      injectAssetReturnDialog(dialog);
    }

    /**
     * Only the view model factory is injected, as with the other dialogs.
     */
    private AssetReturnDialog injectAssetReturnDialog(AssetReturnDialog instance) {
      BaseViewModelDialog_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The permission subcomponents take only the application component. No main activity binding is
   * reachable from them, and every dependency comes from application-level providers.
   */
  private static final class AccessibilityServicesApiPermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final AccessibilityServicesApiPermissionFragmentSubcomponentImpl accessibilityServicesApiPermissionFragmentSubcomponentImpl = this;

    AccessibilityServicesApiPermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        AccessibilityServicesApiPermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(AccessibilityServicesApiPermissionFragment fragment) {
      injectAccessibilityServicesApiPermissionFragment(fragment);
    }

    /**
     * The Android injector is the application component's. Fragments nested under this one are
     * therefore resolved against the application-level injector map, not the activity's.
     */
    private AccessibilityServicesApiPermissionFragment injectAccessibilityServicesApiPermissionFragment(
        AccessibilityServicesApiPermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the general permission fragment.
   */
  private static final class PermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final PermissionFragmentSubcomponentImpl permissionFragmentSubcomponentImpl = this;

    PermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        PermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(PermissionFragment fragment) {
      injectPermissionFragment(fragment);
    }

    /**
     * The factory is set through PermissionFragment's own members injector rather than a shared
     * base injector. The fragment class must keep the matching injectable field.
     */
    private PermissionFragment injectPermissionFragment(PermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      PermissionFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the background location permission fragment.
   */
  private static final class PermissionBackgroundLocationFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final PermissionBackgroundLocationFragmentSubcomponentImpl permissionBackgroundLocationFragmentSubcomponentImpl = this;

    PermissionBackgroundLocationFragmentSubcomponentImpl(AppComponentImpl appComponent,
        PermissionBackgroundLocationFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(PermissionBackgroundLocationFragment fragment) {
      injectPermissionBackgroundLocationFragment(fragment);
    }

    /**
     * Like PermissionFragment, this fragment declares its own view model factory field. The field
     * is filled by its own members injector.
     */
    private PermissionBackgroundLocationFragment injectPermissionBackgroundLocationFragment(
        PermissionBackgroundLocationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      PermissionBackgroundLocationFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the overlay permission fragment. Besides the shared factory, it needs
   * PermissionUtils.
   */
  private static final class OverlayPermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final OverlayPermissionFragmentSubcomponentImpl overlayPermissionFragmentSubcomponentImpl = this;

    OverlayPermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        OverlayPermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(OverlayPermissionFragment fragment) {
      injectOverlayPermissionFragment(fragment);
    }

    /**
     * Three fields are filled here: the Android injector, the base view model factory and
     * PermissionUtils.
     */
    private OverlayPermissionFragment injectOverlayPermissionFragment(
        OverlayPermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      // PermissionUtils is read from loginSettingsProvider and cast. Whatever that provider yields
      // must be a PermissionUtils, or injection fails with ClassCastException. The write settings
      // and DND fragments rely on the same provider.
      OverlayPermissionFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) appComponent.loginSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the write settings permission fragment. It needs PermissionUtils in addition
   * to the factory.
   */
  private static final class WriteSettingsPermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final WriteSettingsPermissionFragmentSubcomponentImpl writeSettingsPermissionFragmentSubcomponentImpl = this;

    WriteSettingsPermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        WriteSettingsPermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(WriteSettingsPermissionFragment fragment) {
      injectWriteSettingsPermissionFragment(fragment);
    }

    /**
     * The same three injections as the overlay fragment, using the write settings members injector
     * for PermissionUtils.
     */
    private WriteSettingsPermissionFragment injectWriteSettingsPermissionFragment(
        WriteSettingsPermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      // The PermissionUtils instance comes from loginSettingsProvider, the same provider the
      // overlay and DND fragments use.
      WriteSettingsPermissionFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) appComponent.loginSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the do-not-disturb permission fragment.
   */
  private static final class DndPermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final DndPermissionFragmentSubcomponentImpl dndPermissionFragmentSubcomponentImpl = this;

    DndPermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        DndPermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(DndPermissionFragment fragment) {
      injectDndPermissionFragment(fragment);
    }

    /**
     * The application-level injector and factory are set, plus PermissionUtils through the DND
     * members injector.
     */
    private DndPermissionFragment injectDndPermissionFragment(DndPermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      // The same provider and cast as for the overlay fragment. A change in what
      // loginSettingsProvider yields affects all three fragments.
      DndPermissionFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) appComponent.loginSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the URI permission fragment. It receives only the shared base injections.
   */
  private static final class UriPermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final UriPermissionFragmentSubcomponentImpl uriPermissionFragmentSubcomponentImpl = this;

    UriPermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        UriPermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(UriPermissionFragment fragment) {
      injectUriPermissionFragment(fragment);
    }

    /**
     * No PermissionUtils is injected here. If the fragment needs it later, a new members injector
     * call has to be added.
     */
    private UriPermissionFragment injectUriPermissionFragment(UriPermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the exact alarm permission fragment. The interface it implements is named
   * after a schedule exact factory.
   */
  private static final class ScheduleExactAlarmPermissionFragmentSubcomponentImpl implements ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent {
    private final AppComponentImpl appComponent;

    private final ScheduleExactAlarmPermissionFragmentSubcomponentImpl scheduleExactAlarmPermissionFragmentSubcomponentImpl = this;

    ScheduleExactAlarmPermissionFragmentSubcomponentImpl(AppComponentImpl appComponent,
        ScheduleExactAlarmPermissionFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(ScheduleExactAlarmPermissionFragment fragment) {
      injectScheduleExactAlarmPermissionFragment(fragment);
    }

    /**
     * Only the Android injector and the base view model factory are set, both taken from the
     * application component.
     */
    private ScheduleExactAlarmPermissionFragment injectScheduleExactAlarmPermissionFragment(
        ScheduleExactAlarmPermissionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }
}

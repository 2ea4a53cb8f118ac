package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.MainActivity;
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
import cz.velverio.tg.app.main.attendance.AttendanceLogFragment;
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;
import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerFragment;
import cz.velverio.tg.app.main.brick.BrickFragment;
import cz.velverio.tg.app.main.form.OrlenFormDetailFragment;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailFragment;
import cz.velverio.tg.common.fragment.DndPermissionFragment;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ScheduleExactAlarmPermissionFragment;
import cz.velverio.tg.common.fragment.UriPermissionFragment;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment;
import dagger.internal.Preconditions;

/**
 * Holds the subcomponent factories in two tiers. Factories for MainActivity's fragments and
 * dialogs keep both the app component and a MainActivitySubcomponentImpl. Factories for the common
 * permission fragments keep only the app component. The tier a factory sits in fixes which parent
 * graph its subcomponent can draw bindings from.
 */
public abstract class DaggerAppComponent {

  /**
   * Builds one BrickFragment subcomponent per call. This class and the other MainActivity-tier
   * factories share the same shape: two final parent references and a create method that adds the
   * single fragment or dialog instance.
   */
  private static final class BrickFragmentSubcomponentFactory
      implements MainActivityModule_ProvideBrickFragmentFactory$tg_touchguardPlaystoreRelease$BrickFragmentSubcomponent
      .Factory {
    /**
     * Set once in the constructor and passed unchanged to every subcomponent this factory builds,
     * so all of them share one app-level graph.
     */
    private final AppComponentImpl appComponent;

    /**
     * Every BrickFragment subcomponent from this factory is tied to this one activity
     * subcomponent. The factory must not outlive or be reused across a different MainActivity
     * instance.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    /**
     * Returns a fresh subcomponent on every call and caches nothing. Injecting the same fragment
     * twice yields two independent subcomponents.
     */
    @Override
    public MainActivityModule_ProvideBrickFragmentFactory$tg_touchguardPlaystoreRelease$BrickFragmentSubcomponent create(
        BrickFragment fragment) {
      // The fragment goes through Preconditions.a before any subcomponent is constructed. A value
      // this call rejects never reaches the subcomponent constructor.
      Preconditions.a(fragment);
      return new BrickFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
    }

    /**
     * Private, so only code inside DaggerAppComponent can create this factory. That keeps the
     * parent references under the outer class's control.
     */
    private BrickFragmentSubcomponentFactory(
        AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * Same two-parent shape as the BrickFragment factory. Each create call yields a new subcomponent
   * bound to the given BarcodeScannerFragment.
   */
  private static final class BarcodeScannerFragmentSubcomponentFactory
      implements MainActivityModule_ProvideBarcodeScannerFragmentFactory$tg_touchguardPlaystoreRelease$BarcodeScannerFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public MainActivityModule_ProvideBarcodeScannerFragmentFactory$tg_touchguardPlaystoreRelease$BarcodeScannerFragmentSubcomponent create(
        BarcodeScannerFragment fragment) {
      Preconditions.a(fragment);
      return new BarcodeScannerFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private BarcodeScannerFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * The fragment is bound into its own subcomponent here. The parent references are shared with
   * every other MainActivity-tier factory built from the same activity subcomponent.
   */
  private static final class RwePpbvFormDetailFragmentSubcomponentFactory
      implements FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$RwePpbvFormDetailFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$RwePpbvFormDetailFragmentSubcomponent create(
        RwePpbvFormDetailFragment fragment) {
      Preconditions.a(fragment);
      return new RwePpbvFormDetailFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private RwePpbvFormDetailFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * The fragment type is written fully qualified in create, since FormDetailFragment is not among
   * the imports. The class name is prefixed with the module name, unlike its siblings.
   */
  private static final class FormDetailFragmentModuleFormDetailFragmentSubcomponentFactory
      implements FormDetailFragmentModule_ProvideFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$FormDetailFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public FormDetailFragmentModule_ProvideFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$FormDetailFragmentSubcomponent create(
        cz.velverio.tg.app.main.form.FormDetailFragment fragment) {
      Preconditions.a(fragment);
      return new FormDetailFragmentModuleFormDetailFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private FormDetailFragmentModuleFormDetailFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * Built per MainActivity subcomponent like the other form detail factories. The Orlen and
   * RwePpbv variants each get a separate factory and subcomponent type.
   */
  private static final class OrlenFormDetailFragmentSubcomponentFactory
      implements FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$OrlenFormDetailFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory$tg_touchguardPlaystoreRelease$OrlenFormDetailFragmentSubcomponent create(
        OrlenFormDetailFragment fragment) {
      Preconditions.a(fragment);
      return new OrlenFormDetailFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private OrlenFormDetailFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * One of four attendance factories that all hang off the same MainActivity subcomponent. Each
   * binds a different fragment type, so the four never share a subcomponent instance.
   */
  private static final class AttendanceStatusFragmentSubcomponentFactory
      implements AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent create(
        AttendanceStatusFragment fragment) {
      Preconditions.a(fragment);
      return new AttendanceStatusFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AttendanceStatusFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AttendanceMainFragmentSubcomponentFactory
      implements AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent create(
        AttendanceMainFragment fragment) {
      Preconditions.a(fragment);
      return new AttendanceMainFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AttendanceMainFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AttendanceLogFragmentSubcomponentFactory
      implements AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent create(
        AttendanceLogFragment fragment) {
      Preconditions.a(fragment);
      return new AttendanceLogFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AttendanceLogFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * AttendanceFragment itself gets its own factory, apart from its status, main and log fragments.
   * Injecting one does not build the others.
   */
  private static final class AttendanceFragmentSubcomponentFactory
      implements AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent create(
        AttendanceFragment fragment) {
      Preconditions.a(fragment);
      return new AttendanceFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AttendanceFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * Dialogs are handled the same way as fragments. The dialog instance becomes part of a new
   * subcomponent under the current MainActivity subcomponent.
   */
  private static final class AssetReturnDialogSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent create(
        AssetReturnDialog dialog) {
      Preconditions.a(dialog);
      return new AssetReturnDialogSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, dialog);
    }

    private AssetReturnDialogSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AssetNotifyDialogSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent create(
        AssetNotifyDialog dialog) {
      Preconditions.a(dialog);
      return new AssetNotifyDialogSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, dialog);
    }

    private AssetNotifyDialogSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AssetLendTimeFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent create(
        AssetLendTimeFragment fragment) {
      Preconditions.a(fragment);
      return new AssetLendTimeFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetLendTimeFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * The interface name says SignDate, but create takes an AssetLendSignFragment. Dagger matches on
   * the parameter type, so renaming either side must keep the interface and the fragment class
   * paired.
   */
  private static final class AssetLendSignFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent create(
        AssetLendSignFragment fragment) {
      Preconditions.a(fragment);
      return new AssetLendSignFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetLendSignFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AssetLendPersonFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent create(
        AssetLendPersonFragment fragment) {
      Preconditions.a(fragment);
      return new AssetLendPersonFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetLendPersonFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AssetLendMainDialogSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent create(
        AssetLendMainDialog dialog) {
      Preconditions.a(dialog);
      return new AssetLendMainDialogSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, dialog);
    }

    private AssetLendMainDialogSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AssetLendDateFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent create(
        AssetLendDateFragment fragment) {
      Preconditions.a(fragment);
      return new AssetLendDateFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetLendDateFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * Although AssetListDebugFragment lives in the assetdebug package, its factory interface comes
   * from AssetsFragmentModule. It therefore shares the same MainActivity-tier parents as the
   * regular asset screens.
   */
  private static final class AssetListDebugFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent create(
        AssetListDebugFragment fragment) {
      Preconditions.a(fragment);
      return new AssetListDebugFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetListDebugFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * The interface is named after a main fragment but builds the subcomponent for
   * AssetListFragment. AssetMainFragment uses a different interface below, so the two must not be
   * swapped.
   */
  private static final class AssetListFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent create(
        AssetListFragment fragment) {
      Preconditions.a(fragment);
      return new AssetListFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetListFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  private static final class AssetLogFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent create(
        AssetLogFragment fragment) {
      Preconditions.a(fragment);
      return new AssetLogFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetLogFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * AssetMainFragment is bound through the interface whose name lacks the Main suffix. The names
   * are crossed relative to AssetListFragment above.
   */
  private static final class AssetMainFragmentSubcomponentFactory
      implements AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent create(
        AssetMainFragment fragment) {
      Preconditions.a(fragment);
      return new AssetMainFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }

    private AssetMainFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }

  /**
   * Creates the activity-level subcomponent that every MainActivity-tier factory above takes as
   * its second parent. It carries only the app component, so it sits one tier below the root.
   */
  private static final class MainActivitySubcomponentFactory
      implements ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent.Factory {
    /**
     * The only parent this factory has. Each MainActivitySubcomponentImpl it builds receives this
     * same reference.
     */
    private final AppComponentImpl appComponentImpl;

    @Override
    public ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.a(activity);
      // A new activity subcomponent per MainActivity instance. Fragment factories built from it
      // keep that instance and do not move to a later activity.
      return new MainActivitySubcomponentImpl(appComponentImpl, activity);
    }

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * A common-module factory: it carries no MainActivity subcomponent. The permission fragment's
   * subcomponent can therefore see only app-level bindings.
   */
  private static final class ScheduleExactAlarmPermissionFragmentSubcomponentFactory
      implements ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent create(
        ScheduleExactAlarmPermissionFragment fragment) {
      Preconditions.a(fragment);
      return new ScheduleExactAlarmPermissionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }

    private ScheduleExactAlarmPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Like the other permission fragment factories, this one depends only on the app component. That
   * lets it be created without any MainActivity subcomponent in existence.
   */
  private static final class UriPermissionFragmentSubcomponentFactory
      implements ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent create(
        UriPermissionFragment fragment) {
      Preconditions.a(fragment);
      return new UriPermissionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }

    private UriPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * App-tier only. The subcomponent it builds receives the app component and the
   * DndPermissionFragment, and nothing activity-scoped.
   */
  private static final class DndPermissionFragmentSubcomponentFactory
      implements ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent create(
        DndPermissionFragment fragment) {
      Preconditions.a(fragment);
      return new DndPermissionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }

    private DndPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * The last of the four permission fragment factories. All of them implement interfaces whose
   * names carry the common_touchguardRelease suffix rather than the app module's suffix, and that
   * suffix must match the interface name exactly.
   */
  private static final class WriteSettingsPermissionFragmentSubcomponentFactory
      implements ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent create(
        WriteSettingsPermissionFragment fragment) {
      Preconditions.a(fragment);
      return new WriteSettingsPermissionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }

    private WriteSettingsPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }
}

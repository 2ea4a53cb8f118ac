package cz.velverio.tg.app.dagger;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dialog.BaseDialogFragment_MembersInjector;
import cz.velverio.tg.app.dialog.InfoDialogFragment;
import cz.velverio.tg.app.main.attachments.AttachmentListFragment;
import cz.velverio.tg.app.main.attachments.AttachmentsFragment;
import cz.velverio.tg.app.main.attendance.AttendanceFragment;
import cz.velverio.tg.app.main.attendance.AttendanceLogFragment;
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;
import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerFragment;
import cz.velverio.tg.app.main.brick.BrickFragment;
import cz.velverio.tg.app.main.dashboard.DashboardFragment;
import cz.velverio.tg.app.main.dashboard.DashboardFragment_MembersInjector;
import cz.velverio.tg.app.main.debug.DebugFragment;
import cz.velverio.tg.app.main.font.FontFragment;
import cz.velverio.tg.app.main.form.FormSelectFragment;
import cz.velverio.tg.app.main.form.OrlenFormDetailFragment;
import cz.velverio.tg.app.main.form.OrlenFormDetailFragment_MembersInjector;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailFragment;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsFragment;
import cz.velverio.tg.app.main.forminstances.FormInstancesFragment;
import cz.velverio.tg.app.main.forms.FormDetailFragment;
import cz.velverio.tg.app.main.forms.FormsFragment;
import cz.velverio.tg.app.main.imei.ImeiFragment;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding_MembersInjector;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment_MembersInjector;
import cz.velverio.tg.common.prefs.Preferences;
import dagger.android.support.DaggerFragment_MembersInjector;

// Subcomponent implementations that inject fragments and dialogs hosted by the main activity.
public abstract class DaggerAppComponent {

  /**
   * Injects FormsFragment with the activity's Android injector and the app-wide view model
   * factory.
   */
  private static final class FormsFragmentSubcomponentImpl implements MainActivityModule_ProvideFormsFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease.FormsFragmentSubcomponent {
    private final FormsFragmentSubcomponentImpl formsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The fragment argument is not stored. Only the two parent components are kept, and they are
     * all the injection steps read from.
     */
    FormsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FormsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Fills the fragment's fields in place and returns the same instance. Both values are fetched
     * on every call, so a fresh subcomponent sees the providers' current state.
     */
    private FormsFragment injectFormsFragment(FormsFragment instance) {
      // DaggerFragment answers its children's injection requests with this injector. Any fragment
      // nested inside FormsFragment is therefore resolved by the main activity's dispatching
      // injector and must be registered there.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      // The base-class injector has to match the fragment's superclass. FormsFragment goes through
      // BaseFragmentViewModelFragment, while FormSelectFragment and several others use the
      // WithoutBinding variant. Moving a fragment to the other base class means switching the
      // injector on this line.
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The returned instance is discarded, since injection mutates the fragment passed in.
     */
    @Override
    public void inject(FormsFragment fragment) {
      injectFormsFragment(fragment);
    }
  }

  /**
   * Injects FormSelectFragment, which extends the WithoutBinding base class.
   */
  private static final class FormSelectFragmentSubcomponentImpl implements MainActivityModule_ProvideFormsFragmentFactory$tg_touchguardPlaystoreRelease.FormSelectFragmentSubcomponent {
    private final FormSelectFragmentSubcomponentImpl formSelectFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    FormSelectFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FormSelectFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * The Android injector goes first and then the view model factory. Neither step reads the
     * other's field.
     */
    private FormSelectFragment injectFormSelectFragment(FormSelectFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FormSelectFragment fragment) {
      injectFormSelectFragment(fragment);
    }
  }

  /**
   * Injects FormInstancesFragment via the WithoutBinding base class.
   */
  private static final class FormInstancesFragmentSubcomponentImpl implements MainActivityModule_ProvideFormInstancesFragmentFactory$tg_touchguardPlaystoreRelease.FormInstancesFragmentSubcomponent {
    private final FormInstancesFragmentSubcomponentImpl formInstancesFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    FormInstancesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FormInstancesFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Same two fields as the other WithoutBinding fragments, with no extra members.
     */
    private FormInstancesFragment injectFormInstancesFragment(FormInstancesFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FormInstancesFragment fragment) {
      injectFormInstancesFragment(fragment);
    }
  }

  /**
   * Injects FormDefinitionsFragment via the WithoutBinding base class.
   */
  private static final class FormDefinitionsFragmentSubcomponentImpl implements MainActivityModule_ProvideFormDefinitionsFragmentFactory$tg_touchguardPlaystoreRelease.FormDefinitionsFragmentSubcomponent {
    private final FormDefinitionsFragmentSubcomponentImpl formDefinitionsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    FormDefinitionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FormDefinitionsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Only the Android injector and view model factory are set. The fragment declares no further
     * injected fields here.
     */
    private FormDefinitionsFragment injectFormDefinitionsFragment(
        FormDefinitionsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FormDefinitionsFragment fragment) {
      injectFormDefinitionsFragment(fragment);
    }
  }

  /**
   * Injects the main.forms FormDetailFragment, bound through the module whose name ends in
   * Deprecated. The main.form class with the same simple name has its own subcomponent further
   * down.
   */
  private static final class MainActivityFormDetailFragmentSubcomponentImpl implements MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease.FormDetailFragmentSubcomponent {
    private final MainActivityFormDetailFragmentSubcomponentImpl mainActivityFormDetailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    MainActivityFormDetailFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        FormDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * This fragment extends BaseFragmentViewModelFragment, unlike its main.form namesake, which
     * uses the WithoutBinding variant.
     */
    private FormDetailFragment injectFormDetailFragment(FormDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FormDetailFragment fragment) {
      injectFormDetailFragment(fragment);
    }
  }

  /**
   * Injects DashboardFragment, the only fragment here with four members beyond the shared pair.
   */
  private static final class DashboardFragmentSubcomponentImpl implements MainActivityModule_ProvideDashboardFragmentFactory$tg_touchguardPlaystoreRelease.DashboardFragmentSubcomponent {
    private final DashboardFragmentSubcomponentImpl dashboardFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    DashboardFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, DashboardFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * The dashboard needs more than the shared pair. After the Android injector and view model
     * factory, it also takes Gson, Persistence, Preferences and PersonDao from the app component's
     * providers.
     */
    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // Each of these casts assumes the provider was built for that exact type. A mismatched
      // binding fails here with a ClassCastException at injection time, not at build time.
      DashboardFragment_MembersInjector.injectGson(instance, (Gson) appComponentImpl.gsonProvider.get());
      DashboardFragment_MembersInjector.injectPersistence(instance, (Persistence) appComponentImpl.persistenceProvider.get());
      DashboardFragment_MembersInjector.injectPreferences(instance, (Preferences) appComponentImpl.preferencesProvider.get());
      DashboardFragment_MembersInjector.injectPersonDao(instance, (PersonDao) appComponentImpl.personDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(DashboardFragment fragment) {
      injectDashboardFragment(fragment);
    }
  }

  /**
   * Injects AttachmentsFragment through the bound base class.
   */
  private static final class AttachmentsFragmentSubcomponentImpl implements MainActivityModule_ProvideAttachmentsFragmentFactory$tg_touchguardPlaystoreRelease.AttachmentsFragmentSubcomponent {
    private final AttachmentsFragmentSubcomponentImpl attachmentsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttachmentsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttachmentsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * AttachmentsFragment uses the bound base class, while AttachmentListFragment below uses the
     * WithoutBinding one. Keep each injector matched to its own superclass.
     */
    private AttachmentsFragment injectAttachmentsFragment(AttachmentsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AttachmentsFragment fragment) {
      injectAttachmentsFragment(fragment);
    }
  }

  /**
   * Injects AttachmentListFragment through the WithoutBinding base class.
   */
  private static final class AttachmentListFragmentSubcomponentImpl implements MainActivityModule_ProvideAttachmentListFragmentFactory$tg_touchguardPlaystoreRelease.AttachmentListFragmentSubcomponent {
    private final AttachmentListFragmentSubcomponentImpl attachmentListFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttachmentListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttachmentListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttachmentListFragment injectAttachmentListFragment(AttachmentListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AttachmentListFragment fragment) {
      injectAttachmentListFragment(fragment);
    }
  }

  /**
   * Injects InfoDialogFragment, which sits outside the DaggerFragment hierarchy.
   */
  private static final class InfoDialogFragmentSubcomponentImpl implements MainActivityModule_ProvideInfoDialogFragmentFactory$tg_touchguardPlaystoreRelease.InfoDialogFragmentSubcomponent {
    private final InfoDialogFragmentSubcomponentImpl infoDialogFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    InfoDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, InfoDialogFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private InfoDialogFragment injectInfoDialogFragment(InfoDialogFragment instance) {
      // The dialog gets only the view model factory, through BaseDialogFragment. Unlike every
      // fragment here, it receives no Android injector.
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(InfoDialogFragment fragment) {
      injectInfoDialogFragment(fragment);
    }
  }

  /**
   * Injects ImeiFragment with the shared pair through the bound base class.
   */
  private static final class ImeiFragmentSubcomponentImpl implements MainActivityModule_ProvideImeiFragmentFactory$tg_touchguardPlaystoreRelease.ImeiFragmentSubcomponent {
    private final ImeiFragmentSubcomponentImpl imeiFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    ImeiFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ImeiFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private ImeiFragment injectImeiFragment(ImeiFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ImeiFragment fragment) {
      injectImeiFragment(fragment);
    }
  }

  /**
   * Injects FontFragment with the shared pair through the WithoutBinding base class.
   */
  private static final class FontFragmentSubcomponentImpl implements MainActivityModule_ProvideFontFragmentFactory$tg_touchguardPlaystoreRelease.FontFragmentSubcomponent {
    private final FontFragmentSubcomponentImpl fontFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    FontFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FontFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private FontFragment injectFontFragment(FontFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FontFragment fragment) {
      injectFontFragment(fragment);
    }
  }

  /**
   * Injects DebugFragment with the shared pair through the WithoutBinding base class.
   */
  private static final class DebugFragmentSubcomponentImpl implements MainActivityModule_ProvideDebugFragmentFactory$tg_touchguardPlaystoreRelease.DebugFragmentSubcomponent {
    private final DebugFragmentSubcomponentImpl debugFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    DebugFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, DebugFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private DebugFragment injectDebugFragment(DebugFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(DebugFragment fragment) {
      injectDebugFragment(fragment);
    }
  }

  /**
   * Injects BrickFragment with the shared pair through the bound base class.
   */
  private static final class BrickFragmentSubcomponentImpl implements MainActivityModule_ProvideBrickFragmentFactory$tg_touchguardPlaystoreRelease.BrickFragmentSubcomponent {
    private final BrickFragmentSubcomponentImpl brickFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    BrickFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, BrickFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private BrickFragment injectBrickFragment(BrickFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(BrickFragment fragment) {
      injectBrickFragment(fragment);
    }
  }

  /**
   * Injects BarcodeScannerFragment with the shared pair through the bound base class.
   */
  private static final class BarcodeScannerFragmentSubcomponentImpl implements MainActivityModule_ProvideBarcodeScannerFragmentFactory$tg_touchguardPlaystoreRelease.BarcodeScannerFragmentSubcomponent {
    private final BarcodeScannerFragmentSubcomponentImpl barcodeScannerFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    BarcodeScannerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, BarcodeScannerFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private BarcodeScannerFragment injectBarcodeScannerFragment(BarcodeScannerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(BarcodeScannerFragment fragment) {
      injectBarcodeScannerFragment(fragment);
    }
  }

  /**
   * Declared by FormDetailFragmentModule, yet it holds only the app and main-activity components.
   * Its Android injector is the activity's dispatching injector, not a nested form-detail one.
   */
  private static final class RwePpbvFormDetailFragmentSubcomponentImpl implements FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory$tg_touchguardPlaystoreRelease.RwePpbvFormDetailFragmentSubcomponent {
    private final RwePpbvFormDetailFragmentSubcomponentImpl rwePpbvFormDetailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    RwePpbvFormDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, RwePpbvFormDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Uses the WithoutBinding base-class injector, like the other form-detail variants.
     */
    private RwePpbvFormDetailFragment injectRwePpbvFormDetailFragment(
        RwePpbvFormDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(RwePpbvFormDetailFragment fragment) {
      injectRwePpbvFormDetailFragment(fragment);
    }
  }

  /**
   * Injects the main.form FormDetailFragment. The long class name keeps it apart from
   * MainActivityFormDetailFragmentSubcomponentImpl, which serves the main.forms class.
   */
  private static final class FormDetailModuleFormDetailFragmentSubcomponentImpl implements FormDetailFragmentModule_ProvideFormDetailFragmentFactory$tg_touchguardPlaystoreRelease.FormDetailFragmentSubcomponent {
    private final FormDetailModuleFormDetailFragmentSubcomponentImpl formDetailModuleFormDetailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Two fragments share the simple name FormDetailFragment. The import binds the one in
     * main.forms, so this one in main.form must stay fully qualified here and in the two methods
     * below, or the types would no longer match the FormDetailFragmentModule subcomponent
     * interface.
     */
    FormDetailModuleFormDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, cz.velverio.tg.app.main.form.FormDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private cz.velverio.tg.app.main.form.FormDetailFragment injectFormDetailFragment(
        cz.velverio.tg.app.main.form.FormDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(cz.velverio.tg.app.main.form.FormDetailFragment fragment) {
      injectFormDetailFragment(fragment);
    }
  }

  /**
   * Injects OrlenFormDetailFragment, the form-detail variant with an extra DAO.
   */
  private static final class OrlenFormDetailFragmentSubcomponentImpl implements FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory$tg_touchguardPlaystoreRelease.OrlenFormDetailFragmentSubcomponent {
    private final OrlenFormDetailFragmentSubcomponentImpl orlenFormDetailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    OrlenFormDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, OrlenFormDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * The Orlen form detail is the only form fragment that also gets an AttachmentDao. Any new
     * injected field on another fragment needs its own line in that fragment's inject method.
     */
    private OrlenFormDetailFragment injectOrlenFormDetailFragment(
        OrlenFormDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The AttachmentDao comes from the app-level provider, so every Orlen form detail instance
      // draws from the same source as other app consumers.
      OrlenFormDetailFragment_MembersInjector.injectAttachmentDao(instance, (AttachmentDao) appComponentImpl.attachmentDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(OrlenFormDetailFragment fragment) {
      injectOrlenFormDetailFragment(fragment);
    }
  }

  /**
   * Declared by AttendanceFragmentModule but parented directly by the main activity subcomponent.
   * Attendance child fragments are dispatched through the activity injector like the others.
   */
  private static final class AttendanceStatusFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease.AttendanceStatusFragmentSubcomponent {
    private final AttendanceStatusFragmentSubcomponentImpl attendanceStatusFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceStatusFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceStatusFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttendanceStatusFragment injectAttendanceStatusFragment(
        AttendanceStatusFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AttendanceStatusFragment fragment) {
      injectAttendanceStatusFragment(fragment);
    }
  }

  /**
   * Injects AttendanceMainFragment with the shared pair through the bound base class.
   */
  private static final class AttendanceMainFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease.AttendanceMainFragmentSubcomponent {
    private final AttendanceMainFragmentSubcomponentImpl attendanceMainFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceMainFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceMainFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttendanceMainFragment injectAttendanceMainFragment(
        AttendanceMainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AttendanceMainFragment fragment) {
      injectAttendanceMainFragment(fragment);
    }
  }

  /**
   * Injects AttendanceLogFragment with the shared pair through the bound base class.
   */
  private static final class AttendanceLogFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease.AttendanceLogFragmentSubcomponent {
    private final AttendanceLogFragmentSubcomponentImpl attendanceLogFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceLogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceLogFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttendanceLogFragment injectAttendanceLogFragment(
        AttendanceLogFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AttendanceLogFragment fragment) {
      injectAttendanceLogFragment(fragment);
    }
  }

  /**
   * Holds the parent components for AttendanceFragment. Nothing in this class writes fields into
   * the fragment.
   */
  private static final class AttendanceFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease.AttendanceFragmentSubcomponent {
    private final AttendanceFragmentSubcomponentImpl attendanceFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
  }
}

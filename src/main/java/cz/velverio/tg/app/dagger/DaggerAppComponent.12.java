package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dialog.InfoDialogFragment;
import cz.velverio.tg.app.main.attachments.AttachmentListFragment;
import cz.velverio.tg.app.main.attachments.AttachmentsFragment;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionDialog;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog;
import cz.velverio.tg.app.main.dashboard.DashboardFragment;
import cz.velverio.tg.app.main.debug.DebugFragment;
import cz.velverio.tg.app.main.font.FontFragment;
import cz.velverio.tg.app.main.form.FormSelectFragment;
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
import cz.velverio.tg.app.main.webforms.HistoryWebFormFragment;
import cz.velverio.tg.app.main.webforms.SelectWebFormDialog;
import cz.velverio.tg.app.main.webforms.WebFormFragment;
import dagger.internal.Preconditions;

/**
 * Holds one factory per fragment or dialog shown under the main activity. Each factory keeps the
 * app-level and main-activity-level components, and each create call ties one concrete screen
 * instance into a new child subcomponent. Which screen goes with which module binding is fixed by
 * the parameter type of each create method, not by the class names.
 */
public abstract class DaggerAppComponent {

  /**
   * SelectWebFormDialog is reached through the SelectRweWebFormDialog binding. This class names
   * its second field mainActivityComponent, where every other factory uses
   * mainActivitySubcomponent. Both names hold the same kind of parent reference.
   */
  private static final class SelectWebFormDialogSubcomponentFactory implements MainActivityModule_ProvideSelectRweWebFormDialogFactory.SelectWebFormDialogSubcomponent.Factory {
    /**
     * Set once in the constructor and never reassigned, so every subcomponent from this factory
     * sees the same app-level component.
     */
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivityComponent;

    @Override
    public MainActivityModule_ProvideSelectRweWebFormDialogFactory.SelectWebFormDialogSubcomponent create(SelectWebFormDialog instance) {
      // checkNotNull throws NullPointerException for a null dialog. A missing instance therefore
      // fails here, before any subcomponent exists, rather than later during injection.
      Preconditions.checkNotNull(instance);
      // Every call builds a new subcomponent and nothing is cached. Two create calls for the same
      // dialog give two separate child graphs that share only the two parent components.
      return new SelectWebFormDialogSubcomponentImpl(appComponent, mainActivityComponent, instance);
    }

    /**
     * The constructor is private, so only code inside DaggerAppComponent can make this factory,
     * and it must supply both parents. The factory holds them for its whole life and passes them
     * unchanged to every subcomponent it builds.
     */
    private SelectWebFormDialogSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivityComponent) {
      this.appComponent = appComponent;
      this.mainActivityComponent = mainActivityComponent;
    }
  }

  /**
   * The nested factories are static, so none of them keeps a hidden reference to a
   * DaggerAppComponent instance. All parent state comes in through the constructor arguments.
   */
  private static final class SelectFormDefinitionDialogSubcomponentFactory implements MainActivityModule_ProvideSelectFormDefinitionDialogFactory.SelectFormDefinitionDialogSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideSelectFormDefinitionDialogFactory.SelectFormDefinitionDialogSubcomponent create(SelectFormDefinitionDialog instance) {
      // The argument is checked before the Impl is constructed, so a failed check leaves no partly
      // built subcomponent behind.
      Preconditions.checkNotNull(instance);
      // Both parent references are passed in the same order the Impl constructor declares: app
      // component first, then the main-activity subcomponent.
      return new SelectFormDefinitionDialogSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private SelectFormDefinitionDialogSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class SelectFormDialogSubcomponentFactory implements MainActivityModule_ProvideSelectFormDialogFactory.SelectFormDialogSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideSelectFormDialogFactory.SelectFormDialogSubcomponent create(SelectFormDialog instance) {
      Preconditions.checkNotNull(instance);
      return new SelectFormDialogSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private SelectFormDialogSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * The secret-menu screen is wired the same way as the other fragments. Nothing in this factory
   * limits who can request it.
   */
  private static final class SecretMenuFragmentSubcomponentFactory implements MainActivityModule_ProvideSecretMenuFragmentFactory.SecretMenuFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideSecretMenuFragmentFactory.SecretMenuFragmentSubcomponent create(SecretMenuFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SecretMenuFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private SecretMenuFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * HistoryWebFormFragment binds through the RweWebFormHistory module factory, whose word order
   * differs from the fragment's name.
   */
  private static final class HistoryWebFormFragmentSubcomponentFactory implements MainActivityModule_ProvideRweWebFormHistoryFragmentFactory.HistoryWebFormFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideRweWebFormHistoryFragmentFactory.HistoryWebFormFragmentSubcomponent create(HistoryWebFormFragment instance) {
      Preconditions.checkNotNull(instance);
      return new HistoryWebFormFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private HistoryWebFormFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * WebFormFragment also binds through an Rwe-named module factory. Search by the create parameter
   * type, not by the fragment name, to find its binding.
   */
  private static final class WebFormFragmentSubcomponentFactory implements MainActivityModule_ProvideRweWebFormFragmentFactory.WebFormFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideRweWebFormFragmentFactory.WebFormFragmentSubcomponent create(WebFormFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WebFormFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private WebFormFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * QrScannerFragment and RegisterFragment sit in the same register package, but each has its own
   * binding and factory. One factory never produces the other screen's subcomponent.
   */
  private static final class QrScannerFragmentSubcomponentFactory implements MainActivityModule_ProvideQrScannerFragmentFactory.QrScannerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideQrScannerFragmentFactory.QrScannerFragmentSubcomponent create(QrScannerFragment instance) {
      Preconditions.checkNotNull(instance);
      return new QrScannerFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private QrScannerFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class RegisterFragmentSubcomponentFactory implements MainActivityModule_ProvideRegisterFragmentFactory.RegisterFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideRegisterFragmentFactory.RegisterFragmentSubcomponent create(RegisterFragment instance) {
      Preconditions.checkNotNull(instance);
      return new RegisterFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private RegisterFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * The $tg_touchguardPlaystoreRelease suffix is part of the referenced type's name. Some module
   * factories here carry it and some do not. Each implements clause must use the exact spelling of
   * its own binding, or it refers to a different type.
   */
  private static final class QueueFragmentSubcomponentFactory implements MainActivityModule_ProvideQueueFragmentFactory$tg_touchguardPlaystoreRelease.QueueFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideQueueFragmentFactory$tg_touchguardPlaystoreRelease.QueueFragmentSubcomponent create(
        QueueFragment instance) {
      // A null here throws right away, so callers must pass the live fragment, not a placeholder
      // to be filled in later.
      Preconditions.checkNotNull(instance);
      // The new subcomponent is bound to this exact fragment object. A fragment that is re-created
      // as a new object needs its own create call, because a subcomponent made for an earlier
      // instance is tied to that earlier object.
      return new QueueFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private QueueFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class PersonListFragmentSubcomponentFactory implements MainActivityModule_ProvidePersonListFragmentFactory$tg_touchguardPlaystoreRelease.PersonListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvidePersonListFragmentFactory$tg_touchguardPlaystoreRelease.PersonListFragmentSubcomponent create(
        PersonListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PersonListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private PersonListFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * Each call receives the same two parent references this factory was built with, so every patrol
   * subcomponent shares the main activity's graph.
   */
  private static final class PatrolFragmentSubcomponentFactory implements MainActivityModule_ProvidePatrolFragmentFactory.PatrolFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvidePatrolFragmentFactory.PatrolFragmentSubcomponent create(PatrolFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PatrolFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private PatrolFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class PhoneFragmentSubcomponentFactory implements MainActivityModule_ProvidePhoneFragmentFactory.PhoneFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvidePhoneFragmentFactory.PhoneFragmentSubcomponent create(PhoneFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PhoneFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private PhoneFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class OfflineFragmentSubcomponentFactory implements MainActivityModule_ProvideOfflineFragmentFactory$tg_touchguardPlaystoreRelease.OfflineFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideOfflineFragmentFactory$tg_touchguardPlaystoreRelease.OfflineFragmentSubcomponent create(
        OfflineFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OfflineFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private OfflineFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * The login subcomponent is created per fragment instance, like the others. Any state in it
   * lasts only as long as the subcomponent that holds it.
   */
  private static final class LoginFragmentSubcomponentFactory implements MainActivityModule_ProvideLoginFragmentFactory.LoginFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideLoginFragmentFactory.LoginFragmentSubcomponent create(LoginFragment instance) {
      Preconditions.checkNotNull(instance);
      return new LoginFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private LoginFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class KpiFragmentSubcomponentFactory implements MainActivityModule_ProvideKpiFragmentFactory.KpiFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideKpiFragmentFactory.KpiFragmentSubcomponent create(KpiFragment instance) {
      Preconditions.checkNotNull(instance);
      return new KpiFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private KpiFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * FormsFragment is served through the ...FactoryDeprecated binding. The similarly named
   * ProvideFormsFragmentFactory further down serves FormSelectFragment, not this class.
   */
  private static final class FormsFragmentSubcomponentFactory implements MainActivityModule_ProvideFormsFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease.FormsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormsFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease.FormsFragmentSubcomponent create(
        FormsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FormsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private FormsFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * This implements the interface from ProvideFormsFragmentFactory, the name without the
   * Deprecated suffix, and accepts FormSelectFragment. FormsFragment uses the ...FactoryDeprecated
   * binding instead. The names cross over, so when renaming, match each binding by the type its
   * create method accepts.
   */
  private static final class FormSelectFragmentSubcomponentFactory implements MainActivityModule_ProvideFormsFragmentFactory$tg_touchguardPlaystoreRelease.FormSelectFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormsFragmentFactory$tg_touchguardPlaystoreRelease.FormSelectFragmentSubcomponent create(
        FormSelectFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FormSelectFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private FormSelectFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * The type names the binding with a FormInstances prefix that matches the fragment, unlike the
   * Forms and FormSelect pair above.
   */
  private static final class FormInstancesFragmentSubcomponentFactory implements MainActivityModule_ProvideFormInstancesFragmentFactory$tg_touchguardPlaystoreRelease.FormInstancesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormInstancesFragmentFactory$tg_touchguardPlaystoreRelease.FormInstancesFragmentSubcomponent create(
        FormInstancesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FormInstancesFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private FormInstancesFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class FormDefinitionsFragmentSubcomponentFactory implements MainActivityModule_ProvideFormDefinitionsFragmentFactory$tg_touchguardPlaystoreRelease.FormDefinitionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormDefinitionsFragmentFactory$tg_touchguardPlaystoreRelease.FormDefinitionsFragmentSubcomponent create(
        FormDefinitionsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FormDefinitionsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private FormDefinitionsFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * The Deprecated prefix appears only on this factory and on the Impl it builds. The interface it
   * implements is plain FormDetailFragmentSubcomponent, nested in the ...Deprecated module
   * factory. When renaming, change the factory name and the Impl name together.
   */
  private static final class DeprecatedFormDetailFragmentSubcomponentFactory implements MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease.FormDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease.FormDetailFragmentSubcomponent create(
        FormDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      // Builds DeprecatedFormDetailFragmentSubcomponentImpl, not
      // FormDetailFragmentSubcomponentImpl. This is the one place where the Impl name does not
      // mirror the interface name.
      return new DeprecatedFormDetailFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private DeprecatedFormDetailFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class DashboardFragmentSubcomponentFactory implements MainActivityModule_ProvideDashboardFragmentFactory$tg_touchguardPlaystoreRelease.DashboardFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideDashboardFragmentFactory$tg_touchguardPlaystoreRelease.DashboardFragmentSubcomponent create(
        DashboardFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DashboardFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private DashboardFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * AttachmentsFragment and AttachmentListFragment have separate bindings. Passing one type to the
   * other's create method does not compile, because each create accepts only its own fragment
   * class.
   */
  private static final class AttachmentsFragmentSubcomponentFactory implements MainActivityModule_ProvideAttachmentsFragmentFactory$tg_touchguardPlaystoreRelease.AttachmentsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideAttachmentsFragmentFactory$tg_touchguardPlaystoreRelease.AttachmentsFragmentSubcomponent create(
        AttachmentsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AttachmentsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private AttachmentsFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class AttachmentListFragmentSubcomponentFactory implements MainActivityModule_ProvideAttachmentListFragmentFactory$tg_touchguardPlaystoreRelease.AttachmentListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideAttachmentListFragmentFactory$tg_touchguardPlaystoreRelease.AttachmentListFragmentSubcomponent create(
        AttachmentListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AttachmentListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private AttachmentListFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  /**
   * InfoDialogFragment comes from the dialog package, not from main, but it is still created under
   * the main-activity subcomponent like the fragments above it.
   */
  private static final class InfoDialogFragmentSubcomponentFactory implements MainActivityModule_ProvideInfoDialogFragmentFactory$tg_touchguardPlaystoreRelease.InfoDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideInfoDialogFragmentFactory$tg_touchguardPlaystoreRelease.InfoDialogFragmentSubcomponent create(
        InfoDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new InfoDialogFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private InfoDialogFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class ImeiFragmentSubcomponentFactory implements MainActivityModule_ProvideImeiFragmentFactory$tg_touchguardPlaystoreRelease.ImeiFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideImeiFragmentFactory$tg_touchguardPlaystoreRelease.ImeiFragmentSubcomponent create(
        ImeiFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ImeiFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private ImeiFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class FontFragmentSubcomponentFactory implements MainActivityModule_ProvideFontFragmentFactory$tg_touchguardPlaystoreRelease.FontFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFontFragmentFactory$tg_touchguardPlaystoreRelease.FontFragmentSubcomponent create(
        FontFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FontFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private FontFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class DebugFragmentSubcomponentFactory implements MainActivityModule_ProvideDebugFragmentFactory$tg_touchguardPlaystoreRelease.DebugFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideDebugFragmentFactory$tg_touchguardPlaystoreRelease.DebugFragmentSubcomponent create(
        DebugFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DebugFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private DebugFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class BrickFragmentSubcomponentFactory implements MainActivityModule_ProvideBrickFragmentFactory$tg_touchguardPlaystoreRelease.BrickFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;
  }
}

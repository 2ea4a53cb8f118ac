package cz.velverio.tg.app.dagger;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao;
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment_MembersInjector;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionDialog;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog;
import cz.velverio.tg.app.main.kpi.KpiFragment;
import cz.velverio.tg.app.main.login.LoginFragment;
import cz.velverio.tg.app.main.login.LoginFragment_MembersInjector;
import cz.velverio.tg.app.main.offline.OfflineFragment;
import cz.velverio.tg.app.main.patrol.PatrolFragment;
import cz.velverio.tg.app.main.patrol.PatrolFragment_MembersInjector;
import cz.velverio.tg.app.main.person.PersonListFragment;
import cz.velverio.tg.app.main.phone.PhoneFragment;
import cz.velverio.tg.app.main.queue.QueueFragment;
import cz.velverio.tg.app.main.register.QrScannerFragment;
import cz.velverio.tg.app.main.register.QrScannerFragment_MembersInjector;
import cz.velverio.tg.app.main.register.RegisterFragment;
import cz.velverio.tg.app.main.register.RegisterFragment_MembersInjector;
import cz.velverio.tg.app.main.secret.SecretMenuFragment;
import cz.velverio.tg.app.main.signature.SignatureListFragment;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListFragment;
import cz.velverio.tg.app.main.tasks.StandaloneTasksFragment;
import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog;
import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog_MembersInjector;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment;
import cz.velverio.tg.app.main.webforms.HistoryWebFormFragment;
import cz.velverio.tg.app.main.webforms.SelectWebFormDialog;
import cz.velverio.tg.app.main.webforms.WebFormFragment;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding_MembersInjector;
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment_MembersInjector;
import cz.velverio.tg.common.fragment.BaseViewModelDialog_MembersInjector;
import cz.velverio.tg.common.prefs.Preferences;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

// Each subcomponent injects its fragment or dialog by calling the members
// injectors with objects taken from the parent component.
public abstract class DaggerAppComponent  {

  /**
   * Builds the injection for one TextRecognizerFragment. It keeps both parent components so the
   * activity-level injector and the app-wide view model factory can be read on every inject call.
   */
  private static final class TextRecognizerFragmentSubcomponentImpl implements MainActivityModule_ProvideTextRecognizerFragmentFactory$TextRecognizerFragmentSubcomponent {
    private final TextRecognizerFragmentSubcomponentImpl textRecognizerFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    TextRecognizerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, TextRecognizerFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Members are set from the top of the class hierarchy down: the DaggerFragment injector first,
     * then the base fragment's view model factory, then any members declared further down. New
     * members for a subclass go after these calls.
     */
    private TextRecognizerFragment injectTextRecognizerFragment(TextRecognizerFragment instance) {
      // DaggerFragment hands this injector to fragments nested inside it, so they are resolved
      // against the activity subcomponent's bindings and not the app's alone.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      // The provider result is cast to the field type. A binding of any other type would fail here
      // with a ClassCastException when the fragment is injected, not at startup.
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(TextRecognizerFragment fragment) {
      injectTextRecognizerFragment(fragment);
    }
  }

  /**
   * A dialog fragment, so its injector comes from DaggerDialogFragment_MembersInjector. The call
   * must match the dialog's Dagger base class, or this will not compile.
   */
  private static final class StatusTypeSelectDialogSubcomponentImpl implements MainActivityModule_ProvideStatusTypeSelectDialogFactory$StatusTypeSelectDialogSubcomponent {
    private final StatusTypeSelectDialogSubcomponentImpl statusTypeSelectDialogSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    StatusTypeSelectDialogSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, StatusTypeSelectDialog dialog) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private StatusTypeSelectDialog injectStatusTypeSelectDialog(StatusTypeSelectDialog instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      // The status type DAO is the only member beyond the android injector. It comes from the app
      // component, so every dialog instance reads the same binding.
      StatusTypeSelectDialog_MembersInjector.injectDao(instance, (StandaloneTaskStatusTypeDao) appComponentImpl.standaloneTaskStatusTypeDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(StatusTypeSelectDialog dialog) {
      injectStatusTypeSelectDialog(dialog);
    }
  }

  /**
   * Same shape as the text recognizer subcomponent. The fragment gets the activity injector and
   * the view model factory through the base class that has a binding.
   */
  private static final class StandaloneTasksFragmentSubcomponentImpl implements MainActivityModule_ProvideStandaloneTasksFragmentFactory$StandaloneTasksFragmentSubcomponent {
    private final StandaloneTasksFragmentSubcomponentImpl standaloneTasksFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    StandaloneTasksFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, StandaloneTasksFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private StandaloneTasksFragment injectStandaloneTasksFragment(StandaloneTasksFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(StandaloneTasksFragment fragment) {
      injectStandaloneTasksFragment(fragment);
    }
  }

  /**
   * This fragment's base class is the variant without a binding, so the view model factory goes
   * through BaseFragmentViewModelFragmentWithoutBinding_MembersInjector. Moving the fragment to
   * the other base class means changing that call.
   */
  private static final class StandaloneTaskListFragmentSubcomponentImpl implements MainActivityModule_ProvideStandaloneTaskListFragmentFactory$tg_touchguardPlaystoreRelease$StandaloneTaskListFragmentSubcomponent {
    private final StandaloneTaskListFragmentSubcomponentImpl standaloneTaskListFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    StandaloneTaskListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, StandaloneTaskListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private StandaloneTaskListFragment injectStandaloneTaskListFragment(StandaloneTaskListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      // The field set here belongs to the no-binding base class. The injector used must be the one
      // generated for the class that declares the field.
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(StandaloneTaskListFragment fragment) {
      injectStandaloneTaskListFragment(fragment);
    }
  }

  /**
   * Injects the signature list through the no-binding base, like the task list.
   */
  private static final class SignatureListFragmentSubcomponentImpl implements MainActivityModule_ProvideSignatureListFragmentFactory$tg_touchguardPlaystoreRelease$SignatureListFragmentSubcomponent {
    private final SignatureListFragmentSubcomponentImpl signatureListFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    SignatureListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SignatureListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private SignatureListFragment injectSignatureListFragment(SignatureListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SignatureListFragment fragment) {
      injectSignatureListFragment(fragment);
    }
  }

  /**
   * No android injector is set for this dialog, only the view model factory through
   * BaseViewModelDialog. The activity subcomponent is not consulted while injecting it.
   */
  private static final class SelectWebFormDialogSubcomponentImpl implements MainActivityModule_ProvideSelectRweWebFormDialogFactory$SelectWebFormDialogSubcomponent {
    private final SelectWebFormDialogSubcomponentImpl selectWebFormDialogSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    SelectWebFormDialogSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SelectWebFormDialog dialog) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private SelectWebFormDialog injectSelectWebFormDialog(SelectWebFormDialog instance) {
      BaseViewModelDialog_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SelectWebFormDialog dialog) {
      injectSelectWebFormDialog(dialog);
    }
  }

  /**
   * Same single-member injection as the web form selection dialog.
   */
  private static final class SelectFormDefinitionDialogSubcomponentImpl implements MainActivityModule_ProvideSelectFormDefinitionDialogFactory$SelectFormDefinitionDialogSubcomponent {
    private final SelectFormDefinitionDialogSubcomponentImpl selectFormDefinitionDialogSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    SelectFormDefinitionDialogSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SelectFormDefinitionDialog dialog) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private SelectFormDefinitionDialog injectSelectFormDefinitionDialog(SelectFormDefinitionDialog instance) {
      BaseViewModelDialog_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SelectFormDefinitionDialog dialog) {
      injectSelectFormDefinitionDialog(dialog);
    }
  }

  /**
   * Same single-member injection as the other selection dialogs.
   */
  private static final class SelectFormDialogSubcomponentImpl implements MainActivityModule_ProvideSelectFormDialogFactory$SelectFormDialogSubcomponent {
    private final SelectFormDialogSubcomponentImpl selectFormDialogSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    SelectFormDialogSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SelectFormDialog dialog) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private SelectFormDialog injectSelectFormDialog(SelectFormDialog instance) {
      BaseViewModelDialog_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SelectFormDialog dialog) {
      injectSelectFormDialog(dialog);
    }
  }

  /**
   * Injects the secret menu fragment through the no-binding base, with no members of its own.
   */
  private static final class SecretMenuFragmentSubcomponentImpl implements MainActivityModule_ProvideSecretMenuFragmentFactory$SecretMenuFragmentSubcomponent {
    private final SecretMenuFragmentSubcomponentImpl secretMenuFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    SecretMenuFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SecretMenuFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private SecretMenuFragment injectSecretMenuFragment(SecretMenuFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SecretMenuFragment fragment) {
      injectSecretMenuFragment(fragment);
    }
  }

  /**
   * The web form history fragment sits below ToolbarViewModelFragment. Besides the base members it
   * receives the enqueuer, preferences and person DAO that the toolbar class declares.
   */
  private static final class HistoryWebFormFragmentSubcomponentImpl implements MainActivityModule_ProvideRweWebFormHistoryFragmentFactory$HistoryWebFormFragmentSubcomponent {
    private final HistoryWebFormFragmentSubcomponentImpl historyWebFormFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    HistoryWebFormFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, HistoryWebFormFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private HistoryWebFormFragment injectHistoryWebFormFragment(HistoryWebFormFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The toolbar members come after the base view model factory, following the class hierarchy.
      // All three come from the app component, not from the activity.
      ToolbarViewModelFragment_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponentImpl.enqueuerProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPreferences(instance, (Preferences) appComponentImpl.preferencesProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPersonDao(instance, (PersonDao) appComponentImpl.personDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(HistoryWebFormFragment fragment) {
      injectHistoryWebFormFragment(fragment);
    }
  }

  /**
   * Same member set as the history fragment: base injector and factory, then the three toolbar
   * members.
   */
  private static final class WebFormFragmentSubcomponentImpl implements MainActivityModule_ProvideRweWebFormFragmentFactory$WebFormFragmentSubcomponent {
    private final WebFormFragmentSubcomponentImpl webFormFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    WebFormFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WebFormFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WebFormFragment injectWebFormFragment(WebFormFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponentImpl.enqueuerProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPreferences(instance, (Preferences) appComponentImpl.preferencesProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPersonDao(instance, (PersonDao) appComponentImpl.personDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(WebFormFragment fragment) {
      injectWebFormFragment(fragment);
    }
  }

  /**
   * The QR scanner gets its own Context and preferences after the base members.
   */
  private static final class QrScannerFragmentSubcomponentImpl implements MainActivityModule_ProvideQrScannerFragmentFactory$QrScannerFragmentSubcomponent {
    private final QrScannerFragmentSubcomponentImpl qrScannerFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    QrScannerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, QrScannerFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private QrScannerFragment injectQrScannerFragment(QrScannerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The Context is taken from the app-level component, not from the activity subcomponent. It
      // is therefore the same binding the rest of the app receives.
      QrScannerFragment_MembersInjector.injectContext(instance, (Context) appComponentImpl.contextProvider.get());
      QrScannerFragment_MembersInjector.injectPreferences(instance, (Preferences) appComponentImpl.preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(QrScannerFragment fragment) {
      injectQrScannerFragment(fragment);
    }
  }

  /**
   * The register fragment takes the most members: persistence, the register subservice and a
   * Vibrator, all from the app component.
   */
  private static final class RegisterFragmentSubcomponentImpl implements MainActivityModule_ProvideRegisterFragmentFactory$RegisterFragmentSubcomponent {
    private final RegisterFragmentSubcomponentImpl registerFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    RegisterFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, RegisterFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      RegisterFragment_MembersInjector.injectPersistence(instance, (Persistence) appComponentImpl.persistenceProvider.get());
      RegisterFragment_MembersInjector.injectSubservice(instance, (RegisterSubservice) appComponentImpl.registerSubserviceProvider.get());
      // The Vibrator is taken from the app component like the other members. This fragment does
      // not look up the system service itself.
      RegisterFragment_MembersInjector.injectVibrator(instance, (Vibrator) appComponentImpl.vibratorProvider.get());
      return instance;
    }

    @Override
    public void inject(RegisterFragment fragment) {
      injectRegisterFragment(fragment);
    }
  }

  /**
   * Injects the queue fragment through the no-binding base, with no members of its own.
   */
  private static final class QueueFragmentSubcomponentImpl implements MainActivityModule_ProvideQueueFragmentFactory$tg_touchguardPlaystoreRelease$QueueFragmentSubcomponent {
    private final QueueFragmentSubcomponentImpl queueFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    QueueFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, QueueFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private QueueFragment injectQueueFragment(QueueFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(QueueFragment fragment) {
      injectQueueFragment(fragment);
    }
  }

  /**
   * Injects the person list through the no-binding base, with no members of its own.
   */
  private static final class PersonListFragmentSubcomponentImpl implements MainActivityModule_ProvidePersonListFragmentFactory$tg_touchguardPlaystoreRelease$PersonListFragmentSubcomponent {
    private final PersonListFragmentSubcomponentImpl personListFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    PersonListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, PersonListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private PersonListFragment injectPersonListFragment(PersonListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PersonListFragment fragment) {
      injectPersonListFragment(fragment);
    }
  }

  /**
   * The patrol fragment adds only persistence on top of the base members.
   */
  private static final class PatrolFragmentSubcomponentImpl implements MainActivityModule_ProvidePatrolFragmentFactory$PatrolFragmentSubcomponent {
    private final PatrolFragmentSubcomponentImpl patrolFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    PatrolFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, PatrolFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private PatrolFragment injectPatrolFragment(PatrolFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // Persistence is the same app-level binding that the register and login fragments receive.
      PatrolFragment_MembersInjector.injectPersistence(instance, (Persistence) appComponentImpl.persistenceProvider.get());
      return instance;
    }

    @Override
    public void inject(PatrolFragment fragment) {
      injectPatrolFragment(fragment);
    }
  }

  /**
   * Injects the phone fragment through the no-binding base, with no members of its own.
   */
  private static final class PhoneFragmentSubcomponentImpl implements MainActivityModule_ProvidePhoneFragmentFactory$PhoneFragmentSubcomponent {
    private final PhoneFragmentSubcomponentImpl phoneFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    PhoneFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, PhoneFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private PhoneFragment injectPhoneFragment(PhoneFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PhoneFragment fragment) {
      injectPhoneFragment(fragment);
    }
  }

  /**
   * Injects the offline fragment through the no-binding base, with no members of its own.
   */
  private static final class OfflineFragmentSubcomponentImpl implements MainActivityModule_ProvideOfflineFragmentFactory$tg_touchguardPlaystoreRelease$OfflineFragmentSubcomponent {
    private final OfflineFragmentSubcomponentImpl offlineFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    OfflineFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, OfflineFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private OfflineFragment injectOfflineFragment(OfflineFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(OfflineFragment fragment) {
      injectOfflineFragment(fragment);
    }
  }

  /**
   * The login fragment adds Gson, persistence and preferences after the base members.
   */
  private static final class LoginFragmentSubcomponentImpl implements MainActivityModule_ProvideLoginFragmentFactory$LoginFragmentSubcomponent {
    private final LoginFragmentSubcomponentImpl loginFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    LoginFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, LoginFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // Gson comes from the app component, so it uses whatever configuration that binding applies.
      LoginFragment_MembersInjector.injectGson(instance, (Gson) appComponentImpl.gsonProvider.get());
      LoginFragment_MembersInjector.injectPersistence(instance, (Persistence) appComponentImpl.persistenceProvider.get());
      LoginFragment_MembersInjector.injectPreferences(instance, (Preferences) appComponentImpl.preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }
  }

  /**
   * Injects the KPI fragment through the no-binding base, with no members of its own.
   */
  private static final class KpiFragmentSubcomponentImpl implements MainActivityModule_ProvideKpiFragmentFactory$KpiFragmentSubcomponent {
    private final KpiFragmentSubcomponentImpl kpiFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    KpiFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, KpiFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private KpiFragment injectKpiFragment(KpiFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(KpiFragment fragment) {
      injectKpiFragment(fragment);
    }
  }

  private static final class FormsFragmentSubcomponentImpl implements MainActivityModule_ProvideFormsFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease$FormsFragmentSubcomponent {
    private final FormsFragmentSubcomponentImpl formsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
  }
}

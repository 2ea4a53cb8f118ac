package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.MainActivity;
import dagger.internal.Provider;

/**
 * Holds the MainActivity subcomponent. The outer class declares nothing of its own here, so every
 * binding below is reached through the nested implementation.
 */
public abstract class DaggerAppComponent {

    /**
     * One instance serves one MainActivity graph. Each field holds a Provider that hands out a
     * factory for one fragment or dialog subcomponent. Both init methods must run before any field
     * is read, because until they do every field is still null, and a get() on it throws
     * NullPointerException.
     */
    private static final class MainActivitySubcomponentImpl
            implements ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent {
        /**
         * The fields use the raw Provider type, so the factory type declared on each anonymous
         * class cannot be seen through the field. A caller must know which factory type belongs to
         * which field and cast to it. Swapping two assignments would still compile and would fail
         * only at that cast.
         */
        Provider attachmentsFragmentFactory;
        Provider dashboardFragmentFactory;
        Provider formDetailFragmentFactoryDeprecated;
        Provider formDefinitionsFragmentFactory;
        Provider formInstancesFragmentFactory;
        Provider formSelectFragmentFactory;
        Provider formsFragmentFactoryDeprecated;
        Provider kpiFragmentFactory;
        Provider loginFragmentFactory;
        Provider offlineFragmentFactory;
        Provider phoneFragmentFactory;
        Provider patrolFragmentFactory;
        Provider personListFragmentFactory;
        Provider queueFragmentFactory;
        Provider registerFragmentFactory;
        Provider qrScannerFragmentFactory;
        Provider rweWebFormFragmentFactory;
        Provider rweWebFormHistoryFragmentFactory;
        Provider secretMenuFragmentFactory;
        Provider selectFormDialogFactory;
        Provider selectFormDefinitionDialogFactory;
        Provider selectWebFormDialogFactory;
        Provider signatureListFragmentFactory;
        Provider standaloneTaskListFragmentFactory;
        Provider standaloneTasksFragmentFactory;
        Provider statusTypeSelectDialogFactory;
        Provider textRecognizerFragmentFactory;
        Provider unipetrolFragmentFactory;
        Provider visitCardDetailFragmentFactory;
        Provider visitCardListFragmentFactory;
        Provider walkthroughFragmentFactory;
        Provider webFragmentFactory;
        Provider workShiftDefinitionListFragmentFactory;
        Provider assetMainFragmentFactory;
        Provider assetListDebugFragmentFactory;
        Provider assetLendDateFragmentFactory;
        private final MainActivitySubcomponentImpl self = this;

        /**
         * Assigns the first group of providers, from attachments through standalone tasks. It only
         * stores providers and builds no factory or subcomponent, so it is cheap. Its order
         * relative to initFormFactories does not matter.
         */
        private void initAttendanceFactories(MainActivity activity) {
            // Every get() in both init methods builds a new factory on each call, so two calls
            // return two distinct objects. Nothing is cached in this class. Each factory receives
            // two values, both derived from the enclosing subcomponent through the two static
            // helpers.
            this.attachmentsFragmentFactory = new Provider<MainActivityModule_ProvideAttachmentsFragmentFactory$tg_touchguardPlaystoreRelease$AttachmentsFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideAttachmentsFragmentFactory$tg_touchguardPlaystoreRelease$AttachmentsFragmentSubcomponent.Factory get() {
                    // MainActivitySubcomponentImpl.this names the enclosing subcomponent. An
                    // unqualified this inside get() would mean the anonymous Provider instead, so
                    // the qualifier has to stay on both helper calls.
                    return new AttachmentsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.dashboardFragmentFactory = new Provider<MainActivityModule_ProvideDashboardFragmentFactory$tg_touchguardPlaystoreRelease$DashboardFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideDashboardFragmentFactory$tg_touchguardPlaystoreRelease$DashboardFragmentSubcomponent.Factory get() {
                    return new DashboardFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // The field puts Deprecated at the end and the factory class puts it at the start. The
            // binding key is the FormDetailFragmentSubcomponent factory type reached through the
            // ProvideFormDetailFragmentFactoryDeprecated module method. Use that type, not either
            // name, when matching this entry.
            this.formDetailFragmentFactoryDeprecated = new Provider<MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease$FormDetailFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease$FormDetailFragmentSubcomponent.Factory get() {
                    return new DeprecatedFormDetailFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.formDefinitionsFragmentFactory = new Provider<MainActivityModule_ProvideFormDefinitionsFragmentFactory$tg_touchguardPlaystoreRelease$FormDefinitionsFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormDefinitionsFragmentFactory$tg_touchguardPlaystoreRelease$FormDefinitionsFragmentSubcomponent.Factory get() {
                    return new FormDefinitionsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.formInstancesFragmentFactory = new Provider<MainActivityModule_ProvideFormInstancesFragmentFactory$tg_touchguardPlaystoreRelease$FormInstancesFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormInstancesFragmentFactory$tg_touchguardPlaystoreRelease$FormInstancesFragmentSubcomponent.Factory get() {
                    return new FormInstancesFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // This field is bound through the module method ProvideFormsFragmentFactory, yet it
            // yields FormSelectFragmentSubcomponent. The next field takes
            // ProvideFormsFragmentFactoryDeprecated and yields FormsFragmentSubcomponent. When
            // moving or renaming either one, match on the factory type and not on the field or
            // method name.
            this.formSelectFragmentFactory = new Provider<MainActivityModule_ProvideFormsFragmentFactory$tg_touchguardPlaystoreRelease$FormSelectFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormsFragmentFactory$tg_touchguardPlaystoreRelease$FormSelectFragmentSubcomponent.Factory get() {
                    return new FormSelectFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.formsFragmentFactoryDeprecated = new Provider<MainActivityModule_ProvideFormsFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease$FormsFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormsFragmentFactoryDeprecated$tg_touchguardPlaystoreRelease$FormsFragmentSubcomponent.Factory get() {
                    return new FormsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // Some factory types carry the $tg_touchguardPlaystoreRelease$ segment and some, like
            // this one, do not. The segment is part of the type's name, so each reference here
            // must spell it exactly as the type declares it.
            this.kpiFragmentFactory = new Provider<MainActivityModule_ProvideKpiFragmentFactory$KpiFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideKpiFragmentFactory$KpiFragmentSubcomponent.Factory get() {
                    return new KpiFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.loginFragmentFactory = new Provider<MainActivityModule_ProvideLoginFragmentFactory$LoginFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideLoginFragmentFactory$LoginFragmentSubcomponent.Factory get() {
                    return new LoginFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.offlineFragmentFactory = new Provider<MainActivityModule_ProvideOfflineFragmentFactory$tg_touchguardPlaystoreRelease$OfflineFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideOfflineFragmentFactory$tg_touchguardPlaystoreRelease$OfflineFragmentSubcomponent.Factory get() {
                    return new OfflineFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.phoneFragmentFactory = new Provider<MainActivityModule_ProvidePhoneFragmentFactory$PhoneFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvidePhoneFragmentFactory$PhoneFragmentSubcomponent.Factory get() {
                    return new PhoneFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.patrolFragmentFactory = new Provider<MainActivityModule_ProvidePatrolFragmentFactory$PatrolFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvidePatrolFragmentFactory$PatrolFragmentSubcomponent.Factory get() {
                    return new PatrolFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.personListFragmentFactory = new Provider<MainActivityModule_ProvidePersonListFragmentFactory$tg_touchguardPlaystoreRelease$PersonListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvidePersonListFragmentFactory$tg_touchguardPlaystoreRelease$PersonListFragmentSubcomponent.Factory get() {
                    return new PersonListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.queueFragmentFactory = new Provider<MainActivityModule_ProvideQueueFragmentFactory$tg_touchguardPlaystoreRelease$QueueFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideQueueFragmentFactory$tg_touchguardPlaystoreRelease$QueueFragmentSubcomponent.Factory get() {
                    return new QueueFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.registerFragmentFactory = new Provider<MainActivityModule_ProvideRegisterFragmentFactory$RegisterFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideRegisterFragmentFactory$RegisterFragmentSubcomponent.Factory get() {
                    return new RegisterFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.qrScannerFragmentFactory = new Provider<MainActivityModule_ProvideQrScannerFragmentFactory$QrScannerFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideQrScannerFragmentFactory$QrScannerFragmentSubcomponent.Factory get() {
                    return new QrScannerFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // The Rwe prefix appears only in the field and module method names. The subcomponent
            // built here is WebFormFragmentSubcomponent, and the history entry below builds
            // HistoryWebFormFragmentSubcomponent.
            this.rweWebFormFragmentFactory = new Provider<MainActivityModule_ProvideRweWebFormFragmentFactory$WebFormFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideRweWebFormFragmentFactory$WebFormFragmentSubcomponent.Factory get() {
                    return new WebFormFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.rweWebFormHistoryFragmentFactory = new Provider<MainActivityModule_ProvideRweWebFormHistoryFragmentFactory$HistoryWebFormFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideRweWebFormHistoryFragmentFactory$HistoryWebFormFragmentSubcomponent.Factory get() {
                    return new HistoryWebFormFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.secretMenuFragmentFactory = new Provider<MainActivityModule_ProvideSecretMenuFragmentFactory$SecretMenuFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSecretMenuFragmentFactory$SecretMenuFragmentSubcomponent.Factory get() {
                    return new SecretMenuFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.selectFormDialogFactory = new Provider<MainActivityModule_ProvideSelectFormDialogFactory$SelectFormDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSelectFormDialogFactory$SelectFormDialogSubcomponent.Factory get() {
                    return new SelectFormDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.selectFormDefinitionDialogFactory = new Provider<MainActivityModule_ProvideSelectFormDefinitionDialogFactory$SelectFormDefinitionDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSelectFormDefinitionDialogFactory$SelectFormDefinitionDialogSubcomponent.Factory get() {
                    return new SelectFormDefinitionDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // The module method keeps the Rwe prefix, but the field and the
            // SelectWebFormDialogSubcomponent type drop it. Look this entry up by the type.
            this.selectWebFormDialogFactory = new Provider<MainActivityModule_ProvideSelectRweWebFormDialogFactory$SelectWebFormDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSelectRweWebFormDialogFactory$SelectWebFormDialogSubcomponent.Factory get() {
                    return new SelectWebFormDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.signatureListFragmentFactory = new Provider<MainActivityModule_ProvideSignatureListFragmentFactory$tg_touchguardPlaystoreRelease$SignatureListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSignatureListFragmentFactory$tg_touchguardPlaystoreRelease$SignatureListFragmentSubcomponent.Factory get() {
                    return new SignatureListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.standaloneTaskListFragmentFactory = new Provider<MainActivityModule_ProvideStandaloneTaskListFragmentFactory$tg_touchguardPlaystoreRelease$StandaloneTaskListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideStandaloneTaskListFragmentFactory$tg_touchguardPlaystoreRelease$StandaloneTaskListFragmentSubcomponent.Factory get() {
                    return new StandaloneTaskListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.standaloneTasksFragmentFactory = new Provider<MainActivityModule_ProvideStandaloneTasksFragmentFactory$StandaloneTasksFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideStandaloneTasksFragmentFactory$StandaloneTasksFragmentSubcomponent.Factory get() {
                    return new StandaloneTasksFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
        }

        /**
         * The form providers are assigned in initAttendanceFactories, not here. This method
         * assigns the remaining group, from the status type dialog through work shift definitions.
         * A field declared above that neither method assigns stays null.
         */
        private void initFormFactories(MainActivity activity) {
            // Like the first group, this get() returns a new factory per call, and that factory is
            // built from the same enclosing subcomponent.
            this.statusTypeSelectDialogFactory = new Provider<MainActivityModule_ProvideStatusTypeSelectDialogFactory$StatusTypeSelectDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideStatusTypeSelectDialogFactory$StatusTypeSelectDialogSubcomponent.Factory get() {
                    return new StatusTypeSelectDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.textRecognizerFragmentFactory = new Provider<MainActivityModule_ProvideTextRecognizerFragmentFactory$TextRecognizerFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideTextRecognizerFragmentFactory$TextRecognizerFragmentSubcomponent.Factory get() {
                    return new TextRecognizerFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.unipetrolFragmentFactory = new Provider<MainActivityModule_ProvideUnipetrolFragmentFactory$UnipetrolFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideUnipetrolFragmentFactory$UnipetrolFragmentSubcomponent.Factory get() {
                    return new UnipetrolFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.visitCardDetailFragmentFactory = new Provider<MainActivityModule_ProvideVisitCardDetailFragmentFactory$VisitCardDetailFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideVisitCardDetailFragmentFactory$VisitCardDetailFragmentSubcomponent.Factory get() {
                    return new VisitCardDetailFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.visitCardListFragmentFactory = new Provider<MainActivityModule_ProvideVisitCardListFragmentFactory$VisitCardListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideVisitCardListFragmentFactory$VisitCardListFragmentSubcomponent.Factory get() {
                    return new VisitCardListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.walkthroughFragmentFactory = new Provider<MainActivityModule_ProvideWalkthroughFragmentFactory$WalkthroughFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideWalkthroughFragmentFactory$WalkthroughFragmentSubcomponent.Factory get() {
                    return new WalkthroughFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // This is a different binding from rweWebFormFragmentFactory: it yields
            // WebFragmentSubcomponent, not WebFormFragmentSubcomponent. The two names differ by
            // one word, so check the type before wiring a caller to either one.
            this.webFragmentFactory = new Provider<MainActivityModule_ProvideWebFragmentFactory$tg_touchguardPlaystoreRelease$WebFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideWebFragmentFactory$tg_touchguardPlaystoreRelease$WebFragmentSubcomponent.Factory get() {
                    return new WebFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.workShiftDefinitionListFragmentFactory = new Provider<MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory$tg_touchguardPlaystoreRelease$WorkShiftDefinitionListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory$tg_touchguardPlaystoreRelease$WorkShiftDefinitionListFragmentSubcomponent.Factory get() {
                    return new WorkShiftDefinitionListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
        }
    }
}

package cz.velverio.tg.app.dagger;

import androidx.appcompat.app.r_2;
import cz.velverio.tg.app.BootBroadcastReceiver;
import cz.velverio.tg.app.GcmIntentService;
import cz.velverio.tg.app.GuardProvider;
import cz.velverio.tg.app.InfoProvider;
import cz.velverio.tg.app.MessengerConfigProvider;
import cz.velverio.tg.app.SmsReceiver;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.main.WebActivity;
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
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListFragment;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;
import cz.velverio.tg.app.service.DialerService;
import cz.velverio.tg.app.service.DownloadService;
import cz.velverio.tg.app.service.MultiService;
import cz.velverio.tg.app.service.PatrolService;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.app.service.UploadService;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * Holds one factory per injectable Android type. Each factory builds a new subcomponent for the
 * instance it is given. Content providers, services and receivers hang directly off the app
 * component. Fragments and the dialog also keep a reference to their activity subcomponent.
 */
public abstract class DaggerAppComponent {

    /**
     * Nothing is cached here, so every create call returns a separate subcomponent tied to the
     * provider instance passed in.
     */
    private static final class MessengerConfigProviderSubcomponentFactory
            implements ContentProviderBuilder_ProvideMessengerConfigProvider$MessengerConfigProviderSubcomponent.Factory {
        /**
         * Final, so the factory stays bound to one app component for its whole life, and every
         * subcomponent it builds shares that parent's bindings.
         */
        private final AppComponentImpl appComponent;

        @Override
        public ContentProviderBuilder_ProvideMessengerConfigProvider$MessengerConfigProviderSubcomponent create(MessengerConfigProvider provider) {
            // This call runs before the constructor, so if it throws, no subcomponent is built for
            // the provider.
            Preconditions.a(provider);
            return new MessengerConfigProviderSubcomponentImpl(appComponent, provider);
        }

        /**
         * Private, so only code inside DaggerAppComponent can create this factory and choose its
         * parent component.
         */
        private MessengerConfigProviderSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Same shape as the messenger config factory, for InfoProvider instances.
     */
    private static final class InfoProviderSubcomponentFactory
            implements ContentProviderBuilder_ProvideInfoProvider$InfoProviderSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ContentProviderBuilder_ProvideInfoProvider$InfoProviderSubcomponent create(InfoProvider provider) {
            Preconditions.a(provider);
            return new InfoProviderSubcomponentImpl(appComponent, provider);
        }

        private InfoProviderSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Same shape again, for GuardProvider instances.
     */
    private static final class GuardProviderSubcomponentFactory
            implements ContentProviderBuilder_ProvideGuardProvider$GuardProviderSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ContentProviderBuilder_ProvideGuardProvider$GuardProviderSubcomponent create(GuardProvider provider) {
            Preconditions.a(provider);
            return new GuardProviderSubcomponentImpl(appComponent, provider);
        }

        private GuardProviderSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * WatchdogSubservice is bound through the service builder like the full services below, so it
     * gets the same app-level parent.
     */
    private static final class WatchdogSubserviceSubcomponentFactory
            implements ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent create(WatchdogSubservice subservice) {
            // Runs before construction, as in the provider factories.
            Preconditions.a(subservice);
            return new WatchdogSubserviceSubcomponentImpl(appComponent, subservice);
        }

        private WatchdogSubserviceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds UploadService subcomponents from the app component alone; no other parent is
     * involved.
     */
    private static final class UploadServiceSubcomponentFactory
            implements ServiceBuilder_BindUploadService$UploadServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object o) {
            r_2.a(o);
            return create(null);
        }

        /**
         * The typed entry point: the service goes through Preconditions.a before its subcomponent
         * is built.
         */
        public ServiceBuilder_BindUploadService$UploadServiceSubcomponent create(UploadService service) {
            Preconditions.a(service);
            return new UploadServiceSubcomponentImpl(appComponent, service);
        }

        private UploadServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * QueueSubservice is also bound through the service builder, next to WatchdogSubservice.
     */
    private static final class QueueSubserviceSubcomponentFactory
            implements ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent create(QueueSubservice subservice) {
            Preconditions.a(subservice);
            return new QueueSubserviceSubcomponentImpl(appComponent, subservice);
        }

        private QueueSubserviceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * One new subcomponent per PatrolService instance; the factory keeps no per-service state.
     */
    private static final class PatrolServiceSubcomponentFactory
            implements ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent create(PatrolService service) {
            Preconditions.a(service);
            return new PatrolServiceSubcomponentImpl(appComponent, service);
        }

        private PatrolServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * One new subcomponent per MultiService instance, with the app component as its only parent.
     */
    private static final class MultiServiceSubcomponentFactory
            implements ServiceBuilder_BindMultiService$MultiServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindMultiService$MultiServiceSubcomponent create(MultiService service) {
            Preconditions.a(service);
            return new MultiServiceSubcomponentImpl(appComponent, service);
        }

        private MultiServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * One new subcomponent per GcmIntentService instance.
     */
    private static final class GcmIntentServiceSubcomponentFactory
            implements ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent create(GcmIntentService service) {
            Preconditions.a(service);
            return new GcmIntentServiceSubcomponentImpl(appComponent, service);
        }

        private GcmIntentServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * One new subcomponent per DownloadService instance.
     */
    private static final class DownloadServiceSubcomponentFactory
            implements ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent create(DownloadService service) {
            Preconditions.a(service);
            return new DownloadServiceSubcomponentImpl(appComponent, service);
        }

        private DownloadServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * One new subcomponent per DialerService instance.
     */
    private static final class DialerServiceSubcomponentFactory
            implements ServiceBuilder_BindDialerService$DialerServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindDialerService$DialerServiceSubcomponent create(DialerService service) {
            Preconditions.a(service);
            return new DialerServiceSubcomponentImpl(appComponent, service);
        }

        private DialerServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * One new subcomponent per AlarmPlaybackAndVibrationService instance.
     */
    private static final class AlarmPlaybackAndVibrationServiceSubcomponentFactory
            implements ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent create(AlarmPlaybackAndVibrationService service) {
            Preconditions.a(service);
            return new AlarmPlaybackAndVibrationServiceSubcomponentImpl(appComponent, service);
        }

        private AlarmPlaybackAndVibrationServiceSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Receiver factories follow the service pattern. The receiver instance passed in becomes part
     * of the subcomponent built for it.
     */
    private static final class WorkShiftScheduleBroadcastReceiverSubcomponentFactory
            implements ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver$WorkShiftScheduleBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver$WorkShiftScheduleBroadcastReceiverSubcomponent create(WorkShiftScheduleBroadcastReceiver receiver) {
            Preconditions.a(receiver);
            return new WorkShiftScheduleBroadcastReceiverSubcomponentImpl(appComponent, receiver);
        }

        private WorkShiftScheduleBroadcastReceiverSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds subcomponents for StandaloneTaskScheduleBroadcastReceiver, with the app component as
     * the only parent.
     */
    private static final class StandaloneTaskScheduleBroadcastReceiverSubcomponentFactory
            implements ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver$StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver$StandaloneTaskScheduleBroadcastReceiverSubcomponent create(StandaloneTaskScheduleBroadcastReceiver receiver) {
            Preconditions.a(receiver);
            return new StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl(appComponent, receiver);
        }

        private StandaloneTaskScheduleBroadcastReceiverSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds subcomponents for AlarmSchedulerBroadcastReceiver.
     */
    private static final class AlarmSchedulerBroadcastReceiverSubcomponentFactory
            implements ReceiverBuilder_BindAlarmScheduleBroadcastReceiver$AlarmSchedulerBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindAlarmScheduleBroadcastReceiver$AlarmSchedulerBroadcastReceiverSubcomponent create(AlarmSchedulerBroadcastReceiver receiver) {
            Preconditions.a(receiver);
            return new AlarmSchedulerBroadcastReceiverSubcomponentImpl(appComponent, receiver);
        }

        private AlarmSchedulerBroadcastReceiverSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds subcomponents for BootBroadcastReceiver.
     */
    private static final class BootBroadcastReceiverSubcomponentFactory
            implements ReceiverBuilder_BindBootBroadcastReceiver$BootBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindBootBroadcastReceiver$BootBroadcastReceiverSubcomponent create(BootBroadcastReceiver receiver) {
            Preconditions.a(receiver);
            return new BootBroadcastReceiverSubcomponentImpl(appComponent, receiver);
        }

        private BootBroadcastReceiverSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds subcomponents for SmsReceiver. The typed create below is the one that constructs the
     * subcomponent.
     */
    private static final class SmsReceiverSubcomponentFactory
            implements ReceiverBuilder_BindSmsBroadcastReceiver$SmsReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object o) {
            r_2.a(o);
            return create(null);
        }

        /**
         * The receiver goes through Preconditions.a, then is handed to the new subcomponent
         * together with the app component.
         */
        public ReceiverBuilder_BindSmsBroadcastReceiver$SmsReceiverSubcomponent create(SmsReceiver receiver) {
            Preconditions.a(receiver);
            return new SmsReceiverSubcomponentImpl(appComponent, receiver);
        }

        private SmsReceiverSubcomponentFactory(AppComponentImpl appComponent){
            this.appComponent = appComponent;
        }
    }

    /**
     * WebFragment subcomponent under the web activity path. It holds the app component and the web
     * activity subcomponent, so the fragment subcomponent can use bindings from both levels.
     */
    private static final class WAM_PWFF_WebFragmentSubcomponentFactory
            implements WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        /**
         * The activity-level parent. A fragment subcomponent built here belongs to that one web
         * activity subcomponent.
         */
        private final WebActivitySubcomponentImpl webActivityComponent;

        @Override
        public WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent create(WebFragment fragment) {
            Preconditions.a(fragment);
            // The app component and the activity subcomponent are passed in the same order the
            // constructor stores them.
            return new WAM_PWFF_WebFragmentSubcomponentImpl(appComponent, webActivityComponent, fragment);
        }

        private WAM_PWFF_WebFragmentSubcomponentFactory(AppComponentImpl appComponent, WebActivitySubcomponentImpl webActivityComponent) {
            this.appComponent = appComponent;
            this.webActivityComponent = webActivityComponent;
        }
    }

    /**
     * The WebActivity factory needs only the app component. The activity subcomponent it returns
     * is the parent that the web fragment factory above receives.
     */
    private static final class WebActivitySubcomponentFactory
            implements ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent.Factory {

        private final AppComponentImpl appComponent;

        @Override
        public ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent create(WebActivity activity) {
            // Runs before the activity subcomponent is built, so if it throws, nothing is
            // constructed.
            Preconditions.a(activity);
            return new WebActivitySubcomponentImpl(appComponent, activity);
        }

        private WebActivitySubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * First of the main activity fragment factories. Each one holds the app component and the main
     * activity subcomponent, and builds a new fragment subcomponent per fragment instance.
     */
    private static final class WorkShiftDefinitionListFragmentSubcomponentFactory
            implements MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory$tg_touchguardPlaystoreRelease$WorkShiftDefinitionListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        /**
         * Fragment subcomponents built here reach main activity bindings through this reference.
         */
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory$tg_touchguardPlaystoreRelease$WorkShiftDefinitionListFragmentSubcomponent create(WorkShiftDefinitionListFragment fragment) {
            Preconditions.a(fragment);
            return new WorkShiftDefinitionListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private WorkShiftDefinitionListFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * A second factory for the same WebFragment class, under the main activity path. It is kept
     * apart from the factory at the top of this group because each one hangs off a different
     * activity subcomponent.
     */
    private static final class MAM_PWFF$_PR_WebFragmentSubcomponentFactory
            implements MainActivityModule_ProvideWebFragmentFactory$tg_touchguardPlaystoreRelease$WebFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideWebFragmentFactory$tg_touchguardPlaystoreRelease$WebFragmentSubcomponent create(WebFragment fragment) {
            Preconditions.a(fragment);
            // Built with the main activity subcomponent, not the web activity one, so this
            // fragment gets main activity bindings.
            return new MAM_PWFF$_PR_WebFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private MAM_PWFF$_PR_WebFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * WalkthroughFragment under the main activity, same two-parent shape.
     */
    private static final class WalkthroughFragmentSubcomponentFactory
            implements MainActivityModule_ProvideWalkthroughFragmentFactory$WalkthroughFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideWalkthroughFragmentFactory$WalkthroughFragmentSubcomponent create(WalkthroughFragment fragment) {
            Preconditions.a(fragment);
            return new WalkthroughFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private WalkthroughFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * VisitCardListFragment under the main activity.
     */
    private static final class VisitCardListFragmentSubcomponentFactory
            implements MainActivityModule_ProvideVisitCardListFragmentFactory$VisitCardListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideVisitCardListFragmentFactory$VisitCardListFragmentSubcomponent create(VisitCardListFragment fragment) {
            Preconditions.a(fragment);
            return new VisitCardListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private VisitCardListFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * VisitCardDetailFragment under the main activity; it is separate from the list factory, so
     * the two fragments get separate subcomponents.
     */
    private static final class VisitCardDetailFragmentSubcomponentFactory
            implements MainActivityModule_ProvideVisitCardDetailFragmentFactory$VisitCardDetailFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideVisitCardDetailFragmentFactory$VisitCardDetailFragmentSubcomponent create(VisitCardDetailFragment fragment) {
            Preconditions.a(fragment);
            return new VisitCardDetailFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private VisitCardDetailFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * UnipetrolFragment under the main activity.
     */
    private static final class UnipetrolFragmentSubcomponentFactory
            implements MainActivityModule_ProvideUnipetrolFragmentFactory$UnipetrolFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideUnipetrolFragmentFactory$UnipetrolFragmentSubcomponent create(UnipetrolFragment fragment) {
            Preconditions.a(fragment);
            return new UnipetrolFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private UnipetrolFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * TextRecognizerFragment under the main activity.
     */
    private static final class TextRecognizerFragmentSubcomponentFactory
            implements MainActivityModule_ProvideTextRecognizerFragmentFactory$TextRecognizerFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideTextRecognizerFragmentFactory$TextRecognizerFragmentSubcomponent create(TextRecognizerFragment fragment) {
            Preconditions.a(fragment);
            return new TextRecognizerFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private TextRecognizerFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * A dialog is injected the same way as the fragments, through its own subcomponent under the
     * main activity.
     */
    private static final class StatusTypeSelectDialogSubcomponentFactory
            implements MainActivityModule_ProvideStatusTypeSelectDialogFactory$StatusTypeSelectDialogSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideStatusTypeSelectDialogFactory$StatusTypeSelectDialogSubcomponent create(StatusTypeSelectDialog dialog) {
            Preconditions.a(dialog);
            return new StatusTypeSelectDialogSubcomponentImpl(appComponent, mainActivitySubcomponent, dialog);
        }

        private StatusTypeSelectDialogSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * StandaloneTasksFragment under the main activity.
     */
    private static final class StandaloneTasksFragmentSubcomponentFactory
            implements MainActivityModule_ProvideStandaloneTasksFragmentFactory$StandaloneTasksFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideStandaloneTasksFragmentFactory$StandaloneTasksFragmentSubcomponent create(StandaloneTasksFragment fragment) {
            Preconditions.a(fragment);
            return new StandaloneTasksFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private StandaloneTasksFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * StandaloneTaskListFragment under the main activity. It has its own factory apart from
     * StandaloneTasksFragment, so each class gets a distinct subcomponent type.
     */
    private static final class StandaloneTaskListFragmentSubcomponentFactory
            implements MainActivityModule_ProvideStandaloneTaskListFragmentFactory$tg_touchguardPlaystoreRelease$StandaloneTaskListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideStandaloneTaskListFragmentFactory$tg_touchguardPlaystoreRelease$StandaloneTaskListFragmentSubcomponent create(StandaloneTaskListFragment fragment) {
            Preconditions.a(fragment);
            return new StandaloneTaskListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private StandaloneTaskListFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * SignatureListFragment under the main activity.
     */
    private static final class SignatureListFragmentSubcomponentFactory
            implements MainActivityModule_ProvideSignatureListFragmentFactory$tg_touchguardPlaystoreRelease$SignatureListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideSignatureListFragmentFactory$tg_touchguardPlaystoreRelease$SignatureListFragmentSubcomponent create(SignatureListFragment fragment) {
            Preconditions.a(fragment);
            return new SignatureListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private SignatureListFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class SelectWebFormDialogSubcomponentFactory
            implements MainActivityModule_ProvideSelectRweWebFormDialogFactory$SelectWebFormDialogSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivityComponent;
    }

}

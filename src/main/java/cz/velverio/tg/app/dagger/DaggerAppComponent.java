package cz.velverio.tg.app.dagger;

import android.app.Application;
import cz.velverio.tg.app.dao.FormInstanceDao_Factory;
import cz.velverio.tg.app.dao.PatrolCheckpointDao_Factory;
import cz.velverio.tg.app.dao.PatrolDao_Factory;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerViewModel_Factory;
import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.common.CommonModule;
import cz.velverio.tg.common.PreferencesWrapper_Factory;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationViewModel_Factory;
import cz.velverio.tg.common.fragment.PermissionViewModel_Factory;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent;
import cz.velverio.tg.common.prefs.Preferences_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the application-wide object graph. Callers obtain one only through factory().create(...),
 * so each call builds a separate graph with its own set of once-per-component instances.
 */
public abstract class DaggerAppComponent {
    /**
     * Every call returns a new Factory. The Factory keeps no state, so the instances are
     * interchangeable.
     */
    public static AppComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements AppComponent.Factory {
        @Override
        public AppComponent create(Application application, CoroutineScope scope, AppDatabase database) {
            // Null arguments fail here with a NullPointerException, at build time. Without this
            // check they would only surface on the first get() of the matching provider.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(scope);
            Preconditions.checkNotNull(database);
            // Fresh module instances are made for each component. Calling create() twice therefore
            // yields two independent graphs, for example two queue databases and two Gson
            // instances.
            return new AppComponentImpl(new AppModule(), new CommonModule(), new RoomModule(), new RestModule(),
                    application, scope, database);
        }
    }

    /**
     * Wires every binding as a Provider field. The constructor runs the initialisation steps, and
     * each step may read provider fields assigned by earlier ones.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Subcomponent factories receive the owning component through getSelf() rather than a
         * captured outer reference. This field is the value getSelf() hands out.
         */
        private final AppComponentImpl self = this;

        /**
         * The scope is stored here for getScope() and is also wrapped separately in scopeProvider.
         * Both refer to the same object passed to create().
         */
        private final CoroutineScope scope;

        /**
         * There are 27 subcomponent factory providers: 8 permission fragments, 2 activities, 5
         * broadcast receivers, 9 services and 3 content providers. They are raw Provider fields,
         * so every reader casts the result of get().
         */
        Provider accessibilityServicesApiPermissionFragmentSubcomponentFactoryProvider;
        Provider permissionFragmentSubcomponentFactoryProvider;
        Provider permissionBackgroundLocationFragmentSubcomponentFactoryProvider;
        Provider overlayPermissionFragmentSubcomponentFactoryProvider;
        Provider writeSettingsPermissionFragmentSubcomponentFactoryProvider;
        Provider dndPermissionFragmentSubcomponentFactoryProvider;
        Provider uriPermissionFragmentSubcomponentFactoryProvider;
        Provider scheduleExactAlarmPermissionFragmentSubcomponentFactoryProvider;
        Provider mainActivitySubcomponentFactoryProvider;
        Provider webActivitySubcomponentFactoryProvider;
        Provider smsReceiverSubcomponentFactoryProvider;
        Provider bootBroadcastReceiverSubcomponentFactoryProvider;
        Provider alarmSchedulerBroadcastReceiverSubcomponentFactoryProvider;
        Provider standaloneTaskScheduleBroadcastReceiverSubcomponentFactoryProvider;
        Provider workShiftScheduleBroadcastReceiverSubcomponentFactoryProvider;
        Provider alarmPlaybackAndVibrationServiceSubcomponentFactoryProvider;
        Provider dialerServiceSubcomponentFactoryProvider;
        Provider downloadServiceSubcomponentFactoryProvider;
        Provider gcmIntentServiceSubcomponentFactoryProvider;
        Provider multiServiceSubcomponentFactoryProvider;
        Provider patrolServiceSubcomponentFactoryProvider;
        Provider queueSubserviceSubcomponentFactoryProvider;
        Provider uploadServiceSubcomponentFactoryProvider;
        Provider watchdogSubserviceSubcomponentFactoryProvider;
        Provider guardProviderSubcomponentFactoryProvider;
        Provider infoProviderSubcomponentFactoryProvider;
        Provider messengerConfigProviderSubcomponentFactoryProvider;
        Provider applicationProvider;
        Provider contextProvider;
        Provider preferencesWrapperProvider;
        Provider preferencesProvider;
        Provider requiredPermissionsProvider;
        Provider skipPossibleProvider;
        Provider localBroadcastManagerProvider;
        Provider permissionViewModelProvider;
        Provider permissionBackgroundLocationViewModelProvider;
        Provider barcodeScannerViewModelProvider;
        Provider scopeProvider;
        Provider databaseProvider;
        Provider objectLinkDaoProvider;
        Provider formInstanceDaoProvider;
        Provider keyValueDaoProvider;
        Provider keyValueManagerProvider;
        Provider gpsListenerProvider;
        Provider gsonProvider;
        Provider queueDatabaseProvider;
        Provider queueBufferProvider;
        Provider assetSignOutDaoProvider;
        Provider patrolDaoProvider;
        Provider patrolCheckpointDaoProvider;

        // Further bindings, numbered in declaration order; they are assigned by the other initialisation methods.
        Provider binding53Provider;
        Provider binding54Provider;
        Provider binding55Provider;
        Provider binding56Provider;
        Provider binding57Provider;
        Provider binding58Provider;
        Provider binding59Provider;
        Provider binding60Provider;
        Provider binding61Provider;
        Provider binding62Provider;
        Provider binding63Provider;
        Provider binding64Provider;
        Provider binding65Provider;
        Provider binding66Provider;
        Provider binding67Provider;
        Provider binding68Provider;
        Provider binding69Provider;
        Provider binding70Provider;
        Provider binding71Provider;
        Provider binding72Provider;
        Provider binding73Provider;
        Provider binding74Provider;
        Provider binding75Provider;
        Provider binding76Provider;
        Provider binding77Provider;
        Provider binding78Provider;
        Provider binding79Provider;
        Provider binding80Provider;
        Provider binding81Provider;
        Provider binding82Provider;
        Provider binding83Provider;
        Provider binding84Provider;
        Provider binding85Provider;
        Provider binding86Provider;
        Provider binding87Provider;
        Provider binding88Provider;
        Provider binding89Provider;
        Provider binding90Provider;
        Provider binding91Provider;
        Provider binding92Provider;
        Provider binding93Provider;
        Provider binding94Provider;
        Provider binding95Provider;
        Provider binding96Provider;
        Provider binding97Provider;
        Provider binding98Provider;
        Provider binding99Provider;
        Provider binding100Provider;
        Provider binding101Provider;
        Provider binding102Provider;
        Provider binding103Provider;
        Provider binding104Provider;
        Provider binding105Provider;
        Provider binding106Provider;
        Provider binding107Provider;
        Provider binding108Provider;
        Provider binding109Provider;
        Provider binding110Provider;
        Provider binding111Provider;
        Provider binding112Provider;
        Provider binding113Provider;
        Provider binding114Provider;
        Provider binding115Provider;
        Provider binding116Provider;
        Provider binding117Provider;
        Provider binding118Provider;
        Provider binding119Provider;
        Provider binding120Provider;
        Provider binding121Provider;
        Provider binding122Provider;
        Provider binding123Provider;
        Provider binding124Provider;
        Provider binding125Provider;
        Provider binding126Provider;
        Provider binding127Provider;
        Provider binding128Provider;
        Provider binding129Provider;
        Provider binding130Provider;
        Provider binding131Provider;
        Provider binding132Provider;
        Provider binding133Provider;
        Provider binding134Provider;
        Provider binding135Provider;
        Provider binding136Provider;
        Provider binding137Provider;
        Provider binding138Provider;
        Provider binding139Provider;
        Provider binding140Provider;
        Provider binding141Provider;
        Provider binding142Provider;
        Provider binding143Provider;
        Provider binding144Provider;
        Provider binding145Provider;
        Provider binding146Provider;
        Provider binding147Provider;
        Provider binding148Provider;
        Provider binding149Provider;
        Provider binding150Provider;
        Provider binding151Provider;
        Provider binding152Provider;
        Provider binding153Provider;
        Provider binding154Provider;
        Provider binding155Provider;
        Provider binding156Provider;
        Provider binding157Provider;
        Provider binding158Provider;
        Provider binding159Provider;
        Provider binding160Provider;
        Provider binding161Provider;
        Provider binding162Provider;
        Provider binding163Provider;
        Provider binding164Provider;
        Provider binding165Provider;
        Provider binding166Provider;
        Provider binding167Provider;
        Provider binding168Provider;
        Provider binding169Provider;
        Provider binding170Provider;
        Provider binding171Provider;
        Provider binding172Provider;
        Provider binding173Provider;
        Provider binding174Provider;
        Provider binding175Provider;
        Provider binding176Provider;
        Provider binding177Provider;
        Provider binding178Provider;
        Provider binding179Provider;
        Provider binding180Provider;
        Provider binding181Provider;
        Provider binding182Provider;
        Provider binding183Provider;
        Provider binding184Provider;
        Provider binding185Provider;
        Provider binding186Provider;
        Provider binding187Provider;
        Provider binding188Provider;
        Provider binding189Provider;
        Provider binding190Provider;
        Provider binding191Provider;
        Provider binding192Provider;
        Provider binding193Provider;
        Provider binding194Provider;

        AppComponentImpl(AppModule appModuleParam, CommonModule commonModuleParam, RoomModule roomModuleParam,
                RestModule restModuleParam, Application applicationParam, CoroutineScope scopeParam,
                AppDatabase databaseParam) {
            // The scope is assigned before any initialisation step, so getScope() returns it even
            // from code reached during initialisation.
            this.scope = scopeParam;

            // Keep this order. A step that passes a provider field to a create() call reads it at
            // that moment, and a field not yet assigned is still null. That null is captured into
            // the new provider and fails only later, on get().
            initializeProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam, applicationParam,
                    scopeParam, databaseParam);
            initProvidersAndViewModels(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
                    applicationParam, scopeParam, databaseParam);
            initCoreProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam, applicationParam,
                    scopeParam, databaseParam);
            initFragmentProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam, applicationParam,
                    scopeParam, databaseParam);
            initAssetAndDeviceProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
                    applicationParam, scopeParam, databaseParam);
            initLoginAndQueueProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
                    applicationParam, scopeParam, databaseParam);
            initializeViewModelProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
                    applicationParam, scopeParam, databaseParam);
            initializeServiceProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
                    applicationParam, scopeParam, databaseParam);
        }

        /**
         * Static accessor used by the subcomponent factory providers to pass the owning component
         * to each subcomponent factory.
         */
        static AppComponentImpl getSelf(AppComponentImpl instance) {
            return instance.self;
        }

        static CoroutineScope getScope(AppComponentImpl instance) {
            return instance.scope;
        }

        /**
         * Assigns 25 of the 27 subcomponent factory providers. Each one refers to
         * AppComponentImpl.this only inside get(), so these assignments do not depend on other
         * fields and can be reordered freely.
         */
        private void initializeProviders(AppModule appModuleParam, CommonModule commonModuleParam,
                RoomModule roomModuleParam, RestModule restModuleParam, Application applicationParam,
                CoroutineScope scopeParam, AppDatabase databaseParam) {
            // get() builds a new factory object on every call and caches nothing. Every factory
            // built receives this same component.
            accessibilityServicesApiPermissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent.Factory get() {
                    return new AccessibilityServicesApiPermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            permissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent.Factory get() {
                    return new PermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            permissionBackgroundLocationFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent.Factory get() {
                    return new PermissionBackgroundLocationFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            overlayPermissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent.Factory get() {
                    return new OverlayPermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            writeSettingsPermissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent.Factory get() {
                    return new WriteSettingsPermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            dndPermissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent.Factory get() {
                    return new DndPermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            uriPermissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent.Factory get() {
                    return new UriPermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            scheduleExactAlarmPermissionFragmentSubcomponentFactoryProvider = new Provider<ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent.Factory>() {
                @Override
                public ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent.Factory get() {
                    return new ScheduleExactAlarmPermissionFragmentSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent.Factory>() {
                @Override
                public ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent.Factory get() {
                    return new MainActivitySubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            webActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent.Factory>() {
                @Override
                public ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent.Factory get() {
                    return new WebActivitySubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            smsReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindSmsBroadcastReceiver$SmsReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindSmsBroadcastReceiver$SmsReceiverSubcomponent.Factory get() {
                    return new SmsReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            bootBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindBootBroadcastReceiver$BootBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindBootBroadcastReceiver$BootBroadcastReceiverSubcomponent.Factory get() {
                    return new BootBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            alarmSchedulerBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindAlarmScheduleBroadcastReceiver$AlarmSchedulerBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindAlarmScheduleBroadcastReceiver$AlarmSchedulerBroadcastReceiverSubcomponent.Factory get() {
                    return new AlarmSchedulerBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            standaloneTaskScheduleBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver$StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver$StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory get() {
                    return new StandaloneTaskScheduleBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            workShiftScheduleBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver$WorkShiftScheduleBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver$WorkShiftScheduleBroadcastReceiverSubcomponent.Factory get() {
                    return new WorkShiftScheduleBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            alarmPlaybackAndVibrationServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent.Factory get() {
                    return new AlarmPlaybackAndVibrationServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            dialerServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindDialerService$DialerServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindDialerService$DialerServiceSubcomponent.Factory get() {
                    return new DialerServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            downloadServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent.Factory get() {
                    return new DownloadServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            gcmIntentServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent.Factory get() {
                    return new GcmIntentServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            multiServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindMultiService$MultiServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindMultiService$MultiServiceSubcomponent.Factory get() {
                    return new MultiServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            patrolServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent.Factory get() {
                    return new PatrolServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            queueSubserviceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent.Factory get() {
                    return new QueueSubserviceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            uploadServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindUploadService$UploadServiceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindUploadService$UploadServiceSubcomponent.Factory get() {
                    return new UploadServiceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            watchdogSubserviceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent.Factory>() {
                @Override
                public ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent.Factory get() {
                    return new WatchdogSubserviceSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            guardProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_ProvideGuardProvider$GuardProviderSubcomponent.Factory>() {
                @Override
                public ContentProviderBuilder_ProvideGuardProvider$GuardProviderSubcomponent.Factory get() {
                    return new GuardProviderSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };
        }

        /**
         * Finishes the subcomponent factory providers, then builds the core graph. From
         * applicationProvider onward, each line only uses providers assigned above it in this
         * method. Moving a line above one of its inputs would capture null.
         */
        private void initProvidersAndViewModels(AppModule appModuleParam, CommonModule commonModuleParam,
                RoomModule roomModuleParam, RestModule restModuleParam, Application applicationParam,
                CoroutineScope scopeParam, AppDatabase databaseParam) {

            // The last two subcomponent factory providers are assigned here instead of in
            // initializeProviders. Like the others, they read nothing until get() is called, so
            // their place in the order does not matter.
            infoProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_ProvideInfoProvider$InfoProviderSubcomponent.Factory>() {
                @Override
                public ContentProviderBuilder_ProvideInfoProvider$InfoProviderSubcomponent.Factory get() {
                    return new InfoProviderSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            messengerConfigProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_ProvideMessengerConfigProvider$MessengerConfigProviderSubcomponent.Factory>() {
                @Override
                public ContentProviderBuilder_ProvideMessengerConfigProvider$MessengerConfigProviderSubcomponent.Factory get() {
                    return new MessengerConfigProviderSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            // Wraps the Application passed to create(). get() always returns that same object.
            applicationProvider = InstanceFactory.create(applicationParam);
            // DoubleCheck computes the context once per component, with locking, and returns the
            // cached value afterwards. The preferences wrapper and preferences below are cached
            // the same way, so every consumer shares one instance.
            contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
            preferencesWrapperProvider = DoubleCheck.provider(PreferencesWrapper_Factory.create(contextProvider));
            preferencesProvider = DoubleCheck.provider(Preferences_Factory.create(preferencesWrapperProvider));
            // These two are unscoped. Each get() calls the module method again, so the result is
            // recomputed from the shared preferences every time.
            requiredPermissionsProvider = AppModule_ProvideRequiredPermissionsFactory.create(appModuleParam, preferencesProvider);
            skipPossibleProvider = AppModule_ProvideSkipPossibleFactory.create(appModuleParam, preferencesProvider);
            // SingleCheck caches the value after the first get(), but it does not lock. Two
            // threads racing on the first call may each create an instance before one value is
            // kept.
            localBroadcastManagerProvider = SingleCheck.provider(
                    AppModule_ProvideLocalBroadcastManagerFactory.create(appModuleParam, contextProvider));
            // View model providers are unscoped, so each get() constructs a new view model. They
            // take providers rather than values; for example, requiredPermissions and skipPossible
            // are re-read from preferences whenever a view model is built.
            permissionViewModelProvider = PermissionViewModel_Factory.create(requiredPermissionsProvider,
                    skipPossibleProvider, contextProvider, localBroadcastManagerProvider);
            permissionBackgroundLocationViewModelProvider = PermissionBackgroundLocationViewModel_Factory.create(
                    contextProvider, localBroadcastManagerProvider);
            barcodeScannerViewModelProvider = BarcodeScannerViewModel_Factory.create(preferencesProvider);
            // The scope and database are wrapped as given to create(). This component does not
            // construct either of them.
            scopeProvider = InstanceFactory.create(scopeParam);
            databaseProvider = InstanceFactory.create(databaseParam);
            // One object link DAO per component. The form instance, patrol and patrol checkpoint
            // DAOs all receive this same provider, so they share a single instance.
            objectLinkDaoProvider = DoubleCheck.provider(
                    RoomModule_ProvideObjectLinkDaoFactory.create(roomModuleParam, databaseProvider));
            // Assigned after objectLinkDaoProvider because the factory reads that field here. The
            // patrol and checkpoint DAOs below depend on the same ordering.
            formInstanceDaoProvider = DoubleCheck.provider(FormInstanceDao_Factory.create(objectLinkDaoProvider));
            keyValueDaoProvider = DoubleCheck.provider(
                    RoomModule_ProvideKeyValueDaoFactory.create(roomModuleParam, databaseProvider));
            keyValueManagerProvider = DoubleCheck.provider(
                    AppModule_ProvideKeyValueManagerFactory.create(appModuleParam, keyValueDaoProvider));
            // Needs scopeProvider and keyValueManagerProvider to be assigned first. The GPS
            // listener is built at most once and uses the scope passed to create().
            gpsListenerProvider = DoubleCheck.provider(
                    AppModule_ProvideGpsListenerFactory.create(appModuleParam, scopeProvider, keyValueManagerProvider));
            gsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
            // The queue database is built from the context. It is separate from the AppDatabase
            // passed to create().
            queueDatabaseProvider = DoubleCheck.provider(
                    AppModule_ProvideQueueDatabaseFactory.create(appModuleParam, contextProvider));
            // The queue buffer shares this component's single Gson and queue database instances.
            // It must be assigned after both of their providers.
            queueBufferProvider = DoubleCheck.provider(
                    AppModule_ProvideQueueBufferFactory.create(appModuleParam, gsonProvider, queueDatabaseProvider));
            assetSignOutDaoProvider = DoubleCheck.provider(
                    RoomModule_ProvideAssetSignOutDaoFactory.create(roomModuleParam, databaseProvider));
            // The patrol DAO also reads preferences, so preferencesProvider must be assigned
            // before this line.
            patrolDaoProvider = DoubleCheck.provider(PatrolDao_Factory.create(objectLinkDaoProvider, preferencesProvider));
            patrolCheckpointDaoProvider = DoubleCheck.provider(PatrolCheckpointDao_Factory.create(objectLinkDaoProvider));
        }
    }
}

package cz.velverio.tg.app.dagger;

import android.app.Application;
import cz.velverio.tg.app.dao.AttachmentDao_Factory;
import cz.velverio.tg.app.dao.FormDefinitionDao_Factory;
import cz.velverio.tg.app.dao.FormEnumDao_Factory;
import cz.velverio.tg.app.dao.FormEnumValueDao_Factory;
import cz.velverio.tg.app.dao.FormFieldDefinitionDao_Factory;
import cz.velverio.tg.app.dao.FormFieldInstanceDao_Factory;
import cz.velverio.tg.app.dao.LoneWorkerWarningDao_Factory;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao_Factory;
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao_Factory;
import cz.velverio.tg.app.dao.PatrolDefinitionDao_Factory;
import cz.velverio.tg.app.dao.PatrolTagDao_Factory;
import cz.velverio.tg.app.dao.PersonDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskAttachmentDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskPersonDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao_Factory;
import cz.velverio.tg.app.dialog.InfoDialogViewModel_Factory;
import cz.velverio.tg.app.main.attachments.AttachmentListViewModel_Factory;
import cz.velverio.tg.app.main.attachments.AttachmentsViewModel_Factory;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionViewModel_Factory;
import cz.velverio.tg.app.main.barcodescanner.SelectFormViewModel_Factory;
import cz.velverio.tg.app.main.brick.BrickViewModel_Factory;
import cz.velverio.tg.app.main.dashboard.DashboardViewModel_Factory;
import cz.velverio.tg.app.main.debug.DebugViewModel_Factory;
import cz.velverio.tg.app.main.font.FontViewModel_Factory;
import cz.velverio.tg.app.main.form.FormDetailViewModel_Factory;
import cz.velverio.tg.app.main.form.FormSelectViewModel_Factory;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsViewModel_Factory;
import cz.velverio.tg.app.main.forminstances.FormInstancesViewModel_Factory;
import cz.velverio.tg.app.main.forms.FormsViewModel_Factory;
import cz.velverio.tg.app.main.imei.ImeiViewModel_Factory;
import cz.velverio.tg.app.main.kpi.KpiViewModel_Factory;
import cz.velverio.tg.app.main.login.LoginViewModel_Factory;
import cz.velverio.tg.app.main.offline.OfflineViewModel_Factory;
import cz.velverio.tg.app.main.patrol.PatrolViewModel_Factory;
import cz.velverio.tg.app.main.person.PersonListViewModel_Factory;
import cz.velverio.tg.app.main.phone.PhoneViewModel_Factory;
import cz.velverio.tg.app.main.queue.QueueViewModel_Factory;
import cz.velverio.tg.app.main.signature.SignatureListViewModel_Factory;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListViewModel_Factory;
import cz.velverio.tg.app.main.tasks.StandaloneTasksViewModel_Factory;
import cz.velverio.tg.app.main.webforms.SelectWebFormViewModel_Factory;
import cz.velverio.tg.app.main.webforms.WebFormViewModel_Factory;
import cz.velverio.tg.app.model.contact.dao.ContactDao_Factory;
import cz.velverio.tg.app.model.person.PersonManager_Factory;
import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.AssetManagerImpl_Factory;
import cz.velverio.tg.app.repo.dashboard.CountDownEventBus_Factory;
import cz.velverio.tg.app.repo.device.DeviceManager_Factory;
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao_Factory;
import cz.velverio.tg.app.repo.form.FormManagerImpl_Factory;
import cz.velverio.tg.app.repo.kpi.KpiManagerImpl_Factory;
import cz.velverio.tg.app.repo.patrol.PatrolManager_Factory;
import cz.velverio.tg.app.repo.patrol.PatrolTagManager_Factory;
import cz.velverio.tg.app.repo.task.StandaloneTaskManagerImpl_Factory;
import cz.velverio.tg.app.repo.tenant.TenantManagerImpl_Factory;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager_Factory;
import cz.velverio.tg.app.repo.vehicle.VehicleManagerImpl_Factory;
import cz.velverio.tg.app.repo.visit.VisitManagerImpl_Factory;
import cz.velverio.tg.app.repo.workshift.WorkShiftManagerImpl_Factory;
import cz.velverio.tg.app.service.QueueSubservice_Factory;
import cz.velverio.tg.common.CommonModule;
import cz.velverio.tg.common.permissions.PermissionUtils_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import kotlinx.coroutines.CoroutineScope;

public abstract class DaggerAppComponent {

    /**
     * Holds one Provider per binding and wires them in four steps that must run in this order:
     * initCoreProviders, initFormProviders, initManagerProviders, initViewModelProviders. Each
     * create call reads a field's current value, so a field read before it is assigned is captured
     * as null and stays null inside that factory even if the field is set later. Fields such as
     * context, contextProvider, databaseProvider, dispatcherProvider, formSettings,
     * formInstanceDaoProvider, patrolDaoProvider, queueDatabase and appConfig are never assigned
     * in these steps and must already be set before the first one runs.
     */
    private static final class AppComponentImpl implements AppComponent {
        Provider tenantApi;
        Provider standaloneTaskResolver;
        Provider tenantDao;
        Provider debugSettingsProvider;
        Provider tenantManager;
        Provider loginViewModel;
        Provider application;
        Provider dashboardViewModel;
        Provider connectivityManager;
        Provider context;
        Provider formDefinitionDao;
        Provider queueItemDao;
        Provider formDefinitionsViewModel;
        Provider waitingTagDao;
        Provider contextProvider;
        Provider brickViewModelProvider;
        Provider mobileDeviceAlarmDao;
        Provider deviceInstanceDao;
        Provider queueService;
        Provider formApi;
        Provider queueSubservice;
        Provider appConfig;
        Provider formEnumDao;
        Provider offlineViewModel;
        Provider formEnumValueDao;
        Provider contactDao;
        Provider personDao;
        Provider phoneViewModel;
        Provider patrolDefinitionDao;
        Provider patrolViewModel;
        Provider dispatcherProvider;
        Provider standaloneTaskAttachmentDao;
        Provider personListViewModel;
        Provider databaseProvider;
        Provider standaloneTaskPersonDao;
        Provider queueViewModel;
        Provider database;
        Provider standaloneTaskDao;
        Provider standaloneTasksViewModel;
        Provider formInstanceDaoProvider;
        Provider vehicleDao;
        Provider webFormViewModel;
        Provider assetRepositoryProvider;
        Provider selectFormViewModel;
        Provider keyValueManagerProvider;
        Provider formDetailViewModel;
        Provider selectFormDefinitionViewModel;
        Provider fileStorage;
        Provider patrolTagApi;
        Provider selectWebFormViewModel;
        Provider formSettings;
        Provider patrolTagManager;
        Provider signatureListViewModel;
        Provider queueDatabase;
        Provider formSelectViewModel;
        Provider standaloneTaskListViewModel;
        Provider notificationManager;
        Provider formsViewModel;
        Provider assetSignOutDaoProvider;
        Provider kpiApi;
        Provider patrolDaoProvider;
        Provider kpiDao;
        Provider gpsTracker;
        Provider kpiManager;
        Provider patrolCheckpointTaskDaoProvider;
        Provider kpiViewModel;
        Provider attendanceRepositoryProvider;
        Provider assetApi;
        Provider signatureDao;
        Provider assetDao;
        Provider visitDao;
        Provider assetLogDao;
        Provider enqueuer;
        Provider assetPersonDao;
        Provider persistence;
        Provider assetSettingsProvider;
        Provider brickRepositoryProvider;
        Provider assetManager;
        Provider debugViewModel;
        Provider audioManager;
        Provider fontDispatcherProvider;
        Provider deviceApiSource;
        Provider fontViewModelProvider;
        Provider deviceManager;
        Provider imeiRepositoryProvider;
        Provider mobileApi;
        Provider loginSettingsProvider;
        Provider personApiSource;
        Provider infoDialogViewModel;
        Provider mapRepositoryProvider;
        Provider attachmentDao;
        Provider serverConfigurationApi;
        Provider attachmentListViewModel;
        Provider vehicleApi;
        Provider attachmentsViewModel;
        Provider vehicleManager;
        Provider contentResolver;
        Provider visitApi;
        Provider countDownEventBus;
        Provider visitManager;
        Provider dashboardManager;
        Provider workShiftApi;
        Provider alarmSettingsProvider;
        Provider workShiftDao;
        Provider loneWorkerManager;
        Provider schedulerProvider;
        Provider unipetrolRejectedRequestDao;
        Provider pushRepositoryProviderAlt;
        Provider registerSettingsProvider;
        Provider patrolDefinitionResolver;
        Provider retrofit;
        Provider patrolTagResolver;
        Provider patrolApi;
        Provider standaloneTaskStatusTypeDao;
        Provider patrolManager;
        Provider standaloneTaskStatusTypeResolver;
        Provider patrolTagDao;
        Provider dndPermissionFragmentFactoryProvider;
        Provider state;
        Provider deviceResultMutable;

        /**
         * Must run first. Later steps read patrolApi, retrofit, enqueuer, attachmentDao,
         * signatureDao and registerSettingsProvider from here. this.database is the provider
         * field, not the AppDatabase parameter of the same name.
         */
        private void initCoreProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            // DoubleCheck memoizes: the first get() builds the instance under a lock, and every
            // later call returns that same object. Factories not wrapped this way build a new
            // object on every get().
            patrolCheckpointTaskDaoProvider = DoubleCheck.provider(PatrolCheckpointTaskDao_Factory.create(this.database));
            // attendanceRepositoryProvider holds the PatrolTagDao provider. The enqueuer, the
            // form, device and tag managers, and the queue service all receive this one instance.
            attendanceRepositoryProvider = DoubleCheck.provider(PatrolTagDao_Factory.create(contextProvider));
            signatureDao = DoubleCheck.provider(RoomModule_ProvideSignatureDaoFactory.create(roomModule));
            Provider visitDaoProvider = visitDao = DoubleCheck.provider(RoomModule_ProvideVisitDaoFactory.create(roomModule, databaseProvider));
            // visitDao, signatureDao and patrolCheckpointTaskDaoProvider are passed in, so they
            // must be assigned above this line. The resulting enqueuer is shared by most of the
            // view models below.
            enqueuer = DoubleCheck.provider(AppModule_ProvideEnqueuerFactory.create(module, dispatcherProvider, context, formInstanceDaoProvider, fileStorage, this.database, contextProvider,
                    notificationManager, assetSignOutDaoProvider, patrolDaoProvider, gpsTracker, patrolCheckpointTaskDaoProvider, attendanceRepositoryProvider, signatureDao, visitDaoProvider));
            Provider persistenceProvider = persistence = DoubleCheck.provider(AppModule_ProvidePersistenceFactory.create(module, contextProvider));
            // brickRepositoryProvider holds the unscoped BrickViewModel factory, so each get()
            // returns a new view model.
            brickRepositoryProvider = BrickViewModel_Factory.create(enqueuer, contextProvider, persistenceProvider);
            debugViewModel = DebugViewModel_Factory.create(contextProvider);
            fontViewModelProvider = FontViewModel_Factory.create(fontDispatcherProvider = DoubleCheck.provider(AppModule_ProvideFontScaleFactory.create(module, contextProvider)), contextProvider);
            imeiRepositoryProvider = ImeiViewModel_Factory.create(contextProvider);
            // loginSettingsProvider and permissionUtilsProvider are the same PermissionUtils
            // provider. SingleCheck caches the first result without locking, so concurrent first
            // calls may each build an instance. After that, the cached one is returned.
            Provider permissionUtilsProvider = loginSettingsProvider = SingleCheck.provider(PermissionUtils_Factory.create(context));
            infoDialogViewModel = InfoDialogViewModel_Factory.create(contextProvider, permissionUtilsProvider);
            // attachmentDao is assigned inside the argument before
            // AttachmentListViewModel_Factory.create runs, so the next line already sees it.
            attachmentListViewModel = AttachmentListViewModel_Factory.create(attachmentDao = DoubleCheck.provider(AttachmentDao_Factory.create(this.database)));
            attachmentsViewModel = AttachmentsViewModel_Factory.create(enqueuer, contextProvider, patrolDaoProvider, attendanceRepositoryProvider, attachmentDao, keyValueManagerProvider, loginSettingsProvider);
            contentResolver = DoubleCheck.provider(AppModule_ProvideContentResolverFactory.create(module, context));
            Provider countDownEventBusProvider = countDownEventBus = DoubleCheck.provider(CountDownEventBus_Factory.create());
            dashboardManager = DoubleCheck.provider(AppModule_ProvideDashboardManagerFactory.create(module, dispatcherProvider, countDownEventBusProvider));
            // alarmSettingsProvider holds the LoneWorkerWarningDao provider. LoginViewModel
            // receives that DAO under this name.
            loneWorkerManager = DoubleCheck.provider(AppModule_ProvideLoneWorkerManagerFactory.create(module, alarmSettingsProvider = DoubleCheck.provider(LoneWorkerWarningDao_Factory.create())));
            Provider unipetrolRejectedRequestDaoProvider = unipetrolRejectedRequestDao = DoubleCheck.provider(RoomModule_ProvideUnipetrolRejectedRequestDaoFactory.create(roomModule, databaseProvider));
            // registerSettingsProvider holds the UnipetrolManager singleton. It has to be assigned
            // before retrofit, which takes it as a dependency. FormManagerImpl, the resolvers and
            // the queue service also read it later.
            Provider unipetrolManagerProvider = registerSettingsProvider = DoubleCheck.provider(UnipetrolManager_Factory.create(dispatcherProvider, unipetrolRejectedRequestDaoProvider));
            // retrofit is assigned while patrolApi's arguments are evaluated, so it is set before
            // initFormProviders reads it. Every REST API below is created from this one
            // DoubleCheck Retrofit, so they share a single client.
            patrolApi = DoubleCheck.provider(RestModule_ProvidePatrolApiFactory.create(restModule, retrofit = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(module, contextProvider, unipetrolManagerProvider))));
        }

        /**
         * Runs second. It needs patrolApi and retrofit from initCoreProviders, and it sets kpiApi,
         * personDao, formDefinitionDao, patrolDefinitionDao, vehicleDao and
         * assetRepositoryProvider for the later steps.
         */
        private void initFormProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            patrolManager = DoubleCheck.provider(PatrolManager_Factory.create(patrolApi, patrolDaoProvider, contextProvider));
            tenantApi = DoubleCheck.provider(RestModule_ProvideTenantApiFactory.create(restModule, retrofit));
            Provider tenantDaoProvider = tenantDao = DoubleCheck.provider(RoomModule_ProvideTenantDaoFactory.create(roomModule, databaseProvider));
            // TenantManagerImpl is not wrapped in DoubleCheck, so DashboardViewModel and
            // LoginViewModel each get a fresh instance per get().
            Provider tenantManagerProvider = tenantManager = TenantManagerImpl_Factory.create(persistence, contextProvider, tenantApi,
                    tenantDaoProvider);
            dashboardViewModel = DashboardViewModel_Factory.create(contentResolver, dashboardManager, loneWorkerManager, patrolManager, tenantManagerProvider);
            formDefinitionsViewModel = FormDefinitionsViewModel_Factory.create(formDefinitionDao = DoubleCheck.provider(FormDefinitionDao_Factory.create()));
            // brickViewModelProvider holds the FormInstancesViewModel factory.
            brickViewModelProvider = FormInstancesViewModel_Factory.create(formInstanceDaoProvider);
            deviceInstanceDao = DoubleCheck.provider(DeviceInstanceDao_Factory.create());
            formApi = DoubleCheck.provider(RestModule_ProvideFormApiFactory.create(restModule, retrofit));
            formEnumDao = DoubleCheck.provider(FormEnumDao_Factory.create());
            formEnumValueDao = DoubleCheck.provider(FormEnumValueDao_Factory.create());
            personDao = DoubleCheck.provider(PersonDao_Factory.create());
            patrolDefinitionDao = DoubleCheck.provider(PatrolDefinitionDao_Factory.create());
            standaloneTaskAttachmentDao = DoubleCheck.provider(StandaloneTaskAttachmentDao_Factory.create());
            Provider standaloneTaskPersonDaoProvider = standaloneTaskPersonDao = DoubleCheck.provider(StandaloneTaskPersonDao_Factory.create());
            standaloneTaskDao = DoubleCheck.provider(StandaloneTaskDao_Factory.create(patrolDefinitionDao, attendanceRepositoryProvider, personDao, contextProvider, standaloneTaskAttachmentDao, standaloneTaskPersonDaoProvider));
            vehicleDao = DoubleCheck.provider(RoomModule_ProvideVehicleDaoFactory.create(roomModule, databaseProvider));
            // assetRepositoryProvider holds the shared FormManagerImpl. The FormFieldDefinitionDao
            // and FormFieldInstanceDao factories are passed unwrapped, so each get() on them
            // yields a new DAO.
            formDetailViewModel = FormDetailViewModel_Factory.create(assetRepositoryProvider = DoubleCheck.provider(FormManagerImpl_Factory.create(attachmentDao, deviceInstanceDao, enqueuer, formApi, formDefinitionDao, formEnumDao, formEnumValueDao,
                    FormFieldDefinitionDao_Factory.create(), FormFieldInstanceDao_Factory.create(), formInstanceDaoProvider, formSettings, patrolDaoProvider, personDao, contextProvider, signatureDao, standaloneTaskDao, registerSettingsProvider,
                    vehicleDao)), formSettings, contextProvider);
            Provider patrolTagManagerProvider = patrolTagManager = DoubleCheck.provider(PatrolTagManager_Factory.create(patrolTagApi = DoubleCheck.provider(RestModule_ProvidePatrolTagApiFactory.create(restModule,
                    retrofit)), attendanceRepositoryProvider));
            formSelectViewModel = FormSelectViewModel_Factory.create(assetRepositoryProvider, formSettings, attendanceRepositoryProvider, patrolTagManagerProvider, contextProvider);
            formsViewModel = FormsViewModel_Factory.create(formDefinitionDao, formSettings, contextProvider);
            kpiApi = DoubleCheck.provider(RestModule_ProvideKpiApiFactory.create(restModule, retrofit));
        }

        /**
         * Runs third. It reads kpiApi, retrofit, personDao and deviceInstanceDao from earlier
         * steps. It sets patrolDefinitionResolver, schedulerProvider and
         * pushRepositoryProviderAlt, which initViewModelProviders needs.
         */
        private void initManagerProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            Provider kpiDaoProvider = kpiDao = DoubleCheck.provider(RoomModule_ProvideKpiDaoFactory.create(roomModule, databaseProvider));
            // kpiManager is unscoped, so KpiViewModel and LoginViewModel each build their own
            // KpiManagerImpl.
            kpiViewModel = KpiViewModel_Factory.create(kpiManager = KpiManagerImpl_Factory.create(kpiApi, kpiDaoProvider), contextProvider);
            assetApi = DoubleCheck.provider(RestModule_ProvideAssetApiFactory.create(restModule, retrofit));
            assetDao = DoubleCheck.provider(RoomModule_ProvideAssetDaoFactory.create(roomModule, databaseProvider));
            assetLogDao = DoubleCheck.provider(RoomModule_ProvideAssetLogDaoFactory.create(roomModule, databaseProvider));
            assetPersonDao = DoubleCheck.provider(RoomModule_ProvideAssetPersonDaoFactory.create(roomModule, databaseProvider));
            // assetSettingsProvider holds the AssetWithSignOutsDao provider.
            Provider assetWithSignOutsDaoProvider = assetSettingsProvider = DoubleCheck.provider(RoomModule_ProvideAssetWithSignOutsDaoFactory.create(roomModule, databaseProvider));
            assetManager = AssetManagerImpl_Factory.create(assetApi, assetDao, assetLogDao, assetPersonDao, assetSignOutDaoProvider, assetWithSignOutsDaoProvider, personDao);
            audioManager = DoubleCheck.provider(AppModule_ProvideAudioManagerFactory.create(module, context));
            deviceManager = DoubleCheck.provider(DeviceManager_Factory.create(deviceApiSource = DoubleCheck.provider(RestModule_ProvideDeviceApiFactory.create(restModule,
                    retrofit)), deviceInstanceDao, attendanceRepositoryProvider));
            mobileApi = DoubleCheck.provider(RestModule_ProvideMobileApiFactory.create(restModule, retrofit));
            // mapRepositoryProvider holds the PersonManager singleton.
            mapRepositoryProvider = DoubleCheck.provider(PersonManager_Factory.create(personApiSource = DoubleCheck.provider(RestModule_ProvidePersonApiFactory.create(restModule,
                    retrofit)), personDao));
            serverConfigurationApi = DoubleCheck.provider(RestModule_ProvideServerConfigurationApiFactory.create(restModule, retrofit));
            vehicleManager = VehicleManagerImpl_Factory.create(vehicleApi = DoubleCheck.provider(RestModule_ProvideVehicleApiFactory.create(restModule, retrofit)),
                    vehicleDao);
            Provider visitApiProvider = visitApi = DoubleCheck.provider(RestModule_ProvideVisitApiFactory.create(restModule, retrofit));
            visitManager = VisitManagerImpl_Factory.create(visitDao, visitApiProvider);
            workShiftApi = DoubleCheck.provider(RestModule_ProvideWorkShiftApiFactory.create(restModule, retrofit));
            Provider workShiftDaoProvider = workShiftDao = DoubleCheck.provider(RoomModule_ProvideWorkShiftDaoFactory.create(roomModule, databaseProvider));
            // schedulerProvider holds the WorkShiftManagerImpl singleton.
            schedulerProvider = DoubleCheck.provider(WorkShiftManagerImpl_Factory.create(contextProvider, workShiftApi, workShiftDaoProvider));
            // pushRepositoryProviderAlt holds the standalone task REST API.
            pushRepositoryProviderAlt = DoubleCheck.provider(RestModule_ProvideStandaloneTaskApiFactory.create(restModule, retrofit));
            patrolDefinitionResolver = DoubleCheck.provider(AppModule_ProvidePatrolDefinitionResolverFactory.create(module, contextProvider, patrolDefinitionDao, registerSettingsProvider));
        }

        /**
         * Runs last. loginViewModel takes nearly every manager built in the earlier steps, so it
         * must stay after all of them.
         */
        private void initViewModelProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            patrolTagResolver = DoubleCheck.provider(AppModule_ProvidePatrolTagResolverFactory.create(module, contextProvider, attendanceRepositoryProvider, registerSettingsProvider));
            Provider statusTypeDaoProvider = standaloneTaskStatusTypeDao = DoubleCheck.provider(StandaloneTaskStatusTypeDao_Factory.create());
            Provider statusTypeResolverProvider = standaloneTaskStatusTypeResolver = DoubleCheck.provider(AppModule_ProvideStandaloneTaskStatusTypeResolverFactory.create(module,
                    contextProvider, statusTypeDaoProvider, registerSettingsProvider));
            // The task resolver takes the patrol definition, patrol tag and status type resolvers,
            // so those have to be built first.
            Provider taskResolverProvider = standaloneTaskResolver = DoubleCheck.provider(AppModule_ProvideStandaloneTaskResolverFactory.create(module, patrolDefinitionResolver, patrolTagResolver, personDao,
                    statusTypeResolverProvider, standaloneTaskPersonDao));
            // debugSettingsProvider holds the unscoped StandaloneTaskManagerImpl factory.
            // LoginViewModel, StandaloneTasksViewModel and StandaloneTaskListViewModel each get a
            // new instance.
            Provider standaloneTaskManagerProvider = debugSettingsProvider = StandaloneTaskManagerImpl_Factory.create(attachmentDao,
                    contextProvider, pushRepositoryProviderAlt, standaloneTaskDao, taskResolverProvider);
            loginViewModel = LoginViewModel_Factory.create(assetManager, audioManager, dashboardManager, deviceManager, enqueuer, assetRepositoryProvider, kpiManager, loneWorkerManager, alarmSettingsProvider, mobileApi, patrolManager, patrolTagManager, mapRepositoryProvider, contextProvider, serverConfigurationApi, tenantManager, vehicleManager, visitManager, schedulerProvider, appConfig,
                    standaloneTaskManagerProvider);
            // Reads the application field, not the Application parameter.
            connectivityManager = DoubleCheck.provider(AppModule_ProvideConnectivityManagerFactory.create(module, this.application));
            // The queue DAOs come from queueDatabase, not from this.database.
            queueItemDao = DoubleCheck.provider(AppModule_ProvideQueueItemDaoFactory.create(module, queueDatabase));
            waitingTagDao = DoubleCheck.provider(AppModule_ProvideWaitingTagDaoFactory.create(module, queueDatabase));
            mobileDeviceAlarmDao = DoubleCheck.provider(MobileDeviceAlarmDao_Factory.create());
            // This FormFieldInstanceDao_Factory.create() is a separate unwrapped factory from the
            // one given to FormManagerImpl, so the queue service and the form manager do not share
            // that DAO instance.
            Provider queueServiceProvider = queueService = DoubleCheck.provider(AppModule_ProvideQueueServiceFactory.create(module, contextProvider, connectivityManager, queueItemDao, waitingTagDao, formSettings, assetSignOutDaoProvider,
                    attachmentDao, formDefinitionDao, FormFieldInstanceDao_Factory.create(), formInstanceDaoProvider, mobileDeviceAlarmDao, patrolDaoProvider, gpsTracker, patrolCheckpointTaskDaoProvider, attendanceRepositoryProvider, this.database, signatureDao, registerSettingsProvider, visitDao));
            // QueueSubservice is unscoped, so each OfflineViewModel gets its own.
            Provider queueSubserviceProvider = queueSubservice = QueueSubservice_Factory.create(context, dispatcherProvider, enqueuer, assetRepositoryProvider,
                    contextProvider, queueServiceProvider);
            offlineViewModel = OfflineViewModel_Factory.create(enqueuer, contextProvider, queueSubserviceProvider);
            phoneViewModel = PhoneViewModel_Factory.create(contactDao = DoubleCheck.provider(ContactDao_Factory.create()), contextProvider);
            patrolViewModel = PatrolViewModel_Factory.create(enqueuer, patrolManager, mapRepositoryProvider, contextProvider);
            personListViewModel = PersonListViewModel_Factory.create(personDao);
            queueViewModel = QueueViewModel_Factory.create(queueDatabase, enqueuer, contextProvider, this.database, queueService);
            standaloneTasksViewModel = StandaloneTasksViewModel_Factory.create(enqueuer, contextProvider, standaloneTaskDao, debugSettingsProvider, standaloneTaskStatusTypeDao, attendanceRepositoryProvider, patrolDaoProvider);
            webFormViewModel = WebFormViewModel_Factory.create(formEnumValueDao, formSettings, personDao, contextProvider, registerSettingsProvider);
            selectFormViewModel = SelectFormViewModel_Factory.create(deviceInstanceDao, formSettings, contextProvider);
            selectFormDefinitionViewModel = SelectFormDefinitionViewModel_Factory.create(deviceInstanceDao, contextProvider);
            selectWebFormViewModel = SelectWebFormViewModel_Factory.create(deviceInstanceDao);
            signatureListViewModel = SignatureListViewModel_Factory.create(signatureDao);
            standaloneTaskListViewModel = StandaloneTaskListViewModel_Factory.create(debugSettingsProvider);
        }
    }
}

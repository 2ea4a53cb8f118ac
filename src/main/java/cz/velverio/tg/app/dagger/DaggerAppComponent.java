package cz.velverio.tg.app.dagger;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import cz.velverio.location.GpsListener;
import cz.velverio.queue.QueueService;
import cz.velverio.queue.repo.db.QueueDatabase;
import cz.velverio.tg.app.BootBroadcastReceiver;
import cz.velverio.tg.app.BootBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.ConnectionSubservice;
import cz.velverio.tg.app.DashboardSubservice;
import cz.velverio.tg.app.DashboardSubservice_Factory;
import cz.velverio.tg.app.GcmIntentService;
import cz.velverio.tg.app.GcmIntentService_MembersInjector;
import cz.velverio.tg.app.GuardProvider;
import cz.velverio.tg.app.GuardProvider_MembersInjector;
import cz.velverio.tg.app.InfoProvider;
import cz.velverio.tg.app.InfoProvider_MembersInjector;
import cz.velverio.tg.app.LoneworkerAliveMessageSubservice;
import cz.velverio.tg.app.LoneworkerAliveMessageSubservice_Factory;
import cz.velverio.tg.app.MessengerConfigProvider;
import cz.velverio.tg.app.MessengerConfigProvider_MembersInjector;
import cz.velverio.tg.app.MyApplication;
import cz.velverio.tg.app.MyApplication_MembersInjector;
import cz.velverio.tg.app.PushProcessing;
import cz.velverio.tg.app.PushProcessing_Factory;
import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.RegisterSubservice_Factory;
import cz.velverio.tg.app.SkipPermissionsSubservice;
import cz.velverio.tg.app.SkipPermissionsSubservice_Factory;
import cz.velverio.tg.app.SmsReceiver;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.WatchdogSubservice_Factory;
import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.AttachmentDao_Factory;
import cz.velverio.tg.app.dao.FormDefinitionDao_Factory;
import cz.velverio.tg.app.dao.FormEnumDao_Factory;
import cz.velverio.tg.app.dao.FormEnumValueDao_Factory;
import cz.velverio.tg.app.dao.FormFieldDefinitionDao_Factory;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.FormFieldInstanceDao_Factory;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.FormInstanceDao_Factory;
import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.dao.LoneWorkerWarningDao_Factory;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao_Factory;
import cz.velverio.tg.app.dao.PatrolCheckpointDao_Factory;
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao_Factory;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolDao_Factory;
import cz.velverio.tg.app.dao.PatrolDefinitionDao;
import cz.velverio.tg.app.dao.PatrolDefinitionDao_Factory;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.dao.PatrolTagDao_Factory;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.PersonDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskAttachmentDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskPersonDao_Factory;
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao;
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao_Factory;
import cz.velverio.tg.app.dialog.BaseDialogFragment_MembersInjector;
import cz.velverio.tg.app.dialog.InfoDialogFragment;
import cz.velverio.tg.app.dialog.InfoDialogViewModel;
import cz.velverio.tg.app.dialog.InfoDialogViewModel_Factory;
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment_MembersInjector;
import cz.velverio.tg.app.main.MainActivity;
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher;
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher_Factory;
import cz.velverio.tg.app.main.MainActivity_MembersInjector;
import cz.velverio.tg.app.main.ToolbarActivity_MembersInjector;
import cz.velverio.tg.app.main.WebActivity;
import cz.velverio.tg.app.main.asset.AssetLendDateFragment;
import cz.velverio.tg.app.main.asset.AssetLendMainDialog;
import cz.velverio.tg.app.main.asset.AssetLendMainViewModel;
import cz.velverio.tg.app.main.asset.AssetLendMainViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetLendPersonFragment;
import cz.velverio.tg.app.main.asset.AssetLendSignFragment;
import cz.velverio.tg.app.main.asset.AssetLendTimeFragment;
import cz.velverio.tg.app.main.asset.AssetListFragment;
import cz.velverio.tg.app.main.asset.AssetListViewModel;
import cz.velverio.tg.app.main.asset.AssetListViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetLogFragment;
import cz.velverio.tg.app.main.asset.AssetLogViewModel;
import cz.velverio.tg.app.main.asset.AssetLogViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetMainFragment;
import cz.velverio.tg.app.main.asset.AssetMainViewModel;
import cz.velverio.tg.app.main.asset.AssetMainViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetNotifyDialog;
import cz.velverio.tg.app.main.asset.AssetNotifyViewModel;
import cz.velverio.tg.app.main.asset.AssetNotifyViewModel_Factory;
import cz.velverio.tg.app.main.asset.AssetReturnDialog;
import cz.velverio.tg.app.main.asset.AssetReturnViewModel;
import cz.velverio.tg.app.main.asset.AssetReturnViewModel_Factory;
import cz.velverio.tg.app.main.assetdebug.AssetListDebugFragment;
import cz.velverio.tg.app.main.assetdebug.AssetListDebugViewModel;
import cz.velverio.tg.app.main.assetdebug.AssetListDebugViewModel_Factory;
import cz.velverio.tg.app.main.attachments.AttachmentListFragment;
import cz.velverio.tg.app.main.attachments.AttachmentListViewModel;
import cz.velverio.tg.app.main.attachments.AttachmentListViewModel_Factory;
import cz.velverio.tg.app.main.attachments.AttachmentsFragment;
import cz.velverio.tg.app.main.attachments.AttachmentsViewModel;
import cz.velverio.tg.app.main.attachments.AttachmentsViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceFragment;
import cz.velverio.tg.app.main.attendance.AttendanceLogFragment;
import cz.velverio.tg.app.main.attendance.AttendanceLogViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceLogViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;
import cz.velverio.tg.app.main.attendance.AttendanceMainViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceMainViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment;
import cz.velverio.tg.app.main.attendance.AttendanceStatusViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceStatusViewModel_Factory;
import cz.velverio.tg.app.main.attendance.AttendanceViewModel;
import cz.velverio.tg.app.main.attendance.AttendanceViewModel_Factory;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerFragment;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerViewModel;
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerViewModel_Factory;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionDialog;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionViewModel;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionViewModel_Factory;
import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog;
import cz.velverio.tg.app.main.barcodescanner.SelectFormViewModel;
import cz.velverio.tg.app.main.barcodescanner.SelectFormViewModel_Factory;
import cz.velverio.tg.app.main.brick.BrickFragment;
import cz.velverio.tg.app.main.brick.BrickViewModel;
import cz.velverio.tg.app.main.brick.BrickViewModel_Factory;
import cz.velverio.tg.app.main.dashboard.DashboardFragment;
import cz.velverio.tg.app.main.dashboard.DashboardFragment_MembersInjector;
import cz.velverio.tg.app.main.dashboard.DashboardViewModel;
import cz.velverio.tg.app.main.dashboard.DashboardViewModel_Factory;
import cz.velverio.tg.app.main.debug.DebugFragment;
import cz.velverio.tg.app.main.debug.DebugViewModel;
import cz.velverio.tg.app.main.debug.DebugViewModel_Factory;
import cz.velverio.tg.app.main.font.FontFragment;
import cz.velverio.tg.app.main.font.FontViewModel;
import cz.velverio.tg.app.main.font.FontViewModel_Factory;
import cz.velverio.tg.app.main.form.FormDetailViewModel;
import cz.velverio.tg.app.main.form.FormDetailViewModel_Factory;
import cz.velverio.tg.app.main.form.FormSelectFragment;
import cz.velverio.tg.app.main.form.FormSelectViewModel;
import cz.velverio.tg.app.main.form.FormSelectViewModel_Factory;
import cz.velverio.tg.app.main.form.OrlenFormDetailFragment;
import cz.velverio.tg.app.main.form.OrlenFormDetailFragment_MembersInjector;
import cz.velverio.tg.app.main.form.OrlenFormDetailViewModel;
import cz.velverio.tg.app.main.form.OrlenFormDetailViewModel_Factory;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailFragment;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailViewModel;
import cz.velverio.tg.app.main.form.RwePpbvFormDetailViewModel_Factory;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsFragment;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsViewModel;
import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsViewModel_Factory;
import cz.velverio.tg.app.main.forminstances.FormInstancesFragment;
import cz.velverio.tg.app.main.forminstances.FormInstancesViewModel;
import cz.velverio.tg.app.main.forminstances.FormInstancesViewModel_Factory;
import cz.velverio.tg.app.main.forms.FormDetailFragment;
import cz.velverio.tg.app.main.forms.FormsFragment;
import cz.velverio.tg.app.main.forms.FormsViewModel;
import cz.velverio.tg.app.main.forms.FormsViewModel_Factory;
import cz.velverio.tg.app.main.imei.ImeiFragment;
import cz.velverio.tg.app.main.imei.ImeiViewModel;
import cz.velverio.tg.app.main.imei.ImeiViewModel_Factory;
import cz.velverio.tg.app.main.kpi.KpiFragment;
import cz.velverio.tg.app.main.kpi.KpiViewModel;
import cz.velverio.tg.app.main.kpi.KpiViewModel_Factory;
import cz.velverio.tg.app.main.login.LoginFragment;
import cz.velverio.tg.app.main.login.LoginFragment_MembersInjector;
import cz.velverio.tg.app.main.login.LoginViewModel;
import cz.velverio.tg.app.main.login.LoginViewModel_Factory;
import cz.velverio.tg.app.main.offline.OfflineFragment;
import cz.velverio.tg.app.main.offline.OfflineViewModel;
import cz.velverio.tg.app.main.offline.OfflineViewModel_Factory;
import cz.velverio.tg.app.main.patrol.PatrolFragment;
import cz.velverio.tg.app.main.patrol.PatrolFragment_MembersInjector;
import cz.velverio.tg.app.main.patrol.PatrolViewModel;
import cz.velverio.tg.app.main.patrol.PatrolViewModel_Factory;
import cz.velverio.tg.app.main.person.PersonListFragment;
import cz.velverio.tg.app.main.person.PersonListViewModel;
import cz.velverio.tg.app.main.person.PersonListViewModel_Factory;
import cz.velverio.tg.app.main.phone.PhoneFragment;
import cz.velverio.tg.app.main.phone.PhoneViewModel;
import cz.velverio.tg.app.main.phone.PhoneViewModel_Factory;
import cz.velverio.tg.app.main.queue.QueueFragment;
import cz.velverio.tg.app.main.queue.QueueViewModel;
import cz.velverio.tg.app.main.queue.QueueViewModel_Factory;
import cz.velverio.tg.app.main.register.QrScannerFragment;
import cz.velverio.tg.app.main.register.QrScannerFragment_MembersInjector;
import cz.velverio.tg.app.main.register.QrScannerViewModel;
import cz.velverio.tg.app.main.register.QrScannerViewModel_Factory;
import cz.velverio.tg.app.main.register.RegisterFragment;
import cz.velverio.tg.app.main.register.RegisterFragment_MembersInjector;
import cz.velverio.tg.app.main.register.RegisterViewModel;
import cz.velverio.tg.app.main.register.RegisterViewModel_Factory;
import cz.velverio.tg.app.main.secret.SecretMenuFragment;
import cz.velverio.tg.app.main.secret.SecretMenuViewModel;
import cz.velverio.tg.app.main.secret.SecretMenuViewModel_Factory;
import cz.velverio.tg.app.main.signature.SignatureListFragment;
import cz.velverio.tg.app.main.signature.SignatureListViewModel;
import cz.velverio.tg.app.main.signature.SignatureListViewModel_Factory;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListFragment;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListViewModel;
import cz.velverio.tg.app.main.tasks.StandaloneTaskListViewModel_Factory;
import cz.velverio.tg.app.main.tasks.StandaloneTasksFragment;
import cz.velverio.tg.app.main.tasks.StandaloneTasksViewModel;
import cz.velverio.tg.app.main.tasks.StandaloneTasksViewModel_Factory;
import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog;
import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog_MembersInjector;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerViewModel;
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerViewModel_Factory;
import cz.velverio.tg.app.main.unipetrol.UnipetrolFragment;
import cz.velverio.tg.app.main.unipetrol.UnipetrolViewModel;
import cz.velverio.tg.app.main.unipetrol.UnipetrolViewModel_Factory;
import cz.velverio.tg.app.main.visits.VisitCardDetailFragment;
import cz.velverio.tg.app.main.visits.VisitCardDetailViewModel;
import cz.velverio.tg.app.main.visits.VisitCardDetailViewModel_Factory;
import cz.velverio.tg.app.main.visits.VisitCardListFragment;
import cz.velverio.tg.app.main.visits.VisitCardListViewModel;
import cz.velverio.tg.app.main.visits.VisitCardListViewModel_Factory;
import cz.velverio.tg.app.main.walkthrough.WalkthroughFragment;
import cz.velverio.tg.app.main.walkthrough.WalkthroughViewModel;
import cz.velverio.tg.app.main.walkthrough.WalkthroughViewModel_Factory;
import cz.velverio.tg.app.main.web.WebFragment;
import cz.velverio.tg.app.main.web.WebViewModel;
import cz.velverio.tg.app.main.web.WebViewModel_Factory;
import cz.velverio.tg.app.main.webforms.HistoryWebFormFragment;
import cz.velverio.tg.app.main.webforms.HistoryWebFormViewModel;
import cz.velverio.tg.app.main.webforms.HistoryWebFormViewModel_Factory;
import cz.velverio.tg.app.main.webforms.SelectWebFormDialog;
import cz.velverio.tg.app.main.webforms.SelectWebFormViewModel;
import cz.velverio.tg.app.main.webforms.SelectWebFormViewModel_Factory;
import cz.velverio.tg.app.main.webforms.WebFormFragment;
import cz.velverio.tg.app.main.webforms.WebFormViewModel;
import cz.velverio.tg.app.main.webforms.WebFormViewModel_Factory;
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListFragment;
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListViewModel;
import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListViewModel_Factory;
import cz.velverio.tg.app.model.contact.dao.ContactDao_Factory;
import cz.velverio.tg.app.model.person.PersonManager_Factory;
import cz.velverio.tg.app.model.register.remote.RegisterRemoteRepository_Factory;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.AssetManagerImpl_Factory;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.dashboard.CountDownEventBus;
import cz.velverio.tg.app.repo.dashboard.CountDownEventBus_Factory;
import cz.velverio.tg.app.repo.device.DeviceManager_Factory;
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao_Factory;
import cz.velverio.tg.app.repo.form.FormManagerImpl_Factory;
import cz.velverio.tg.app.repo.kpi.KpiManagerImpl_Factory;
import cz.velverio.tg.app.repo.patrol.PatrolManager_Factory;
import cz.velverio.tg.app.repo.patrol.PatrolTagManager_Factory;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.task.StandaloneTaskManagerImpl_Factory;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.repo.tenant.TenantManagerImpl_Factory;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager_Factory;
import cz.velverio.tg.app.repo.vehicle.VehicleManagerImpl_Factory;
import cz.velverio.tg.app.repo.visit.VisitManagerImpl;
import cz.velverio.tg.app.repo.visit.VisitManagerImpl_Factory;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.app.repo.workshift.WorkShiftManagerImpl_Factory;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;
import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver_MembersInjector;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;
import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService_MembersInjector;
import cz.velverio.tg.app.service.AlarmScheduler_Factory;
import cz.velverio.tg.app.service.BaseForegroundService_MembersInjector;
import cz.velverio.tg.app.service.BatterySubservice;
import cz.velverio.tg.app.service.BluetoothPatrolSubservice;
import cz.velverio.tg.app.service.DialerService;
import cz.velverio.tg.app.service.DialerService_MembersInjector;
import cz.velverio.tg.app.service.DownloadService;
import cz.velverio.tg.app.service.DownloadService_MembersInjector;
import cz.velverio.tg.app.service.GpsSubservice;
import cz.velverio.tg.app.service.LoneworkerSubservice;
import cz.velverio.tg.app.service.MultiService;
import cz.velverio.tg.app.service.MultiService_MembersInjector;
import cz.velverio.tg.app.service.PatrolService;
import cz.velverio.tg.app.service.PatrolService_MembersInjector;
import cz.velverio.tg.app.service.QueueSubservice;
import cz.velverio.tg.app.service.QueueSubservice_Factory;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.app.service.UploadService_MembersInjector;
import cz.velverio.tg.app.service.WakeLockSubservice;
import cz.velverio.tg.app.service.WebSocketSubservice;
import cz.velverio.tg.app.service.accelerometer.detector.AngleDetector;
import cz.velverio.tg.app.service.accelerometer.detector.AngleDetector_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.FallDetector;
import cz.velverio.tg.app.service.accelerometer.detector.FallDetector_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.IdleDetector;
import cz.velverio.tg.app.service.accelerometer.detector.IdleDetector_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.LoneworkerButtonSubservice;
import cz.velverio.tg.app.service.accelerometer.detector.LoneworkerButtonSubservice_Factory;
import cz.velverio.tg.app.service.accelerometer.detector.ThrowDetector;
import cz.velverio.tg.app.service.accelerometer.detector.ThrowDetector_Factory;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.app.widget.flowable.FlowableButtonManager_Factory;
import cz.velverio.tg.common.CommonModule;
import cz.velverio.tg.common.CommonModule_ProvideViewModelFactoryFactory;
import cz.velverio.tg.common.PreferencesWrapper_Factory;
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
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationViewModel;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationViewModel_Factory;
import cz.velverio.tg.common.fragment.PermissionFragment;
import cz.velverio.tg.common.fragment.PermissionFragment_MembersInjector;
import cz.velverio.tg.common.fragment.PermissionViewModel;
import cz.velverio.tg.common.fragment.PermissionViewModel_Factory;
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
import cz.velverio.tg.common.permissions.PermissionUtils_Factory;
import cz.velverio.tg.common.prefs.Preferences;
import cz.velverio.tg.common.prefs.Preferences_Factory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;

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

        // Further bindings; they are assigned by the other initialisation methods.
        Provider patrolCheckpointTaskDaoProvider;
        Provider patrolTagDaoProvider;
        Provider signatureDaoProvider;
        Provider visitDaoProvider;
        Provider enqueuerProvider;
        Provider persistenceProvider;
        Provider brickViewModelProvider;
        Provider debugViewModelProvider;
        Provider fontViewModelProvider;
        Provider fontScaleProvider;
        Provider imeiViewModelProvider;
        Provider permissionUtilsProvider;
        Provider infoDialogViewModelProvider;
        Provider attachmentListViewModelProvider;
        Provider attachmentDaoProvider;
        Provider attachmentsViewModelProvider;
        Provider contentResolverProvider;
        Provider countDownEventBusProvider;
        Provider dashboardManagerProvider;
        Provider loneWorkerManagerProvider;
        Provider loneWorkerWarningDaoProvider;
        Provider unipetrolRejectedRequestDaoProvider;
        Provider unipetrolManagerProvider;
        Provider patrolApiProvider;
        Provider retrofitProvider;
        Provider patrolManagerProvider;
        Provider tenantApiProvider;
        Provider tenantDaoProvider;
        Provider tenantManagerProvider;
        Provider dashboardViewModelProvider;
        Provider formDefinitionsViewModelProvider;
        Provider formDefinitionDaoProvider;
        Provider formInstancesViewModelProvider;
        Provider deviceInstanceDaoProvider;
        Provider formApiProvider;
        Provider formEnumDaoProvider;
        Provider formEnumValueDaoProvider;
        Provider personDaoProvider;
        Provider patrolDefinitionDaoProvider;
        Provider standaloneTaskAttachmentDaoProvider;
        Provider standaloneTaskPersonDaoProvider;
        Provider standaloneTaskDaoProvider;
        Provider vehicleDaoProvider;
        Provider formDetailViewModelProvider;
        Provider formManagerProvider;
        Provider patrolTagManagerProvider;
        Provider patrolTagApiProvider;
        Provider formSelectViewModelProvider;
        Provider formsViewModelProvider;
        Provider kpiApiProvider;
        Provider kpiDaoProvider;
        Provider kpiViewModelProvider;
        Provider kpiManagerProvider;
        Provider assetApiProvider;
        Provider assetDaoProvider;
        Provider assetLogDaoProvider;
        Provider assetPersonDaoProvider;
        Provider assetWithSignOutsDaoProvider;
        Provider assetManagerProvider;
        Provider audioManagerProvider;
        Provider deviceManagerProvider;
        Provider deviceApiProvider;
        Provider mobileApiProvider;
        Provider personManagerProvider;
        Provider personApiProvider;
        Provider serverConfigurationApiProvider;
        Provider vehicleManagerProvider;
        Provider vehicleApiProvider;
        Provider visitApiProvider;
        Provider visitManagerProvider;
        Provider workShiftApiProvider;
        Provider workShiftDaoProvider;
        Provider workShiftManagerProvider;
        Provider standaloneTaskApiProvider;
        Provider patrolDefinitionResolverProvider;
        Provider patrolTagResolverProvider;
        Provider standaloneTaskStatusTypeDaoProvider;
        Provider standaloneTaskStatusTypeResolverProvider;
        Provider standaloneTaskResolverProvider;
        Provider standaloneTaskManagerProvider;
        Provider loginViewModelProvider;
        Provider connectivityManagerProvider;
        Provider queueItemDaoProvider;
        Provider waitingTagDaoProvider;
        Provider mobileDeviceAlarmDaoProvider;
        Provider queueServiceProvider;
        Provider queueSubserviceProvider;
        Provider offlineViewModelProvider;
        Provider phoneViewModelProvider;
        Provider contactDaoProvider;
        Provider patrolViewModelProvider;
        Provider personListViewModelProvider;
        Provider queueViewModelProvider;
        Provider standaloneTasksViewModelProvider;
        Provider webFormViewModelProvider;
        Provider selectFormViewModelProvider;
        Provider selectFormDefinitionViewModelProvider;
        Provider selectWebFormViewModelProvider;
        Provider signatureListViewModelProvider;
        Provider standaloneTaskListViewModelProvider;
        Provider textRecognizerViewModelProvider;
        Provider unipetrolViewModelProvider;
        Provider visitCardDetailViewModelProvider;
        Provider visitCardListViewModelProvider;
        Provider walkthroughViewModelProvider;
        Provider workShiftDefinitionListViewModelProvider;
        Provider assetLogViewModelProvider;
        Provider assetListViewModelProvider;
        Provider assetListDebugViewModelProvider;
        Provider assetMainViewModelProvider;
        Provider watchdogSubserviceProvider;
        Provider assetLendMainViewModelProvider;
        Provider assetReturnViewModelProvider;
        Provider attendanceLogViewModelProvider;
        Provider attendanceMainViewModelProvider;
        Provider attendanceStatusViewModelProvider;
        Provider attendanceViewModelProvider;
        Provider orlenFormDetailViewModelProvider;
        Provider formDetailViewModelProvider2;
        Provider rwePpbvFormDetailViewModelProvider;
        Provider viewModelMapProvider;
        Provider viewModelFactoryProvider;
        Provider mainActivityFontButtonDispatcherProvider;
        Provider registerRemoteRepositoryProvider;
        Provider registerSubserviceProvider;
        Provider skipPermissionsSubserviceProvider;
        Provider vibratorProvider;
        Provider flowableButtonManagerProvider;
        Provider pushProcessingScopeProvider;
        Provider pushProcessingProvider;
        Provider dashboardSubserviceProvider;
        Provider notificationManagerProvider;
        Provider sensorManagerProvider;
        Provider powerManagerProvider;
        Provider angleDetectorProvider;
        Provider idleDetectorProvider;
        Provider throwDetectorProvider;
        Provider fallDetectorProvider;
        Provider alarmManagerProvider;
        Provider alarmSchedulerProvider;
        Provider loneworkerButtonSubserviceProvider;
        Provider loneworkerAliveMessageSubserviceProvider;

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
            initFormProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam, applicationParam,
                    scopeParam, databaseParam);
            initManagerProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
                    applicationParam, scopeParam, databaseParam);
            initViewModelProviders(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam,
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

            smsReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindSmsBroadcastReceiver.SmsReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindSmsBroadcastReceiver.SmsReceiverSubcomponent.Factory get() {
                    return new SmsReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            bootBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindBootBroadcastReceiver.BootBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindBootBroadcastReceiver.BootBroadcastReceiverSubcomponent.Factory get() {
                    return new BootBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            alarmSchedulerBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindAlarmScheduleBroadcastReceiver.AlarmSchedulerBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindAlarmScheduleBroadcastReceiver.AlarmSchedulerBroadcastReceiverSubcomponent.Factory get() {
                    return new AlarmSchedulerBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            standaloneTaskScheduleBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver.StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver.StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory get() {
                    return new StandaloneTaskScheduleBroadcastReceiverSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            workShiftScheduleBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver.WorkShiftScheduleBroadcastReceiverSubcomponent.Factory>() {
                @Override
                public ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver.WorkShiftScheduleBroadcastReceiverSubcomponent.Factory get() {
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

            guardProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_ProvideGuardProvider.GuardProviderSubcomponent.Factory>() {
                @Override
                public ContentProviderBuilder_ProvideGuardProvider.GuardProviderSubcomponent.Factory get() {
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
            infoProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_ProvideInfoProvider.InfoProviderSubcomponent.Factory>() {
                @Override
                public ContentProviderBuilder_ProvideInfoProvider.InfoProviderSubcomponent.Factory get() {
                    return new InfoProviderSubcomponentFactory(AppComponentImpl.getSelf(AppComponentImpl.this));
                }
            };

            messengerConfigProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_ProvideMessengerConfigProvider.MessengerConfigProviderSubcomponent.Factory>() {
                @Override
                public ContentProviderBuilder_ProvideMessengerConfigProvider.MessengerConfigProviderSubcomponent.Factory get() {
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

        /**
         * Must run first. Later steps read patrolApiProvider, retrofitProvider, enqueuerProvider,
         * attachmentDaoProvider, signatureDaoProvider and unipetrolManagerProvider from here.
         * this.objectLinkDaoProvider is the provider field; the AppDatabase parameter named database
         * is not used here.
         */
        private void initCoreProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            // DoubleCheck memoizes: the first get() builds the instance under a lock, and every
            // later call returns that same object. Factories not wrapped this way build a new
            // object on every get().
            patrolCheckpointTaskDaoProvider = DoubleCheck.provider(PatrolCheckpointTaskDao_Factory.create(this.objectLinkDaoProvider));
            // The enqueuer, the form, device and tag managers, and the queue service all receive
            // this one PatrolTagDao instance.
            patrolTagDaoProvider = DoubleCheck.provider(PatrolTagDao_Factory.create(preferencesProvider));
            signatureDaoProvider = DoubleCheck.provider(RoomModule_ProvideSignatureDaoFactory.create(roomModule));
            visitDaoProvider = DoubleCheck.provider(RoomModule_ProvideVisitDaoFactory.create(roomModule, databaseProvider));
            // visitDaoProvider, signatureDaoProvider and patrolCheckpointTaskDaoProvider are passed in, so they
            // must be assigned above this line. The resulting enqueuer is shared by most of the
            // view models below.
            enqueuerProvider = DoubleCheck.provider(AppModule_ProvideEnqueuerFactory.create(module, scopeProvider, contextProvider, formInstanceDaoProvider, gpsListenerProvider, this.objectLinkDaoProvider, preferencesProvider,
                    queueBufferProvider, assetSignOutDaoProvider, patrolDaoProvider, patrolCheckpointDaoProvider, patrolCheckpointTaskDaoProvider, patrolTagDaoProvider, signatureDaoProvider, visitDaoProvider));
            persistenceProvider = DoubleCheck.provider(AppModule_ProvidePersistenceFactory.create(module, preferencesProvider));
            // The BrickViewModel factory is unscoped, so each get() returns a new view model.
            brickViewModelProvider = BrickViewModel_Factory.create(enqueuerProvider, preferencesProvider, persistenceProvider);
            debugViewModelProvider = DebugViewModel_Factory.create(preferencesProvider);
            fontViewModelProvider = FontViewModel_Factory.create(fontScaleProvider = DoubleCheck.provider(AppModule_ProvideFontScaleFactory.create(module, preferencesProvider)), preferencesProvider);
            imeiViewModelProvider = ImeiViewModel_Factory.create(preferencesProvider);
            // SingleCheck caches the first result without locking, so concurrent first calls may
            // each build an instance. After that, the cached one is returned.
            permissionUtilsProvider = SingleCheck.provider(PermissionUtils_Factory.create(contextProvider));
            infoDialogViewModelProvider = InfoDialogViewModel_Factory.create(preferencesProvider, permissionUtilsProvider);
            // attachmentDaoProvider is assigned inside the argument before
            // AttachmentListViewModel_Factory.create runs, so the next line already sees it.
            attachmentListViewModelProvider = AttachmentListViewModel_Factory.create(attachmentDaoProvider = DoubleCheck.provider(AttachmentDao_Factory.create(this.objectLinkDaoProvider)));
            attachmentsViewModelProvider = AttachmentsViewModel_Factory.create(enqueuerProvider, preferencesProvider, patrolDaoProvider, patrolTagDaoProvider, attachmentDaoProvider, keyValueManagerProvider, permissionUtilsProvider);
            contentResolverProvider = DoubleCheck.provider(AppModule_ProvideContentResolverFactory.create(module, contextProvider));
            countDownEventBusProvider = DoubleCheck.provider(CountDownEventBus_Factory.create());
            dashboardManagerProvider = DoubleCheck.provider(AppModule_ProvideDashboardManagerFactory.create(module, scopeProvider, countDownEventBusProvider));
            // LoginViewModel and MainActivity receive this same LoneWorkerWarningDao.
            loneWorkerManagerProvider = DoubleCheck.provider(AppModule_ProvideLoneWorkerManagerFactory.create(module, loneWorkerWarningDaoProvider = DoubleCheck.provider(LoneWorkerWarningDao_Factory.create())));
            unipetrolRejectedRequestDaoProvider = DoubleCheck.provider(RoomModule_ProvideUnipetrolRejectedRequestDaoFactory.create(roomModule, databaseProvider));
            // The UnipetrolManager singleton has to be assigned before retrofitProvider, which
            // takes it as a dependency. FormManagerImpl, the resolvers and
            // the queue service also read it later.
            unipetrolManagerProvider = DoubleCheck.provider(UnipetrolManager_Factory.create(scopeProvider, unipetrolRejectedRequestDaoProvider));
            // retrofitProvider is assigned while patrolApiProvider's arguments are evaluated, so it
            // is set before initFormProviders reads it. Every REST API below is created from this one
            // DoubleCheck Retrofit, so they share a single client.
            patrolApiProvider = DoubleCheck.provider(RestModule_ProvidePatrolApiFactory.create(restModule, retrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(module, preferencesProvider, unipetrolManagerProvider))));
        }

        /**
         * Runs second. It needs patrolApiProvider and retrofitProvider from initCoreProviders, and it
         * sets kpiApiProvider, personDaoProvider, formDefinitionDaoProvider,
         * patrolDefinitionDaoProvider, vehicleDaoProvider and formManagerProvider for the later steps.
         */
        private void initFormProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            patrolManagerProvider = DoubleCheck.provider(PatrolManager_Factory.create(patrolApiProvider, patrolDaoProvider, preferencesProvider));
            tenantApiProvider = DoubleCheck.provider(RestModule_ProvideTenantApiFactory.create(restModule, retrofitProvider));
            tenantDaoProvider = DoubleCheck.provider(RoomModule_ProvideTenantDaoFactory.create(roomModule, databaseProvider));
            // TenantManagerImpl is not wrapped in DoubleCheck, so DashboardViewModel and
            // LoginViewModel each get a fresh instance per get().
            tenantManagerProvider = TenantManagerImpl_Factory.create(persistenceProvider, preferencesProvider, tenantApiProvider,
                    tenantDaoProvider);
            dashboardViewModelProvider = DashboardViewModel_Factory.create(contentResolverProvider, dashboardManagerProvider, loneWorkerManagerProvider, patrolManagerProvider, tenantManagerProvider);
            formDefinitionsViewModelProvider = FormDefinitionsViewModel_Factory.create(formDefinitionDaoProvider = DoubleCheck.provider(FormDefinitionDao_Factory.create()));
            formInstancesViewModelProvider = FormInstancesViewModel_Factory.create(formInstanceDaoProvider);
            deviceInstanceDaoProvider = DoubleCheck.provider(DeviceInstanceDao_Factory.create());
            formApiProvider = DoubleCheck.provider(RestModule_ProvideFormApiFactory.create(restModule, retrofitProvider));
            formEnumDaoProvider = DoubleCheck.provider(FormEnumDao_Factory.create());
            formEnumValueDaoProvider = DoubleCheck.provider(FormEnumValueDao_Factory.create());
            personDaoProvider = DoubleCheck.provider(PersonDao_Factory.create());
            patrolDefinitionDaoProvider = DoubleCheck.provider(PatrolDefinitionDao_Factory.create());
            standaloneTaskAttachmentDaoProvider = DoubleCheck.provider(StandaloneTaskAttachmentDao_Factory.create());
            standaloneTaskPersonDaoProvider = DoubleCheck.provider(StandaloneTaskPersonDao_Factory.create());
            standaloneTaskDaoProvider = DoubleCheck.provider(StandaloneTaskDao_Factory.create(patrolDefinitionDaoProvider, patrolTagDaoProvider, personDaoProvider, preferencesProvider, standaloneTaskAttachmentDaoProvider, standaloneTaskPersonDaoProvider));
            vehicleDaoProvider = DoubleCheck.provider(RoomModule_ProvideVehicleDaoFactory.create(roomModule, databaseProvider));
            // formManagerProvider is the shared FormManagerImpl. The FormFieldDefinitionDao
            // and FormFieldInstanceDao factories are passed unwrapped, so each get() on them
            // yields a new DAO.
            formDetailViewModelProvider = FormDetailViewModel_Factory.create(formManagerProvider = DoubleCheck.provider(FormManagerImpl_Factory.create(attachmentDaoProvider, deviceInstanceDaoProvider, enqueuerProvider, formApiProvider, formDefinitionDaoProvider, formEnumDaoProvider, formEnumValueDaoProvider,
                    FormFieldDefinitionDao_Factory.create(), FormFieldInstanceDao_Factory.create(), formInstanceDaoProvider, gsonProvider, patrolDaoProvider, personDaoProvider, preferencesProvider, signatureDaoProvider, standaloneTaskDaoProvider, unipetrolManagerProvider,
                    vehicleDaoProvider)), gsonProvider, preferencesProvider);
            patrolTagManagerProvider = DoubleCheck.provider(PatrolTagManager_Factory.create(patrolTagApiProvider = DoubleCheck.provider(RestModule_ProvidePatrolTagApiFactory.create(restModule,
                    retrofitProvider)), patrolTagDaoProvider));
            formSelectViewModelProvider = FormSelectViewModel_Factory.create(formManagerProvider, gsonProvider, patrolTagDaoProvider, patrolTagManagerProvider, preferencesProvider);
            formsViewModelProvider = FormsViewModel_Factory.create(formDefinitionDaoProvider, gsonProvider, preferencesProvider);
            kpiApiProvider = DoubleCheck.provider(RestModule_ProvideKpiApiFactory.create(restModule, retrofitProvider));
        }

        /**
         * Runs third. It reads kpiApiProvider, retrofitProvider, personDaoProvider and
         * deviceInstanceDaoProvider from earlier steps. It sets patrolDefinitionResolverProvider, workShiftManagerProvider and
         * standaloneTaskApiProvider, which initViewModelProviders needs.
         */
        private void initManagerProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            kpiDaoProvider = DoubleCheck.provider(RoomModule_ProvideKpiDaoFactory.create(roomModule, databaseProvider));
            // kpiManagerProvider is unscoped, so KpiViewModel and LoginViewModel each build their own
            // KpiManagerImpl.
            kpiViewModelProvider = KpiViewModel_Factory.create(kpiManagerProvider = KpiManagerImpl_Factory.create(kpiApiProvider, kpiDaoProvider), preferencesProvider);
            assetApiProvider = DoubleCheck.provider(RestModule_ProvideAssetApiFactory.create(restModule, retrofitProvider));
            assetDaoProvider = DoubleCheck.provider(RoomModule_ProvideAssetDaoFactory.create(roomModule, databaseProvider));
            assetLogDaoProvider = DoubleCheck.provider(RoomModule_ProvideAssetLogDaoFactory.create(roomModule, databaseProvider));
            assetPersonDaoProvider = DoubleCheck.provider(RoomModule_ProvideAssetPersonDaoFactory.create(roomModule, databaseProvider));
            assetWithSignOutsDaoProvider = DoubleCheck.provider(RoomModule_ProvideAssetWithSignOutsDaoFactory.create(roomModule, databaseProvider));
            assetManagerProvider = AssetManagerImpl_Factory.create(assetApiProvider, assetDaoProvider, assetLogDaoProvider, assetPersonDaoProvider, assetSignOutDaoProvider, assetWithSignOutsDaoProvider, personDaoProvider);
            audioManagerProvider = DoubleCheck.provider(AppModule_ProvideAudioManagerFactory.create(module, contextProvider));
            deviceManagerProvider = DoubleCheck.provider(DeviceManager_Factory.create(deviceApiProvider = DoubleCheck.provider(RestModule_ProvideDeviceApiFactory.create(restModule,
                    retrofitProvider)), deviceInstanceDaoProvider, patrolTagDaoProvider));
            mobileApiProvider = DoubleCheck.provider(RestModule_ProvideMobileApiFactory.create(restModule, retrofitProvider));
            personManagerProvider = DoubleCheck.provider(PersonManager_Factory.create(personApiProvider = DoubleCheck.provider(RestModule_ProvidePersonApiFactory.create(restModule,
                    retrofitProvider)), personDaoProvider));
            serverConfigurationApiProvider = DoubleCheck.provider(RestModule_ProvideServerConfigurationApiFactory.create(restModule, retrofitProvider));
            vehicleManagerProvider = VehicleManagerImpl_Factory.create(vehicleApiProvider = DoubleCheck.provider(RestModule_ProvideVehicleApiFactory.create(restModule, retrofitProvider)),
                    vehicleDaoProvider);
            visitApiProvider = DoubleCheck.provider(RestModule_ProvideVisitApiFactory.create(restModule, retrofitProvider));
            visitManagerProvider = VisitManagerImpl_Factory.create(visitDaoProvider, visitApiProvider);
            workShiftApiProvider = DoubleCheck.provider(RestModule_ProvideWorkShiftApiFactory.create(restModule, retrofitProvider));
            workShiftDaoProvider = DoubleCheck.provider(RoomModule_ProvideWorkShiftDaoFactory.create(roomModule, databaseProvider));
            workShiftManagerProvider = DoubleCheck.provider(WorkShiftManagerImpl_Factory.create(preferencesProvider, workShiftApiProvider, workShiftDaoProvider));
            standaloneTaskApiProvider = DoubleCheck.provider(RestModule_ProvideStandaloneTaskApiFactory.create(restModule, retrofitProvider));
            patrolDefinitionResolverProvider = DoubleCheck.provider(AppModule_ProvidePatrolDefinitionResolverFactory.create(module, preferencesProvider, patrolDefinitionDaoProvider, unipetrolManagerProvider));
        }

        /**
         * Runs last. loginViewModelProvider takes nearly every manager built in the earlier steps, so it
         * must stay after all of them.
         */
        private void initViewModelProviders(AppModule module, CommonModule commonModule, RoomModule roomModule, RestModule restModule,
                Application application, CoroutineScope scope, AppDatabase database) {
            patrolTagResolverProvider = DoubleCheck.provider(AppModule_ProvidePatrolTagResolverFactory.create(module, preferencesProvider, patrolTagDaoProvider, unipetrolManagerProvider));
            standaloneTaskStatusTypeDaoProvider = DoubleCheck.provider(StandaloneTaskStatusTypeDao_Factory.create());
            standaloneTaskStatusTypeResolverProvider = DoubleCheck.provider(AppModule_ProvideStandaloneTaskStatusTypeResolverFactory.create(module,
                    preferencesProvider, standaloneTaskStatusTypeDaoProvider, unipetrolManagerProvider));
            // The task resolver takes the patrol definition, patrol tag and status type resolvers,
            // so those have to be built first.
            standaloneTaskResolverProvider = DoubleCheck.provider(AppModule_ProvideStandaloneTaskResolverFactory.create(module, patrolDefinitionResolverProvider, patrolTagResolverProvider, personDaoProvider,
                    standaloneTaskStatusTypeResolverProvider, standaloneTaskPersonDaoProvider));
            // The StandaloneTaskManagerImpl factory is unscoped. LoginViewModel, StandaloneTasksViewModel and StandaloneTaskListViewModel each get a
            // new instance.
            standaloneTaskManagerProvider = StandaloneTaskManagerImpl_Factory.create(attachmentDaoProvider,
                    preferencesProvider, standaloneTaskApiProvider, standaloneTaskDaoProvider, standaloneTaskResolverProvider);
            loginViewModelProvider = LoginViewModel_Factory.create(assetManagerProvider, audioManagerProvider, dashboardManagerProvider, deviceManagerProvider, enqueuerProvider, formManagerProvider, kpiManagerProvider, loneWorkerManagerProvider, loneWorkerWarningDaoProvider, mobileApiProvider, patrolManagerProvider, patrolTagManagerProvider, personManagerProvider, preferencesProvider, serverConfigurationApiProvider, tenantManagerProvider, vehicleManagerProvider, visitManagerProvider, workShiftManagerProvider, localBroadcastManagerProvider,
                    standaloneTaskManagerProvider);
            // Reads the application field, not the Application parameter.
            connectivityManagerProvider = DoubleCheck.provider(AppModule_ProvideConnectivityManagerFactory.create(module, this.applicationProvider));
            // The queue DAOs come from queueDatabaseProvider, not from this.objectLinkDaoProvider.
            queueItemDaoProvider = DoubleCheck.provider(AppModule_ProvideQueueItemDaoFactory.create(module, queueDatabaseProvider));
            waitingTagDaoProvider = DoubleCheck.provider(AppModule_ProvideWaitingTagDaoFactory.create(module, queueDatabaseProvider));
            mobileDeviceAlarmDaoProvider = DoubleCheck.provider(MobileDeviceAlarmDao_Factory.create());
            // This FormFieldInstanceDao_Factory.create() is a separate unwrapped factory from the
            // one given to FormManagerImpl, so the queue service and the form manager do not share
            // that DAO instance.
            queueServiceProvider = DoubleCheck.provider(AppModule_ProvideQueueServiceFactory.create(module, preferencesProvider, connectivityManagerProvider, queueItemDaoProvider, waitingTagDaoProvider, gsonProvider, assetSignOutDaoProvider,
                    attachmentDaoProvider, formDefinitionDaoProvider, FormFieldInstanceDao_Factory.create(), formInstanceDaoProvider, mobileDeviceAlarmDaoProvider, patrolDaoProvider, patrolCheckpointDaoProvider, patrolCheckpointTaskDaoProvider, patrolTagDaoProvider, this.objectLinkDaoProvider, signatureDaoProvider, unipetrolManagerProvider, visitDaoProvider));
            // QueueSubservice is unscoped, so each OfflineViewModel gets its own.
            queueSubserviceProvider = QueueSubservice_Factory.create(contextProvider, scopeProvider, enqueuerProvider, formManagerProvider,
                    preferencesProvider, queueServiceProvider);
            offlineViewModelProvider = OfflineViewModel_Factory.create(enqueuerProvider, preferencesProvider, queueSubserviceProvider);
            phoneViewModelProvider = PhoneViewModel_Factory.create(contactDaoProvider = DoubleCheck.provider(ContactDao_Factory.create()), preferencesProvider);
            patrolViewModelProvider = PatrolViewModel_Factory.create(enqueuerProvider, patrolManagerProvider, personManagerProvider, preferencesProvider);
            personListViewModelProvider = PersonListViewModel_Factory.create(personDaoProvider);
            queueViewModelProvider = QueueViewModel_Factory.create(queueDatabaseProvider, enqueuerProvider, preferencesProvider, this.objectLinkDaoProvider, queueServiceProvider);
            standaloneTasksViewModelProvider = StandaloneTasksViewModel_Factory.create(enqueuerProvider, preferencesProvider, standaloneTaskDaoProvider, standaloneTaskManagerProvider, standaloneTaskStatusTypeDaoProvider, patrolTagDaoProvider, patrolDaoProvider);
            webFormViewModelProvider = WebFormViewModel_Factory.create(formEnumValueDaoProvider, gsonProvider, personDaoProvider, preferencesProvider, unipetrolManagerProvider);
            selectFormViewModelProvider = SelectFormViewModel_Factory.create(deviceInstanceDaoProvider, gsonProvider, preferencesProvider);
            selectFormDefinitionViewModelProvider = SelectFormDefinitionViewModel_Factory.create(deviceInstanceDaoProvider, preferencesProvider);
            selectWebFormViewModelProvider = SelectWebFormViewModel_Factory.create(deviceInstanceDaoProvider);
            signatureListViewModelProvider = SignatureListViewModel_Factory.create(signatureDaoProvider);
            standaloneTaskListViewModelProvider = StandaloneTaskListViewModel_Factory.create(standaloneTaskManagerProvider);
        }

    /**
     * Order matters here. Each Factory.create call keeps the Provider reference it is given at
     * that moment. A field that is still null when it is passed stays null inside that factory,
     * and the failure only shows when the object is first requested. For that reason
     * watchdogSubserviceProvider is assigned before assetLendMainViewModelProvider,
     * registerRemoteRepositoryProvider before registerSubserviceProvider, and the view-model map
     * only after every view-model provider it lists.
     */
    private void initializeViewModelProviders(AppModule appModuleParam,
        CommonModule commonModuleParam, RoomModule roomModuleParam, RestModule restModuleParam,
        Application applicationParam, CoroutineScope scopeParam, AppDatabase databaseParam) {
      // View models are not wrapped in DoubleCheck. Each get() builds a new instance, and whatever
      // caches view models decides whether one is reused.
      this.textRecognizerViewModelProvider = TextRecognizerViewModel_Factory.create(preferencesProvider);
      this.unipetrolViewModelProvider = UnipetrolViewModel_Factory.create(unipetrolManagerProvider);
      // The DAO factories take no graph dependencies, so they are created inline instead of being
      // held in a field. Every view model built through this provider gets its own DAO object from
      // the factory.
      this.visitCardDetailViewModelProvider = VisitCardDetailViewModel_Factory.create(formDefinitionDaoProvider, formInstanceDaoProvider, FormFieldInstanceDao_Factory.create(), personDaoProvider, personManagerProvider, visitManagerProvider, enqueuerProvider, formManagerProvider, preferencesProvider);
      this.visitCardListViewModelProvider = VisitCardListViewModel_Factory.create(personManagerProvider, preferencesProvider, visitManagerProvider);
      this.walkthroughViewModelProvider = WalkthroughViewModel_Factory.create(enqueuerProvider, preferencesProvider);
      this.workShiftDefinitionListViewModelProvider = WorkShiftDefinitionListViewModel_Factory.create(workShiftManagerProvider);
      this.assetLogViewModelProvider = AssetLogViewModel_Factory.create(assetManagerProvider, preferencesProvider);
      this.assetListViewModelProvider = AssetListViewModel_Factory.create(assetManagerProvider);
      this.assetListDebugViewModelProvider = AssetListDebugViewModel_Factory.create(assetManagerProvider, standaloneTaskManagerProvider);
      this.assetMainViewModelProvider = AssetMainViewModel_Factory.create(assetManagerProvider);
      // WatchdogSubservice is a single shared instance, and the next line passes this same
      // provider to AssetLendMainViewModel, so both see one object. It is separate from
      // watchdogSubserviceSubcomponentFactoryProvider in injectorMap, which injects members into a
      // WatchdogSubservice instead of creating it.
      this.watchdogSubserviceProvider = DoubleCheck.provider(WatchdogSubservice_Factory.create(contextProvider, assetSignOutDaoProvider, enqueuerProvider, preferencesProvider, persistenceProvider, localBroadcastManagerProvider));
      this.assetLendMainViewModelProvider = AssetLendMainViewModel_Factory.create(assetDaoProvider, assetLogDaoProvider, assetSignOutDaoProvider, enqueuerProvider, preferencesProvider, watchdogSubserviceProvider);
      this.assetReturnViewModelProvider = AssetReturnViewModel_Factory.create(assetLogDaoProvider, assetSignOutDaoProvider, assetWithSignOutsDaoProvider, preferencesProvider, enqueuerProvider);
      this.attendanceLogViewModelProvider = AttendanceLogViewModel_Factory.create(preferencesProvider);
      this.attendanceMainViewModelProvider = AttendanceMainViewModel_Factory.create(preferencesProvider);
      this.attendanceStatusViewModelProvider = AttendanceStatusViewModel_Factory.create(preferencesProvider);
      this.attendanceViewModelProvider = AttendanceViewModel_Factory.create(preferencesProvider);
      this.orlenFormDetailViewModelProvider = OrlenFormDetailViewModel_Factory.create(attachmentDaoProvider, enqueuerProvider, preferencesProvider);
      // This is the FormDetailViewModel in cz.velverio.tg.app.main.forms. It is written fully qualified
      // because the imported FormDetailViewModel comes from cz.velverio.tg.app.main.form. The two are
      // separate map keys (formDetailViewModelProvider and formDetailViewModelProvider2), and they
      // must stay distinct classes.
      this.formDetailViewModelProvider2 = cz.velverio.tg.app.main.forms.FormDetailViewModel_Factory.create(scopeProvider, attachmentDaoProvider, enqueuerProvider, formDefinitionDaoProvider, formEnumValueDaoProvider,
          FormFieldDefinitionDao_Factory.create(), FormFieldInstanceDao_Factory.create(), formInstanceDaoProvider, gsonProvider, personDaoProvider, preferencesProvider, standaloneTaskDaoProvider, vehicleDaoProvider);
      this.rwePpbvFormDetailViewModelProvider = RwePpbvFormDetailViewModel_Factory.create(attachmentDaoProvider, deviceManagerProvider, enqueuerProvider, formManagerProvider, patrolDaoProvider, patrolTagDaoProvider, preferencesProvider);
      // The map reads every view-model provider field at this point, so each of the 55 keys must
      // already have a non-null provider. Any field it reads that is assigned later would go into
      // the map as null.
      this.viewModelMapProvider = viewModelProviderMap(appModuleParam, commonModuleParam, roomModuleParam, restModuleParam, applicationParam, scopeParam, databaseParam);
      // The factory is a single shared instance that holds the map provider built just above. It
      // must be created after that map, or it would capture a null map provider.
      this.viewModelFactoryProvider = DoubleCheck.provider(CommonModule_ProvideViewModelFactoryFactory.create(commonModuleParam, viewModelMapProvider));
      this.mainActivityFontButtonDispatcherProvider = DoubleCheck.provider(MainActivityFontButtonDispatcher_Factory.create(fontScaleProvider));
      this.registerRemoteRepositoryProvider = RegisterRemoteRepository_Factory.create(contextProvider, preferencesProvider, persistenceProvider, unipetrolManagerProvider);
      this.registerSubserviceProvider = DoubleCheck.provider(RegisterSubservice_Factory.create(contextProvider, audioManagerProvider, enqueuerProvider, preferencesProvider, registerRemoteRepositoryProvider));
    }

    /**
     * Same ordering rule as the view-model method. Sensor and power managers are assigned before
     * the four detectors and the button subservice that take them. alarmManagerProvider comes
     * before alarmSchedulerProvider, which comes before loneworkerButtonSubserviceProvider.
     * flowableButtonManagerProvider and pushProcessingScopeProvider are assigned before
     * PushProcessing captures them.
     */
    private void initializeServiceProviders(AppModule appModuleParam,
        CommonModule commonModuleParam, RoomModule roomModuleParam, RestModule restModuleParam,
        Application applicationParam, CoroutineScope scopeParam, AppDatabase databaseParam) {
      this.skipPermissionsSubserviceProvider = DoubleCheck.provider(SkipPermissionsSubservice_Factory.create(contextProvider, enqueuerProvider, localBroadcastManagerProvider, preferencesProvider, permissionUtilsProvider));
      // System-service lookups go through AppModule with the application as context. The
      // DoubleCheck wrapper means each service object is fetched once and then shared.
      this.vibratorProvider = DoubleCheck.provider(AppModule_ProvideVibratorFactory.create(appModuleParam, contextProvider));
      this.flowableButtonManagerProvider = DoubleCheck.provider(FlowableButtonManager_Factory.create(contextProvider, preferencesProvider));
      // One scope is shared by every consumer of this provider, so PushProcessing always runs in
      // the same scope instance for the whole component.
      this.pushProcessingScopeProvider = DoubleCheck.provider(AppModule_ProvidePushProcessingScopeFactory.create(appModuleParam));
      // PushProcessing is a single shared instance. All 24 providers must be assigned before this
      // call, which includes several repository providers not set in this method.
      this.pushProcessingProvider = DoubleCheck.provider(PushProcessing_Factory.create(assetPersonDaoProvider, assetWithSignOutsDaoProvider, assetSignOutDaoProvider, contextProvider, enqueuerProvider, flowableButtonManagerProvider, gpsListenerProvider, gsonProvider, kpiManagerProvider, mobileDeviceAlarmDaoProvider, preferencesProvider, patrolApiProvider, patrolDaoProvider, patrolManagerProvider, patrolTagDaoProvider, personDaoProvider,
          pushProcessingScopeProvider, signatureDaoProvider, standaloneTaskApiProvider, standaloneTaskDaoProvider, standaloneTaskResolverProvider, visitDaoProvider, workShiftManagerProvider, databaseProvider));
      this.dashboardSubserviceProvider = DoubleCheck.provider(DashboardSubservice_Factory.create(contextProvider, scopeProvider, preferencesProvider, standaloneTaskManagerProvider));
      this.notificationManagerProvider = DoubleCheck.provider(AppModule_ProvideNotificationManagerFactory.create(appModuleParam, contextProvider));
      this.sensorManagerProvider = DoubleCheck.provider(AppModule_ProvideSensorManagerFactory.create(appModuleParam, contextProvider));
      this.powerManagerProvider = DoubleCheck.provider(AppModule_ProvidePowerManagerFactory.create(appModuleParam, contextProvider));
      // The four detectors take the same nine dependencies. Idle receives powerManagerProvider
      // before sensorManagerProvider, and the other three take them the other way round, so each
      // argument list must follow its own factory's parameter order.
      this.angleDetectorProvider = DoubleCheck.provider(AngleDetector_Factory.create(contextProvider, enqueuerProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneWorkerWarningDaoProvider, mobileDeviceAlarmDaoProvider, scopeProvider, workShiftManagerProvider));
      this.idleDetectorProvider = DoubleCheck.provider(IdleDetector_Factory.create(contextProvider, enqueuerProvider, preferencesProvider, powerManagerProvider, sensorManagerProvider, loneWorkerWarningDaoProvider, mobileDeviceAlarmDaoProvider, scopeProvider, workShiftManagerProvider));
      this.throwDetectorProvider = DoubleCheck.provider(ThrowDetector_Factory.create(contextProvider, enqueuerProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneWorkerWarningDaoProvider, mobileDeviceAlarmDaoProvider, scopeProvider, workShiftManagerProvider));
      this.fallDetectorProvider = DoubleCheck.provider(FallDetector_Factory.create(contextProvider, enqueuerProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneWorkerWarningDaoProvider, mobileDeviceAlarmDaoProvider, scopeProvider, workShiftManagerProvider));
      this.alarmManagerProvider = DoubleCheck.provider(AppModule_ProvideAlarmManagerFactory.create(appModuleParam, contextProvider));
      this.alarmSchedulerProvider = DoubleCheck.provider(AlarmScheduler_Factory.create(contextProvider, localBroadcastManagerProvider, alarmManagerProvider));
      // The button subservice is the only detector-package class that also takes
      // alarmSchedulerProvider. That is why it comes after alarmSchedulerProvider in this method.
      this.loneworkerButtonSubserviceProvider = DoubleCheck.provider(LoneworkerButtonSubservice_Factory.create(contextProvider, enqueuerProvider, preferencesProvider, sensorManagerProvider, powerManagerProvider, loneWorkerWarningDaoProvider, mobileDeviceAlarmDaoProvider, alarmSchedulerProvider, scopeProvider, workShiftManagerProvider));
      this.loneworkerAliveMessageSubserviceProvider = DoubleCheck.provider(LoneworkerAliveMessageSubservice_Factory.create(contextProvider, preferencesProvider, powerManagerProvider, enqueuerProvider));
    }

    /**
     * The only member set is the Android injector. The same instance is returned so callers can
     * chain the call.
     */
    private MyApplication injectMyApplication(MyApplication instance) {
      MyApplication_MembersInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }

    @Override
    public void inject(MyApplication mainApplication) {
      injectMyApplication(mainApplication);
    }

    /**
     * Each call builds a new DispatchingAndroidInjector from a freshly built class-keyed map. The
     * empty second map means no injector is looked up by class name.
     */
    DispatchingAndroidInjector androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.EMPTY_MAP);
    }

    /**
     * The keys are the framework classes that receive members through the Android injector. A
     * class with no entry here has no bound injector factory, so an inject call for it fails at
     * runtime. The 27 passed to newMapBuilder is the expected size and matches the 27 put calls.
     * Adding a class means adding a put here and raising the count to keep the sizing exact.
     */
    Map injectorMap() {
      return MapBuilder.newMapBuilder(27).put(AccessibilityServicesApiPermissionFragment.class, accessibilityServicesApiPermissionFragmentSubcomponentFactoryProvider)
          .put(PermissionFragment.class, permissionFragmentSubcomponentFactoryProvider).put(PermissionBackgroundLocationFragment.class, permissionBackgroundLocationFragmentSubcomponentFactoryProvider)
          .put(OverlayPermissionFragment.class, overlayPermissionFragmentSubcomponentFactoryProvider).put(WriteSettingsPermissionFragment.class, writeSettingsPermissionFragmentSubcomponentFactoryProvider)
          .put(DndPermissionFragment.class, dndPermissionFragmentSubcomponentFactoryProvider).put(UriPermissionFragment.class, uriPermissionFragmentSubcomponentFactoryProvider)
          .put(ScheduleExactAlarmPermissionFragment.class, scheduleExactAlarmPermissionFragmentSubcomponentFactoryProvider).put(MainActivity.class, mainActivitySubcomponentFactoryProvider).put(WebActivity.class, webActivitySubcomponentFactoryProvider)
          .put(SmsReceiver.class, smsReceiverSubcomponentFactoryProvider).put(BootBroadcastReceiver.class, bootBroadcastReceiverSubcomponentFactoryProvider)
          .put(AlarmSchedulerBroadcastReceiver.class, alarmSchedulerBroadcastReceiverSubcomponentFactoryProvider).put(StandaloneTaskScheduleBroadcastReceiver.class, standaloneTaskScheduleBroadcastReceiverSubcomponentFactoryProvider)
          .put(WorkShiftScheduleBroadcastReceiver.class, workShiftScheduleBroadcastReceiverSubcomponentFactoryProvider).put(AlarmPlaybackAndVibrationService.class, alarmPlaybackAndVibrationServiceSubcomponentFactoryProvider)
          .put(DialerService.class, dialerServiceSubcomponentFactoryProvider).put(DownloadService.class, downloadServiceSubcomponentFactoryProvider).put(GcmIntentService.class, gcmIntentServiceSubcomponentFactoryProvider)
          .put(MultiService.class, multiServiceSubcomponentFactoryProvider).put(PatrolService.class, patrolServiceSubcomponentFactoryProvider).put(QueueSubservice.class, queueSubserviceSubcomponentFactoryProvider)
          .put(UploadService.class, uploadServiceSubcomponentFactoryProvider).put(WatchdogSubservice.class, watchdogSubserviceSubcomponentFactoryProvider).put(GuardProvider.class, guardProviderSubcomponentFactoryProvider)
          .put(InfoProvider.class, infoProviderSubcomponentFactoryProvider).put(MessengerConfigProvider.class, messengerConfigProviderSubcomponentFactoryProvider).build();
    }

    /**
     * This maps each view-model class to the provider that builds it. The 55 passed to the builder
     * matches the 55 put calls below and should change with them. Keys are Class objects, so two
     * classes with the same simple name in different packages are separate entries.
     */
    MapProviderFactory viewModelProviderMap(AppModule appModuleParam, CommonModule commonModuleParam,
        RoomModule roomModuleParam, RestModule restModuleParam, Application applicationParam,
        CoroutineScope scopeParam, AppDatabase databaseParam) {
      MapProviderFactory.Builder builder = MapProviderFactory.builder(55);
      builder.put(PermissionViewModel.class, permissionViewModelProvider);
      builder.put(PermissionBackgroundLocationViewModel.class, permissionBackgroundLocationViewModelProvider);
      builder.put(BarcodeScannerViewModel.class, barcodeScannerViewModelProvider);
      builder.put(BrickViewModel.class, brickViewModelProvider);
      builder.put(DebugViewModel.class, debugViewModelProvider);
      builder.put(FontViewModel.class, fontViewModelProvider);
      builder.put(ImeiViewModel.class, imeiViewModelProvider);
      builder.put(InfoDialogViewModel.class, infoDialogViewModelProvider);
      builder.put(AttachmentListViewModel.class, attachmentListViewModelProvider);
      builder.put(AttachmentsViewModel.class, attachmentsViewModelProvider);
      builder.put(DashboardViewModel.class, dashboardViewModelProvider);
      builder.put(FormDefinitionsViewModel.class, formDefinitionsViewModelProvider);
      builder.put(FormInstancesViewModel.class, formInstancesViewModelProvider);
      builder.put(FormDetailViewModel.class, formDetailViewModelProvider);
      builder.put(FormSelectViewModel.class, formSelectViewModelProvider);
      builder.put(FormsViewModel.class, formsViewModelProvider);
      builder.put(KpiViewModel.class, kpiViewModelProvider);
      builder.put(LoginViewModel.class, loginViewModelProvider);
      builder.put(OfflineViewModel.class, offlineViewModelProvider);
      builder.put(PhoneViewModel.class, phoneViewModelProvider);
      builder.put(PatrolViewModel.class, patrolViewModelProvider);
      builder.put(PersonListViewModel.class, personListViewModelProvider);
      builder.put(QueueViewModel.class, queueViewModelProvider);
      // RegisterViewModel, QrScannerViewModel, HistoryWebFormViewModel, SecretMenuViewModel,
      // WebViewModel and AssetNotifyViewModel take no graph dependencies. Their factories are
      // created inline here, not stored in fields.
      builder.put(RegisterViewModel.class, RegisterViewModel_Factory.create());
      builder.put(StandaloneTasksViewModel.class, standaloneTasksViewModelProvider);
      builder.put(QrScannerViewModel.class, QrScannerViewModel_Factory.create());
      builder.put(WebFormViewModel.class, webFormViewModelProvider);
      builder.put(HistoryWebFormViewModel.class, HistoryWebFormViewModel_Factory.create());
      builder.put(SecretMenuViewModel.class, SecretMenuViewModel_Factory.create());
      builder.put(SelectFormViewModel.class, selectFormViewModelProvider);
      builder.put(SelectFormDefinitionViewModel.class, selectFormDefinitionViewModelProvider);
      builder.put(SelectWebFormViewModel.class, selectWebFormViewModelProvider);
      builder.put(SignatureListViewModel.class, signatureListViewModelProvider);
      builder.put(StandaloneTaskListViewModel.class, standaloneTaskListViewModelProvider);
      builder.put(TextRecognizerViewModel.class, textRecognizerViewModelProvider);
      builder.put(UnipetrolViewModel.class, unipetrolViewModelProvider);
      builder.put(VisitCardDetailViewModel.class, visitCardDetailViewModelProvider);
      builder.put(VisitCardListViewModel.class, visitCardListViewModelProvider);
      builder.put(WalkthroughViewModel.class, walkthroughViewModelProvider);
      builder.put(WebViewModel.class, WebViewModel_Factory.create());
      builder.put(WorkShiftDefinitionListViewModel.class, workShiftDefinitionListViewModelProvider);
      builder.put(AssetLogViewModel.class, assetLogViewModelProvider);
      builder.put(AssetListViewModel.class, assetListViewModelProvider);
      builder.put(AssetListDebugViewModel.class, assetListDebugViewModelProvider);
      builder.put(AssetMainViewModel.class, assetMainViewModelProvider);
      builder.put(AssetLendMainViewModel.class, assetLendMainViewModelProvider);
      builder.put(AssetNotifyViewModel.class, AssetNotifyViewModel_Factory.create());
      builder.put(AssetReturnViewModel.class, assetReturnViewModelProvider);
      builder.put(AttendanceLogViewModel.class, attendanceLogViewModelProvider);
      builder.put(AttendanceMainViewModel.class, attendanceMainViewModelProvider);
      builder.put(AttendanceStatusViewModel.class, attendanceStatusViewModelProvider);
      builder.put(AttendanceViewModel.class, attendanceViewModelProvider);
      builder.put(OrlenFormDetailViewModel.class, orlenFormDetailViewModelProvider);
      // This key is the cz.velverio.tg.app.main.forms class. The FormDetailViewModel key a few dozen
      // lines up is the cz.velverio.tg.app.main.form class, and each has its own provider.
      builder.put(cz.velverio.tg.app.main.forms.FormDetailViewModel.class, formDetailViewModelProvider2);
      builder.put(RwePpbvFormDetailViewModel.class, rwePpbvFormDetailViewModelProvider);
      return builder.build();
    }

    /**
     * Returns a new QueueSubservice on each call and caches nothing. The asset repository is
     * wrapped in DoubleCheck.lazy, so it is not fetched until the subservice first calls get() on
     * that Lazy; later calls return the same value. All other arguments are fetched now.
     */
    QueueSubservice createQueueSubservice() {
      return new QueueSubservice(
          (Context) contextProvider.get(),
          scope,
          (Enqueuer) enqueuerProvider.get(),
          DoubleCheck.lazy(formManagerProvider),
          (Preferences) preferencesProvider.get(),
          (QueueService) queueServiceProvider.get());
    }

    /**
     * The DAO is fetched at once. The second dependency is fetched only on the first get() of its
     * Lazy, and that value is then reused.
     */
    VisitManagerImpl createVisitManagerImpl() {
      return new VisitManagerImpl((VisitDao) visitDaoProvider.get(), DoubleCheck.lazy(visitApiProvider));
    }
    }

  /**
   * The three content provider subcomponents inject only Preferences, read from preferencesProvider at
   * injection time.
   */
  private static final class MessengerConfigProviderSubcomponentImpl
      implements ContentProviderBuilder_ProvideMessengerConfigProvider.MessengerConfigProviderSubcomponent {
    private final MessengerConfigProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    /**
     * The instance argument is not stored; only appComponent is kept.
     */
    MessengerConfigProviderSubcomponentImpl(
        AppComponentImpl appComponent, MessengerConfigProvider messengerConfigProvider) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(MessengerConfigProvider arg0) {
      injectMessengerConfigProvider(arg0);
    }

    /**
     * Sets the Preferences field and returns the same instance it was given.
     */
    private MessengerConfigProvider injectMessengerConfigProvider(
        MessengerConfigProvider instance) {
      MessengerConfigProvider_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class InfoProviderSubcomponentImpl
      implements ContentProviderBuilder_ProvideInfoProvider.InfoProviderSubcomponent {
    private final InfoProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    InfoProviderSubcomponentImpl(
        AppComponentImpl appComponent, InfoProvider infoProvider) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(InfoProvider arg0) {
      injectInfoProvider(arg0);
    }

    private InfoProvider injectInfoProvider(InfoProvider instance) {
      InfoProvider_MembersInjector.injectPreferences(instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class GuardProviderSubcomponentImpl
      implements ContentProviderBuilder_ProvideGuardProvider.GuardProviderSubcomponent {
    private final GuardProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    GuardProviderSubcomponentImpl(
        AppComponentImpl appComponent, GuardProvider guardProvider) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(GuardProvider arg0) {
      injectGuardProvider(arg0);
    }

    private GuardProvider injectGuardProvider(GuardProvider instance) {
      GuardProvider_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class WatchdogSubserviceSubcomponentImpl
      implements ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent {
    private final WatchdogSubserviceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    WatchdogSubserviceSubcomponentImpl(
        AppComponentImpl appComponent, WatchdogSubservice watchdogSubservice) {
      this.appComponent = appComponent;
    }

    /**
     * WatchdogSubservice receives no member injection here. MultiService obtains its instance from
     * watchdogSubserviceProvider instead.
     */
    @Override
    public void inject(WatchdogSubservice arg0) {}
  }

  private static final class UploadServiceSubcomponentImpl
      implements ServiceBuilder_BindUploadService$UploadServiceSubcomponent {
    private final UploadServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    UploadServiceSubcomponentImpl(
        AppComponentImpl appComponent, UploadService uploadService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(UploadService arg0) {
      injectUploadService(arg0);
    }

    private UploadService injectUploadService(UploadService instance) {
      UploadService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      UploadService_MembersInjector.injectFormInstanceDao(
          instance, (FormInstanceDao) appComponent.formInstanceDaoProvider.get());
      UploadService_MembersInjector.injectAssetDao(instance, (AssetDao) appComponent.assetDaoProvider.get());
      UploadService_MembersInjector.injectAssetSignOutDao(
          instance, (AssetSignOutDao) appComponent.assetSignOutDaoProvider.get());
      UploadService_MembersInjector.injectUnipetrolManager(
          instance, (UnipetrolManager) appComponent.unipetrolManagerProvider.get());
      UploadService_MembersInjector.injectVisitDao(instance, (VisitDao) appComponent.visitDaoProvider.get());
      return instance;
    }
  }

  private static final class QueueSubserviceSubcomponentImpl
      implements ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent {
    private final QueueSubserviceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    QueueSubserviceSubcomponentImpl(
        AppComponentImpl appComponent, QueueSubservice queueSubservice) {
      this.appComponent = appComponent;
    }

    /**
     * Nothing is injected into a QueueSubservice here. Its dependencies go through the constructor
     * in AppComponentImpl.createQueueSubservice.
     */
    @Override
    public void inject(QueueSubservice arg0) {}
  }

  private static final class PatrolServiceSubcomponentImpl
      implements ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent {
    private final PatrolServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    PatrolServiceSubcomponentImpl(
        AppComponentImpl appComponent, PatrolService patrolService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(PatrolService arg0) {
      injectPatrolService(arg0);
    }

    /**
     * Fields are set in this order, each value fetched at injection time. The scope is the
     * component's single shared instance.
     */
    private PatrolService injectPatrolService(PatrolService instance) {
      PatrolService_MembersInjector.injectScope(instance, appComponent.scope);
      PatrolService_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuerProvider.get());
      PatrolService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      PatrolService_MembersInjector.injectPatrolDao(instance, (PatrolDao) appComponent.patrolDaoProvider.get());
      // Both patrol dependencies are handed over as Lazy values, so neither provider is asked for
      // a value until PatrolService first calls get().
      PatrolService_MembersInjector.injectFirstLazy(
          instance, DoubleCheck.lazy(appComponent.patrolManagerProvider));
      PatrolService_MembersInjector.injectSecondLazy(
          instance, DoubleCheck.lazy(appComponent.patrolTagManagerProvider));
      PatrolService_MembersInjector.injectPatrolDefinitionDao(
          instance, (PatrolDefinitionDao) appComponent.patrolDefinitionDaoProvider.get());
      return instance;
    }
  }

  private static final class MultiServiceSubcomponentImpl
      implements ServiceBuilder_BindMultiService$MultiServiceSubcomponent {
    private final MultiServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    MultiServiceSubcomponentImpl(
        AppComponentImpl appComponent, MultiService multiService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(MultiService arg0) {
      injectMultiService(arg0);
    }

    /**
     * Sets the base-class Persistence field first, then the subservices. The ones built by the
     * create methods, and the QueueSubservice from appComponent, are new objects for each
     * MultiService injected. The rest come straight from component providers.
     */
    private MultiService injectMultiService(MultiService instance) {
      BaseForegroundService_MembersInjector.injectPersistence(instance, (Persistence) appComponent.persistenceProvider.get());
      MultiService_MembersInjector.injectBluetoothPatrolSubservice(
          instance, createBluetoothPatrolSubservice());
      MultiService_MembersInjector.injectConnectionSubservice(instance, createConnectionSubservice());
      MultiService_MembersInjector.injectSkipPermissionsSubservice(
          instance, (SkipPermissionsSubservice) appComponent.skipPermissionsSubserviceProvider.get());
      MultiService_MembersInjector.injectRegisterSubservice(
          instance, (RegisterSubservice) appComponent.registerSubserviceProvider.get());
      MultiService_MembersInjector.injectWatchdogSubservice(
          instance, (WatchdogSubservice) appComponent.watchdogSubserviceProvider.get());
      MultiService_MembersInjector.injectBatterySubservice(instance, createBatterySubservice());
      MultiService_MembersInjector.injectGpsSubservice(instance, createGpsSubservice());
      MultiService_MembersInjector.injectDashboardSubservice(
          instance, (DashboardSubservice) appComponent.dashboardSubserviceProvider.get());
      MultiService_MembersInjector.injectLoneworkerSubservice(
          instance, createLoneworkerSubservice());
      MultiService_MembersInjector.injectLoneworkerAliveMessageSubservice(
          instance, (LoneworkerAliveMessageSubservice) appComponent.loneworkerAliveMessageSubserviceProvider.get());
      MultiService_MembersInjector.injectQueueSubservice(
          instance, appComponent.createQueueSubservice());
      MultiService_MembersInjector.injectWakeLockSubservice(instance, createWakeLockSubservice());
      MultiService_MembersInjector.injectWebSocketSubservice(
          instance, createWebSocketSubservice());
      return instance;
    }

    /**
     * The GpsListener here is taken from the provider named gpsListenerProvider. The same source is used
     * by the loneworker and Bluetooth patrol subservices.
     */
    GpsSubservice createGpsSubservice() {
      return new GpsSubservice(
          (Context) appComponent.contextProvider.get(),
          (Enqueuer) appComponent.enqueuerProvider.get(),
          (GpsListener) appComponent.gpsListenerProvider.get(),
          (Preferences) appComponent.preferencesProvider.get(),
          (PatrolDao) appComponent.patrolDaoProvider.get(),
          (MobileDeviceAlarmDao) appComponent.mobileDeviceAlarmDaoProvider.get());
    }

    /**
     * Every argument is fetched now. Constructing this subservice therefore obtains all four
     * accelerometer detectors and the button subservice at once. The LoneWorkerWarningDao comes
     * from the provider named loneWorkerWarningDaoProvider.
     */
    LoneworkerSubservice createLoneworkerSubservice() {
      return new LoneworkerSubservice(
          appComponent.scope,
          (Context) appComponent.contextProvider.get(),
          (CountDownEventBus) appComponent.countDownEventBusProvider.get(),
          (Enqueuer) appComponent.enqueuerProvider.get(),
          (GpsListener) appComponent.gpsListenerProvider.get(),
          (NotificationManager) appComponent.notificationManagerProvider.get(),
          (Preferences) appComponent.preferencesProvider.get(),
          (AngleDetector) appComponent.angleDetectorProvider.get(),
          (IdleDetector) appComponent.idleDetectorProvider.get(),
          (ThrowDetector) appComponent.throwDetectorProvider.get(),
          (FallDetector) appComponent.fallDetectorProvider.get(),
          (LoneworkerButtonSubservice) appComponent.loneworkerButtonSubserviceProvider.get(),
          (LoneWorkerWarningDao) appComponent.loneWorkerWarningDaoProvider.get(),
          (MobileDeviceAlarmDao) appComponent.mobileDeviceAlarmDaoProvider.get(),
          (PersonDao) appComponent.personDaoProvider.get());
    }

    /**
     * A new BatterySubservice per call, sharing the component's Context, Preferences and Enqueuer.
     */
    BatterySubservice createBatterySubservice() {
      return new BatterySubservice(
          (Context) appComponent.contextProvider.get(), (Preferences) appComponent.preferencesProvider.get(),
          (Enqueuer) appComponent.enqueuerProvider.get());
    }

    BluetoothPatrolSubservice createBluetoothPatrolSubservice() {
      return new BluetoothPatrolSubservice(
          (Context) appComponent.contextProvider.get(),
          (Enqueuer) appComponent.enqueuerProvider.get(),
          (GpsListener) appComponent.gpsListenerProvider.get(),
          (Preferences) appComponent.preferencesProvider.get(),
          (PatrolDao) appComponent.patrolDaoProvider.get());
    }

    /**
     * Argument order here is Preferences then Context, the reverse of the other subservices.
     */
    ConnectionSubservice createConnectionSubservice() {
      return new ConnectionSubservice((Preferences) appComponent.preferencesProvider.get(),
          (Context) appComponent.contextProvider.get());
    }

    WakeLockSubservice createWakeLockSubservice() {
      return new WakeLockSubservice((Context) appComponent.contextProvider.get(),
          (Preferences) appComponent.preferencesProvider.get());
    }

    /**
     * Unlike GcmIntentService, this subservice gets PushProcessing eagerly, at construction time.
     */
    WebSocketSubservice createWebSocketSubservice() {
      return new WebSocketSubservice(
          (Context) appComponent.contextProvider.get(),
          (Preferences) appComponent.preferencesProvider.get(),
          (PushProcessing) appComponent.pushProcessingProvider.get());
    }
  }

  private static final class GcmIntentServiceSubcomponentImpl
      implements ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent {
    private final GcmIntentServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    GcmIntentServiceSubcomponentImpl(
        AppComponentImpl appComponent, GcmIntentService gcmIntentService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(GcmIntentService arg0) {
      injectGcmIntentService(arg0);
    }

    /**
     * PushProcessing is handed over as a Lazy and is not fetched until the service first calls
     * get(). Preferences and Enqueuer are fetched at injection time.
     */
    private GcmIntentService injectGcmIntentService(GcmIntentService instance) {
      GcmIntentService_MembersInjector.injectLazy(
          instance, DoubleCheck.lazy(appComponent.pushProcessingProvider));
      GcmIntentService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      GcmIntentService_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuerProvider.get());
      return instance;
    }
  }

  private static final class DownloadServiceSubcomponentImpl
      implements ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent {
    private final DownloadServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    DownloadServiceSubcomponentImpl(
        AppComponentImpl appComponent, DownloadService downloadService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DownloadService arg0) {
      injectDownloadService(arg0);
    }

    private DownloadService injectDownloadService(DownloadService instance) {
      DownloadService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class DialerServiceSubcomponentImpl
      implements ServiceBuilder_BindDialerService$DialerServiceSubcomponent {
    private final DialerServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    DialerServiceSubcomponentImpl(
        AppComponentImpl appComponent, DialerService dialerService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DialerService arg0) {
      injectDialerService(arg0);
    }

    private DialerService injectDialerService(DialerService instance) {
      DialerService_MembersInjector.injectPreferences(instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class AlarmPlaybackAndVibrationServiceSubcomponentImpl
      implements ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent {
    private final AlarmPlaybackAndVibrationServiceSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    AlarmPlaybackAndVibrationServiceSubcomponentImpl(
        AppComponentImpl appComponent,
        AlarmPlaybackAndVibrationService alarmPlaybackAndVibrationService) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AlarmPlaybackAndVibrationService arg0) {
      injectAlarmPlaybackAndVibrationService(arg0);
    }

    private AlarmPlaybackAndVibrationService injectAlarmPlaybackAndVibrationService(
        AlarmPlaybackAndVibrationService instance) {
      AlarmPlaybackAndVibrationService_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class WorkShiftScheduleBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver.WorkShiftScheduleBroadcastReceiverSubcomponent {
    private final WorkShiftScheduleBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    WorkShiftScheduleBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent,
        WorkShiftScheduleBroadcastReceiver workShiftScheduleBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WorkShiftScheduleBroadcastReceiver arg0) {
      injectWorkShiftScheduleBroadcastReceiver(arg0);
    }

    private WorkShiftScheduleBroadcastReceiver injectWorkShiftScheduleBroadcastReceiver(
        WorkShiftScheduleBroadcastReceiver instance) {
      // The LocalBroadcastManager is taken from the provider named localBroadcastManagerProvider and the
      // WorkShiftManager from workShiftManagerProvider. The same localBroadcastManagerProvider provider feeds the other two
      // schedule receivers below.
      WorkShiftScheduleBroadcastReceiver_MembersInjector.injectLocalBroadcastManager(
          instance, (LocalBroadcastManager) appComponent.localBroadcastManagerProvider.get());
      WorkShiftScheduleBroadcastReceiver_MembersInjector.injectWorkShiftManager(
          instance, (WorkShiftManager) appComponent.workShiftManagerProvider.get());
      return instance;
    }
  }

  private static final class StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver.StandaloneTaskScheduleBroadcastReceiverSubcomponent {
    private final StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    StandaloneTaskScheduleBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent,
        StandaloneTaskScheduleBroadcastReceiver standaloneTaskScheduleBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(StandaloneTaskScheduleBroadcastReceiver arg0) {
      injectStandaloneTaskScheduleBroadcastReceiver(arg0);
    }

    private StandaloneTaskScheduleBroadcastReceiver injectStandaloneTaskScheduleBroadcastReceiver(
        StandaloneTaskScheduleBroadcastReceiver instance) {
      // This receiver gets only the LocalBroadcastManager, from the same localBroadcastManagerProvider provider as the
      // work-shift receiver.
      StandaloneTaskScheduleBroadcastReceiver_MembersInjector.injectLocalBroadcastManager(
          instance, (LocalBroadcastManager) appComponent.localBroadcastManagerProvider.get());
      return instance;
    }
  }

  private static final class AlarmSchedulerBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindAlarmScheduleBroadcastReceiver.AlarmSchedulerBroadcastReceiverSubcomponent {
    private final AlarmSchedulerBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    AlarmSchedulerBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent,
        AlarmSchedulerBroadcastReceiver alarmSchedulerBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AlarmSchedulerBroadcastReceiver arg0) {
      injectAlarmSchedulerBroadcastReceiver(arg0);
    }

    private AlarmSchedulerBroadcastReceiver injectAlarmSchedulerBroadcastReceiver(
        AlarmSchedulerBroadcastReceiver instance) {
      AlarmSchedulerBroadcastReceiver_MembersInjector.injectLocalBroadcastManager(
          instance, (LocalBroadcastManager) appComponent.localBroadcastManagerProvider.get());
      return instance;
    }
  }

  private static final class BootBroadcastReceiverSubcomponentImpl
      implements ReceiverBuilder_BindBootBroadcastReceiver.BootBroadcastReceiverSubcomponent {
    private final BootBroadcastReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    BootBroadcastReceiverSubcomponentImpl(
        AppComponentImpl appComponent, BootBroadcastReceiver bootBroadcastReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BootBroadcastReceiver arg0) {
      injectBootBroadcastReceiver(arg0);
    }

    private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver instance) {
      // The boot receiver gets the shared Enqueuer and Preferences, both fetched when it is
      // injected.
      BootBroadcastReceiver_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuerProvider.get());
      BootBroadcastReceiver_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      return instance;
    }
  }

  private static final class SmsReceiverSubcomponentImpl
      implements ReceiverBuilder_BindSmsBroadcastReceiver.SmsReceiverSubcomponent {
    private final SmsReceiverSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    SmsReceiverSubcomponentImpl(
        AppComponentImpl appComponent, SmsReceiver smsReceiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SmsReceiver arg0) {}
  }

  /**
   * Subcomponent for one WebActivity. Its injector map holds every app-wide injector factory plus
   * the WebFragment factory, which is the only entry owned by this activity.
   */
  @SuppressWarnings("unchecked")
  private static final class WebActivitySubcomponentImpl
      implements ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent {
    /**
     * Provider of the factory for the web fragment subcomponent. It is assigned in the
     * constructor, so it is set before any fragment can be injected through this activity.
     */
    Provider<WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory>
        webFragmentFactory;

    private final WebActivitySubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    WebActivitySubcomponentImpl(
        AppComponentImpl appComponent, WebActivity webActivity) {
      this.appComponent = appComponent;
      initializeWebFragmentFactory(webActivity);
    }

    /**
     * Each get() returns a new factory that captures both the app component and this activity
     * subcomponent. Fragments built through it can therefore reach bindings from either level.
     */
    private void initializeWebFragmentFactory(final WebActivity webActivity) {
      this.webFragmentFactory =
          new Provider<
              WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory>() {
            @Override
            public
                WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory
                    get() {
              return new WAM_PWFF_WebFragmentSubcomponentFactory(appComponent, self);
            }
          };
    }

    /**
     * Builds a new injector on every WebActivity injection. The second, string-keyed map is empty,
     * so lookups rely only on the class-keyed map from injectorFactoryMap().
     */
    DispatchingAndroidInjector<Object> createDispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          injectorFactoryMap(), Collections.EMPTY_MAP);
    }

    /**
     * WebActivity is filled only through ToolbarActivity's members injector. It receives these
     * four values and nothing specific to WebActivity.
     */
    private WebActivity injectWebActivity(WebActivity instance) {
      ToolbarActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, createDispatchingAndroidInjector());
      ToolbarActivity_MembersInjector.injectViewModelFactory(
          instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      ToolbarActivity_MembersInjector.injectPreferences(
          instance, (Preferences) appComponent.preferencesProvider.get());
      ToolbarActivity_MembersInjector.injectMobileDeviceAlarmDao(
          instance, (MobileDeviceAlarmDao) appComponent.mobileDeviceAlarmDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(WebActivity activity) {
      injectWebActivity(activity);
    }

    // Injector factories for every type that can be injected from within the web activity
    Map injectorFactoryMap() {
      // The capacity of 28 matches the number of put calls: 27 app-wide classes plus WebFragment.
      // Keep the two in step when adding a type. Each call builds a new map.
      return MapBuilder.newMapBuilder(28).put(AccessibilityServicesApiPermissionFragment.class, appComponent.accessibilityServicesApiPermissionFragmentSubcomponentFactoryProvider).put(PermissionFragment.class, appComponent.permissionFragmentSubcomponentFactoryProvider).put(PermissionBackgroundLocationFragment.class, appComponent.permissionBackgroundLocationFragmentSubcomponentFactoryProvider).put(OverlayPermissionFragment.class, appComponent.overlayPermissionFragmentSubcomponentFactoryProvider).put(WriteSettingsPermissionFragment.class, appComponent.writeSettingsPermissionFragmentSubcomponentFactoryProvider).put(DndPermissionFragment.class, appComponent.dndPermissionFragmentSubcomponentFactoryProvider).put(UriPermissionFragment.class, appComponent.uriPermissionFragmentSubcomponentFactoryProvider).put(ScheduleExactAlarmPermissionFragment.class, appComponent.scheduleExactAlarmPermissionFragmentSubcomponentFactoryProvider).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider).put(WebActivity.class, appComponent.webActivitySubcomponentFactoryProvider).put(SmsReceiver.class, appComponent.smsReceiverSubcomponentFactoryProvider).put(BootBroadcastReceiver.class, appComponent.bootBroadcastReceiverSubcomponentFactoryProvider).put(AlarmSchedulerBroadcastReceiver.class, appComponent.alarmSchedulerBroadcastReceiverSubcomponentFactoryProvider).put(StandaloneTaskScheduleBroadcastReceiver.class, appComponent.standaloneTaskScheduleBroadcastReceiverSubcomponentFactoryProvider).put(WorkShiftScheduleBroadcastReceiver.class, appComponent.workShiftScheduleBroadcastReceiverSubcomponentFactoryProvider).put(AlarmPlaybackAndVibrationService.class, appComponent.alarmPlaybackAndVibrationServiceSubcomponentFactoryProvider).put(DialerService.class, appComponent.dialerServiceSubcomponentFactoryProvider).put(DownloadService.class, appComponent.downloadServiceSubcomponentFactoryProvider).put(GcmIntentService.class, appComponent.gcmIntentServiceSubcomponentFactoryProvider).put(MultiService.class, appComponent.multiServiceSubcomponentFactoryProvider).put(PatrolService.class, appComponent.patrolServiceSubcomponentFactoryProvider).put(QueueSubservice.class, appComponent.queueSubserviceSubcomponentFactoryProvider).put(UploadService.class, appComponent.uploadServiceSubcomponentFactoryProvider).put(WatchdogSubservice.class, appComponent.watchdogSubserviceSubcomponentFactoryProvider).put(GuardProvider.class, appComponent.guardProviderSubcomponentFactoryProvider).put(InfoProvider.class, appComponent.infoProviderSubcomponentFactoryProvider).put(MessengerConfigProvider.class, appComponent.messengerConfigProviderSubcomponentFactoryProvider).put(WebFragment.class, webFragmentFactory).build();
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, webActivitySubcomponentImpl.createDispatchingAndroidInjector());
      // get() runs once per injection. Whether the same instance comes back each time depends on
      // the app component's provider, not on this method.
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectEnqueuer(instance, (Enqueuer) appComponent.enqueuerProvider.get());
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
   * can be injected under this activity, 58 in all.
   */
  @SuppressWarnings("unchecked")
  private static final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent  {
    private final AppComponentImpl appComponentImpl;

    /**
     * This refers to the same object as this. The anonymous providers use it to hand the outer
     * instance to each factory, because an unqualified this inside them would be the provider
     * itself.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    /**
     * The fields use the raw Provider type, so the factory type declared on each anonymous
     * class cannot be seen through the field. A caller must know which factory type belongs to
     * which field and cast to it. Swapping two assignments would still compile and would fail
     * only at that cast.
     */
    Provider attachmentListFragmentFactory;

    Provider attachmentsFragmentFactory;

    Provider dashboardFragmentFactory;

    Provider formsFormDetailFragmentFactory;

    Provider formDefinitionsFragmentFactory;

    Provider formInstancesFragmentFactory;

    Provider formSelectFragmentFactory;

    Provider formsFragmentFactory;

    Provider kpiFragmentFactory;

    Provider loginFragmentFactory;

    Provider offlineFragmentFactory;

    Provider phoneFragmentFactory;

    Provider patrolFragmentFactory;

    Provider personListFragmentFactory;

    Provider queueFragmentFactory;

    Provider registerFragmentFactory;

    Provider qrScannerFragmentFactory;

    Provider webFormFragmentFactory;

    Provider historyWebFormFragmentFactory;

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

    Provider assetLogFragmentFactory;

    Provider assetListFragmentFactory;

    Provider assetListDebugFragmentFactory;

    Provider assetLendDateFragmentFactory;

    Provider assetLendMainDialogFactory;

    Provider assetLendPersonFragmentFactory;

    Provider assetLendSignFragmentFactory;

    Provider assetLendTimeFragmentFactory;

    Provider assetNotifyDialogFactory;

    Provider assetReturnDialogFactory;

    Provider attendanceFragmentFactory;

    Provider attendanceLogFragmentFactory;

    Provider attendanceMainFragmentFactory;

    Provider attendanceStatusFragmentFactory;

    Provider orlenFormDetailFragmentFactory;

    Provider formDetailFragmentFactory;

    Provider rwePpbvFormDetailFragmentFactory;

    Provider barcodeScannerFragmentFactory;

    Provider brickFragmentFactory;

    Provider debugFragmentFactory;

    Provider fontFragmentFactory;

    Provider imeiFragmentFactory;

    Provider infoDialogFragmentFactory;

    @SuppressWarnings("unchecked")
    MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity mainActivity) {

      // appComponentImpl is final and set here, before the initializers, so it is fixed for the
      // lifetime of this subcomponent.
      this.appComponentImpl = appComponentImpl;
      // The three initializers run once, in this order, from the constructor only. Any provider
      // field they do not assign stays null.
      initialize(mainActivity);
      initAttendanceFactories(mainActivity);
      initFormFactories(mainActivity);

    }

    static AppComponentImpl appComponentOf(MainActivitySubcomponentImpl instance) {
      return instance.appComponentImpl;
    }

    static MainActivitySubcomponentImpl mainActivitySubcomponentOf(MainActivitySubcomponentImpl instance) {
      return instance.mainActivitySubcomponentImpl;
    }

    /**
     * Every provider here is lazy. get() builds a new factory on each call, and nothing for a
     * fragment type exists until a fragment of that type is injected. appComponentImpl and
     * mainActivitySubcomponentImpl are read when get() runs, not when the provider is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(MainActivity mainActivity) {
      // The field is named assetMain, but the module method is ProvideAssetsFragmentFactory.
      // Lookups go by the subcomponent type, so the field name carries no meaning.
      this.assetMainFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent.Factory get() {
            return new AssetMainFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetLogFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent.Factory get() {
            return new AssetLogFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      // The field is named assetList, but the subcomponent comes from
      // ProvideAssetsMainFragmentFactory. Do not match providers to fragments by field name.
      this.assetListFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent.Factory get() {
            return new AssetListFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetListDebugFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent.Factory get() {
            return new AssetListDebugFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendDateFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent.Factory get() {
            return new AssetLendDateFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendMainDialogFactory = new Provider<AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent.Factory get() {
            return new AssetLendMainDialogSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendPersonFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent.Factory get() {
            return new AssetLendPersonFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      // The field says Sign while the module method says SignDate. Both refer to
      // AssetLendSignFragmentSubcomponent.
      this.assetLendSignFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent.Factory get() {
            return new AssetLendSignFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetLendTimeFragmentFactory = new Provider<AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent.Factory get() {
            return new AssetLendTimeFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetNotifyDialogFactory = new Provider<AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent.Factory get() {
            return new AssetNotifyDialogSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.assetReturnDialogFactory = new Provider<AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent.Factory>()
        {
          @Override
          public AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent.Factory get() {
            return new AssetReturnDialogSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceFragmentFactory = new Provider<AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent.Factory get() {
            return new AttendanceFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceLogFragmentFactory = new Provider<AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent.Factory get() {
            return new AttendanceLogFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceMainFragmentFactory = new Provider<AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent.Factory get() {
            return new AttendanceMainFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.attendanceStatusFragmentFactory = new Provider<AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent.Factory>()
        {
          @Override
          public AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent.Factory get() {
            return new AttendanceStatusFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.orlenFormDetailFragmentFactory = new Provider<FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory.OrlenFormDetailFragmentSubcomponent.Factory>()
        {
          @Override
          public FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory.OrlenFormDetailFragmentSubcomponent.Factory get() {
            return new OrlenFormDetailFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.formDetailFragmentFactory = new Provider<FormDetailFragmentModule_ProvideFormDetailFragmentFactory.FormDetailFragmentSubcomponent.Factory>()
        {
          @Override
          public FormDetailFragmentModule_ProvideFormDetailFragmentFactory.FormDetailFragmentSubcomponent.Factory get() {
            return new FormDetailFragmentModuleFormDetailFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.rwePpbvFormDetailFragmentFactory = new Provider<FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory.RwePpbvFormDetailFragmentSubcomponent.Factory>()
        {
          @Override
          public FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory.RwePpbvFormDetailFragmentSubcomponent.Factory get() {
            return new RwePpbvFormDetailFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.barcodeScannerFragmentFactory = new Provider<MainActivityModule_ProvideBarcodeScannerFragmentFactory.BarcodeScannerFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideBarcodeScannerFragmentFactory.BarcodeScannerFragmentSubcomponent.Factory get() {
            return new BarcodeScannerFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.brickFragmentFactory = new Provider<MainActivityModule_ProvideBrickFragmentFactory.BrickFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideBrickFragmentFactory.BrickFragmentSubcomponent.Factory get() {
            return new BrickFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.debugFragmentFactory = new Provider<MainActivityModule_ProvideDebugFragmentFactory.DebugFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideDebugFragmentFactory.DebugFragmentSubcomponent.Factory get() {
            return new DebugFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.fontFragmentFactory = new Provider<MainActivityModule_ProvideFontFragmentFactory.FontFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideFontFragmentFactory.FontFragmentSubcomponent.Factory get() {
            return new FontFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.imeiFragmentFactory = new Provider<MainActivityModule_ProvideImeiFragmentFactory.ImeiFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideImeiFragmentFactory.ImeiFragmentSubcomponent.Factory get() {
            return new ImeiFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.infoDialogFragmentFactory = new Provider<MainActivityModule_ProvideInfoDialogFragmentFactory.InfoDialogFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideInfoDialogFragmentFactory.InfoDialogFragmentSubcomponent.Factory get() {
            return new InfoDialogFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
      this.attachmentListFragmentFactory = new Provider<MainActivityModule_ProvideAttachmentListFragmentFactory.AttachmentListFragmentSubcomponent.Factory>()
        {
          @Override
          public MainActivityModule_ProvideAttachmentListFragmentFactory.AttachmentListFragmentSubcomponent.Factory get() {
            return new AttachmentListFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
          }
        };
    }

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
            this.attachmentsFragmentFactory = new Provider<MainActivityModule_ProvideAttachmentsFragmentFactory.AttachmentsFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideAttachmentsFragmentFactory.AttachmentsFragmentSubcomponent.Factory get() {
                    // MainActivitySubcomponentImpl.this names the enclosing subcomponent. An
                    // unqualified this inside get() would mean the anonymous Provider instead, so
                    // the qualifier has to stay on both helper calls.
                    return new AttachmentsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.dashboardFragmentFactory = new Provider<MainActivityModule_ProvideDashboardFragmentFactory.DashboardFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideDashboardFragmentFactory.DashboardFragmentSubcomponent.Factory get() {
                    return new DashboardFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // The factory class puts Deprecated at the start and the module method at the end. The
            // binding key is the FormDetailFragmentSubcomponent factory type reached through the
            // ProvideFormDetailFragmentFactoryDeprecated module method. Use that type, not either
            // name, when matching this entry.
            this.formsFormDetailFragmentFactory = new Provider<MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated.FormDetailFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated.FormDetailFragmentSubcomponent.Factory get() {
                    return new DeprecatedFormDetailFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.formDefinitionsFragmentFactory = new Provider<MainActivityModule_ProvideFormDefinitionsFragmentFactory.FormDefinitionsFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormDefinitionsFragmentFactory.FormDefinitionsFragmentSubcomponent.Factory get() {
                    return new FormDefinitionsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.formInstancesFragmentFactory = new Provider<MainActivityModule_ProvideFormInstancesFragmentFactory.FormInstancesFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormInstancesFragmentFactory.FormInstancesFragmentSubcomponent.Factory get() {
                    return new FormInstancesFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // This field is bound through the module method ProvideFormsFragmentFactory, yet it
            // yields FormSelectFragmentSubcomponent. The next field takes
            // ProvideFormsFragmentFactoryDeprecated and yields FormsFragmentSubcomponent. When
            // moving or renaming either one, match on the factory type and not on the field or
            // method name.
            this.formSelectFragmentFactory = new Provider<MainActivityModule_ProvideFormsFragmentFactory.FormSelectFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormsFragmentFactory.FormSelectFragmentSubcomponent.Factory get() {
                    return new FormSelectFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.formsFragmentFactory = new Provider<MainActivityModule_ProvideFormsFragmentFactoryDeprecated.FormsFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideFormsFragmentFactoryDeprecated.FormsFragmentSubcomponent.Factory get() {
                    return new FormsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.kpiFragmentFactory = new Provider<MainActivityModule_ProvideKpiFragmentFactory.KpiFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideKpiFragmentFactory.KpiFragmentSubcomponent.Factory get() {
                    return new KpiFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.loginFragmentFactory = new Provider<MainActivityModule_ProvideLoginFragmentFactory.LoginFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideLoginFragmentFactory.LoginFragmentSubcomponent.Factory get() {
                    return new LoginFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.offlineFragmentFactory = new Provider<MainActivityModule_ProvideOfflineFragmentFactory.OfflineFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideOfflineFragmentFactory.OfflineFragmentSubcomponent.Factory get() {
                    return new OfflineFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.phoneFragmentFactory = new Provider<MainActivityModule_ProvidePhoneFragmentFactory.PhoneFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvidePhoneFragmentFactory.PhoneFragmentSubcomponent.Factory get() {
                    return new PhoneFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.patrolFragmentFactory = new Provider<MainActivityModule_ProvidePatrolFragmentFactory.PatrolFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvidePatrolFragmentFactory.PatrolFragmentSubcomponent.Factory get() {
                    return new PatrolFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.personListFragmentFactory = new Provider<MainActivityModule_ProvidePersonListFragmentFactory.PersonListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvidePersonListFragmentFactory.PersonListFragmentSubcomponent.Factory get() {
                    return new PersonListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.queueFragmentFactory = new Provider<MainActivityModule_ProvideQueueFragmentFactory.QueueFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideQueueFragmentFactory.QueueFragmentSubcomponent.Factory get() {
                    return new QueueFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.registerFragmentFactory = new Provider<MainActivityModule_ProvideRegisterFragmentFactory.RegisterFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideRegisterFragmentFactory.RegisterFragmentSubcomponent.Factory get() {
                    return new RegisterFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.qrScannerFragmentFactory = new Provider<MainActivityModule_ProvideQrScannerFragmentFactory.QrScannerFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideQrScannerFragmentFactory.QrScannerFragmentSubcomponent.Factory get() {
                    return new QrScannerFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // The Rwe prefix appears only in the module method names. The subcomponent
            // built here is WebFormFragmentSubcomponent, and the history entry below builds
            // HistoryWebFormFragmentSubcomponent.
            this.webFormFragmentFactory = new Provider<MainActivityModule_ProvideRweWebFormFragmentFactory.WebFormFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideRweWebFormFragmentFactory.WebFormFragmentSubcomponent.Factory get() {
                    return new WebFormFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.historyWebFormFragmentFactory = new Provider<MainActivityModule_ProvideRweWebFormHistoryFragmentFactory.HistoryWebFormFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideRweWebFormHistoryFragmentFactory.HistoryWebFormFragmentSubcomponent.Factory get() {
                    return new HistoryWebFormFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.secretMenuFragmentFactory = new Provider<MainActivityModule_ProvideSecretMenuFragmentFactory.SecretMenuFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSecretMenuFragmentFactory.SecretMenuFragmentSubcomponent.Factory get() {
                    return new SecretMenuFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.selectFormDialogFactory = new Provider<MainActivityModule_ProvideSelectFormDialogFactory.SelectFormDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSelectFormDialogFactory.SelectFormDialogSubcomponent.Factory get() {
                    return new SelectFormDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.selectFormDefinitionDialogFactory = new Provider<MainActivityModule_ProvideSelectFormDefinitionDialogFactory.SelectFormDefinitionDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSelectFormDefinitionDialogFactory.SelectFormDefinitionDialogSubcomponent.Factory get() {
                    return new SelectFormDefinitionDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // The module method keeps the Rwe prefix, but the field and the
            // SelectWebFormDialogSubcomponent type drop it. Look this entry up by the type.
            this.selectWebFormDialogFactory = new Provider<MainActivityModule_ProvideSelectRweWebFormDialogFactory.SelectWebFormDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSelectRweWebFormDialogFactory.SelectWebFormDialogSubcomponent.Factory get() {
                    return new SelectWebFormDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.signatureListFragmentFactory = new Provider<MainActivityModule_ProvideSignatureListFragmentFactory.SignatureListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideSignatureListFragmentFactory.SignatureListFragmentSubcomponent.Factory get() {
                    return new SignatureListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.standaloneTaskListFragmentFactory = new Provider<MainActivityModule_ProvideStandaloneTaskListFragmentFactory.StandaloneTaskListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideStandaloneTaskListFragmentFactory.StandaloneTaskListFragmentSubcomponent.Factory get() {
                    return new StandaloneTaskListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.standaloneTasksFragmentFactory = new Provider<MainActivityModule_ProvideStandaloneTasksFragmentFactory.StandaloneTasksFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideStandaloneTasksFragmentFactory.StandaloneTasksFragmentSubcomponent.Factory get() {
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
            this.statusTypeSelectDialogFactory = new Provider<MainActivityModule_ProvideStatusTypeSelectDialogFactory.StatusTypeSelectDialogSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideStatusTypeSelectDialogFactory.StatusTypeSelectDialogSubcomponent.Factory get() {
                    return new StatusTypeSelectDialogSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.textRecognizerFragmentFactory = new Provider<MainActivityModule_ProvideTextRecognizerFragmentFactory.TextRecognizerFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideTextRecognizerFragmentFactory.TextRecognizerFragmentSubcomponent.Factory get() {
                    return new TextRecognizerFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.unipetrolFragmentFactory = new Provider<MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent.Factory get() {
                    return new UnipetrolFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.visitCardDetailFragmentFactory = new Provider<MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent.Factory get() {
                    return new VisitCardDetailFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.visitCardListFragmentFactory = new Provider<MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent.Factory get() {
                    return new VisitCardListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.walkthroughFragmentFactory = new Provider<MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent.Factory get() {
                    return new WalkthroughFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            // This is a different binding from webFormFragmentFactory: it yields
            // WebFragmentSubcomponent, not WebFormFragmentSubcomponent. The two names differ by
            // one word, so check the type before wiring a caller to either one.
            this.webFragmentFactory = new Provider<MainActivityModule_ProvideWebFragmentFactory.WebFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideWebFragmentFactory.WebFragmentSubcomponent.Factory get() {
                    return new MAM_PWFF$_PR_WebFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
            this.workShiftDefinitionListFragmentFactory = new Provider<MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory.WorkShiftDefinitionListFragmentSubcomponent.Factory>() {
                @Override
                public MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory.WorkShiftDefinitionListFragmentSubcomponent.Factory get() {
                    return new WorkShiftDefinitionListFragmentSubcomponentFactory(MainActivitySubcomponentImpl.appComponentOf(MainActivitySubcomponentImpl.this), MainActivitySubcomponentImpl.mainActivitySubcomponentOf(MainActivitySubcomponentImpl.this));
                }
            };
        }

    /**
     * Members declared on ToolbarActivity are set first, then MainActivity's own, following the
     * class hierarchy. Every Provider here is raw, so get() returns Object and each value is cast.
     * A provider bound to another type fails with ClassCastException at this point, during
     * injection, not at compile time.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
      ToolbarActivity_MembersInjector.injectDispatchingAndroidInjector(mainActivity, dispatchingInjector());
      ToolbarActivity_MembersInjector.injectViewModelFactory(mainActivity, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      ToolbarActivity_MembersInjector.injectPreferences(mainActivity, (Preferences) appComponentImpl.preferencesProvider.get());
      ToolbarActivity_MembersInjector.injectMobileDeviceAlarmDao(mainActivity, (MobileDeviceAlarmDao) appComponentImpl.mobileDeviceAlarmDaoProvider.get());
      MainActivity_MembersInjector.injectCoroutineScope(mainActivity, AppComponentImpl.getScope(appComponentImpl));
      MainActivity_MembersInjector.injectFontButtonDispatcher(mainActivity, (MainActivityFontButtonDispatcher) appComponentImpl.mainActivityFontButtonDispatcherProvider.get());
      MainActivity_MembersInjector.injectGson(mainActivity, (Gson) appComponentImpl.gsonProvider.get());
      MainActivity_MembersInjector.injectGpsListener(mainActivity, (GpsListener) appComponentImpl.gpsListenerProvider.get());
      // Unlike the get() lines around it, this passes the provider field itself through
      // DoubleCheck.lazy. The same pattern is used for deviceManagerProvider, mobileApiProvider,
      // serverConfigurationApiProvider and formManagerProvider.
      MainActivity_MembersInjector.injectPatrolManagerLazy(mainActivity, DoubleCheck.lazy(appComponentImpl.patrolManagerProvider));
      MainActivity_MembersInjector.injectRegisterSubservice(mainActivity, (RegisterSubservice) appComponentImpl.registerSubserviceProvider.get());
      MainActivity_MembersInjector.injectSkipPermissionsSubservice(mainActivity, (SkipPermissionsSubservice) appComponentImpl.skipPermissionsSubserviceProvider.get());
      MainActivity_MembersInjector.injectLoneWorkerWarningDao(mainActivity, (LoneWorkerWarningDao) appComponentImpl.loneWorkerWarningDaoProvider.get());
      MainActivity_MembersInjector.injectPermissionUtils(mainActivity, (PermissionUtils) appComponentImpl.permissionUtilsProvider.get());
      MainActivity_MembersInjector.injectAssetDao(mainActivity, (AssetDao) appComponentImpl.assetDaoProvider.get());
      MainActivity_MembersInjector.injectAssetWithSignOutsDao(mainActivity, (AssetWithSignOutsDao) appComponentImpl.assetWithSignOutsDaoProvider.get());
      MainActivity_MembersInjector.injectAssetPersonDao(mainActivity, (AssetPersonDao) appComponentImpl.assetPersonDaoProvider.get());
      MainActivity_MembersInjector.injectDeviceManager(mainActivity, DoubleCheck.lazy(appComponentImpl.deviceManagerProvider));
      MainActivity_MembersInjector.injectMobileApi(mainActivity, DoubleCheck.lazy(appComponentImpl.mobileApiProvider));
      MainActivity_MembersInjector.injectPersonDao(mainActivity, (PersonDao) appComponentImpl.personDaoProvider.get());
      MainActivity_MembersInjector.injectPatrolDao(mainActivity, (PatrolDao) appComponentImpl.patrolDaoProvider.get());
      MainActivity_MembersInjector.injectPatrolDefinitionDao(mainActivity, (PatrolDefinitionDao) appComponentImpl.patrolDefinitionDaoProvider.get());
      MainActivity_MembersInjector.injectPatrolTagDao(mainActivity, (PatrolTagDao) appComponentImpl.patrolTagDaoProvider.get());
      MainActivity_MembersInjector.injectServerConfigurationApi(mainActivity, DoubleCheck.lazy(appComponentImpl.serverConfigurationApiProvider));
      MainActivity_MembersInjector.injectUnipetrolManager(mainActivity, (UnipetrolManager) appComponentImpl.unipetrolManagerProvider.get());
      MainActivity_MembersInjector.injectVisitDao(mainActivity, (VisitDao) appComponentImpl.visitDaoProvider.get());
      // createVisitManagerImpl is called again on each injection instead of reading a stored provider
      // field.
      MainActivity_MembersInjector.injectVisitManager(mainActivity, appComponentImpl.createVisitManagerImpl());
      // A new FormFieldInstanceDao is constructed on every injection, so this activity never
      // receives the same instance as any other injected object.
      MainActivity_MembersInjector.injectFormFieldInstanceDao(mainActivity, new FormFieldInstanceDao());
      MainActivity_MembersInjector.injectFormManager(mainActivity, DoubleCheck.lazy(appComponentImpl.formManagerProvider));
      MainActivity_MembersInjector.injectStandaloneTaskDao(mainActivity, (StandaloneTaskDao) appComponentImpl.standaloneTaskDaoProvider.get());
      MainActivity_MembersInjector.injectWatchdogSubservice(mainActivity, (WatchdogSubservice) appComponentImpl.watchdogSubserviceProvider.get());
      MainActivity_MembersInjector.injectWorkShiftManager(mainActivity, (WorkShiftManager) appComponentImpl.workShiftManagerProvider.get());
      MainActivity_MembersInjector.injectQueueDatabase(mainActivity, (QueueDatabase) appComponentImpl.queueDatabaseProvider.get());
      MainActivity_MembersInjector.injectEnqueuer(mainActivity, (Enqueuer) appComponentImpl.enqueuerProvider.get());
      return mainActivity;
    }

    /**
     * The injector given to MainActivity and to every fragment subcomponent below it. Any fragment
     * that asks its host for injection is looked up in fragmentInjectorMap by class. A new
     * fragment type therefore needs a factory entry there.
     */
    DispatchingAndroidInjector dispatchingInjector() {
      // Builds a new injector and a new 85-entry map on every call. Each fragment subcomponent
      // calls this once per injection, so no map is shared between injections. The second argument
      // is the string-keyed map, left empty, so lookups go by class only. A class that has no
      // entry makes the injector's inject throw IllegalArgumentException.
      return DispatchingAndroidInjector_Factory.newInstance(fragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * Entry point reached through the activity's entry in the map. The activity is filled in
     * place, so the return value of injectMainActivity is not used.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Keys are classes, so lookups match the exact runtime class of the object being injected, not
     * its supertypes. There are two FormDetailFragment classes. The one in the form package is
     * written fully qualified and maps to formDetailFragmentFactory. The imported one from the
     * forms package maps to formsFormDetailFragmentFactory. The key alone decides which type a
     * factory serves.
     */
    Map fragmentInjectorMap() {
      // The 85 passed to newMapBuilder is the expected entry count: 27 factories held by
      // appComponentImpl (permission fragments, activities, receivers, services, providers) plus
      // the 58 Provider fields of this subcomponent. Keep it equal to the number of put calls when
      // entries are added or removed. A second put with an existing class key replaces the earlier
      // factory, so each class must appear once.
      return MapBuilder.newMapBuilder(85).put(AccessibilityServicesApiPermissionFragment.class, appComponentImpl.accessibilityServicesApiPermissionFragmentSubcomponentFactoryProvider).put(PermissionFragment.class, appComponentImpl.permissionFragmentSubcomponentFactoryProvider).put(PermissionBackgroundLocationFragment.class, appComponentImpl.permissionBackgroundLocationFragmentSubcomponentFactoryProvider).put(OverlayPermissionFragment.class, appComponentImpl.overlayPermissionFragmentSubcomponentFactoryProvider).put(WriteSettingsPermissionFragment.class, appComponentImpl.writeSettingsPermissionFragmentSubcomponentFactoryProvider).put(DndPermissionFragment.class, appComponentImpl.dndPermissionFragmentSubcomponentFactoryProvider).put(UriPermissionFragment.class, appComponentImpl.uriPermissionFragmentSubcomponentFactoryProvider).put(ScheduleExactAlarmPermissionFragment.class, appComponentImpl.scheduleExactAlarmPermissionFragmentSubcomponentFactoryProvider).put(MainActivity.class, appComponentImpl.mainActivitySubcomponentFactoryProvider).put(WebActivity.class, appComponentImpl.webActivitySubcomponentFactoryProvider).put(SmsReceiver.class, appComponentImpl.smsReceiverSubcomponentFactoryProvider).put(BootBroadcastReceiver.class, appComponentImpl.bootBroadcastReceiverSubcomponentFactoryProvider).put(AlarmSchedulerBroadcastReceiver.class, appComponentImpl.alarmSchedulerBroadcastReceiverSubcomponentFactoryProvider).put(StandaloneTaskScheduleBroadcastReceiver.class, appComponentImpl.standaloneTaskScheduleBroadcastReceiverSubcomponentFactoryProvider).put(WorkShiftScheduleBroadcastReceiver.class, appComponentImpl.workShiftScheduleBroadcastReceiverSubcomponentFactoryProvider).put(AlarmPlaybackAndVibrationService.class, appComponentImpl.alarmPlaybackAndVibrationServiceSubcomponentFactoryProvider).put(DialerService.class, appComponentImpl.dialerServiceSubcomponentFactoryProvider).put(DownloadService.class, appComponentImpl.downloadServiceSubcomponentFactoryProvider).put(GcmIntentService.class, appComponentImpl.gcmIntentServiceSubcomponentFactoryProvider).put(MultiService.class, appComponentImpl.multiServiceSubcomponentFactoryProvider).put(PatrolService.class, appComponentImpl.patrolServiceSubcomponentFactoryProvider).put(QueueSubservice.class, appComponentImpl.queueSubserviceSubcomponentFactoryProvider).put(UploadService.class, appComponentImpl.uploadServiceSubcomponentFactoryProvider).put(WatchdogSubservice.class, appComponentImpl.watchdogSubserviceSubcomponentFactoryProvider).put(GuardProvider.class, appComponentImpl.guardProviderSubcomponentFactoryProvider).put(InfoProvider.class, appComponentImpl.infoProviderSubcomponentFactoryProvider).put(MessengerConfigProvider.class, appComponentImpl.messengerConfigProviderSubcomponentFactoryProvider).put(AssetMainFragment.class, assetMainFragmentFactory).put(AssetLogFragment.class, assetLogFragmentFactory).put(AssetListFragment.class, assetListFragmentFactory).put(AssetListDebugFragment.class, assetListDebugFragmentFactory).put(AssetLendDateFragment.class, assetLendDateFragmentFactory).put(AssetLendMainDialog.class, assetLendMainDialogFactory).put(AssetLendPersonFragment.class, assetLendPersonFragmentFactory).put(AssetLendSignFragment.class, assetLendSignFragmentFactory).put(AssetLendTimeFragment.class, assetLendTimeFragmentFactory).put(AssetNotifyDialog.class, assetNotifyDialogFactory).put(AssetReturnDialog.class, assetReturnDialogFactory).put(AttendanceFragment.class, attendanceFragmentFactory).put(AttendanceLogFragment.class, attendanceLogFragmentFactory).put(AttendanceMainFragment.class, attendanceMainFragmentFactory).put(AttendanceStatusFragment.class, attendanceStatusFragmentFactory).put(OrlenFormDetailFragment.class, orlenFormDetailFragmentFactory).put(cz.velverio.tg.app.main.form.FormDetailFragment.class, formDetailFragmentFactory).put(RwePpbvFormDetailFragment.class, rwePpbvFormDetailFragmentFactory).put(BarcodeScannerFragment.class, barcodeScannerFragmentFactory).put(BrickFragment.class, brickFragmentFactory).put(DebugFragment.class, debugFragmentFactory).put(FontFragment.class, fontFragmentFactory).put(ImeiFragment.class, imeiFragmentFactory).put(InfoDialogFragment.class, infoDialogFragmentFactory).put(AttachmentListFragment.class, attachmentListFragmentFactory).put(AttachmentsFragment.class, attachmentsFragmentFactory).put(DashboardFragment.class, dashboardFragmentFactory).put(FormDetailFragment.class, formsFormDetailFragmentFactory).put(FormDefinitionsFragment.class, formDefinitionsFragmentFactory).put(FormInstancesFragment.class, formInstancesFragmentFactory).put(FormSelectFragment.class, formSelectFragmentFactory).put(FormsFragment.class, formsFragmentFactory).put(KpiFragment.class, kpiFragmentFactory).put(LoginFragment.class, loginFragmentFactory).put(OfflineFragment.class, offlineFragmentFactory).put(PhoneFragment.class, phoneFragmentFactory).put(PatrolFragment.class, patrolFragmentFactory).put(PersonListFragment.class, personListFragmentFactory).put(QueueFragment.class, queueFragmentFactory).put(RegisterFragment.class, registerFragmentFactory).put(QrScannerFragment.class, qrScannerFragmentFactory).put(WebFormFragment.class, webFormFragmentFactory).put(HistoryWebFormFragment.class, historyWebFormFragmentFactory).put(SecretMenuFragment.class, secretMenuFragmentFactory).put(SelectFormDialog.class, selectFormDialogFactory).put(SelectFormDefinitionDialog.class, selectFormDefinitionDialogFactory).put(SelectWebFormDialog.class, selectWebFormDialogFactory).put(SignatureListFragment.class, signatureListFragmentFactory).put(StandaloneTaskListFragment.class, standaloneTaskListFragmentFactory).put(StandaloneTasksFragment.class, standaloneTasksFragmentFactory).put(StatusTypeSelectDialog.class, statusTypeSelectDialogFactory).put(TextRecognizerFragment.class, textRecognizerFragmentFactory).put(UnipetrolFragment.class, unipetrolFragmentFactory).put(VisitCardDetailFragment.class, visitCardDetailFragmentFactory).put(VisitCardListFragment.class, visitCardListFragmentFactory).put(WalkthroughFragment.class, walkthroughFragmentFactory).put(WebFragment.class, webFragmentFactory).put(WorkShiftDefinitionListFragment.class, workShiftDefinitionListFragmentFactory).build();
    }
  }

  /**
   * Created for one WorkShiftDefinitionListFragment injection. It keeps the app component for
   * shared dependencies and the activity subcomponent so the fragment gets the same class-keyed
   * lookup as its host.
   */
  private static final class WorkShiftDefinitionListFragmentSubcomponentImpl
      implements MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory.WorkShiftDefinitionListFragmentSubcomponent {
    private final WorkShiftDefinitionListFragmentSubcomponentImpl workShiftDefinitionListFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    WorkShiftDefinitionListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WorkShiftDefinitionListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WorkShiftDefinitionListFragment injectWorkShiftDefinitionListFragment(
        WorkShiftDefinitionListFragment workShiftDefinitionListFragment) {
      // The android injector from DaggerFragment is set before the view-model factory from the
      // binding-less base class, in supertype-first order. Fragments nested inside this one are
      // resolved through the activity's map, so they need an entry there as well.
      DaggerFragment_MembersInjector.injectAndroidInjector(workShiftDefinitionListFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(workShiftDefinitionListFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return workShiftDefinitionListFragment;
    }

    @Override
    public void inject(WorkShiftDefinitionListFragment instance) {
      injectWorkShiftDefinitionListFragment(instance);
    }
  }

  /**
   * Same shape as the other fragment subcomponents. It also fills the ToolbarViewModelFragment
   * members, and WebFragment is the only fragment in this set that receives them.
   */
  private static final class MainActivityWebFragmentSubcomponentImpl
      implements MainActivityModule_ProvideWebFragmentFactory.WebFragmentSubcomponent {
    private final MainActivityWebFragmentSubcomponentImpl mainActivityWebFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    MainActivityWebFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WebFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WebFragment injectWebFragment(WebFragment webFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(webFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      // This view-model factory goes through BaseFragmentViewModelFragment_MembersInjector, not
      // the WithoutBinding injector used by the list fragments. The injector must match the base
      // class the fragment extends.
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(webFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The enqueuerProvider, preferences and person DAO are set after the base-class members, and each
      // comes from an app-wide provider.
      ToolbarViewModelFragment_MembersInjector.injectEnqueuer(webFragment, (Enqueuer) appComponentImpl.enqueuerProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPreferences(webFragment, (Preferences) appComponentImpl.preferencesProvider.get());
      ToolbarViewModelFragment_MembersInjector.injectPersonDao(webFragment, (PersonDao) appComponentImpl.personDaoProvider.get());
      return webFragment;
    }

    @Override
    public void inject(WebFragment instance) {
      injectWebFragment(instance);
    }
  }

  /**
   * Fragment subcomponent that fills only the android injector and the view-model factory through
   * the binding variant of the base fragment.
   */
  private static final class WalkthroughFragmentSubcomponentImpl
      implements MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent {
    private final WalkthroughFragmentSubcomponentImpl walkthroughFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    WalkthroughFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WalkthroughFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private WalkthroughFragment injectWalkthroughFragment(WalkthroughFragment walkthroughFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(walkthroughFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(walkthroughFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return walkthroughFragment;
    }

    @Override
    public void inject(WalkthroughFragment instance) {
      injectWalkthroughFragment(instance);
    }
  }

  /**
   * Fragment subcomponent for VisitCardListFragment. It sets the same two members as
   * VisitCardDetailFragment, both through the binding-less base class.
   */
  private static final class VisitCardListFragmentSubcomponentImpl
      implements MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent {
    private final VisitCardListFragmentSubcomponentImpl visitCardListFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    VisitCardListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, VisitCardListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private VisitCardListFragment injectVisitCardListFragment(
        VisitCardListFragment visitCardListFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(visitCardListFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(visitCardListFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return visitCardListFragment;
    }

    @Override
    public void inject(VisitCardListFragment instance) {
      injectVisitCardListFragment(instance);
    }
  }

  /**
   * Fragment subcomponent for VisitCardDetailFragment. Its dispatching injector comes from the
   * activity subcomponent, so it shares the activity's class-keyed lookup.
   */
  private static final class VisitCardDetailFragmentSubcomponentImpl
      implements MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent {
    private final VisitCardDetailFragmentSubcomponentImpl visitCardDetailFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    VisitCardDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, VisitCardDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private VisitCardDetailFragment injectVisitCardDetailFragment(
        VisitCardDetailFragment visitCardDetailFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(visitCardDetailFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(visitCardDetailFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return visitCardDetailFragment;
    }

    @Override
    public void inject(VisitCardDetailFragment instance) {
      injectVisitCardDetailFragment(instance);
    }
  }

  /**
   * Fragment subcomponent served by unipetrolFragmentFactory in the activity map. It sets only the
   * android injector and the binding-less view-model factory.
   */
  private static final class UnipetrolFragmentSubcomponentImpl
      implements MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent {
    private final UnipetrolFragmentSubcomponentImpl unipetrolFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    UnipetrolFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, UnipetrolFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * The method and parameter carry the partner name, while the type is the fragment class keyed
     * to unipetrolFragmentFactory in fragmentInjectorMap.
     */
    private UnipetrolFragment injectPartnerFragment(UnipetrolFragment partnerFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(partnerFragment, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragmentWithoutBinding_MembersInjector.injectViewModelFactory(partnerFragment, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return partnerFragment;
    }

    @Override
    public void inject(UnipetrolFragment instance) {
      injectPartnerFragment(instance);
    }
  }

  /**
   * Builds the injection for one TextRecognizerFragment. It keeps both parent components so the
   * activity-level injector and the app-wide view model factory can be read on every inject call.
   */
  private static final class TextRecognizerFragmentSubcomponentImpl implements MainActivityModule_ProvideTextRecognizerFragmentFactory.TextRecognizerFragmentSubcomponent {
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
  private static final class StatusTypeSelectDialogSubcomponentImpl implements MainActivityModule_ProvideStatusTypeSelectDialogFactory.StatusTypeSelectDialogSubcomponent {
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
  private static final class StandaloneTasksFragmentSubcomponentImpl implements MainActivityModule_ProvideStandaloneTasksFragmentFactory.StandaloneTasksFragmentSubcomponent {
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
  private static final class StandaloneTaskListFragmentSubcomponentImpl implements MainActivityModule_ProvideStandaloneTaskListFragmentFactory.StandaloneTaskListFragmentSubcomponent {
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
  private static final class SignatureListFragmentSubcomponentImpl implements MainActivityModule_ProvideSignatureListFragmentFactory.SignatureListFragmentSubcomponent {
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
  private static final class SelectWebFormDialogSubcomponentImpl implements MainActivityModule_ProvideSelectRweWebFormDialogFactory.SelectWebFormDialogSubcomponent {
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
  private static final class SelectFormDefinitionDialogSubcomponentImpl implements MainActivityModule_ProvideSelectFormDefinitionDialogFactory.SelectFormDefinitionDialogSubcomponent {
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
  private static final class SelectFormDialogSubcomponentImpl implements MainActivityModule_ProvideSelectFormDialogFactory.SelectFormDialogSubcomponent {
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
  private static final class SecretMenuFragmentSubcomponentImpl implements MainActivityModule_ProvideSecretMenuFragmentFactory.SecretMenuFragmentSubcomponent {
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
  private static final class HistoryWebFormFragmentSubcomponentImpl implements MainActivityModule_ProvideRweWebFormHistoryFragmentFactory.HistoryWebFormFragmentSubcomponent {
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
  private static final class WebFormFragmentSubcomponentImpl implements MainActivityModule_ProvideRweWebFormFragmentFactory.WebFormFragmentSubcomponent {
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
  private static final class QrScannerFragmentSubcomponentImpl implements MainActivityModule_ProvideQrScannerFragmentFactory.QrScannerFragmentSubcomponent {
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
  private static final class RegisterFragmentSubcomponentImpl implements MainActivityModule_ProvideRegisterFragmentFactory.RegisterFragmentSubcomponent {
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
  private static final class QueueFragmentSubcomponentImpl implements MainActivityModule_ProvideQueueFragmentFactory.QueueFragmentSubcomponent {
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
  private static final class PersonListFragmentSubcomponentImpl implements MainActivityModule_ProvidePersonListFragmentFactory.PersonListFragmentSubcomponent {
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
  private static final class PatrolFragmentSubcomponentImpl implements MainActivityModule_ProvidePatrolFragmentFactory.PatrolFragmentSubcomponent {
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
  private static final class PhoneFragmentSubcomponentImpl implements MainActivityModule_ProvidePhoneFragmentFactory.PhoneFragmentSubcomponent {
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
  private static final class OfflineFragmentSubcomponentImpl implements MainActivityModule_ProvideOfflineFragmentFactory.OfflineFragmentSubcomponent {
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
  private static final class LoginFragmentSubcomponentImpl implements MainActivityModule_ProvideLoginFragmentFactory.LoginFragmentSubcomponent {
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
  private static final class KpiFragmentSubcomponentImpl implements MainActivityModule_ProvideKpiFragmentFactory.KpiFragmentSubcomponent {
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

  /**
   * Injects FormsFragment with the activity's Android injector and the app-wide view model
   * factory.
   */
  private static final class FormsFragmentSubcomponentImpl implements MainActivityModule_ProvideFormsFragmentFactoryDeprecated.FormsFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class FormSelectFragmentSubcomponentImpl implements MainActivityModule_ProvideFormsFragmentFactory.FormSelectFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class FormInstancesFragmentSubcomponentImpl implements MainActivityModule_ProvideFormInstancesFragmentFactory.FormInstancesFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class FormDefinitionsFragmentSubcomponentImpl implements MainActivityModule_ProvideFormDefinitionsFragmentFactory.FormDefinitionsFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class MainActivityFormDetailFragmentSubcomponentImpl implements MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated.FormDetailFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class DashboardFragmentSubcomponentImpl implements MainActivityModule_ProvideDashboardFragmentFactory.DashboardFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class AttachmentsFragmentSubcomponentImpl implements MainActivityModule_ProvideAttachmentsFragmentFactory.AttachmentsFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class AttachmentListFragmentSubcomponentImpl implements MainActivityModule_ProvideAttachmentListFragmentFactory.AttachmentListFragmentSubcomponent {
    private final AttachmentListFragmentSubcomponentImpl attachmentListFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttachmentListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttachmentListFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttachmentListFragment injectAttachmentListFragment(AttachmentListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class InfoDialogFragmentSubcomponentImpl implements MainActivityModule_ProvideInfoDialogFragmentFactory.InfoDialogFragmentSubcomponent {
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
  private static final class ImeiFragmentSubcomponentImpl implements MainActivityModule_ProvideImeiFragmentFactory.ImeiFragmentSubcomponent {
    private final ImeiFragmentSubcomponentImpl imeiFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    ImeiFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ImeiFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private ImeiFragment injectImeiFragment(ImeiFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class FontFragmentSubcomponentImpl implements MainActivityModule_ProvideFontFragmentFactory.FontFragmentSubcomponent {
    private final FontFragmentSubcomponentImpl fontFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    FontFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FontFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private FontFragment injectFontFragment(FontFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class DebugFragmentSubcomponentImpl implements MainActivityModule_ProvideDebugFragmentFactory.DebugFragmentSubcomponent {
    private final DebugFragmentSubcomponentImpl debugFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    DebugFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, DebugFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private DebugFragment injectDebugFragment(DebugFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class BrickFragmentSubcomponentImpl implements MainActivityModule_ProvideBrickFragmentFactory.BrickFragmentSubcomponent {
    private final BrickFragmentSubcomponentImpl brickFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    BrickFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, BrickFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private BrickFragment injectBrickFragment(BrickFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class BarcodeScannerFragmentSubcomponentImpl implements MainActivityModule_ProvideBarcodeScannerFragmentFactory.BarcodeScannerFragmentSubcomponent {
    private final BarcodeScannerFragmentSubcomponentImpl barcodeScannerFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    BarcodeScannerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, BarcodeScannerFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private BarcodeScannerFragment injectBarcodeScannerFragment(BarcodeScannerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class RwePpbvFormDetailFragmentSubcomponentImpl implements FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory.RwePpbvFormDetailFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class FormDetailFragmentModuleFormDetailFragmentSubcomponentImpl implements FormDetailFragmentModule_ProvideFormDetailFragmentFactory.FormDetailFragmentSubcomponent {
    private final FormDetailFragmentModuleFormDetailFragmentSubcomponentImpl formDetailFragmentModuleFormDetailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Two fragments share the simple name FormDetailFragment. The import binds the one in
     * main.forms, so this one in main.form must stay fully qualified here and in the two methods
     * below, or the types would no longer match the FormDetailFragmentModule subcomponent
     * interface.
     */
    FormDetailFragmentModuleFormDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, cz.velverio.tg.app.main.form.FormDetailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private cz.velverio.tg.app.main.form.FormDetailFragment injectFormDetailFragment(
        cz.velverio.tg.app.main.form.FormDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class OrlenFormDetailFragmentSubcomponentImpl implements FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory.OrlenFormDetailFragmentSubcomponent {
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class AttendanceStatusFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent {
    private final AttendanceStatusFragmentSubcomponentImpl attendanceStatusFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceStatusFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceStatusFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttendanceStatusFragment injectAttendanceStatusFragment(
        AttendanceStatusFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class AttendanceMainFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent {
    private final AttendanceMainFragmentSubcomponentImpl attendanceMainFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceMainFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceMainFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttendanceMainFragment injectAttendanceMainFragment(
        AttendanceMainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
  private static final class AttendanceLogFragmentSubcomponentImpl implements AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent {
    private final AttendanceLogFragmentSubcomponentImpl attendanceLogFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AttendanceLogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AttendanceLogFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    private AttendanceLogFragment injectAttendanceLogFragment(
        AttendanceLogFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
      BaseFragmentViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AttendanceLogFragment fragment) {
      injectAttendanceLogFragment(fragment);
    }
  }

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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      // PermissionUtils is read from permissionUtilsProvider and cast. Whatever that provider yields
      // must be a PermissionUtils, or injection fails with ClassCastException. The write settings
      // and DND fragments rely on the same provider.
      OverlayPermissionFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) appComponent.permissionUtilsProvider.get());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      // The PermissionUtils instance comes from permissionUtilsProvider, the same provider the
      // overlay and DND fragments use.
      WriteSettingsPermissionFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) appComponent.permissionUtilsProvider.get());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      // The same provider and cast as for the overlay fragment. A change in what
      // permissionUtilsProvider yields affects all three fragments.
      DndPermissionFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) appComponent.permissionUtilsProvider.get());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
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
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.androidInjector());
      BaseActivityViewModelFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
      return instance;
    }
  }

    /**
     * Nothing is cached here, so every create call returns a separate subcomponent tied to the
     * provider instance passed in.
     */
    private static final class MessengerConfigProviderSubcomponentFactory
            implements ContentProviderBuilder_ProvideMessengerConfigProvider.MessengerConfigProviderSubcomponent.Factory {
        /**
         * Final, so the factory stays bound to one app component for its whole life, and every
         * subcomponent it builds shares that parent's bindings.
         */
        private final AppComponentImpl appComponent;

        @Override
        public ContentProviderBuilder_ProvideMessengerConfigProvider.MessengerConfigProviderSubcomponent create(MessengerConfigProvider provider) {
            // This call runs before the constructor, so if it throws, no subcomponent is built for
            // the provider.
            Preconditions.checkNotNull(provider);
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
            implements ContentProviderBuilder_ProvideInfoProvider.InfoProviderSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ContentProviderBuilder_ProvideInfoProvider.InfoProviderSubcomponent create(InfoProvider provider) {
            Preconditions.checkNotNull(provider);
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
            implements ContentProviderBuilder_ProvideGuardProvider.GuardProviderSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ContentProviderBuilder_ProvideGuardProvider.GuardProviderSubcomponent create(GuardProvider provider) {
            Preconditions.checkNotNull(provider);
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
            Preconditions.checkNotNull(subservice);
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

        /**
         * The service goes through Preconditions.checkNotNull before its subcomponent is built.
         */
        @Override
        public ServiceBuilder_BindUploadService$UploadServiceSubcomponent create(UploadService service) {
            Preconditions.checkNotNull(service);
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
            Preconditions.checkNotNull(subservice);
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
            Preconditions.checkNotNull(service);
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
            Preconditions.checkNotNull(service);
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
            Preconditions.checkNotNull(service);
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
            Preconditions.checkNotNull(service);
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
            Preconditions.checkNotNull(service);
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
            Preconditions.checkNotNull(service);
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
            implements ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver.WorkShiftScheduleBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver.WorkShiftScheduleBroadcastReceiverSubcomponent create(WorkShiftScheduleBroadcastReceiver receiver) {
            Preconditions.checkNotNull(receiver);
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
            implements ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver.StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver.StandaloneTaskScheduleBroadcastReceiverSubcomponent create(StandaloneTaskScheduleBroadcastReceiver receiver) {
            Preconditions.checkNotNull(receiver);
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
            implements ReceiverBuilder_BindAlarmScheduleBroadcastReceiver.AlarmSchedulerBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindAlarmScheduleBroadcastReceiver.AlarmSchedulerBroadcastReceiverSubcomponent create(AlarmSchedulerBroadcastReceiver receiver) {
            Preconditions.checkNotNull(receiver);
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
            implements ReceiverBuilder_BindBootBroadcastReceiver.BootBroadcastReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public ReceiverBuilder_BindBootBroadcastReceiver.BootBroadcastReceiverSubcomponent create(BootBroadcastReceiver receiver) {
            Preconditions.checkNotNull(receiver);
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
            implements ReceiverBuilder_BindSmsBroadcastReceiver.SmsReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        /**
         * The receiver goes through Preconditions.checkNotNull, then is handed to the new subcomponent
         * together with the app component.
         */
        @Override
        public ReceiverBuilder_BindSmsBroadcastReceiver.SmsReceiverSubcomponent create(SmsReceiver receiver) {
            Preconditions.checkNotNull(receiver);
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
            Preconditions.checkNotNull(fragment);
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
            Preconditions.checkNotNull(activity);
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
            implements MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory.WorkShiftDefinitionListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        /**
         * Fragment subcomponents built here reach main activity bindings through this reference.
         */
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory.WorkShiftDefinitionListFragmentSubcomponent create(WorkShiftDefinitionListFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideWebFragmentFactory.WebFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideWebFragmentFactory.WebFragmentSubcomponent create(WebFragment fragment) {
            Preconditions.checkNotNull(fragment);
            // Built with the main activity subcomponent, not the web activity one, so this
            // fragment gets main activity bindings.
            return new MainActivityWebFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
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
            implements MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent create(WalkthroughFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent create(VisitCardListFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent create(VisitCardDetailFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent create(UnipetrolFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideTextRecognizerFragmentFactory.TextRecognizerFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideTextRecognizerFragmentFactory.TextRecognizerFragmentSubcomponent create(TextRecognizerFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideStatusTypeSelectDialogFactory.StatusTypeSelectDialogSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideStatusTypeSelectDialogFactory.StatusTypeSelectDialogSubcomponent create(StatusTypeSelectDialog dialog) {
            Preconditions.checkNotNull(dialog);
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
            implements MainActivityModule_ProvideStandaloneTasksFragmentFactory.StandaloneTasksFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideStandaloneTasksFragmentFactory.StandaloneTasksFragmentSubcomponent create(StandaloneTasksFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideStandaloneTaskListFragmentFactory.StandaloneTaskListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideStandaloneTaskListFragmentFactory.StandaloneTaskListFragmentSubcomponent create(StandaloneTaskListFragment fragment) {
            Preconditions.checkNotNull(fragment);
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
            implements MainActivityModule_ProvideSignatureListFragmentFactory.SignatureListFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public MainActivityModule_ProvideSignatureListFragmentFactory.SignatureListFragmentSubcomponent create(SignatureListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SignatureListFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private SignatureListFragmentSubcomponentFactory(AppComponentImpl appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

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
  private static final class QueueFragmentSubcomponentFactory implements MainActivityModule_ProvideQueueFragmentFactory.QueueFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideQueueFragmentFactory.QueueFragmentSubcomponent create(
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

  private static final class PersonListFragmentSubcomponentFactory implements MainActivityModule_ProvidePersonListFragmentFactory.PersonListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvidePersonListFragmentFactory.PersonListFragmentSubcomponent create(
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

  private static final class OfflineFragmentSubcomponentFactory implements MainActivityModule_ProvideOfflineFragmentFactory.OfflineFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideOfflineFragmentFactory.OfflineFragmentSubcomponent create(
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
  private static final class FormsFragmentSubcomponentFactory implements MainActivityModule_ProvideFormsFragmentFactoryDeprecated.FormsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormsFragmentFactoryDeprecated.FormsFragmentSubcomponent create(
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
  private static final class FormSelectFragmentSubcomponentFactory implements MainActivityModule_ProvideFormsFragmentFactory.FormSelectFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormsFragmentFactory.FormSelectFragmentSubcomponent create(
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
  private static final class FormInstancesFragmentSubcomponentFactory implements MainActivityModule_ProvideFormInstancesFragmentFactory.FormInstancesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormInstancesFragmentFactory.FormInstancesFragmentSubcomponent create(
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

  private static final class FormDefinitionsFragmentSubcomponentFactory implements MainActivityModule_ProvideFormDefinitionsFragmentFactory.FormDefinitionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormDefinitionsFragmentFactory.FormDefinitionsFragmentSubcomponent create(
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
  private static final class DeprecatedFormDetailFragmentSubcomponentFactory implements MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated.FormDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFormDetailFragmentFactoryDeprecated.FormDetailFragmentSubcomponent create(
        FormDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      // Builds MainActivityFormDetailFragmentSubcomponentImpl, not
      // FormDetailFragmentSubcomponentImpl, so that the name stays apart from the form package's
      // FormDetailFragmentModuleFormDetailFragmentSubcomponentImpl.
      return new MainActivityFormDetailFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, instance);
    }

    private DeprecatedFormDetailFragmentSubcomponentFactory(AppComponentImpl appComponent,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }
  }

  private static final class DashboardFragmentSubcomponentFactory implements MainActivityModule_ProvideDashboardFragmentFactory.DashboardFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideDashboardFragmentFactory.DashboardFragmentSubcomponent create(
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
  private static final class AttachmentsFragmentSubcomponentFactory implements MainActivityModule_ProvideAttachmentsFragmentFactory.AttachmentsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideAttachmentsFragmentFactory.AttachmentsFragmentSubcomponent create(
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

  private static final class AttachmentListFragmentSubcomponentFactory implements MainActivityModule_ProvideAttachmentListFragmentFactory.AttachmentListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideAttachmentListFragmentFactory.AttachmentListFragmentSubcomponent create(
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
  private static final class InfoDialogFragmentSubcomponentFactory implements MainActivityModule_ProvideInfoDialogFragmentFactory.InfoDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideInfoDialogFragmentFactory.InfoDialogFragmentSubcomponent create(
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

  private static final class ImeiFragmentSubcomponentFactory implements MainActivityModule_ProvideImeiFragmentFactory.ImeiFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideImeiFragmentFactory.ImeiFragmentSubcomponent create(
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

  private static final class FontFragmentSubcomponentFactory implements MainActivityModule_ProvideFontFragmentFactory.FontFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideFontFragmentFactory.FontFragmentSubcomponent create(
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

  private static final class DebugFragmentSubcomponentFactory implements MainActivityModule_ProvideDebugFragmentFactory.DebugFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    @Override
    public MainActivityModule_ProvideDebugFragmentFactory.DebugFragmentSubcomponent create(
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

  /**
   * Builds one BrickFragment subcomponent per call. This class and the other MainActivity-tier
   * factories share the same shape: two final parent references and a create method that adds the
   * single fragment or dialog instance.
   */
  private static final class BrickFragmentSubcomponentFactory
      implements MainActivityModule_ProvideBrickFragmentFactory.BrickFragmentSubcomponent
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
    public MainActivityModule_ProvideBrickFragmentFactory.BrickFragmentSubcomponent create(
        BrickFragment fragment) {
      // The fragment goes through Preconditions.checkNotNull before any subcomponent is constructed. A value
      // this call rejects never reaches the subcomponent constructor.
      Preconditions.checkNotNull(fragment);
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
      implements MainActivityModule_ProvideBarcodeScannerFragmentFactory.BarcodeScannerFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public MainActivityModule_ProvideBarcodeScannerFragmentFactory.BarcodeScannerFragmentSubcomponent create(
        BarcodeScannerFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
      implements FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory.RwePpbvFormDetailFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory.RwePpbvFormDetailFragmentSubcomponent create(
        RwePpbvFormDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
      implements FormDetailFragmentModule_ProvideFormDetailFragmentFactory.FormDetailFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public FormDetailFragmentModule_ProvideFormDetailFragmentFactory.FormDetailFragmentSubcomponent create(
        cz.velverio.tg.app.main.form.FormDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
      implements FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory.OrlenFormDetailFragmentSubcomponent
      .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    @Override
    public FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory.OrlenFormDetailFragmentSubcomponent create(
        OrlenFormDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(dialog);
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
      Preconditions.checkNotNull(dialog);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(dialog);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(activity);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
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
      Preconditions.checkNotNull(fragment);
      return new WriteSettingsPermissionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }

    private WriteSettingsPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Each create call returns a new subcomponent tied to the given fragment instance. The factory
   * keeps no per-fragment state, so one factory can serve any number of fragments.
   */
  private static final class AccessibilityServicesApiPermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent.Factory {
    /**
     * Every subcomponent built by this factory receives this same parent component instance. It is
     * final and set once, in the constructor.
     */
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent create(
        AccessibilityServicesApiPermissionFragment fragment) {
      // This call comes before construction, so if it throws, no subcomponent is created for that
      // fragment.
      Preconditions.checkNotNull(fragment);
      return new AccessibilityServicesApiPermissionFragmentSubcomponentImpl(component, fragment);
    }

    /**
     * Private, so only the enclosing class can create these factories. Each one stays bound to one
     * component for its lifetime.
     */
    private AccessibilityServicesApiPermissionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factory above: one shared parent, a new subcomponent per overlay fragment.
   */
  private static final class OverlayPermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent create(
        OverlayPermissionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OverlayPermissionFragmentSubcomponentImpl(component, fragment);
    }

    private OverlayPermissionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factories above, for the background-location fragment.
   */
  private static final class PermissionBackgroundLocationFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent create(
        PermissionBackgroundLocationFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PermissionBackgroundLocationFragmentSubcomponentImpl(component, fragment);
    }

    private PermissionBackgroundLocationFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factories above, for the general permission fragment.
   */
  private static final class PermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent create(
        PermissionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PermissionFragmentSubcomponentImpl(component, fragment);
    }

    private PermissionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }
}

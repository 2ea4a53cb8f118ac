/*
 * Sets up process-wide state: a Room database with a Dagger component built from it, the
 * ActiveAndroid ORM over its own database file, a Google Play services security provider, and a
 * static flag showing whether the app is in the foreground. onCreate runs these steps in order.
 * androidInjector() can also trigger the Room and Dagger setup, which a lock limits to a single
 * run. The process lifecycle drives the foreground flag, and any thread can read it through
 * isInForeground().
 */
package cz.velverio.tg.app;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import cz.velverio.tg.app.dagger.DaggerAppComponent;
import cz.velverio.tg.app.model.AttendanceLog;
import cz.velverio.tg.app.model.CheckpointDefinition;
import cz.velverio.tg.app.model.CheckpointInstance;
import cz.velverio.tg.app.model.Contact;
import cz.velverio.tg.app.model.DeviceInstance;
import cz.velverio.tg.app.model.DeviceInstanceFormDefinition;
import cz.velverio.tg.app.model.DeviceInstancePart;
import cz.velverio.tg.app.model.DeviceInstancePartProperty;
import cz.velverio.tg.app.model.DeviceInstanceProperty;
import cz.velverio.tg.app.model.FormDefinition;
import cz.velverio.tg.app.model.FormDefinitionPatrolTag;
import cz.velverio.tg.app.model.FormEnum;
import cz.velverio.tg.app.model.FormEnumValue;
import cz.velverio.tg.app.model.FormFieldDefinition;
import cz.velverio.tg.app.model.FormFieldInstance;
import cz.velverio.tg.app.model.FormInstance;
import cz.velverio.tg.app.model.LocalLog;
import cz.velverio.tg.app.model.LoneWorkerWarning;
import cz.velverio.tg.app.model.MobileDeviceAlarm;
import cz.velverio.tg.app.model.PatrolDefinition;
import cz.velverio.tg.app.model.PatrolDefinitionSchema;
import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.model.PatrolLaunchTimer;
import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.model.Person;
import cz.velverio.tg.app.model.PersonPatrolDefinition;
import cz.velverio.tg.app.model.Signature;
import cz.velverio.tg.app.model.StandaloneTask;
import cz.velverio.tg.app.model.StandaloneTaskAttachment;
import cz.velverio.tg.app.model.StandaloneTaskPerson;
import cz.velverio.tg.app.model.StandaloneTaskStatusType;
import cz.velverio.tg.app.model.TaskDefinition;
import cz.velverio.tg.app.model.TaskInstance;
import cz.velverio.tg.app.model.UnlockRequest;
import cz.velverio.tg.app.model.UploadableAck;
import cz.velverio.tg.app.model.UploadableAlarm;
import cz.velverio.tg.app.model.UploadableAttachment;
import cz.velverio.tg.app.model.UploadableAttendance;
import cz.velverio.tg.app.model.UploadableCreateNfcTag;
import cz.velverio.tg.app.model.UploadableCreatePatrolTag;
import cz.velverio.tg.app.model.UploadableForm;
import cz.velverio.tg.app.model.UploadableGps;
import cz.velverio.tg.app.model.UploadableJsonForm;
import cz.velverio.tg.app.model.UploadableLog;
import cz.velverio.tg.app.model.UploadableLogin;
import cz.velverio.tg.app.model.UploadableLogout;
import cz.velverio.tg.app.model.UploadableMobileDeviceAlarm;
import cz.velverio.tg.app.model.UploadableMobileDeviceAlarmUpdate;
import cz.velverio.tg.app.model.UploadableMobileDeviceProperty;
import cz.velverio.tg.app.model.UploadableMobileDeviceUpdate;
import cz.velverio.tg.app.model.UploadablePatrolCheck;
import cz.velverio.tg.app.model.UploadablePatrolCheckCustom;
import cz.velverio.tg.app.model.UploadablePatrolStart;
import cz.velverio.tg.app.model.UploadablePatrolStop;
import cz.velverio.tg.app.model.UploadablePatrolTagEvent;
import cz.velverio.tg.app.model.UploadableSignature;
import cz.velverio.tg.app.model.UploadableStandaloneTask;
import cz.velverio.tg.app.model.UploadableTask;
import cz.velverio.tg.app.model.UploadableUnbrick;
import cz.velverio.tg.app.model.UploadableUnknownPatrolTagEvent;
import cz.velverio.tg.app.model.UploadableUnlockRequest;
import cz.velverio.tg.app.model.UploadableVisitCreate;
import cz.velverio.tg.app.model.UploadableVisitUpdate;
import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.attachments.entity.Attachment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Registered as an observer of the whole process lifecycle, so onStart and onStop here fire when
 * the app as a whole enters or leaves the foreground, not once per activity.
 */
public class MyApplication extends Application implements DefaultLifecycleObserver, HasAndroidInjector {
    /**
     * Static and volatile so any thread can read the latest value without an instance; it stays
     * false until the first onStart.
     */
    private static volatile boolean inForeground = false;

    /**
     * Not private because the generated members injector in this package assigns it directly; it
     * is null until initDependencies has run the component's inject call.
     */
    DispatchingAndroidInjector androidInjector;

    /**
     * Volatile so the unlocked first check in initDependencies sees a true written by another
     * thread after injection finished.
     */
    private volatile boolean databaseInitialized = false;

    // Builds the ActiveAndroid configuration with all model classes
    public static Configuration createConfiguration(Context context) {
        Configuration.Builder builder = new Configuration.Builder(context);
        builder.setDatabaseName("Application.db");
        // ActiveAndroid compares this number with the version stored in Application.db to decide
        // whether to upgrade, so it must change whenever the tables behind the model classes
        // change.
        builder.setDatabaseVersion(82);
        // Only classes in modelClasses are registered, so a model left out of the array is unknown
        // to ActiveAndroid under this configuration.
        for (Class cls: modelClasses) {
            builder.addModelClass(cls);
        }
        return builder.create();
    }

    /**
     * Static initialization fills this array before createConfiguration can be called from
     * onCreate, so the loop there sees it populated even though it is declared further down.
     */
    public static final Class[] modelClasses = {
            FormFieldInstance.class,
            Attachment.class,
            AttendanceLog.class,
            CheckpointDefinition.class,
            CheckpointInstance.class,
            Contact.class,
            DeviceInstance.class,
            DeviceInstanceFormDefinition.class,
            DeviceInstancePart.class,
            DeviceInstancePartProperty.class,
            DeviceInstanceProperty.class,
            FormDefinition.class,
            FormDefinitionPatrolTag.class,
            FormEnum.class,
            FormEnumValue.class,
            FormFieldDefinition.class,
            FormInstance.class,
            LocalLog.class,
            LoneWorkerWarning.class,
            MobileDeviceAlarm.class,
            StandaloneTask.class,
            StandaloneTaskAttachment.class,
            StandaloneTaskPerson.class,
            PatrolDefinition.class,
            PatrolDefinitionSchema.class,
            PatrolInstance.class,
            PatrolLaunchTimer.class,
            PatrolTag.class,
            Person.class,
            PersonPatrolDefinition.class,
            Signature.class,
            StandaloneTaskStatusType.class,
            TaskDefinition.class,
            TaskInstance.class,
            UnlockRequest.class,
            UploadableAck.class,
            UploadableAlarm.class,
            UploadableAttachment.class,
            UploadableAttendance.class,
            UploadableCreateNfcTag.class,
            UploadableCreatePatrolTag.class,
            UploadableForm.class,
            UploadableGps.class,
            UploadableJsonForm.class,
            UploadableLog.class,
            UploadableLogin.class,
            UploadableLogout.class,
            UploadableMobileDeviceAlarm.class,
            UploadableMobileDeviceAlarmUpdate.class,
            UploadableMobileDeviceProperty.class,
            UploadableMobileDeviceUpdate.class,
            UploadableStandaloneTask.class,
            UploadablePatrolCheck.class,
            UploadablePatrolCheckCustom.class,
            UploadablePatrolStart.class,
            UploadablePatrolStop.class,
            UploadablePatrolTagEvent.class,
            UploadableSignature.class,
            UploadableTask.class,
            UploadableUnknownPatrolTagEvent.class,
            UploadableUnbrick.class,
            UploadableUnlockRequest.class,
            UploadableVisitCreate.class,
            UploadableVisitUpdate.class
    };

    /**
     * Builds Room and the Dagger graph at most once per process. Double-checked locking on this
     * instance keeps onCreate and androidInjector() from creating two databases if they run
     * concurrently.
     */
    private void initDependencies() {
        if (!databaseInitialized) {
            synchronized (this) {
                if (!databaseInitialized) {
                    // The SupervisorJob stops one failed child coroutine from cancelling the whole
                    // scope, and Dispatchers.IO keeps its work off the main thread.
                    CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
                    RoomDatabase.Builder builder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "cz.velverio.tg.database");
                    // Each migration moves the schema up one version, chaining 1 through 14. No
                    // destructive fallback is set, so Room fails to open a stored database with no
                    // complete path to the current version; a new schema version needs its step
                    // appended here.
                    AppDatabase room = (AppDatabase) builder.addMigrations(AppDatabase.Companion.getMigration1To2())
                            .addMigrations(AppDatabase.Companion.getMigration2To3())
                            .addMigrations(AppDatabase.Companion.getMigration3To4())
                            .addMigrations(AppDatabase.Companion.getMigration4To5())
                            .addMigrations(AppDatabase.Companion.getMigration5To6())
                            .addMigrations(AppDatabase.Companion.getMigration6To7())
                            .addMigrations(AppDatabase.Companion.getMigration7To8())
                            .addMigrations(AppDatabase.Companion.getMigration8To9())
                            .addMigrations(AppDatabase.Companion.getMigration9To10())
                            .addMigrations(AppDatabase.Companion.getMigration10To11())
                            .addMigrations(AppDatabase.Companion.getMigration11To12())
                            .addMigrations(AppDatabase.Companion.getMigration12To13())
                            .addMigrations(AppDatabase.Companion.getMigration13To14())
                            .build();

                    // The component gets the application, scope and database, then injects this
                    // instance, which sets androidInjector through the members injector.
                    DaggerAppComponent
                            .factory()
                            .create(this, appScope, room)
                            .inject(this);

                    // Set only after injection completes, so a thread that reads true from the
                    // volatile flag also sees the injected field.
                    databaseInitialized = true;
                }
            }
        }
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    /**
     * Clears the foreground flag; onStart sets it again.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        inForeground = false;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        inForeground = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public AndroidInjector androidInjector() {
        // Running the one-time setup first means the returned injector is populated whether this
        // is called before or after onCreate; later calls return at once.
        initDependencies();
        return androidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This registration is what drives onStart and onStop, and through them the inForeground
        // flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        try {
            // Blocks until the provider is updated. If Play services are missing or need repair, a
            // short toast reports it and startup continues.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Toast.makeText(this, R.string.E2, Toast.LENGTH_SHORT).show();
        }

        // Room and Dagger are ready before ActiveAndroid starts; if androidInjector() already ran,
        // this returns without work.
        initDependencies();

        ActiveAndroid.initialize(createConfiguration(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Undoes onCreate's registration and closes ActiveAndroid. Android only calls onTerminate
        // in emulated processes, so on devices this cleanup is skipped when the process is killed.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

        ActiveAndroid.dispose();
    }


}

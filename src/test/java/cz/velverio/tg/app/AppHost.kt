package cz.velverio.tg.app

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.provider.FirebaseInitProvider
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.common.PreferencesWrapper
import cz.velverio.tg.common.prefs.PairingCredentials
import cz.velverio.tg.common.prefs.Preferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import tgserver.TgServer

/**
 * What Android and the device give the app under Robolectric: the manifest's Firebase provider,
 * a user who granted every permission the app asks for, the IMEI entered on the IMEI screen (the
 * app's contexts each get their own TelephonyManager here), and the app's bound services; then
 * MainActivity from the launcher.
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun preferences() = Preferences(PreferencesWrapper(app))

    fun prepareDevice() {
        // Crashlytics ends the process on an uncaught exception unless a default handler follows it.
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in $thread: ${error.stackTraceToString()}") }
        // Each test gets a new application; the queue database of an earlier one must not be reused.
        QueueDatabaseInstance::class.java.getDeclaredField("database").apply { isAccessible = true }.set(QueueDatabaseInstance, null)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // ML Kit's context, like the queue database, belongs to one application.
        MlKitContext::class.java.declaredFields.first { it.type == MlKitContext::class.java }.apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "${app.packageName}.mlkitinitprovider")
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).grantPermissions(*requested)
        app.contentResolver.takePersistableUriPermission(
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FCamera"), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        ShadowSettings.setCanDrawOverlays(true)
        preferences().setMockedImei("356938035643809")
    }

    /** Pairs the device with [server] as the register screen would leave it. */
    fun pair(server: TgServer, mobileDeviceId: Long = 1) {
        preferences().setPairingCredentials(PairingCredentials(server.baseUrl(), server.issueToken(mobileDeviceId), mobileDeviceId))
    }

    fun launch(): ActivityController<MainActivity> {
        for (cls in listOf(MultiService::class.java, PatrolService::class.java)) {
            val service = Robolectric.buildService(cls).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, cls), ComponentName(app, cls), service.onBind(Intent(app, cls)))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** Android runs the services the app started (one MultiService, as the system keeps one instance). */
    fun runStartedServices(): MultiService? {
        var multiService: MultiService? = null
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != MultiService::class.java.name) continue
            val service = multiService ?: Robolectric.buildService(MultiService::class.java, intent).create().get().also { multiService = it }
            service.onStartCommand(intent, 0, 1)
        }
        return multiService
    }

    fun shownFragments(activity: MainActivity) = activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }

    fun visibleTexts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotEmpty()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), into)
        return into
    }
}

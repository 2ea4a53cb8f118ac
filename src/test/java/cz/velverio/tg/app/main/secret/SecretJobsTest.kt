/*
 * Tests the secret menu's database export through a JobSession over a local TgServer. setUp points
 * Environment's data directory at a temporary tree where data/cz.velverio.tg links to the test
 * app's own data directory, and tearDown puts the real one back. openSecretMenu goes from the info
 * menu item through the info dialog to the secret password dialog. It enters the password computed
 * from the device key and waits until SecretMenuFragment is resumed. One test checks the entries
 * of the exported zip; the other blocks the zip's path and expects the view model's result state
 * to reach ERROR.
 */
package cz.velverio.tg.app.main.secret

import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.Persistence
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import tgserver.TgServer

/** The secret menu's device tools, reached from the start through the info dialog and the admin password. */
@RunWith(RobolectricTestRunner::class)
class SecretJobsTest {
    private val server = TgServer()
    private val session = JobSession(server)
    /**
     * Saved so that tearDown can restore it.
     */
    private val androidData = Environment.getDataDirectory()
    private val root = Files.createTempDirectory("android-data").toFile()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // The device's /data as Android lays it out: the release app's data directory is /data/data/cz.velverio.tg.
        Files.createSymbolicLink(File(root, "data").apply { mkdirs() }.toPath().resolve("cz.velverio.tg"), AppHost.app.dataDir.toPath())
        setDataDirectory(root)
    }

    @After
    fun tearDown() {
        // Destroys the activity and runs its posted work before the session closes.
        session.destroyActivity()
        ShadowLooper.idleMainLooper()
        session.close()
        setDataDirectory(androidData)
        // the link first, so that the app's own files stay
        File(root, "data/cz.velverio.tg").delete()
        root.deleteRecursively()
    }

    private fun setDataDirectory(dir: File) {
        // Replaces both the File and its path string, so lookups through either field see the
        // temporary root.
        ReflectionHelpers.setStaticField(Environment::class.java, "DIR_ANDROID_DATA", dir)
        ReflectionHelpers.setStaticField(Environment::class.java, "DIR_ANDROID_DATA_PATH", dir.path)
    }

    /** The info item's dialog, its second button, the day's admin password: the secret menu. */
    private fun openSecretMenu() {
        val activity = session.start().activity
        // The key is polled for until present. todaysPassword computes from it the password typed
        // into the secret dialog.
        val key = session.await { Persistence(AppHost.preferences()).keyBytes }
        val password = JobSession.todaysPassword(key)
        shadowOf(activity).clickMenuItem(R.id.d)
        ShadowLooper.idleMainLooper()
        dialog("fragment_dialog_info").requireViewById<View>(R.id.L).performClick()
        ShadowLooper.idleMainLooper()
        val input = dialog("fragment_dialog_input_secret")
        input.requireViewById<EditText>(R.id.t0).setText(password)
        input.requireViewById<View>(R.id.v).performClick()
        session.await { activity.supportFragmentManager.fragments.lastOrNull { it is SecretMenuFragment && it.isResumed } }
    }

    private fun dialog(tag: String) =
        session.await { (session.activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog }

    @Test
    fun theDatabaseExportWritesAZipHoldingTheDatabases() {
        openSecretMenu()
        session.click("Export database")
        session.await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Database exported") } }
        val zip = File(AppHost.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "touchguard-db.zip")
        val names = ZipFile(zip).use { z -> z.entries().asSequence().map { it.name }.toList() }
        // Each of the three databases must appear under touchguard-db/databases/ in the zip.
        for (db in listOf("cz.velverio.tg.database", "queue", "Application.db"))
            assertTrue("$db in $names", "touchguard-db/databases/$db" in names)
    }

    @Test
    fun aDatabaseExportThatCannotWriteItsZipEndsInAnError() {
        // a folder stands where the zip would be written
        File(AppHost.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "touchguard-db.zip").mkdirs()
        openSecretMenu()
        val menu = session.activity.supportFragmentManager.fragments.filterIsInstance<SecretMenuFragment>().single()
        // The same owner and factory give back the fragment's own view model instance. Its state
        // is taken before the export, so the await sees the later change.
        val state = ViewModelProvider(menu, menu.viewModelFactory)[SecretMenuViewModel::class.java].getResultState()
        session.click("Export database")
        // Passes once the status is ERROR, which here follows from the folder standing at the
        // zip's path.
        session.await { state.value.takeIf { it.status == Result2.Status.ERROR } }
    }
}

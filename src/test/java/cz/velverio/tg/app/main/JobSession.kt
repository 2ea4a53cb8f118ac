package cz.velverio.tg.app.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.service.MultiService
import cz.velverio.tg.app.widget.DashboardButton
import cz.velverio.queue.repo.db.QueueDatabaseInstance
import kotlinx.coroutines.cancel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Base64
import java.util.Date
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/**
 * A logged-in guard's app on a paired device, started from the launcher, with the MultiService it
 * starts running (it uploads the queue); [close] ends what the app left running in the background.
 */
class JobSession(private val server: TgServer) : AutoCloseable {
    private var service: MultiService? = null
    private val lastScan = mutableMapOf<String, Long>()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun start(): JobSession {
        AppHost.pair(server)
        AppHost.preferences().setPersonId(5)
        controller = AppHost.launch()
        service = AppHost.runStartedServices()
        return this
    }

    /** Taps the dashboard button as the guard would. */
    fun tap(button: MobileDeviceMenuButton) {
        val label = activity.getString(button.strResId)
        await { firstView<DashboardButton>(activity.window.decorView) { it.label == label } }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The activity's fragments, each followed by the pages and dialogs that it holds. */
    fun fragments(): List<Fragment> = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /** An NFC tag with this hexadecimal id held to the device (the same tag again after the 5 s the app ignores repeats). */
    fun scan(tagId: String) {
        lastScan[tagId]?.let { Thread.sleep(maxOf(0, it + 5_100 - System.currentTimeMillis())) }
        lastScan[tagId] = System.currentTimeMillis()
        val id = tagId.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, intArrayOf(), arrayOf(), 0)))
        ShadowLooper.idleMainLooper()
    }

    /** Waits up to 90 s for [what] to give a value, letting the main looper run meanwhile. */
    fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 90_000
        while (true) {
            what()?.let { return it }
            assertTrue("timed out; server got ${server.requests()}", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /** Runs the frames Compose waits for, then reads the merged semantics of the screen's Compose views. */
    fun nodes(): List<SemanticsNode> {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        val roots = views(activity.window.decorView).filterIsInstance<RootForTest>().toList()
        return roots.flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    fun node(text: String): SemanticsNode? = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    /** Taps the Compose element showing [text]. */
    fun click(text: String) {
        val target = await { node(text)?.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types into the Compose text field labelled [label]. */
    fun type(label: String, value: String) {
        val field = await { node(label)?.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    /** Compose's main dispatcher is shared by all tests: the activity's compositions end here, or the next test's screens stop updating. */
    fun destroyActivity() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) controller.pause().stop().destroy()
    }

    /** Ends the app's background work and empties the upload queue, whose database outlives the test. */
    override fun close() {
        service?.stopSubservices()
        if (::controller.isInitialized) activity.applicationScope.cancel()
        thread { QueueDatabaseInstance.getDatabase(AppHost.app).clearAllTables() }.join()
        server.close()
    }

    companion object {
        /** Today's password: an 8-character slice of the Base64 HMAC-SHA256 of the date under the device's unlock [key]. */
        fun todaysPassword(key: ByteArray): String {
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
            val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
            return Base64.getEncoder().encodeToString(mac.doFinal(date.toByteArray())).substring(8, 16)
        }

        inline fun <reified T : View> firstView(root: View, crossinline match: (T) -> Boolean): T? =
            views(root).firstOrNull { it is T && match(it) } as T?

        fun views(view: View): Sequence<View> = sequenceOf(view) +
            if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence()

        /** Lays out a view as its window would, so that lists create their rows. */
        fun <T : View> laidOut(view: T): T {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1000, 2000)
            return view
        }
    }
}

/*
 * Checks the font screen reached from a hardware key. The test sends a key-up event and expects
 * FontFragment on top. It then clicks the Compose save button through the semantics tree and
 * checks the saved scale, both in preferences and in the configuration of a freshly launched
 * activity. The helpers find the first Compose root in the view tree and flatten its semantics
 * nodes, so a button can be found by its text.
 */
package cz.velverio.tg.app.main.font

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/** A font-size key opens the font screen; the scale chosen there is kept. */
@RunWith(RobolectricTestRunner::class)
class FontJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        AppHost.pair(server)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Depth-first search for the first view that is a Compose test root; null when the tree has
     * none.
     */
    private fun composeRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /**
     * Pre-order flattening of the unmerged semantics tree, root first, then each child's subtree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Clicks the Compose button whose merged text is [text]. */
    private fun click(view: View, text: String) {
        val node = nodes(composeRoot(view)!!.semanticsOwner.rootSemanticsNode)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.contains(SemanticsActions.OnClick) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theFontKeyOpensTheFontScreenAndTheSavedScaleIsKept() {
        val controller = AppHost.launch()
        val activity = controller.get()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 1083))
        ShadowLooper.idleMainLooper()
        assertEquals("FontFragment", AppHost.shownFragments(activity).last())

        click(activity.window.decorView, activity.getString(R.string.font_scale_save))
        // No scale is picked before the save, so 1.1 is the value the screen saves as it opens;
        // the 0.001 tolerance absorbs float rounding.
        assertEquals(1.1f, AppHost.preferences().fontScale, 0.001f)
        // the next start draws with the saved scale
        assertEquals(1.1f, AppHost.launch().get().resources.configuration.fontScale, 0.001f)
    }
}

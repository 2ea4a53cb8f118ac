/*
 * Runs the assets screen against a local TgServer through JobSession. setUp stores one asset on
 * tag 0A0B and a person allowed to check out assets, opens the screen, and waits until the asset
 * is in the local database. The tests scan tags to lend and return the asset, and cover a refused
 * lend, an unknown tag and a failed refresh. They also reopen the screen and check that a search
 * is kept across a refresh.
 */
package cz.velverio.tg.app.main.asset

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAssetsBinding
import cz.velverio.tg.app.databinding.FragmentAssetsLendPersonBinding
import cz.velverio.tg.app.databinding.FragmentAssetsMainBinding
import cz.velverio.tg.app.databinding.FragmentAssetsLendSignBinding
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.main.JobSession.Companion.firstView
import cz.velverio.tg.app.main.JobSession.Companion.laidOut
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.common.PreferencesWrapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tgserver.TgServer

/** An asset tag scanned on the assets screen lends the asset to a person, or takes it back. */
@RunWith(RobolectricTestRunner::class)
class AssetJobsTest {
    private val server = TgServer()
    private val app = JobSession(server)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // Stored before app.start, so the dashboard built at launch already has this button order,
        // which includes the assets button tapped below.
        PreferencesWrapper(AppHost.app).putString("uiButtonsOrder", "assets;logout")
        server.store().put("assets", """{"id":30,"tagId":"0A0B","name":"Radio","personIds":[]}""")
        Person(7, "Jan", "Novak", "1234").apply { assetCheckoutEnabled = true }.create()
        app.start()
        app.tap(MobileDeviceMenuButton.ASSETS)
        // The screen's refresh downloads the assets from the server.
        shadowOf(app.activity).clickMenuItem(R.id.e)
        // Waits until the local DAO holds the asset with tag 0A0B, so every test starts with it
        // stored locally; the DAO call is suspending, hence runBlocking.
        app.await { runBlocking { app.activity.assetWithSignOutsDao.getAssetsWithSignOutsByTagId("0A0B") }.firstOrNull() }
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun anAssetLentToAPersonWithASignatureIsSignedOutAndReturningItSignsItIn() {
        app.scan("0A0B")
        val lend = dialog("asset_lend_dialog")
        val person = lend.childFragmentManager.fragments.filterIsInstance<AssetLendPersonFragment>().single()
        // The person list is laid out first so that its RecyclerView creates row 0; clicking that
        // row picks the person shown first.
        laidOut(FragmentAssetsLendPersonBinding.bind(person.requireView()).recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tab index 3 leads to the signature page; the idle lets the tab switch add
        // AssetLendSignFragment before it is looked up.
        lend.requireDialog().findViewById<TabLayout>(R.id.asset_tabs)!!.getTabAt(3)!!.select()
        ShadowLooper.idleMainLooper()
        val sign = lend.childFragmentManager.fragments.filterIsInstance<AssetLendSignFragment>().single()
        // One stroke on the signature view; later the server gets a signature record, and the
        // sign-out refers to that record's id.
        draw(FragmentAssetsLendSignBinding.bind(sign.requireView()).signatureView)
        lend.requireDialog().findViewById<Button>(R.id.asset_second_button)!!.performClick()

        // The upload runs in the background, so the sign-out is awaited; it must link asset 30 to
        // person 7.
        val signOut = app.await { server.store().list("asset-sign-outs").firstOrNull() }
        assertEquals(30L to 7L, signOut.get("assetId").asLong to signOut.get("personId").asLong)
        val signature = app.await { server.store().list("signatures").firstOrNull() }
        assertEquals(signature.get("id"), signOut.get("signatureId"))
        val log = logTab()
        // The row names the asset.
        app.await { AppHost.visibleTexts(laidOut(log)).firstOrNull { it.contains("Radio") } }

        // Scanning the same tag again, while the asset is lent, opens the return dialog;
        // JobSession.scan first waits out the app's 5 s repeat window.
        app.scan("0A0B")
        val back = dialog("asset_return_dialog")
        firstView<Button>(back.requireDialog().window!!.decorView) { it.isShown }!!.performClick()
        app.await { server.store().list("asset-sign-outs").firstOrNull { it.has("releaseOccurred") } }
    }

    @Test
    fun aLendWithoutPersonOrContactIsRefusedAndAnUnknownTagIsReported() {
        app.scan("FFFF")
        app.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.activity.getString(R.string.nfc_tag_not_assigned) } }
        app.scan("0A0B")
        val lend = dialog("asset_lend_dialog")
        // Jumping straight to tab 3 and pressing the second button without picking a person must
        // raise the name-required toast and leave the dialog added.
        lend.requireDialog().findViewById<TabLayout>(R.id.asset_tabs)!!.getTabAt(3)!!.select()
        ShadowLooper.idleMainLooper()
        lend.requireDialog().findViewById<Button>(R.id.asset_second_button)!!.performClick()
        app.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.activity.getString(R.string.asset_lend_name_required) } }
        assertTrue(lend.isAdded)
    }

    @Test
    fun aRefreshThatTheServerFailsKeepsTheAssets() {
        // The refresh below is made to fail at /api/assets; the request log is awaited for its 503
        // reply, so the state is read only after the failure.
        server.unavailable("/api/assets", 1)
        val main = app.activity.supportFragmentManager.fragments.filterIsInstance<AssetMainFragment>().single()
        // The view model is fetched with the fragment as owner and with its factory, so this is
        // the instance the screen already uses, and its resultState follows the refresh.
        val state = ViewModelProvider(main, main.viewModelFactory)[AssetMainViewModel::class.java].resultState
        shadowOf(app.activity).clickMenuItem(R.id.e)
        app.await { server.requests().firstOrNull { it.startsWith("GET /api/assets") && it.endsWith("503 Server Error") } }
        val assets = app.await { state.value.takeIf { it.status == Result2.Status.SUCCESS }?.data }
        assertEquals(listOf("Radio"), assets.map { it.asset.name })
    }

    @Test
    fun theAssetScreenOpenedAgainHoldsOneSetOfPages() {
        val main = app.activity.supportFragmentManager.fragments.filterIsInstance<AssetMainFragment>().single()
        // Clicking the binding's button and then the ASSETS dashboard button opens the screen a
        // second time; pages from the first opening must not remain next to the new ones.
        FragmentAssetsBinding.bind(main.requireView()).button.performClick()
        ShadowLooper.idleMainLooper()
        app.tap(MobileDeviceMenuButton.ASSETS)
        assertEquals(1, app.fragments().filterIsInstance<AssetListFragment>().size)
    }

    @Test
    fun aSearchIsKeptWhenTheAssetsChange() {
        val list = FragmentAssetsMainBinding.bind(app.fragments().filterIsInstance<AssetListFragment>().single().requireView())
        app.await { list.assetList.adapter!!.itemCount.takeIf { it == 1 } }
        list.searchInput.setText("torch")
        app.await { list.assetList.adapter!!.itemCount.takeIf { it == 0 } }
        // A second asset named Torch is added on the server and a refresh is triggered; the list
        // must show Torch and still hide Radio, which shows the search text survived the new data.
        server.store().put("assets", """{"id":31,"tagId":"0A0C","name":"Torch","personIds":[]}""")
        shadowOf(app.activity).clickMenuItem(R.id.e)
        val shown = app.await { AppHost.visibleTexts(laidOut(list.assetList)).takeIf { "Torch" in it } }
        assertFalse("Radio" in shown)
    }

    /**
     * Selects tab 1 of the assets screen and returns the view of AssetLogFragment once the main
     * looper has added it.
     */
    private fun logTab(): View {
        val main = app.activity.supportFragmentManager.fragments.filterIsInstance<AssetMainFragment>().single()
        FragmentAssetsBinding.bind(main.requireView()).tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        return app.fragments().filterIsInstance<AssetLogFragment>().single().requireView()
    }

    private fun dialog(tag: String): DialogFragment = app.await { app.fragments().firstOrNull { it.tag == tag } as DialogFragment? }

    /**
     * One stroke from (10,10) through (60,40) to (90,80), with events 10 ms apart that all share
     * the down time t, as events of one gesture do.
     */
    private fun draw(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90f, 80f, 0))
    }
}

package cz.velverio.tg.app.main.dashboard

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.repo.dashboard.DashboardManager
import cz.velverio.tg.app.repo.loneworker.LoneWorkerManager
import cz.velverio.tg.app.repo.patrol.PatrolManager
import cz.velverio.tg.app.repo.tenant.TenantManager
import cz.velverio.tg.app.repo.tenant.entity.Tenant
import cz.velverio.tg.app.widget.DashboardButtonLayout
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * [DashboardFragment] view model: the button layouts shown on the dashboard (kept by
 * [DashboardManager]), the lone worker warnings not sent yet, the patrols and the unread message
 * count of the messenger app.
 */
class DashboardViewModel(
    private val contentResolver: ContentResolver,
    private val dashboardManager: DashboardManager,
    private val loneWorkerManager: LoneWorkerManager,
    private val patrolManager: PatrolManager,
    private val tenantManager: TenantManager
) : ViewModel() {

    /**
     * Emits the complete list of lone worker warnings not sent yet on every change.
     */
    val notSentWarnings: Flowable<List<LoneWorkerWarning>>
        get() = loneWorkerManager.observeLoneWorkerNotSentWarnings()

    /**
     * Loads the patrol instances anew on every subscription.
     */
    val patrols: Single<List<PatrolInstance>>
        get() = patrolManager.loadPatrols()

    /**
     * Button layouts on the dashboard by their menu button.
     */
    val dashboardMap: Map<MobileDeviceMenuButton, DashboardButtonLayout>
        get() = dashboardManager.getDashboardMap()

    /**
     * Unread message count reported by the messenger app's status provider; null when the
     * messenger app is missing or reports nothing.
     */
    val unreadMessageCount: Int?
        get() = try {
            contentResolver.query(MESSENGER_STATUS_URI, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else null
            }
        } catch (e: Exception) {
            // The provider is absent or refuses access when the messenger app is not installed.
            Log.w(TAG, "can't read messenger status: $e")
            null
        }

    fun setButtonLayout(menuButton: MobileDeviceMenuButton, dashboardButtonLayout: DashboardButtonLayout) {
        dashboardManager.setButtonLayout(menuButton, dashboardButtonLayout)
    }

    /**
     * Forgets the button layouts, whose views are destroyed with the fragment's view.
     */
    fun destroyView() {
        dashboardManager.onDestroyView()
    }

    /**
     * Hands the tenant currently chosen on this device (null when none) to [callback] on the main
     * thread.
     */
    fun getCurrentPropagatedTenant(callback: (Tenant?) -> Unit) {
        viewModelScope.launch {
            callback(tenantManager.getCurrentPropagated().firstOrNull())
        }
    }

    companion object {
        private val TAG = DashboardViewModel::class.java.simpleName

        private val MESSENGER_STATUS_URI = Uri.parse("content://app.touchguard.messenger.MessengerStatusProvider")
    }
}

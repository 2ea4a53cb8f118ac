/*
 * Watches the dashboard configuration and starts a background download of the task status types
 * and the task list when the tasks button appears in the button order. Only a change from absent
 * to present starts a download. That state is tracked in a flag kept between events.
 */
package cz.velverio.tg.app

import android.content.Context

import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.repo.task.StandaloneTaskManager
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A [Subservice] that prefetches the standalone task lists.
 */
class DashboardSubservice(
    applicationContext: Context,
    private val applicationScope: CoroutineScope,
    private val preferences: Preferences,
    private val standaloneTaskManager: StandaloneTaskManager
) : Subservice(TAG, applicationContext) {

    companion object {
        private val TAG = DashboardSubservice::class.java.simpleName
    }

    /**
     * Records whether the tasks button was present in the last configuration seen; it stays false
     * until the first event.
     */
    private var tasksSubscribed = false

    override fun createSubscription(): Disposable =
        preferences.observeUiDashboardConfiguration().distinctUntilChanged().subscribe {
            // Each parsed button maps to true, so a null lookup means the button is absent. For
            // example, the orders [TASKS], [TASKS, X], [X], [TASKS] start downloads on the first
            // and fourth events only.
            val newOrder = Utils.parseMenuButtons(it.uiButtonsOrder)
                .associateBy({ it }, { true })

            if (tasksSubscribed) {
                if (newOrder[MobileDeviceMenuButton.TASKS] == null) {
                    tasksSubscribed = false
                }
            } else {
                if (newOrder[MobileDeviceMenuButton.TASKS] != null) {
                    tasksSubscribed = true

                    // The tasks button has appeared on the dashboard, prefetch the task lists.
                    applicationScope.launch(Dispatchers.IO) {
                        // The status types are collected in full before the task list download
                        // begins.
                        standaloneTaskManager.downloadStandaloneTaskStatusTypeList().collect {}
                        standaloneTaskManager.downloadStandaloneTaskList(applicationContext).collect {}
                    }
                }
            }
        }
}

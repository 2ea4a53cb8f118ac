/*
 * Shows the queue item list as a Compose screen inside a fragment. onCreateView returns a
 * ComposeView whose content reads the ViewModel's result and count flows and passes them, along
 * with its delete and fill actions, to QueueItemListScreen. onViewCreated sets up MainActivity's
 * toolbar with an up arrow and a title. The home item pops this fragment off the back stack.
 */
package cz.velverio.tg.app.main.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.queue.ui.QueueItemListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

/**
 * Compose fragment for the QueueItem list.
 */
class QueueFragment : BaseFragmentViewModelFragmentWithoutBinding<QueueViewModel>(viewModelClass = QueueViewModel::class.java) {

    companion object {
        private val TAG = QueueFragment::class.java.simpleName
    }

    @Composable
    private fun showContent(fragment: QueueFragment) {
        val viewModel = fragment.viewModel
        // Keying remember on the ViewModel keeps the same function references across
        // recompositions. The screen receives new references only if the ViewModel instance
        // changes.
        val deleteDatabase = remember(viewModel) { viewModel::deleteDatabase }
        val deleteQueueItem = remember(viewModel) { viewModel::deleteQueueItem }
        val fillQueue = remember(viewModel) { viewModel::fillQueue }
        // collectAsState subscribes during composition, so each new value emitted by either flow
        // recomposes this function and passes the latest values down.
        val result = viewModel.resultState.collectAsState().value
        val count = viewModel.countState.collectAsState().value

        QueueItemListScreen(
            deleteDatabase = deleteDatabase,
            deleteQueueItem = deleteQueueItem,
            fillQueue = fillQueue,
            queueItemListResult = result,
            key = count
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                parentFragmentManager.let {
                    // can only pop if the app is not on the background
                    if (!it.isStateSaved) {
                        it.popBackStackImmediate()
                    }
                }
                // The click is reported as handled even when the pop was skipped, so the home item
                // is never passed on to the activity.
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)

        // prepare action bar with the back button
        val mainActivity = activity as MainActivity
        // The host must be MainActivity, or the cast above throws. The action bar can be null,
        // hence the ?. calls.
        val actionBar = mainActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(false)
        mainActivity.setToolbarTitle(getString(R.string.g4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition lives as long as this view. showContent gets the fragment so it can
            // reach its ViewModel.
            setContent {
                showContent(fragment = this@QueueFragment)
            }
        }
    }
}

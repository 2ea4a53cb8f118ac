/*
 * Shows the offline screen as a Compose view inside a fragment that gets its OfflineViewModel
 * through the base class. onCreateView returns a ComposeView whose content connects OfflineScreen
 * to the view model's cancel and postpone actions and to the two delay values. onViewCreated then
 * hides the action bar's up and home buttons and sets the toolbar title. The host activity must be
 * a MainActivity that is also a ToolbarActivity, or the casts throw ClassCastException.
 */
package cz.velverio.tg.app.main.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.ToolbarActivity
import cz.velverio.tg.app.main.offline.ui.OfflineScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

/**
 * Presents options for offline activity.
 */
class OfflineFragment : BaseFragmentViewModelFragmentWithoutBinding<OfflineViewModel>(viewModelClass = OfflineViewModel::class.java) {

    @Composable
    private fun buildContent(fragment: OfflineFragment) {
        val viewModel = fragment.viewModel
        // Both delays are read from the view model each time this content composes and are passed
        // as plain values, so the screen does not observe them for changes.
        OfflineScreen(cancel = viewModel::cancel, offlineTime = fragment.viewModel.getForcePostponeDelay(), postpone = fragment.viewModel::postpone, postponeTime = fragment.viewModel.getPostponeDelay())

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val view = ComposeView(context)
        view.setContent {
            buildContent(this@OfflineFragment)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as MainActivity
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowHomeEnabled(false)
        (activity as ToolbarActivity).setToolbarTitle("Offline")
    }

    companion object {
        private val simpleName = OfflineFragment::class.java.simpleName
    }
}

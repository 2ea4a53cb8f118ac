/*
 * Shows the attachment list in a Compose view inside a fragment hosted by MainActivity.
 * onCreateView builds a ComposeView whose content reads the view model's state flow and passes a
 * delete callback down to the screen. onViewCreated then sets up the activity's action bar and
 * title. The Up arrow pops the back stack.
 */
package cz.velverio.tg.app.main.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.ui.AttachmentListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

/**
 * Class displaying attachment list from database.
 */
class AttachmentListFragment : BaseFragmentViewModelFragmentWithoutBinding<AttachmentListViewModel>(
  AttachmentListViewModel::class.java) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Needed so that onOptionsItemSelected receives the home item.
    setHasOptionsMenu(true)

    (activity as MainActivity).apply {
      this.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowTitleEnabled(false)
      }

      // Initialize title bar
      setToolbarTitle(this@AttachmentListFragment.getString(R.string.attachments))
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
    ComposeView(requireContext()).apply {
      setContent {
        val viewModel = viewModel as AttachmentListViewModel
        // Keying remember on the view model keeps the same function reference across
        // recompositions, so the screen is not handed a new lambda each time. collectAsState
        // recomposes whenever the flow emits.
        AttachmentListScreen(
          remember(viewModel) { viewModel::deleteAttachment }, viewModel.getState().collectAsState().value
        )
      }
    }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Popping is skipped once state has been saved, because a pop at that point would throw.
        // The item is still reported as handled.
        parentFragmentManager.takeUnless { it.isStateSaved }?.popBackStack()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    private val TAG = AttachmentListFragment::class.java.simpleName
  }
}

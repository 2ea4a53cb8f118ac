/*
 * Hosts the signature list screen inside the host activity's toolbar. onCreateView builds a
 * ComposeView that renders SignatureListViewModel's state and passes that view model's
 * deleteSignature as the delete action. onViewCreated then turns on the up arrow and sets a custom
 * toolbar title. An up press pops this fragment off the parent back stack.
 */
package cz.velverio.tg.app.main.signature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.signature.ui.SignatureListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class SignatureListFragment :
    BaseFragmentViewModelFragmentWithoutBinding<SignatureListViewModel>(SignatureListViewModel::class.java) {
    companion object {
        private val TAG = SignatureListFragment::class.java.simpleName
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStack after the state is saved would throw IllegalStateException, so the pop
            // is skipped then, yet the press is still reported as handled.
            val fragmentManager = if (parentFragmentManager.isStateSaved) null else parentFragmentManager
            fragmentManager?.popBackStack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true) // this will allow onOptionItemsSelected callbacks in the fragment

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        val activity = this.activity as MainActivity
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The action bar's own title is hidden above, so the title is shown through the activity's
        // toolbar instead.
        activity.setToolbarTitle(getString(R.string.n4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                val signatureListViewModel = viewModel
                // collectAsState recomposes the screen each time the view model publishes a new
                // result, including the reload after a delete.
                SignatureListScreen(deleteSignature = signatureListViewModel::deleteSignature, signatureListResult = signatureListViewModel.stateFlow.collectAsState().value)
            }
        }
    }
}

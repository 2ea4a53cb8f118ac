/*
 * Shows the person list through a ComposeView whose content collects the view model's result flow
 * and hands the screen a delete callback. It also makes the action bar's up button pop this
 * fragment off the back stack. onCreateView builds the Compose host. onViewCreated must turn on
 * the options menu so that onOptionsItemSelected receives the home item, and it also sets up the
 * toolbar.
 */
package cz.velverio.tg.app.main.person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.person.ui.PersonListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class PersonListFragment : BaseFragmentViewModelFragmentWithoutBinding<PersonListViewModel>(PersonListViewModel::class.java) {

    companion object {

        /* Class tag */
        private val TAG = PersonListFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val view = ComposeView(requireContext())
        // The lambda recomposes each time the collected state value changes.
        view.setContent { composeContent(this@PersonListFragment) }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val navigationManager = parentFragmentManager
            // Popping after the state is saved would throw IllegalStateException, so the pop is
            // skipped then, but true is still returned and the click is consumed.
            if (!navigationManager.isStateSaved) navigationManager.popBackStack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Composable
    private fun composeContent(fragment: PersonListFragment) {
        val viewModel = fragment.viewModel
        // Remembering the reference keyed on the view model keeps the same callback across
        // recompositions.
        PersonListScreen(
            deletePerson = remember(viewModel) { viewModel::deletePerson },
            personListResult = fragment.viewModel.resultFlow.collectAsState().value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // it is not mandatory to call setHasOptionsMenu when not overriding onCreateOptionsMenu,
        // but onOptionsItemSelected will not be called troughout the fragments lifetime when it is not called
        setHasOptionsMenu(true)

        /* Action bar with back navigation */
        val mainActivity = activity as MainActivity
        // If the activity has no support action bar, only the title is set; the cast above
        // requires hosting in MainActivity.
        mainActivity.supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(false)
        }
        mainActivity.setToolbarTitle("Persons")
    }
}

/*
 * Shows a Compose list of form definitions and opens the chosen one in its own detail screen. The
 * view is a ComposeView that collects the view model's form list and the patrol tag result from
 * webFormListFlow. It shows a loading list while either is loading, and otherwise renders the
 * list. Picking a definition passes it, with the current patrol tag, to openSelectedForm. That
 * method builds the argument bundle and shows a web form, a special form or the default detail
 * fragment through MainActivity.
 */
package cz.velverio.tg.app.main.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.accompanist.appcompattheme.AppCompatTheme
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.form.ui.FormDefinitionListScreen
import cz.velverio.tg.app.main.webforms.WebFormFragment
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.common.components.listLoading
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class FormSelectFragment : BaseFragmentViewModelFragmentWithoutBinding<FormSelectViewModel>(
    FormSelectViewModel::class.java
) {

    companion object {
        private val TAG = FormSelectFragment::class.java.simpleName

        fun newInstance(): FormSelectFragment {
            return FormSelectFragment()
        }
    }

    /**
     * The base class's view is discarded and a ComposeView is returned instead. The menu provider
     * is registered here, before the view is handed back.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setupMenu()
        return ComposeView(requireContext()).apply {
            setContent {
                renderTheme(this, ::openSelectedForm)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // use default back arrow
        val mainActivity = activity as MainActivity
        // Shows the up arrow without the home icon; its clicks arrive as android.R.id.home in
        // setupMenu.
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mainActivity.supportActionBar?.setDisplayShowHomeEnabled(false)
        mainActivity.setToolbarTitle(getString(R.string.l4))

        // The first load passes false, while the refresh menu item passes true.
        viewModel.syncAndLoad(requireContext(), false)
    }

    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity() as MenuHost
        // Bound to viewLifecycleOwner at RESUMED, so the menu is added while the view is resumed
        // and removed with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.b, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // popBackStack after the state is saved would throw IllegalStateException,
                        // so the press is ignored then.
                        if (!parentFragmentManager.isStateSaved) {
                            parentFragmentManager.popBackStack()
                        }
                    }
                    R.id.e -> {
                        viewModel.syncAndLoad(requireContext(), true)
                    }
                }
                // Every selection is reported as consumed, including item ids not matched above.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    @Composable
    private fun renderTheme(composeView: ComposeView, callback: (definition: FormDefinition, patrolTag: PatrolTag?) -> Unit) {
        AppCompatTheme {
            renderContent(composeView, callback)
        }
    }

    @Composable
    private fun renderContent(composeView: ComposeView, callback: (definition: FormDefinition, patrolTag: PatrolTag?) -> Unit) {
        val formList = viewModel.formListFlow.collectAsState().value

        val webFormsListResult = viewModel.webFormListFlow.collectAsState().value

        // Loading wins if either source is still loading, so the list never shows with half of its
        // data.
        if (formList.status == Result2.Status.LOADING || webFormsListResult.status == Result2.Status.LOADING) {
            listLoading()
        }
        else {
            // Show error Toast
            LaunchedEffect(formList, webFormsListResult) {
                if (formList.error != null || webFormsListResult.error != null) {
                    Toast.makeText(composeView.context, R.string.a2, Toast.LENGTH_SHORT).show()
                }
            }

            // With no data, for example after an error, only the toast appears and no list is
            // drawn.
            formList.data?.let { formList ->
                val onFormSelected = remember(callback, webFormsListResult) {
                    { fd: FormDefinition -> notifyFormSelected(callback, webFormsListResult, fd) }
                }
                FormDefinitionListScreen(formList, onFormSelected)
            }
        }
    }

    private fun notifyFormSelected(callback: (definition: FormDefinition, patrolTag: PatrolTag?) -> Unit,
                                   webFormsListResult: Result2<PatrolTag?>, fd: FormDefinition) {
        // The patrol tag is read from the result captured when the list was composed; it is null
        // when that result has no data.
        callback(fd, webFormsListResult.data)
    }

    private fun openSelectedForm(fd: FormDefinition, patrolTag: PatrolTag?) {
        val bundle = Bundle()
        // Only a positive server id is passed. For example, a tag with serverId 42 adds
        // lastPatrolTagServerId=42, while serverId 0 adds nothing.
        if (patrolTag != null && patrolTag.serverId > 0) {
            bundle.putLong("lastPatrolTagServerId", patrolTag.serverId)
        }

        // Web form
        val webFormDefinition = viewModel.findWebFormDefinition(fd)
        // A matching web form definition takes precedence over the special and default form
        // checks.
        if (webFormDefinition != null) {
            bundle.putParcelable("webFormDefinition", webFormDefinition)

            val mainActivity = activity as MainActivity
            val formFragment = WebFormFragment().apply {
                this.arguments = bundle
            }

            mainActivity.showFragment(formFragment, WebFormFragment::class.java.simpleName, true)
        }
        else {
            val specialForm = viewModel.findSpecialForm(fd)
            if (specialForm != null) {
                bundle.putLong("formDefinitionServerId", fd.serverId)

                // Only ORLEN opens a screen; any other special form value leaves the selection
                // with no effect.
                when (specialForm) {
                    SpecialForm.ORLEN -> {
                        bundle.putLong("formDefinitionServerId", fd.serverId)

                        val mainActivity = activity as MainActivity
                        val formFragment = OrlenFormDetailFragment().apply {
                            this.arguments = bundle
                        }

                        mainActivity.showFragment(formFragment, OrlenFormDetailFragment::class.java.simpleName, true)
                    }
                    else -> {}
                }
            }
            else {
                // Default form
                bundle.putLong("formDefinitionServerId", fd.serverId)

                val mainActivity = activity as MainActivity
                // Default path: the bundle holds formDefinitionServerId and, if set above,
                // lastPatrolTagServerId.
                val formFragment = FormDetailFragment().apply {
                    this.arguments = bundle
                }

                mainActivity.showFragment(formFragment, FormDetailFragment::class.java.simpleName, true)
            }
        }
    }
}

/*
 * Shows a Compose screen for choosing a text scale and connects it to FontViewModel and the
 * hosting MainActivity. onCreateView first registers an up-navigation menu handler and then builds
 * a ComposeView whose FontScreen reads the saved scale and the shared preview flow from the view
 * model. When the screen saves a value, applyFontScale stores it through the view model and then
 * recreates the activity.
 */
package cz.velverio.tg.app.main.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.font.ui.FontScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

/**
 * Fragment allowing user to scale text size.
 */
class FontFragment : BaseFragmentViewModelFragmentWithoutBinding<FontViewModel>(FontViewModel::class.java) {

    /**
     * The provider is bound to the view lifecycle and is active only while that lifecycle is at
     * least RESUMED, so it is removed when the view is destroyed.
     */
    private fun installMenuProvider() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                // Every item is reported as handled, but only the home (up) item pops the back
                // stack.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            // Popping after state is saved would throw, so the pop is skipped in
                            // that case.
                            parentFragmentManager
                                .takeUnless { fm -> fm.isStateSaved }
                                ?.popBackStack()
                        }
                    }
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = installMenuProvider().run {
        ComposeView(requireContext()).apply {
            setContent {
                FontScreen(
                    viewModel.getSavedFontScale(),
                    viewModel.getFontScaleFlow(),
                    ::applyFontScale
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).let { activity ->
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(false)
            }
            activity.setToolbarTitle("Font")
        }
    }

    private fun applyFontScale(newFontScale: Float) {
        viewModel.setFontScale(newFontScale)
        // The scale is stored before recreate, so the rebuilt screen reads the new value from
        // getSavedFontScale.
        activity?.recreate()
    }

    companion object {
        private val TAG = FontFragment::class.java.simpleName
    }
}

/*
 * Shows the visit card list as a Compose screen driven by two view model flows, one for visit
 * cards and one for persons. While either flow is loading, a progress indicator is shown. When
 * both succeed, VisitCardListScreen is shown, and in any other case a centred R.string.a2 message
 * appears. onViewCreated sets up the toolbar and the sync error observer, then starts the first
 * load, using the optional forceDownload argument. The menu item R.id.e can force a resync later.
 */
package cz.velverio.tg.app.main.visits

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.visits.ui.VisitCardListScreen
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.components.listLoading
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

/**
 * Displays the list of visit cards.
 */
class VisitCardListFragment : BaseFragmentViewModelFragmentWithoutBinding<VisitCardListViewModel>(VisitCardListViewModel::class.java) {

    companion object {
        private val TAG = VisitCardListFragment::class.java.simpleName
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The R.id.e item from this menu is handled in onOptionsItemSelected as a forced resync.
        inflater.inflate(R.menu.g, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Passed to VisitCardListScreen as navigateToDialer, and the number goes into the tel: URI
        // exactly as given.
        val dialPhoneNumber = fun(number: String) {
            // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Each delegate recomposes the content whenever its flow emits, and both flows
                // start as loading in the view model.
                val cardsResult: Result2<List<VisitCardWithVisits>> by viewModel.cardsState.collectAsState()
                val listResult: Result2<List<Person>> by viewModel.listState.collectAsState()

                AppCompatTheme(
                    content = {
                        if (cardsResult.status == Result2.Status.LOADING || listResult.status == Result2.Status.LOADING) {
                            // The progress value comes from the visits manager and is shown if
                            // either result is still loading, for example cards loaded but persons
                            // still pending.
                            listLoading(viewModel.downloadProgress)
                        } else {
                            // Both results must succeed, so cards SUCCESS with persons ERROR falls
                            // through to the a2 message below.
                            if (cardsResult.status == Result2.Status.SUCCESS && listResult.status == Result2.Status.SUCCESS) {

                                // A success result can still carry an error, in which case its
                                // message is toasted while the data is displayed anyway.
                                if (cardsResult.error != null) {
                                    Toast.makeText(this.context, cardsResult.message, Toast.LENGTH_SHORT).show()
                                }
                                // The non-null assertions depend on success results always
                                // carrying data.
                                val cards = cardsResult.data!!
                                // The click callback casts the host to MainActivity and opens the
                                // card detail with an empty completion lambda.
                                VisitCardListScreen(
                                    viewModel.lastSyncTime,
                                    cards,
                                    listResult.data!!,
                                    { (activity as MainActivity).showVisitCardDetail(it) {} },
                                    navigateToDialer = dialPhoneNumber,
                                )
                            } else {
                                // Reached for every non-loading combination where at least one
                                // result is not SUCCESS.
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Text(
                                        text = stringResource(id = R.string.a2)
                                    )
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when(item.itemId) {
            android.R.id.home -> {
                // Popping is skipped once state is saved, because the fragment manager throws on
                // back stack changes then, but the item is still reported as handled.
                parentFragmentManager.takeUnless { it.isStateSaved }?.popBackStack()
                true
            }
            R.id.e -> {
                // A manual refresh always forces the sync, whereas the first load depends on the
                // forceDownload argument.
                viewModel.syncAndLoad(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)

        // set the activity title and add back navigation
        val mainActivity = activity as MainActivity
        mainActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(false)
        }
        mainActivity.setToolbarTitle(getString(R.string.E4))

        // If the sync has some errors
        viewModel.syncErrors.observe(viewLifecycleOwner) { error ->

            // Checking if any error has occurred
            error?.let {

                // Any non-null error is logged and a generic a2 toast is shown, and the error's
                // own text is not displayed.
                Log.i(TAG, "syncing error: $error")

                Toast.makeText(requireContext(), R.string.a2, Toast.LENGTH_SHORT).show()

            }
        }
        var force = false
        arguments?.apply {
            if (this.containsKey("forceDownload")) {
                force = this.getBoolean("forceDownload")
                // Removing the key stops a later view recreation with the same arguments Bundle,
                // such as returning from the back stack, from forcing the download again.
                this.remove("forceDownload")
            }
        }
        // Each call replaces any sync already running in the view model.
        viewModel.syncAndLoad(force)
    }
}

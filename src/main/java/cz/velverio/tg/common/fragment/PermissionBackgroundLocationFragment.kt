/*
 * Hosts a Compose screen for the background location permission, driven by an activity-scoped view
 * model. onAttach fetches the view model. onCreateView wraps three click handlers in a ComposeView
 * whose content renders state read from that view model. The grant button launches a system
 * request for the permissions the view model reports as missing, and the result only triggers a
 * state refresh. The other buttons open the app's settings page or ask the view model to broadcast
 * a skip.
 */
package cz.velverio.tg.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import cz.velverio.tg.common.IntentExtensions
import javax.inject.Inject

class PermissionBackgroundLocationFragment : BaseFragment() {

    @set:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments of the same activity requesting this class share
     * the instance.
     */
    private lateinit var viewModel: PermissionBackgroundLocationViewModel

    /**
     * Registered during property initialization because registerForActivityResult must run before
     * the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { perms ->
        onPermissionsResult(perms)
    }

    /**
     * The granted or denied map is ignored, and the view model re-derives state itself from this
     * fragment.
     */
    private fun onPermissionsResult(permissionResults: Map<String, Boolean>) {
        viewModel.refreshState(this)
    }

    private fun launchPermissionRequest() {
        permissionLauncher.launch(
            viewModel.getNotGrantedPermissions().toTypedArray()
        )
    }

    /**
     * Does nothing when the fragment is detached.
     */
    private fun openAppSettings() {
        context?.also {
            it.startActivity(
                IntentExtensions.appSettingsIntent(it)
            )
        }
    }

    private fun skipPermissions() {
        viewModel.sendSkipBroadcast()
    }

    @Composable
    private fun renderScreen(
        onLaunchPermissionsClick: () -> Unit,
        onOpenSettingsClick: () -> Unit,
        onSkipClick: () -> Unit
    ) {
        // Drives whether the ask-for-permissions control is shown.
        val state = viewModel.getState()
        PermissionBackgroundLocationScreen(
            askForPermissions = onLaunchPermissionsClick,
            launchPermissions = onOpenSettingsClick,
            skip = onSkipClick,
            isAskForPermissionsVisible = state,
            needExplanationDetailForLocation = viewModel.getShowSettingsHint(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The handlers are created once per view and call through to the view model at click time.
        val onLaunchPermissionsClick = {
            launchPermissionRequest()
        }
        val onOpenSettingsClick = {
            openAppSettings()
        }
        val onSkipClick = {
            skipPermissions()
        }
        return ComposeView(requireContext()).apply {
            setContent {
                renderScreen(onLaunchPermissionsClick, onOpenSettingsClick, onSkipClick)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so viewModel is set before any composition or click
        // reads it. viewModelFactory must already be injected, or the lateinit read throws.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PermissionBackgroundLocationViewModel::class.java)
    }


}

/*
 * Shows the screen asking for the draw-over-other-apps permission. The base class receives the
 * overlay settings action, and the binding's controls go to initView together with a lambda that
 * checks whether the permission is still denied. Once the permission is granted, that lambda
 * relaunches the app's start activity. The binding is created in onCreateView and released in
 * onDestroyView. Recheck requests become an overlay broadcast from the view model.
 */
package cz.velverio.tg.common.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.common.databinding.FragmentPermissionOverlayBinding
import cz.velverio.tg.common.permissions.PermissionUtils
import javax.inject.Inject

/**
 * Unlike the DND screen, the base class here takes a plain settings action string instead of an
 * intent factory.
 */
class OverlayPermissionFragment : BaseUriPermissionFragment<FragmentPermissionOverlayBinding>(
    OverlayPermissionFragment::class.java.simpleName,
    Settings.ACTION_MANAGE_OVERLAY_PERMISSION
) {
    @set:Inject
    lateinit var permissionUtils: PermissionUtils

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPermissionOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the binding after super ensures the fragment holds no reference to the destroyed
     * view tree until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(
            launchSetting = binding.launchSetting,
            skipPermissionsCheck = binding.skipPermissionsInclude.skipPermissionsCheck,
            skipPermissions = binding.skipPermissionsInclude.skipPermissions,
            checkingForSkippingPermissions = binding.skipPermissionsInclude.checkingForSkippingPermissions,
            skipPermissionsDesc = binding.skipPermissionsDesc,
            walkthrough = binding.walkthrough
        ) {
            // If the fragment is detached, the lambda reports false and launches nothing.
            val context = context ?: return@initView false
            val currentListener = permissionUtils.isOverlayPermissionDenied()
            // The permission is granted. The !! requires the package to have a launch intent, and
            // would throw without one.
            if (!currentListener) {
                startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            }
            currentListener
        }
    }

    /**
     * The cast throws unless the view model obtained by the base class is a PermissionViewModel.
     */
    override fun onPermissionsRecheckRequested() {
        (viewModel as PermissionViewModel).sendOverlayBroadcast()
    }
}

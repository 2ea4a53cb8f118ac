/*
 * Shows the screen asking for access to the notification policy (Do Not Disturb). It opens the
 * system settings page for that access and hands the shared skip-and-walkthrough controls to the
 * base class through initView. The lambda passed to initView reports whether access is still
 * denied, and relaunches the app once access is granted. A recheck request is forwarded to the
 * view model as a broadcast.
 */
package cz.velverio.tg.common.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.common.databinding.FragmentPermissionDndBinding
import cz.velverio.tg.common.permissions.PermissionUtils
import javax.inject.Inject

/**
 * The base class receives the class name as a tag and a factory that builds a fresh settings
 * intent on each call.
 */
class DndPermissionFragment : BasePermissionFragment<FragmentPermissionDndBinding>(
    DndPermissionFragment::class.java.simpleName,
    {
        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
    }
) {
    @set:Inject
    lateinit var permissionUtils: PermissionUtils

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentPermissionDndBinding.inflate(inflater, container, false)
        return binding.root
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
            // Returns false when the fragment is detached, so nothing is launched without a
            // context.
            val context = context ?: return@initView false
            val currentListener = permissionUtils.isNotificationPolicyAccessDenied()
            // Access is granted here. The app's launch activity is started, which requires the
            // package to declare one, since the !! throws otherwise.
            if (!currentListener) {
                startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            }
            // The lambda's result is the denied flag, so true means the user has still not granted
            // access.
            currentListener
        }
    }

    // Requires the shared view model to be a PermissionViewModel, or the cast throws
    // ClassCastException.
    override fun onPermissionsRecheckRequested() {
        (viewModel as PermissionViewModel).sendDndBroadcast()
    }
}

/*
 * Shows the WRITE_SETTINGS permission screen on top of BaseUriPermissionFragment, passing it the
 * system settings action for that permission. The check lambda given to initView asks
 * permissionUtils whether the permission is still denied and relaunches the app once it is
 * granted.
 */
package cz.velverio.tg.common.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.common.databinding.FragmentPermissionWriteSettingsBinding
import cz.velverio.tg.common.permissions.PermissionUtils

/**
 * Fragment for asking for WRITE_SETTINGS permission
 */
class WriteSettingsPermissionFragment : BaseUriPermissionFragment<FragmentPermissionWriteSettingsBinding>(
    WriteSettingsPermissionFragment::class.java.simpleName,
    Settings.ACTION_MANAGE_WRITE_SETTINGS
) {
    /**
     * Must be assigned before the check lambda runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionUtils: PermissionUtils

    /**
     * Inflate the Fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPermissionWriteSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the inflated views after the view is destroyed; onCreateView
        // inflates a fresh binding next time.
        _binding = null
    }

    /**
     * Start the functionality of the Fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(
            binding.launchSetting,
            binding.skipBinding.skipPermissionsCheck,
            binding.skipBinding.skipPermissions,
            binding.skipBinding.checkingForSkippingPermissions,
            binding.skipPermissionsDesc,
            binding.walkthrough
        ) {
            checkWriteSettingsGranted()
        }
    }

    /**
     * Helper function for checking if write settings are granted
     *
     * @return True if permission is still denied, false if granted
     */
    private fun checkWriteSettingsGranted(): Boolean {
        // With no attached context this reports false, the same result as granted, but no relaunch
        // happens.
        context ?: return false

        val denied = permissionUtils.isWriteSettingsDenied()
        if (!denied) {
            // Once granted, the app restarts through its launcher intent; the !! throws if the
            // package has no launcher activity.
            startActivity(
                context!!.packageManager
                    .getLaunchIntentForPackage(context!!.packageName)!!
            )
        }
        return denied
    }

    /**
     * Called when the permission should be rechecked.
     */
    override fun onPermissionsRecheckRequested() {
        // Asks the view model to broadcast a write-settings recheck.
        viewModel.sendWriteSettingsBroadcast()
    }
}

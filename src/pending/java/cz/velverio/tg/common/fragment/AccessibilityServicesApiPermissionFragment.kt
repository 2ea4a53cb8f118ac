package cz.velverio.tg.common.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.common.databinding.FragmentPermissionAccessibilityServicesApiBinding

class AccessibilityServicesApiPermissionFragment : BasePermissionFragment<FragmentPermissionAccessibilityServicesApiBinding>(
    AccessibilityServicesApiPermissionFragment::class.java.simpleName,
    {
        /**
         * The builder ignores its Context argument; the settings screen opens in its own task and
         * is kept out of recents.
         */
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent
    }
) {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The binding must be set before onViewCreated, which reads it through the non-null accessor.
    setBinding(FragmentPermissionAccessibilityServicesApiBinding.inflate(inflater, container, false))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val launchSetting = binding.launchSetting
    val skipPermissionsCheck = binding.skipBinding.skipPermissionsCheck
    val skipPermissions = binding.skipBinding.skipPermissions
    val checkingForSkippingPermissions = binding.skipBinding.checkingForSkippingPermissions
    val skipPermissionsDesc = binding.skipPermissionsDesc
    val walkthrough = binding.walkthrough

    initView(launchSetting, skipPermissionsCheck, skipPermissions, checkingForSkippingPermissions,
      skipPermissionsDesc, walkthrough)

    // The screen starts on the explanation content; the settings launcher and walkthrough appear
    // only after the primary button is pressed.
    binding.launchSetting.visibility = View.GONE
    binding.walkthrough.visibility = View.GONE
    binding.contentLayout.visibility = View.VISIBLE
    binding.scrollView.visibility = View.VISIBLE

    binding.primaryButton.setOnClickListener {
      binding.launchSetting.visibility = View.VISIBLE
      binding.walkthrough.visibility = View.VISIBLE
      binding.contentLayout.visibility = View.GONE
      binding.scrollView.visibility = View.GONE
    }

    binding.secondaryButton.setOnClickListener {
      // This sends the same broadcast as the recheck requested by the skip button.
      viewModel.sendAccessibilityServicesInfoBroadcast()
    }
  }

  override fun onPermissionsRecheckRequested() {
    viewModel.sendAccessibilityServicesInfoBroadcast()
  }
}

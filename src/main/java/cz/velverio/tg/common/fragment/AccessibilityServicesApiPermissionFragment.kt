/*
 * Runs a two-step permission screen for accessibility services: an intro page comes first, and
 * Next switches to the page with the button that opens the system accessibility settings. The base
 * class wires that button, the skip checkbox and the skip button through initView, which reads the
 * binding and so must run after onCreateView sets it. Both the Previous button and the skip
 * button's recheck send the view model's accessibility services broadcast.
 */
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
         * The Context argument is unused; the settings intent starts in a new task and is kept out
         * of the recent apps list.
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
    setBinding(FragmentPermissionAccessibilityServicesApiBinding.inflate(inflater, container, false))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val launchSetting = binding.buttonLocAccess
    val skipPermissionsCheck = binding.layoutFooter.checkboxSkip
    val skipPermissions = binding.layoutFooter.buttonSkip
    val checkingForSkippingPermissions = binding.layoutFooter.skipLayout
    val skipPermissionsDesc = binding.textLocAccessSubtitle
    val walkthrough = binding.containerSkipScrollview

    initView(launchSetting, skipPermissionsCheck, skipPermissions, checkingForSkippingPermissions,
      skipPermissionsDesc, walkthrough)

    // Start on the intro page: the settings button and the walkthrough stay hidden until Next is
    // tapped.
    binding.buttonLocAccess.visibility = View.GONE
    binding.containerSkipScrollview.visibility = View.GONE
    binding.contentLayout.visibility = View.VISIBLE
    binding.containerContentScrollview.visibility = View.VISIBLE

    binding.buttonNext.setOnClickListener {
      binding.buttonLocAccess.visibility = View.VISIBLE
      binding.containerSkipScrollview.visibility = View.VISIBLE
      binding.contentLayout.visibility = View.GONE
      binding.containerContentScrollview.visibility = View.GONE
    }

    binding.buttonPrevious.setOnClickListener {
      viewModel.sendAccessibilityServicesInfoBroadcast()
    }
  }

  override fun onPermissionsRecheckRequested() {
    viewModel.sendAccessibilityServicesInfoBroadcast()
  }
}

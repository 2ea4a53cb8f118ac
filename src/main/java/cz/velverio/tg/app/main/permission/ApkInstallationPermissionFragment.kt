/*
 * Screen for the system setting that allows installing apps from unknown sources. It passes its
 * simple class name and that settings action to BaseUriPermissionFragment, and it inflates its own
 * binding. It then hands the launch button, skip controls, description and walkthrough to
 * initView. A recheck request is answered with a local broadcast tagged as the APK type.
 */
package cz.velverio.tg.app.main.permission

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.app.databinding.FragmentPermissionApkInstallationBinding
import cz.velverio.tg.common.fragment.BaseUriPermissionFragment
import cz.velverio.tg.common.fragment.PermissionViewModel

class ApkInstallationPermissionFragment : BaseUriPermissionFragment<FragmentPermissionApkInstallationBinding>(
    ApkInstallationPermissionFragment::class.java.simpleName,
    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set before its root is returned, so onViewCreated can read it.
        setBinding(FragmentPermissionApkInstallationBinding.inflate(inflater, container, false))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding is cleared after super so it does not outlive the view, and the next
        // onCreateView sets a fresh one.
        setBinding(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(
            binding.launchSetting,
            binding.skipComponent.skipPermissionsCheck,
            binding.skipComponent.skipPermissions,
            binding.skipComponent.skipPermissionsLayout,
            binding.skipPermissionsDesc,
            binding.walkthrough
        )
    }

    /**
     * The extra carries the enum ordinal, so any receiver decoding it depends on ExtraType keeping
     * its current order.
     */
    override fun onPermissionsRecheckRequested() {
        (viewModel as PermissionViewModel)
            .lbm
            .sendBroadcast(
                Intent("broadcast.skip.missing.permissions")
                    .putExtra("extra.type", PermissionViewModel.Companion.ExtraType.APK.ordinal)
            )
    }
}

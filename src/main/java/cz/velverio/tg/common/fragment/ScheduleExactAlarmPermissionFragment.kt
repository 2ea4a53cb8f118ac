package cz.velverio.tg.common.fragment

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cz.velverio.tg.common.databinding.FragmentPermissionScheduleExactAlarmBinding

/**
 * Fragment for asking for SCHEDULE_EXACT_ALARM permission
 */
class ScheduleExactAlarmPermissionFragment : BasePermissionFragment<FragmentPermissionScheduleExactAlarmBinding>(
    ScheduleExactAlarmPermissionFragment::class.java.simpleName,
    {
        createExactAlarmIntent(it)
    },
) {

    /**
     * Inflate the Fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPermissionScheduleExactAlarmBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Start the functionality of the Fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(
            binding.buttonNext,
            binding.layoutFooter.checkboxSkip,
            binding.layoutFooter.buttonSkip,
            binding.layoutFooter.skipLayout,
            binding.textAreaBackground,
            binding.containerVScroll,
            2
        ) {
            isExactAlarmPermissionMissing()
        }
    }

    /**
     * Helper function for runtime permission check
     *
     * @return [Boolean] result of granting permissions. True if permission not granted and false if granted
     */
    private fun isExactAlarmPermissionMissing(): Boolean {
        // With no Context (fragment detached) this reports the permission as not missing and opens
        // no activity.
        val context = context ?: return false

        val manager = ContextCompat.getSystemService(context, AlarmManager::class.java)
        // A missing AlarmManager counts the same as being unable to schedule exact alarms, so the
        // permission is reported as missing.
        val canScheduleExactAlarms = manager?.canScheduleExactAlarms() == true
        // Once exact alarms are allowed, the app's own launch activity is started again.
        if (canScheduleExactAlarms) {
            startActivity(
                context.packageManager
                    .getLaunchIntentForPackage(context.packageName)!!
            )
        }
        return !canScheduleExactAlarms
    }

    /**
     * Called when the permission should be rechecked.
     */
    override fun onPermissionsRecheckRequested() {
        viewModel.sendScheduleExactAlarmBroadcast()
    }

    companion object {
        /**
         * Helper function for intent for Exact alarm scheduling (opens the Exact alarm settings page)
         *
         * @param context [Context] (this is needed for package name obtaining)
         */
        private fun createExactAlarmIntent(context: Context): Intent {
            // The "package:" URI scopes the exact alarm settings screen to this app rather than to
            // the list of all apps.
            return Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:${context.packageName}")
            )
        }
    }
}

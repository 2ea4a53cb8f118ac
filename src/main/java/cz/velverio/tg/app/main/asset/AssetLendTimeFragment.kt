/*
 * Shows a 24-hour time picker for the lending time, starting from the hour and minute of the
 * millisecond timestamp passed in the arguments. Each change is written into the timestamp
 * calendar held in the dialog-scoped AssetLendMainViewModel state. The date part of that calendar
 * is left untouched.
 */
package cz.velverio.tg.app.main.asset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.app.databinding.FragmentAssetsLendTimeBinding
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import java.util.Calendar
import java.util.Date

class AssetLendTimeFragment : BaseFragmentViewModelFragment<AssetLendMainViewModel,
    FragmentAssetsLendTimeBinding>(AssetLendMainViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment must be created through newInstance, because missing arguments throw here.
        val timestamp = arguments!!.getLong("timestamp")
        val calendar = Calendar.getInstance()
        // The millisecond value is read in the device's default time zone to get the hour and
        // minute shown.
        calendar.time = Date(timestamp)
        setBinding(FragmentAssetsLendTimeBinding.inflate(inflater, container, false))
        binding.timePicker.currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        binding.timePicker.currentMinute = calendar.get(Calendar.MINUTE)
        binding.timePicker.setIs24HourView(true)
        // Only HOUR_OF_DAY and MINUTE of the shared calendar are set. Picking 14:05, for example,
        // keeps the calendar's day and changes only the time of day.
        binding.timePicker.setOnTimeChangedListener { _, hour, minute ->
            viewModel.state.timestamp.set(Calendar.HOUR_OF_DAY, hour)
            viewModel.state.timestamp.set(Calendar.MINUTE, minute)
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        // Scoped to the hosting dialog so the picked time updates the calendar shared by all
        // lending steps.
        viewModelStoreOwner = parentFragment
        super.onAttach(context)
    }

    companion object {
        private val TAG: String = AssetLendTimeFragment::class.java.name
        fun newInstance(timestamp: Long): AssetLendTimeFragment {
            val fragment = AssetLendTimeFragment()
            val args = Bundle()
            // This key must match the one read in onCreateView.
            args.putLong("timestamp", timestamp)
            fragment.arguments = args
            return fragment
        }
    }
}

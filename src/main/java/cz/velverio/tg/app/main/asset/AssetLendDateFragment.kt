/*
 * Shows a date picker for one page of the asset lend dialog, starting on the day of a timestamp
 * passed in the arguments. Each date the user picks is written into the view model state it shares
 * with the hosting dialog, so the dialog reads the chosen date from there rather than from this
 * fragment.
 */
package cz.velverio.tg.app.main.asset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import cz.velverio.tg.app.databinding.FragmentAssetsLendDateBinding
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import java.util.Calendar
import java.util.Date

class AssetLendDateFragment :
    BaseFragmentViewModelFragment<AssetLendMainViewModel, FragmentAssetsLendDateBinding>(AssetLendMainViewModel::class.java) {

    companion object {
        private val TAG: String = AssetLendDateFragment::class.java.name
        private const val ARGS_TIMESTAMP = "timestamp"

        /**
         * Arguments are the only way the start timestamp reaches onCreateView, so the page has to
         * be created through this method.
         */
        fun newInstance(timestamp: Long): AssetLendDateFragment =
            AssetLendDateFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARGS_TIMESTAMP, timestamp)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Throws if the fragment was created without newInstance.
        val args = arguments!!
        val timestamp = args.getLong(ARGS_TIMESTAMP)

        // Calendar and DatePicker both count months from zero, so a timestamp on 15 March gives
        // month 2 and the picker opens on March.
        val calendar = Calendar.getInstance().apply {
            time = Date(timestamp)
        }

        setBinding(FragmentAssetsLendDateBinding.inflate(inflater, container, false))
        binding.datePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _: DatePicker, year: Int, month: Int, day: Int ->
            updateSelectedDate(year, month, day)
        }

        return binding.root
    }

    private fun updateSelectedDate(year: Int, month: Int, day: Int) {
        viewModel.state.timestamp.set(year, month, day)
    }

    override fun onAttach(context: Context) {
        // shares the view model of the hosting dialog
        viewModelStoreOwner = parentFragment
        super.onAttach(context)
    }

}

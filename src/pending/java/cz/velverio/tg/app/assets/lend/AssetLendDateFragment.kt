/*
 * A date picker page for lending that starts at the date in AssetLendDialogFragment's timestamp
 * argument. Each change the user makes is forwarded to the host through AssetDialogListener. The
 * host is kept only when it is an AssetActivity, which is then also used as the listener.
 */
package cz.velverio.tg.app.assets.lend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.R
import cz.velverio.tg.app.assets.AssetActivity
import cz.velverio.tg.app.databinding.FragmentAssetsLendDateBinding
import cz.velverio.tg.app.fragment.BaseViewBindingFragment
import java.util.Calendar
import java.util.Date

class AssetLendDateFragment : BaseViewBindingFragment<FragmentAssetsLendDateBinding>() {

    private var ctx: AssetActivity? = null
    private var listener: AssetLendDialogFragment.AssetDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssetActivity) {
            ctx = context
            listener = context as AssetLendDialogFragment.AssetDialogListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getLong returns 0 when the key is absent, which would start the picker at the
        // epoch date.
        val lendTimestamp = requireArguments().getLong(AssetLendDialogFragment.ARG_TIMESTAMP)
        val calendar = Calendar.getInstance()
        calendar.time = Date(lendTimestamp)

        val view = inflater.inflate(R.layout.fragment_assets_lend_date, container, false)
        _binding = FragmentAssetsLendDateBinding.bind(view)
        // Calendar months are zero-based, as are the picker's, so the month passes through to the
        // listener unchanged.
        binding.datePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day ->
            listener?.onLendDialogDateChanged(year, month, day)
        }
        return binding.root
    }

    companion object {
        val TAG: String = AssetLendDateFragment::class.java.name
    }
}

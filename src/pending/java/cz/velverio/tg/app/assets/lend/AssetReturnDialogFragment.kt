/*
 * Shows a confirmation dialog for returning one asset, with a free-text note field. The companion
 * show() packs the asset's id and name into the fragment arguments, and onCreateDialog reads them
 * back to build the message. When confirm is tapped, the id and note go to the host activity,
 * which is kept as the listener only if it is an AssetActivity. The dialog is then dismissed.
 */
package cz.velverio.tg.app.assets.lend

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import cz.velverio.tg.R
import cz.velverio.tg.app.assets.AssetActivity
import cz.velverio.tg.app.assets.model.Asset
import cz.velverio.tg.app.databinding.FragmentDialogAssetReturnBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment

class AssetReturnDialogFragment : BaseViewBindingDialogFragment<FragmentDialogAssetReturnBinding>() {

    interface AssetReturnDialogListener {
        fun onReturnDialogConfirmed(id: Long, note: String?)
    }

    /**
     * Stays null when the host is not an AssetActivity. A confirm tap then only dismisses the
     * dialog and reports nothing.
     */
    private var listener: AssetActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssetActivity) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated here rather than in onCreateView because the AlertDialog built
        // below takes binding.root as its content view.
        _binding = FragmentDialogAssetReturnBinding.inflate(LayoutInflater.from(context))

        binding.confirm.confirm.setOnClickListener {
            // The note is always passed as a non-null string, so an untouched field arrives as ""
            // rather than null.
            listener?.onReturnDialogConfirmed(
                arguments!!.getLong(ARG_ID),
                binding.note.text.toString()
            )
            dismiss()
        }

        val builder = AlertDialog.Builder(requireContext())
        // The asset name comes from the arguments bundle and is formatted into the
        // assets_return_item string resource.
        builder.setMessage(getString(R.string.assets_return_item, arguments!!.getString(ARG_NAME)))
        builder.setView(binding.root)
        builder.setCancelable(false)
        return builder.create()
    }

    companion object {
        val TAG: String = AssetReturnDialogFragment::class.java.name

        val ARG_ID = "id"
        val ARG_NAME = "name"

        fun show(activity: AppCompatActivity, asset: Asset) {
            val dialogFragment = AssetReturnDialogFragment()
            val arguments = Bundle()
            arguments.putLong(ARG_ID, asset.id)
            arguments.putString(ARG_NAME, asset.name)
            dialogFragment.arguments = arguments
            dialogFragment.show(activity.supportFragmentManager, "asset_return_dialog")
        }
    }
}

package cz.velverio.tg.app.main.asset

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogAssetReturnBinding
import cz.velverio.tg.app.repo.asset.entity.Asset
import cz.velverio.tg.common.fragment.BaseViewModelDialog

class AssetReturnDialog : BaseViewModelDialog<AssetReturnViewModel, FragmentDialogAssetReturnBinding>(AssetReturnViewModel::class.java) {

    companion object {
        private val TAG = AssetReturnDialog::class.java.name

        /**
         * Only the server id and name travel in the arguments, so a recreated dialog can rebuild
         * itself from them.
         */
        fun show(fragment: Fragment, asset: Asset) {
            if (fragment.isStateSaved) {
                // the fragment manager has already saved its state, so the dialog can't be shown
                return
            }
            val dialog = AssetReturnDialog()
            val args = Bundle()
            args.putLong("serverId", asset.serverId)
            args.putString("name", asset.name)
            dialog.arguments = args
            dialog.show(fragment.parentFragmentManager, "asset_return_dialog")
        }
    }

    /**
     * The confirm work runs in the ViewModel's scope while the dialog is dismissed at once, so
     * the ViewModel belongs to the activity, which outlives the dialog.
     */
    override fun onAttach(context: Context) {
        viewModelStoreOwner = requireActivity()
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogAssetReturnBinding.inflate(LayoutInflater.from(context)))
        binding.confirmDialog.button.setOnClickListener {
            // Read at click time from the arguments, which survive recreation of the dialog.
            val serverId = requireArguments().getLong("serverId")
            viewModel.confirm(serverId, binding.noteInput.text.toString())
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.l, arguments!!.getString("name")))
            .setView(binding.root)
            .setCancelable(false)
            .create()
    }
}

/*
 * Runs the asset lend flow as an alert dialog whose pager holds the person, time, date and sign
 * pages, and a mediator keeps the tabs in step with that pager. Selecting a tab rebinds the second
 * button, so that on the first three pages it advances one page and on the last it submits the
 * sign request. A successful result queues the sign-out in the shared view model and dismisses the
 * dialog, while a failed one shows a toast.
 */
package cz.velverio.tg.app.main.asset

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogAssetBinding
import cz.velverio.tg.app.repo.asset.entity.Asset
import cz.velverio.tg.common.fragment.BaseViewModelDialog
import io.reactivex.disposables.Disposable
import java.util.Calendar
import cz.velverio.tg.common.R as CommonR

/** Dialog used for creating an asset lend. */
class AssetLendMainDialog :
    BaseViewModelDialog<AssetLendMainViewModel, FragmentDialogAssetBinding>(AssetLendMainViewModel::class.java) {

    companion object {
        private val TAG: String = AssetLendMainDialog::class.java.name


        /**
         * Creates a new instance of AssetLendMainDialog and shows it.
         */
        fun show(parent: Fragment, asset: Asset, personServerIds: LongArray) {
            // Showing the dialog after the parent has saved its state would make the fragment
            // transaction fail, so the request is dropped silently.
            if (parent.isStateSaved) return

            return AssetLendMainDialog().apply {
                arguments = Bundle().apply {
                    putLong("id", asset.serverId)
                    putString("name", asset.name)
                    // The lend starts at the current time, and the time and date pages both open
                    // on it.
                    putLong("timestamp", Calendar.getInstance().time.time)

                    putLongArray("person_server_ids", personServerIds)
                }
            }.show(parent.childFragmentManager, "asset_lend_dialog")
        }

        private fun applyTabTitle(tab: TabLayout.Tab, position: Int) {
            when (position) {
                0 -> {
                    tab.setText(R.string.tabPerson)
                }
                1 -> {
                    tab.setText(R.string.tabTime)
                }
                2 -> {
                    tab.setText(R.string.tabDate)
                }
                3 -> {
                    tab.setText(R.string.tabSign)
                }
            }
        }

    }

    /**
     * Holds the sign request in flight, so that a repeated tap can dispose it before starting
     * another.
     */
    private var pendingRequest: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogAssetBinding.inflate(LayoutInflater.from(context)))

        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(arguments!!.getString("name"))
            .create()

        val pageSelection = { position: Int ->
            bindNextButton(position)
        }



        binding.viewPager.adapter = AssetLendMainAdapter(this, arguments!!.getLongArray("person_server_ids")!!, arguments!!.getLong("timestamp"))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Swiping the pager also selects the matching tab through the mediator, so this
                // listener runs for both tab taps and swipes.
                binding.viewPager.setCurrentItem(tab.position)
                when(tab.position){
                    0, 1, 2 -> {
                        binding.viewPager.isUserInputEnabled = true
                        pageSelection(tab.position)
                    }
                    3->{
                        // Swiping is turned off on the sign page, so the user can only leave it
                        // through the tabs.
                        binding.viewPager.isUserInputEnabled = false
                        bindSignButton()
                    }
                }
            }
        })
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            applyTabTitle(tab, position)
        }.attach()


        binding.firstButton.setOnClickListener(::onCloseClick)
        // Binds the button for the first page before any tab has been selected.
        pageSelection(0)

        dialog.setOnShowListener {
            // Clearing these flags lets the dialog window take focus and show the soft keyboard.
            dialog.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }

        return dialog
    }

    private fun bindNextButton(page:Int) {
        binding.secondButton.apply {
            text = getString(CommonR.string.next)
            setOnClickListener(goToNextPage(page))
        }
    }

    /**
     * The page index is captured when the button is bound. A tap on page 1 moves the pager to page
     * 2, and the tab listener then rebinds the button for that page.
     */
    private fun goToNextPage(page:Int): (View) -> Unit {
        return {
            binding.viewPager.setCurrentItem(page+1, true)
        }
    }

    private fun bindSignButton() {
        binding.secondButton.let {
            it.text = getString(CommonR.string.sign)
            it.setOnClickListener(::submitSignRequest)
        }
    }

    private fun submitSignRequest(view: View) {
        // Disposing the earlier subscription first means only the latest request's result reaches
        // the handlers.
        pendingRequest?.dispose()

        pendingRequest = viewModel
            .signOutAssets(requireContext(), arguments!!.getLong("id"))
            .subscribe(::handleSignResult, ::handleSignError)
    }

    private fun handleSignError(error: Throwable) {
        error.printStackTrace()
        // A toast needs an attached fragment, so when the dialog is gone the error is only
        // printed.
        if (isAdded) Toast.makeText(context, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
    }

    private fun handleSignResult(result: AssetLendMainViewModel.SignOutContainer) {
        if (result.result) {
            viewModel.enqueueSignOut(result.signOut)
            // the sign-out is queued even when the dialog has gone meanwhile; only the UI is skipped
            if (!isAdded) return
            binding.viewPager.adapter!!.also {
                it.notifyDataSetChanged()
            }
            dismiss()
        } else if (isAdded) {
            // On failure, the result carries a string resource holding the message to show.
            Toast.makeText(context, result.msgResId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        // The pages set their owner to their parent fragment, so the pages and the dialog all
        // resolve one view model.
        viewModelStoreOwner = this
        super.onAttach(context)
    }
}

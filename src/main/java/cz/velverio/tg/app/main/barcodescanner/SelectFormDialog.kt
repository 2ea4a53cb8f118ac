/*
 * Shows a non-cancelable dialog that loads the forms mapped to a device code and opens one of them
 * in MainActivity. The showForManager and showForFragment helpers build the dialog and set its
 * "deviceCode" and "ignoreCheckpoint" arguments, which onCreateDialog requires. onCreateDialog
 * subscribes to SelectFormViewModel.loadFormsByCode and keeps the subscription in the disposable
 * field, which onDestroyView disposes. The load result decides what happens next: with one form it
 * opens at once, and with several the user picks one from a list. openForm then asks the view
 * model whether the definition is mapped to a special form or a web form, and replaces the current
 * fragment with the matching detail fragment.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogFormDefinitionsBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.form.FormDetailFragment
import cz.velverio.tg.app.main.form.RwePpbvFormDetailFragment
import cz.velverio.tg.app.main.webforms.WebFormFragment
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.common.fragment.BaseViewModelDialog
import io.reactivex.disposables.Disposable

/**
 * Instances come from showForManager and showForFragment, which always set the "deviceCode" and
 * "ignoreCheckpoint" arguments and make the dialog non-cancelable; the public constructor lets the
 * fragment manager recreate it.
 */
class SelectFormDialog : BaseViewModelDialog<SelectFormViewModel, FragmentDialogFormDefinitionsBinding>(SelectFormViewModel::class.java) {

    /**
     * Holds the load started in onCreateDialog; a new load disposes the previous one first.
     */
    private var disposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops a load still in progress from writing to the binding or opening a form
        // after the view is destroyed.
        disposable?.dispose()
        disposable = null
    }

    /**
     * Opens the form for the given definition in the main activity.
     *
     * @param formDefinition which is open
     * @param devicePropertyMap map used to get values for form
     */
    fun openForm(ignoreCheckpoint: Boolean, deviceCode: String?, devicePatrolTagServerIdList: Long?, formDefinition: FormDefinition, devicePropertyMap: Map<String, String>) {
        // A special-form mapping wins over a web-form mapping, and the generic FormDetailFragment
        // is the fallback; only that fallback receives the property map, and it takes the device
        // code under "rweDeviceCode" instead of "deviceCode".
        val specialForm = viewModel.findSpecialForm(formDefinition)
        if (specialForm != null) {
            val bundle = Bundle().apply {
                putLong("formDefinitionServerId", formDefinition.serverId)
                putBoolean("ignoreCheckpoint", ignoreCheckpoint)
                if (null != deviceCode) putString("deviceCode", deviceCode)
                // A null id leaves the key out of the bundle rather than storing a value.
                if (null != devicePatrolTagServerIdList) putLong("devicePatrolTagServerId", devicePatrolTagServerIdList)
            }

            with(activity as MainActivity) { replaceFragment(RwePpbvFormDetailFragment().apply { arguments = bundle }, RwePpbvFormDetailFragment::class.java.simpleName) }
        } else {
            val webFormDefinition = viewModel.findWebForm(formDefinition)
            if (webFormDefinition != null) {
                val bundle = Bundle().apply {
                    // The parcelable comes from a separate lookup by mapping key, which searches
                    // the rwe or inspection list depending on preferences, so it can be null.
                    val foundWebForm = viewModel.findWebFormForDefinition(formDefinition)
                    putParcelable("webFormDefinition", foundWebForm)
                    if (null != deviceCode) putString("deviceCode", deviceCode)
                    if (null != devicePatrolTagServerIdList) putLong("devicePatrolTagServerId", devicePatrolTagServerIdList)
                }
                with(activity as MainActivity) { replaceFragment(WebFormFragment().apply { arguments = bundle }, WebFormFragment::class.java.simpleName) }
            } else {
                val bundle = Bundle().apply {
                    putLong("formDefinitionServerId", formDefinition.serverId)
                    // The Map is copied into a HashMap because putSerializable needs a
                    // Serializable value and the Map interface is not one.
                    putSerializable("keyValMap", HashMap(devicePropertyMap))
                    putBoolean("ignoreCheckpoint", ignoreCheckpoint)
                    if (null != deviceCode) putString("rweDeviceCode", deviceCode)
                    if (null != devicePatrolTagServerIdList) putLong("devicePatrolTagServerId", devicePatrolTagServerIdList)
                }
                with(activity as MainActivity) { replaceFragment(FormDetailFragment().apply { arguments = bundle }, FormDetailFragment::class.java.simpleName) }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must be set before the builder runs, because setView reads binding.root.
        setBinding(FragmentDialogFormDefinitionsBinding.inflate(LayoutInflater.from(context)))

        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_form_definition_title)
                .setView(binding.root)
                .create()
        val ignoreCheckpoint = arguments?.getBoolean("ignoreCheckpoint") ?: false
        // The !! throws if the argument is absent; showDialog always sets it.
        val deviceCode = arguments?.getString("deviceCode")!!

        // Because the dialog is non-cancelable, this button and choosing a form are the only ways
        // to close it; targetFragment is null when the dialog comes from showForManager, so
        // nothing is reported then.
        binding.cancel.button.setOnClickListener {
            dismiss()
            // notify the target fragment that no form was selected
            targetFragment?.onActivityResult(targetRequestCode, 0, null)
        }

        disposable?.dispose()
        disposable = viewModel.loadFormsByCode(deviceCode)
                .doOnSubscribe { binding.progressBar.visibility = View.VISIBLE }
                .doFinally { binding.progressBar.visibility = View.GONE }
                .subscribe({ (formDefinitions, deviceInstance, devicePropertyMap) ->
                    if (formDefinitions.isEmpty()) {
                        // With no forms, the dialog stays open with an empty list, and doFinally
                        // hides the progress bar.
                        return@subscribe
                    }
                    val devicePatrolTagServerIdList = deviceInstance.patrolTagServerId

                    // Example: a device with exactly one mapped form skips the list, closes the
                    // dialog and opens that form directly.
                    if (formDefinitions.size == 1) {
                        dialog.dismiss()
                        openForm(ignoreCheckpoint, deviceCode, devicePatrolTagServerIdList, formDefinitions.first(), devicePropertyMap)
                        return@subscribe
                    }
                    // With two or more forms, the list is built and each click closes the dialog
                    // and opens the clicked form with the same device data.
                    binding.recyclerView.layoutManager = LinearLayoutManager(context)
                    val adapter = SelectFormAdapter(object : SelectFormAdapter.OnItemClickListener {
                        override fun onItemClick(formDefinition: FormDefinition, position: Int, view: View) {
                            dialog.dismiss()
                            openForm(ignoreCheckpoint, deviceCode, devicePatrolTagServerIdList, formDefinition, devicePropertyMap)
                        }
                    })
                    adapter.items = formDefinitions
                    binding.recyclerView.adapter = adapter
                    binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

                }, {
                    // A ToastException (for example, when no device has the code) becomes a long
                    // toast; other errors are only logged, and the dialog stays open in both
                    // cases.
                    if (it is SelectFormViewModel.ToastException) {
                        Toast.makeText(context, getString(it.messageRes), Toast.LENGTH_LONG).show()
                    } else {
                        it.printStackTrace()
                        Log.e(TAG, it.toString())
                    }
                }
        )

        return dialog
    }

    companion object {
        private val TAG = SelectFormDialog::class.java.name

        /**
         * @param deviceCode is used to load mapped forms from DB
         */
        fun showForManager(fragmentManager: FragmentManager,
                           deviceCode: String,
                           ignoreCheckpoint: Boolean) {
            // No target fragment is attached, so cancelling reports no result.
            return showDialog(fragmentManager, deviceCode, ignoreCheckpoint, { })
        }

        /**
         * @param deviceCode is used to load mapped forms from DB
         */
        fun showForFragment(fragment: Fragment,
                            requestCode: Int,
                            deviceCode: String,
                            ignoreCheckpoint: Boolean) {
            // Showing the dialog commits a fragment transaction, which throws once state is saved,
            // so the request is dropped instead.
            if (fragment.parentFragmentManager.isStateSaved) return

            val fragmentManager = fragment.parentFragmentManager
            return showDialog(fragmentManager, deviceCode, ignoreCheckpoint, { it.setTargetFragment(fragment, requestCode) })
        }

        private fun showDialog(fragmentManager: FragmentManager,
                               deviceCode: String,
                               ignoreCheckpoint: Boolean,
                               attachListener: (SelectFormDialog) -> Unit
        ) {
            val dialog = SelectFormDialog()
            attachListener(dialog)
            // This blocks back press and outside touches from dismissing the dialog.
            dialog.isCancelable = false
            dialog.arguments = Bundle().apply {
                putString("deviceCode", deviceCode)
                putBoolean("ignoreCheckpoint", ignoreCheckpoint)
            }
            dialog.show(fragmentManager, "select_form_definition_dialog")
        }

    }
}

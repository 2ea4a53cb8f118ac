/*
 * Lets the user pick a form definition for a device code and opens the chosen form. onCreateDialog
 * inflates the binding, builds an AlertDialog around it and subscribes to the view model's load
 * for the "deviceCode" argument. The progress bar is shown on subscribe and hidden when the load
 * ends. handleState shows a toast or fills the list, and a tapped item dismisses the dialog and
 * hands its data to FormDetailFragment through MainActivity. The subscription is kept in a field
 * so onDestroyView can dispose of it.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogFormDefinitionsBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.form.FormDetailFragment
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.common.fragment.BaseViewModelDialog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SelectFormDefinitionDialog :
        BaseViewModelDialog<SelectFormDefinitionViewModel, FragmentDialogFormDefinitionsBinding>(SelectFormDefinitionViewModel::class.java) {

    /**
     * Called from doFinally, so the bar is hidden after success, after error and after disposal.
     */
    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun showProgress(it: Disposable) {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Holds the running load so that a later onCreateDialog or onDestroyView can dispose of it. It
     * is null before the first load and after the view is destroyed.
     */
    private var subscription: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing ends a pending load so that handleState is not called after the view is gone.
        subscription?.dispose()
        subscription = null
    }

    private fun onError(error: Throwable) {
        error.printStackTrace()
        Log.e(TAG, error.toString())
    }

    /**
     * The when covers the two ShowState subclasses the view model emits. Any other subclass would
     * do nothing here.
     */
    private fun handleState(alertDialog: AlertDialog, showState: SelectFormDefinitionViewModel.ShowState) {
        when (showState) {
            is SelectFormDefinitionViewModel.ShowToast -> {
                Toast.makeText(context, showState.messageResId, Toast.LENGTH_SHORT).show()
            }
            is SelectFormDefinitionViewModel.ShowList -> {
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = SelectFormDefinitionAdapter(object : SelectFormDefinitionAdapter.OnItemClickListener {
                    override fun onItemClick(formDefinition: FormDefinition, position: Int, view: View) {
                        alertDialog.dismiss()
                        // The item's server id, the device's property map and the device's patrol
                        // tag id go to FormDetailFragment under these three keys.
                        val args = Bundle()
                        args.putLong("formDefinitionServerId", formDefinition.serverId)
                        // The map is copied into a HashMap because putSerializable needs a
                        // Serializable value, and the Map interface alone is not one.
                        args.putSerializable("keyValMap", HashMap<String, String>(showState.devicePropertyMap))
                        args.putLong("devicePatrolTagServerId", showState.deviceInstance.patrolTagServerId)
                        val formDetailFragment = FormDetailFragment()
                        formDetailFragment.arguments = args
                        (activity as MainActivity).showFragment(formDetailFragment, FormDetailFragment::class.java.simpleName)
                    }
                }).apply {
                    items = showState.formDefinitions
                }
                binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()

        // Reports a cancel to the target fragment with request code 1, result 0 (the value of
        // Activity.RESULT_CANCELED) and no data.
        targetFragment!!.onActivityResult(1, 0, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before the builder, because setView uses binding.root.
        setBinding(FragmentDialogFormDefinitionsBinding.inflate(LayoutInflater.from(context)))

        val builder = AlertDialog.Builder(requireActivity())
                .setTitle(R.string.select_form_definition)
                .setView(binding.root)
        val alertDialog: AlertDialog = builder.create()

        // get device code from arguments
        val args = arguments
        // The argument is cast to a non-null String, so the dialog expects "deviceCode" to be set.
        val deviceCode = args?.get("deviceCode") as String

        binding.cancel.button.setOnClickListener { view -> onCancelClick(view) }

        // Disposes of any earlier load before a new one replaces the field.
        subscription?.dispose()
        subscription = viewModel.loadDevicesByCode(deviceCode)
                .doOnSubscribe { o -> showProgress(o) }
                .doFinally { hideProgress() }
                .subscribe(
                        Consumer { o -> handleState(alertDialog, o) },
                        Consumer { o -> onError(o) }
                )

        return alertDialog
    }

    companion object {
        val TAG: String = SelectFormDefinitionDialog::class.java.name
    }
}

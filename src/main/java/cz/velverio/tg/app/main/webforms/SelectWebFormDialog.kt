/*
 * Shows the forms available to fill as a list in an alert dialog. Tapping a form closes the dialog
 * and replaces the fragment container with a WebFormFragment for that definition, passing the
 * device code and patrol tag server id when present. The list starts from the
 * 'webFormDefinitionList' argument and is replaced each time the view model's definitions emit.
 * Loading starts only when a device code is given. Cancel reports RESULT_CANCELED to the target
 * fragment.
 */
package cz.velverio.tg.app.main.webforms

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogFormDefinitionsBinding
import cz.velverio.tg.common.fragment.BaseViewModelDialog

// menu dialog showing all forms that are available to fill
class SelectWebFormDialog :
    BaseViewModelDialog<SelectWebFormViewModel, FragmentDialogFormDefinitionsBinding>(
        SelectWebFormViewModel::class.java
    ) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated without a parent because AlertDialog receives the view through
        // setView.
        setBinding(FragmentDialogFormDefinitionsBinding.inflate(LayoutInflater.from(context)))

        val deviceCode = arguments?.getString("deviceCode")
        // getLong returns 0 for a missing key, so this value is null only when the dialog has no
        // arguments at all.
        val devicePatrolTagServerId = arguments?.getLong("devicePatrolTagServerId")

        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.l4)
                .setView(binding.root)
                .create()

        adapter = SelectWebFormAdapter(object : SelectWebFormAdapter.OnItemClickListener {
            override fun onItemClick(
                webFormDefinition: SelectWebFormAdapter.WebFormDefinition,
                position: Int,
                view: View
            ) {
                dialog.dismiss()

                // create fragment transaction and open web view
                val transaction = parentFragmentManager.beginTransaction()
                // The same tag is used for the fragment and its back stack entry, so both can be
                // found by the class's simple name.
                val tag = WebFormFragment::class.java.simpleName
                val f = WebFormFragment()
                val args = Bundle()
                args.putParcelable("webFormDefinition", webFormDefinition)

                if (deviceCode != null) {
                    args.putString("deviceCode", deviceCode)
                }
                if (devicePatrolTagServerId != null) {
                    args.putLong("devicePatrolTagServerId", devicePatrolTagServerId)
                }

                f.arguments = args

                transaction.replace(R.id.fragment_container, f, tag)
                transaction.addToBackStack(tag)
                transaction.commit()
            }
        })

        // A missing list argument gives an empty list, so the dialog opens empty until the view
        // model emits.
        val webFormDefinitions = arguments?.getParcelableArrayList<SelectWebFormAdapter.WebFormDefinition>("webFormDefinitionList") ?: ArrayList()
        adapter.items = webFormDefinitions

        binding.cancel.button.setOnClickListener { v -> onCloseClick(v) }

        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // adapter is assigned above, before this observer is registered, so onDefinitionsChanged
        // always finds it initialized.
        viewModel.definitions.observe(this, Observer { definitions -> onDefinitionsChanged(definitions) })

        if (deviceCode != null) {
            viewModel.loadDefinitions(deviceCode)
        }

        return dialog
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
        // A target fragment must be set before the dialog is shown, or !! throws. Request code 1
        // with RESULT_CANCELED tells the target that the user cancelled.
        val target = targetFragment!!
        target.onActivityResult(1, Activity.RESULT_CANCELED, null)
    }

    private fun onDefinitionsChanged(definitions: ArrayList<SelectWebFormAdapter.WebFormDefinition>) {
        adapter.items = definitions
    }

    private lateinit var adapter: SelectWebFormAdapter

    companion object {
        private val TAG = SelectWebFormDialog::class.java.name
    }
}

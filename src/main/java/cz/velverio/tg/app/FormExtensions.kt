/*
 * Form UI helpers. A picker dialog lists the available form definitions, and choosing one passes
 * the optional patrol context to openFormDetail. That method then pushes a form detail fragment
 * onto the activity's back stack. The patrol ids travel unchanged from the picker into the
 * fragment arguments.
 */
package cz.velverio.tg.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.velverio.tg.app.main.form.FormDetailFragment
import cz.velverio.tg.app.main.forms.FormsAdapter
import cz.velverio.tg.app.model.FormDefinition

object FormExtensions {

    /**
     * Shows a dialog for choosing a form to be filled out from a list of available forms.
     */
    fun showFormPicker(
        activity: FragmentActivity,
        availableForms: List<FormDefinition>,
        patrolInstanceLocalId: Long?,
        lastPatrolTagServerId: Long?
    ) {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without a parent, and only the recycler view taken from it
        // becomes the dialog content.
        val view = inflater.inflate(R.layout.dialog_forms, null)
        val formsRecyclerView = view.findViewById<RecyclerView>(R.id.forms_recycler_view)!!

        val dialog = AlertDialog.Builder(activity)
            .setView(formsRecyclerView)
            .show()

        // The adapter is attached after the dialog is shown, and the rows fill in once the items
        // are assigned.
        val formsAdapter = FormsAdapter()
        formsRecyclerView.setLayoutManager(LinearLayoutManager(activity))
        formsRecyclerView.setAdapter(formsAdapter)
        formsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        formsAdapter.items = availableForms
        // The clicked row view is turned back into its adapter position to look up the chosen
        // definition. The dialog is dismissed only after openFormDetail has returned.
        formsAdapter.listener = View.OnClickListener { view ->
            val definition = formsAdapter.items[formsRecyclerView.getChildAdapterPosition(view)]
            openFormDetail(
                activity = activity,
                formDefinitionServerId = definition.serverId,
                patrolInstanceLocalId = patrolInstanceLocalId,
                lastPatrolTagServerId = lastPatrolTagServerId
            )
            dialog.dismiss()
        }
    }

    /**
     * Shows a GUI for filling out a form.
     *
     * The [formDefinitionServerId] argument specifies which form to fill out. The
     * [patrolInstanceLocalId] and [lastPatrolTagServerId] arguments are passed on to the form
     * only when they are supplied.
     */
    fun openFormDetail(
        activity: FragmentActivity,
        formDefinitionServerId: Long,
        patrolInstanceLocalId: Long?,
        lastPatrolTagServerId: Long?
    ) {
        val args = Bundle().apply {
            putLong("formDefinitionServerId", formDefinitionServerId)
            patrolInstanceLocalId?.let {
                putLong("patrolInstanceLocalId", it)
            }
            lastPatrolTagServerId?.let {
                putLong("lastPatrolTagServerId", it)
            }
        }
        val formFragment = FormDetailFragment().apply {
            arguments = args
        }
        val formFragmentName = FormDetailFragment::class.java.simpleName
        val formTransaction = activity.supportFragmentManager.beginTransaction()
        // The fragment replaces whatever occupies fragment_container. Its simple class name serves
        // as both the tag and the back-stack entry name, so pressing back returns to the previous
        // content.
        formTransaction.replace(R.id.fragment_container, formFragment, formFragmentName)
        formTransaction.addToBackStack(formFragmentName)
        formTransaction.commit()
    }
}

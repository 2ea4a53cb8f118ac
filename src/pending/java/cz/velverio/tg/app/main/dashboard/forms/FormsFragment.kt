/*
 * Lists every form definition not marked deleted and opens a FormDetailFragment for the one
 * tapped. onCreateView runs the query on the calling thread and shows the names through
 * FormAdapter. On a click it builds the detail fragment, with only the chosen definition's
 * serverId as its argument, before running a fragment transaction. onViewCreated turns on the
 * options menu so the home item reaches onOptionsItemSelected.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.activeandroid.query.Select
import cz.velverio.tg.R
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

class FormsFragment : BaseFragmentViewModelFragment<FormsViewModel, Any>(FormsViewModel::class.java) {

    companion object {
        val TAG: String = FormsFragment::class.java.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_forms, container, false)

        // Rows with any DeletedAt value are skipped; an empty result leaves the list blank, so no
        // click can fire.
        val formDefinitionList = Select()
            .from(FormDefinition::class.java)
            .where("DeletedAt is null")
            .execute<FormDefinition>()

        val formDefinitions = formDefinitionList.toTypedArray()
        val listView = rootView.findViewById<ListView>(android.R.id.list)
        listView.adapter = FormAdapter(
            requireContext(),
            formDefinitions,
        )
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val selectedFormDefinition =
                    formDefinitionList[position]
                Log.d(TAG, "form definition = $selectedFormDefinition")
                // With no fragment manager the click does nothing.
                fragmentManager?.let { manager ->
                    val transaction = manager.beginTransaction()
                    val tag = FormDetailFragment::class.java.simpleName
                    val detailFragment = FormDetailFragment()
                    detailFragment.arguments = Bundle().apply {
                        // Only the serverId is passed, under the key formDefinitionServerId, not
                        // the definition object itself.
                        putLong("formDefinitionServerId", selectedFormDefinition.serverId)
                    }
                    transaction.h(R.id.fragmentContainer, detailFragment, tag)
                    transaction.c(tag)
                    transaction.d()
                }
            }

        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> fragmentManager?.takeIf { !it.R() }?.Y()
        }
        // The superclass result is returned even when the home item was handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the fragment is not given onOptionsItemSelected for the home item.
        this.setHasOptionsMenu(true)

        (baseActivity)?.supportActionBar?.let {
            it.m(true)
            it.n(false)
        }
    }

    // MARK: - View holder

    class FormViewHolder(view: View) {
        /**
         * Caches the text1 view of a simple_list_item_1 row.
         */
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    // MARK: - Form list adapter

    inner class FormAdapter(
        ctx: Context,
        val definitions: Array<FormDefinition>
    ) : ArrayAdapter<FormDefinition>(ctx, android.R.layout.simple_list_item_1, definitions) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: FormViewHolder
            // A new row is inflated and its holder stored as the view's tag; a recycled row reuses
            // that holder and skips findViewById.
            if (convertView == null) {
                val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = vi.inflate(android.R.layout.simple_list_item_1, parent, false)
                holder = FormViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder =
                    convertView.tag as FormViewHolder
            }
            val definition =
                definitions[position]

            // bind the data efficiently with the holder
            holder.text.text = definition.name
            // A single line with an end ellipsis keeps long names from wrapping and changing the
            // row height.
            holder.text.setLines(1)
            holder.text.ellipsize = TextUtils.TruncateAt.END
            return view
        }
    }
}

/*
 * Shows the form definitions in a list and opens either a web form screen or a native detail
 * screen when one is tapped. The view model's LiveData fills the adapter once the view exists. A
 * tap first looks for a matching web form definition. If none matches, the last patrol tag server
 * id is fetched in the background, and only then is FormDetailFragment shown.
 */
package cz.velverio.tg.app.main.forms

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.velverio.tg.app.databinding.FragmentFormsBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.webforms.WebFormFragment
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

/**
 * A [Fragment] subclass showing list of forms.
 */
class FormsFragment : BaseFragmentViewModelFragment<FormsViewModel, FragmentFormsBinding>(FormsViewModel::class.java) {
    companion object {
        private val TAG = FormsFragment::class.java.name
    }

    private val itemClickListener: View.OnClickListener = View.OnClickListener {
        // The clicked row's view is turned back into an adapter position, which indexes
        // adapter.items, and the result is cast to FormDefinition.
        val itemClicked = adapter.items[binding.recyclerView.getChildAdapterPosition(it)] as FormDefinition
        Log.d(TAG, "item clicked $itemClicked")

        val webFormDefinition = viewModel.findWebFormDefinition(itemClicked)
        Log.d(TAG, "found web form definition $webFormDefinition")

        if (webFormDefinition == null) {
            val bundle = Bundle()
            bundle.putLong("formDefinitionServerId", itemClicked.serverId)
            // The callback runs on the main thread after an IO-thread lookup, and 0 means there is
            // no stored or resolvable patrol tag. In that case the argument key is left out, so
            // FormDetailFragment receives only the form's server id.
            viewModel.fetchPatrolTagServerId { lastPatrolTagServerId ->
                if (lastPatrolTagServerId > 0) {
                    bundle.putLong("lastPatrolTagServerId", lastPatrolTagServerId)
                }

                val detailFragment = FormDetailFragment()
                detailFragment.arguments = bundle
                (activity as MainActivity).showFragment(detailFragment, FormDetailFragment::class.java.simpleName, true)
            }
        } else {
            val bundle = Bundle()
            bundle.putParcelable("webFormDefinition", webFormDefinition)

            val formFragment = WebFormFragment()
            formFragment.arguments = bundle
            (activity as MainActivity).showFragment(formFragment, WebFormFragment::class.java.simpleName, true)
        }
    }

    /**
     * The listener above refers to adapter only when a click happens, so declaring adapter after
     * it works as long as clicks cannot arrive during construction.
     */
    private val adapter = FormsAdapter(itemClickListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.d(TAG, "args:$inflater - $container - $savedInstanceState")
        // setup binding
        setBinding(FragmentFormsBinding.inflate(inflater, container, false))

        // setups action bar
        setHasOptionsMenu(true)
        (appCompatActivity as MainActivity).setToolbarTitle("")
        // returns view
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // skip popping once the state is saved
                val fragmentManager = if (parentFragmentManager.isStateSaved) null else parentFragmentManager
                fragmentManager?.popBackStack()
            }
        }
        // The super call's result is returned even after popping, so this method never itself
        // reports the home item as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "args:$view - $savedInstanceState")

        // setup recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this.activity,
                DividerItemDecoration.VERTICAL
            )
        )

        // map the data source
        viewModel.loadFormDefinitions().observe(viewLifecycleOwner, Observer { value ->
            adapter.items = value
        })
    }
}

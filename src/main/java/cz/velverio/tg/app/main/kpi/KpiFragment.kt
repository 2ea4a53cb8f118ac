/*
 * Shows the KPI list in a RecyclerView with a search field, a progress bar and an options menu for
 * refreshing and sorting. The data work is done by KpiViewModel. The fragment observes three
 * LiveData streams from it: the stored KPIs, sync results and sorted arrays. Each list that
 * arrives replaces the adapter's allKpis. Menu choices record the chosen order in sortOrder and
 * hand the adapter's current list to sortAsync. The adapter and progress component are created in
 * onViewCreated, so the menu handlers and observers depend on that method having run first.
 */
package cz.velverio.tg.app.main.kpi

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentKpiBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.common.components.ProgressComponent
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding
import cz.velverio.tg.common.fragment.viewBinding
import java.util.Objects

class KpiFragment : BaseFragmentViewModelFragmentWithoutBinding<KpiViewModel>(KpiViewModel::class.java) {

    private val bindingDelegate = viewBinding(FragmentKpiBinding::bind)
    private val binding by bindingDelegate

    private val itemClickListener = View.OnClickListener { v ->
        Objects.toString(adapter.allKpis[binding.recyclerView.getChildAdapterPosition(v)])
    }

    private lateinit var adapter: KpiAdapter
    private lateinit var progressComponent: ProgressComponent
    /**
     * Holds the order last chosen from the menu. It only decides which item onPrepareOptionsMenu
     * checks and does not itself reorder anything.
     */
    private var sortOrder = Sort.DATE_ASC

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.c, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding1: FragmentKpiBinding = FragmentKpiBinding.inflate(inflater, container, false)
        return binding1.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val mFragmentManager: FragmentManager = parentFragmentManager
                // Popping the back stack after the state has been saved would throw
                // IllegalStateException, so in that case the press is consumed and nothing
                // happens.
                if (!mFragmentManager.isStateSaved) {
                    mFragmentManager.popBackStack()
                }
                return true
            }
            R.id.e -> { // 'refresh' item
                // Refresh marks date ascending as checked again. The progress bar shown here is
                // hidden by whichever of the KPI or sync-result observers fires next.
                sortOrder = Sort.DATE_ASC
                progressComponent.show()
                viewModel.downloadKpis()
                return true
            }
            R.id.h -> { // 'sort by name ascending' item
                sortOrder = Sort.NAME_ASC
                // Sorts whatever array the adapter holds in allKpis right now. The result comes
                // back through getSortedKpis, whose observer replaces that array.
                viewModel.sortAsync(adapter.allKpis, false) { it.name }
                return true
            }
            R.id.i -> { // 'sort by name descending' item
                sortOrder = Sort.NAME_DESC
                viewModel.sortAsync(adapter.allKpis, true) { it.name }
                return true
            }
            R.id.f -> { // 'sort by date ascending' item
                sortOrder = Sort.DATE_ASC
                viewModel.sortAsync(adapter.allKpis, false) { it.endDateTime }
                return true
            }
            R.id.g -> { // 'sort by date descending' item
                sortOrder = Sort.DATE_DESC
                viewModel.sortAsync(adapter.allKpis, true) { it.endDateTime }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Since sortOrder always holds exactly one of the four values, exactly one of these items ends
     * up checked.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Check the sorting option that is currently in use.
        menu.findItem(R.id.h).isChecked = (sortOrder == Sort.NAME_ASC)
        menu.findItem(R.id.i).isChecked = (sortOrder == Sort.NAME_DESC)
        menu.findItem(R.id.f).isChecked = (sortOrder == Sort.DATE_ASC)
        menu.findItem(R.id.g).isChecked = (sortOrder == Sort.DATE_DESC)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // enable options menu
        setHasOptionsMenu(true)

        // ActionBar configuration
        val activity = getActivity() as MainActivity
        // The cast above makes hosting by MainActivity a precondition; any other host throws
        // ClassCastException.
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        activity.setToolbarTitle("KPI")

        // configure RecyclerView
        adapter = KpiAdapter(viewModel.getKpiLimit(), itemClickListener)
        // bindSearch needs the adapter, so the adapter must be built before this call. It feeds
        // each typed text into the adapter's filter.
        viewModel.bindSearch(binding.textInput, adapter)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@KpiFragment.context)
            adapter = this@KpiFragment.adapter
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // show a progress bar
        progressComponent = ProgressComponent(binding.progressBar)
        // Stays visible until the first KPI list or sync result arrives, since both of those
        // observers hide it.
        progressComponent.show()

        // react on kpi changes
        viewModel.getKpis().observe(
            viewLifecycleOwner,
            { kpis ->  // Live Data Observer
                adapter.allKpis = kpis
                progressComponent.hide()
            })

        // react on sync results
        viewModel.getSyncResult().observe(
            viewLifecycleOwner,
            { result -> // Live Data Observer
                progressComponent.hide()
                // Only ERROR gets user feedback: the error is logged and a short toast is shown.
                // SUCCESS and LOADING need nothing beyond hiding the progress bar.
                when (result.status) {
                    Result2.Status.SUCCESS, Result2.Status.LOADING -> {}
                    Result2.Status.ERROR -> {
                        Log.i(TAG, "syncing error: ${result.error}")
                        Toast.makeText(requireContext(), R.string.a2, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )

        // react on sorting results
        viewModel.getSortedKpis().observe(
            viewLifecycleOwner,
            { kpis -> // Live Data Observer
                adapter.allKpis = kpis
            })
    }

    /**
     * The four menu orderings. They are used only to track which sort item should appear checked.
     */
    enum class Sort {
        NAME_ASC,
        NAME_DESC,
        DATE_ASC,
        DATE_DESC
    }

    companion object {
        private val TAG = KpiFragment::class.java.simpleName
    }
}

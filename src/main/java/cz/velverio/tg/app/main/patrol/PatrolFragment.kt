/*
 * Screen that shows either the checkpoints of the current patrol or, when none is running, a list
 * of patrol definitions to start manually, both in the same list view. onResume shows the progress
 * bar and asks the view model to load, and whichever of the two LiveData streams answers hides it
 * and swaps in the matching adapter. Checkbox changes on checkpoint rows go to the view model,
 * which holds them until the fragment pauses, the up button is pressed or background loading is
 * queried, and then completes them.
 */
package cz.velverio.tg.app.main.patrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentPatrolBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import java.util.Collections
import java.util.Date

class PatrolFragment : BaseFragmentViewModelFragment<PatrolViewModel, FragmentPatrolBinding>(PatrolViewModel::class.java), CheckpointInstanceAdapter.TaskCheckboxListener {
    lateinit var persistence: Persistence

    /**
     * Runs from a posted runnable, so the fragment may already be detached by then; the offset
     * puts the row a quarter of the list height below the top, e.g. 200 px for an 800 px list.
     */
    private fun scrollToPosition(selectedItemPosition: Int) {
        if (!isAdded) return

        binding.listView.setSelectionFromTop(selectedItemPosition, binding.listView.height / 4)
    }

    /**
     * Called with the definitions posted when there is no current patrol; tapping one asks
     * MainActivity for a confirmation dialog under the patrol_manual_start key, passing the chosen
     * definition along.
     */
    private fun showPatrolList(patrolList: List<PatrolDefinition>?) {

        // Without manual patrol start the patrol screen closes itself and shows a message instead
        // of the list.
        if (!persistence.isPatrolManualStart) {
            requireActivity().supportFragmentManager.popBackStack()
            Toast.makeText(context, R.string.patrol_unavailable, Toast.LENGTH_SHORT).show()
            return
        }

        // A null or empty list also closes the screen, with a different message.
        if (patrolList == null || patrolList.isEmpty()) {
            requireActivity().supportFragmentManager.popBackStack()
            Toast.makeText(context, R.string.patrol_list_empty, Toast.LENGTH_SHORT).show()
            return
        }

        // change activity title
        ((appCompatActivity as MainActivity).setToolbarTitle(getString(R.string.patrol_list_title)))

        val adapter = PatrolDefinitionAdapter(requireContext(), patrolList)
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val patrolDefinition = patrolList[position]
            val mainActivity = appCompatActivity as MainActivity
            val eventId = MainActivity.DEFAULT_ACTION

            val eventName = getString(R.string.patrol_start_title)
            val eventDetails = getString(R.string.patrol_start_message, patrolDefinition.name)
            mainActivity.showConfirmDialog("patrol_manual_start", eventId, eventName, eventDetails, patrolDefinition)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setBinding(FragmentPatrolBinding.inflate(inflater, container, false))

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // complete tasks that have been checked
                viewModel.completeCheckedTasks()

                // close this patrol fragment
                val fragmentFM = fragmentManager
                // A null fragmentManager fails this comparison just like a saved state; popping
                // after the state is saved would throw IllegalStateException.
                if (fragmentFM?.isStateSaved == false) {
                    fragmentFM.popBackStack()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Commits pending checks whenever the screen leaves the foreground, before the superclass
     * handles the pause.
     */
    override fun onPause() {
        // complete tasks that have been checked
        viewModel.completeCheckedTasks()

        super.onPause()
    }

    /**
     * Every resume reloads: the progress bar stays visible and the list hidden until one of the
     * observers set in onViewCreated receives a result.
     */
    override fun onResume() {
        super.onResume()
        binding.progressBar.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        requireActivity().title = ""
        viewModel.loadPatrols()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        appCompatActivity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }

        // Only the first posted patrol instance is shown; a null or empty list hides the progress
        // bar but leaves the list content unchanged.
        viewModel.currentPatrolLiveData.observe(viewLifecycleOwner) { pair ->
            val patrolInstanceList = pair.first
            val formDefinitionMapGroupedByPatrolTagServerId = pair.second
            binding.progressBar.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
            patrolInstanceList?.firstOrNull()?.let { patrolInstance ->
                requireActivity().title = patrolInstance.name
                showCheckpoints(patrolInstance, formDefinitionMapGroupedByPatrolTagServerId)
            }
        }

        viewModel.patrolListLiveData.observe(viewLifecycleOwner) { pair ->
            val patrolDefinitionList = pair

            binding.progressBar.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
            showPatrolList(patrolDefinitionList)
        }

        viewModel.observePreferences()
    }

    /**
     * Reading this property also completes the checked tasks, so any caller that checks it commits
     * them first.
     */
    override val isBackgroundLoadAllowed: Boolean
        get() {
            viewModel.completeCheckedTasks()
            return super.isBackgroundLoadAllowed
        }

    override fun onTaskChecked(taskInstance: TaskInstance, checked: Boolean) {
        viewModel.setTaskChecked(taskInstance, checked)
    }

    override fun isTaskChecked(taskInstance: TaskInstance): Boolean {
        return viewModel.isTaskChecked(taskInstance)
    }

    /**
     * Sorts the checkpoints in place so the adapter and the click handler index the same order:
     * checked ones first by ascending checkedAt, unchecked ones with null checkedAt after them.
     * E.g. times 30, null, 10 become 10, 30, null.
     */
    fun showCheckpoints(patrolInstance: PatrolInstance, formDefinitionMapGroupedByPatrolTagServerId: Map<Long, List<FormDefinition>>) {
        Collections.sort(patrolInstance.checkpoints) { o1, o2 ->
            if (o1.checkedAt == null) return@sort if (o2.checkedAt == null) 0 else 1
            if (o2.checkedAt == null) return@sort -1
            if (Date(o1.checkedAt).before(Date(o2.checkedAt))) -1 else if (Date(o2.checkedAt).before(Date(o1.checkedAt))) 1 else 0
        }

        var prevCheckpointPosition = 0

        val adapter = CheckpointInstanceAdapter(this, patrolInstance.checkpoints, formDefinitionMapGroupedByPatrolTagServerId, this)
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val checkpointPosition = adapter.getCheckpointPosition(position)

            val patrolTag = patrolInstance.checkpoints[checkpointPosition].checkpointDefinition.patrolTag
            // True when the note is null or empty, so only checkpoints with a note open the info
            // dialog.
            if (patrolTag.note?.isEmpty() != false) {
                return@setOnItemClickListener
            }

            (appCompatActivity as MainActivity).showInfoDialog("checkpoint_detail_info", patrolTag.name, patrolTag.note, 0)
        }

        val prevCheckpoint = patrolInstance.prevCheckpoint
        // Counts one row for each checkpoint before the previous checkpoint plus one for each of
        // its tasks; e.g. earlier checkpoints with 2 and 1 tasks put it at row 1+2+1+1 = 5.
        if (prevCheckpoint != null) {
            for (checkpointInstance in patrolInstance.checkpoints) {
                if (prevCheckpoint.id == checkpointInstance.id) {
                    break
                }
                prevCheckpointPosition++
                prevCheckpointPosition += checkpointInstance.taskList.size
            }
        }

        // place the previous checkpoint a quarter of the list height below the top
        val selectedItemPosition = prevCheckpointPosition
        binding.listView.apply {
            clearFocus()
            // Posted so the scroll runs later on the UI thread rather than while the new adapter
            // is being set.
            post { scrollToPosition(selectedItemPosition) }
        }
    }

    companion object {
        private val TAG = PatrolFragment::class.java.simpleName
        /**
         * Public accessor for the class simple name, usable as a fragment tag.
         */
        val tag: String
            get() = PatrolFragment.TAG
    }
}

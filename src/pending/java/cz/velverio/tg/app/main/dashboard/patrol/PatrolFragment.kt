/*
 * Shows either the current patrol's checkpoints with their tasks or, if no patrol instance comes
 * back, a list of patrol definitions to choose from. On resume it asks the view model's patrol
 * manager for current patrols and, if that list is empty, for definitions. It posts the result to
 * one of two LiveData fields, and the observers registered in onViewCreated render them. Ticking a
 * task checkbox only stages the task in the view model's pendingTasks map. flushPendingTasks
 * stamps staged tasks as completed and starts an upload for each; it runs on back press, up
 * navigation and pause, so staged ticks are sent when the screen is left.
 */
package cz.velverio.tg.app.main.dashboard.patrol

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import cz.velverio.tg.R
import cz.velverio.tg.app.activity.RegisterActivity
import cz.velverio.tg.app.adapter.CheckpointInstanceAdapter
import cz.velverio.tg.app.adapter.PatrolDefinitionAdapter
import cz.velverio.tg.app.databinding.FragmentPatrolBinding
import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.model.UploadableTask
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import java.util.Collections
import java.util.Comparator
import java.util.Date

class PatrolFragment :
    BaseFragmentViewModelFragment<PatrolViewModel, FragmentPatrolBinding>(PatrolViewModel::class.java),
    CheckpointInstanceAdapter.TaskCheckboxListener {

    // Persistence
    lateinit var persistence: Persistence

    override fun isTaskChecked(taskInstance: TaskInstance): Boolean {
        // Checked state comes only from the staging map, keyed by task id, not from the task's own
        // completedAt.
        return viewModel.pendingTasks[taskInstance.id] != null
    }

    override fun setTaskChecked(taskInstance: TaskInstance, checked: Boolean) {
        val taskTitle = taskInstance.taskDefinition.description
        // Tasks that already have a completion time are ignored, so ticking cannot stage them and
        // unticking cannot remove them; staging the same id again just overwrites the entry.
        if (taskInstance.completedAt == null) {
            if (checked) {
                viewModel.pendingTasks[taskInstance.id] = taskInstance
            } else {
                viewModel.pendingTasks.remove(taskInstance.id)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        flushPendingTasks()
        return false
    }

    fun flushPendingTasks() {
        if (viewModel.pendingTasks.isEmpty()) {
            return
        }
        for (task in viewModel.pendingTasks.values) {
            // The timestamp is taken per iteration, so tasks flushed together can differ by a few
            // milliseconds.
            task.updateCompleted(System.currentTimeMillis())
            val ctx = context
            // create() runs on each new UploadableTask before it is handed to startUploadService.
            UploadableTask(persistence.principal).apply {
                taskInstance = task
                create()
            }.also {
                UploadableUtils.startUploadService(ctx, it)
            }
        }
        // Clearing after the loop makes a second call, such as back press followed by onPause,
        // find the map empty and return at once instead of uploading the same tasks again.
        viewModel.pendingTasks.clear()
    }

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentPatrolBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * @see Fragment.onOptionsItemSelected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                flushPendingTasks()
                val manager = fragmentManager
                // Popping after the state is saved would make the fragment manager throw
                // IllegalStateException, so the pop is skipped then, and the event is still
                // reported as handled.
                if (null != manager && !manager.isStateSaved) {
                    fragmentManager?.popBackStack()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * @see Fragment.onPause
     */
    override fun onPause() {
        // Staged tasks are flushed before the superclass pause runs.
        flushPendingTasks()
        super.onPause()
    }

    /**
     * @see Fragment.onResume
     */
    override fun onResume() {
        super.onResume()
        val binding = getBinding()
        // The spinner stays up until one of the two observers receives data; on an error both
        // paths only log, so it stays visible.
        binding.progressBar.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        val activity = requireActivity()
        activity.title = ""
        // An empty list of current patrols falls back to loading definitions, which switches the
        // screen into selection mode.
        viewModel.patrolManager.getCurrentPatrolList(false, true)
            .subscribe({
                if (it.isEmpty()) {
                    viewModel.patrolManager.getPatrolDefinitionList()
                        .subscribe({
                            viewModel.patrolDefinitions.postValue(it)
                        }, {
                            Log.e(PatrolViewModel.TAG, "get patrol list error: $it")
                        })
                } else {
                    viewModel.patrolInstances.postValue(it)
                }
            }, {
                Log.e(PatrolViewModel.TAG, "get patrol list error: $it")
            })
    }

    /**
     * @see Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val activity = this.appCompatActivity()
        if (null != activity) {
            val actionBar = activity.supportActionBar
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
            }
        }
        // Only the first patrol instance in the posted list is displayed.
        viewModel.patrolInstances.observe(viewLifecycleOwner, Observer<List<PatrolInstance>>() {
            val binding = getBinding()
            binding.progressBar.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
            it?.first()?.also { patrolInstance ->
                requireActivity().title = patrolInstance.name

                // sorting checkpoints
                Collections.sort(patrolInstance.checkpoints, Comparator<CheckpointInstance> { checkpoint1, checkpoint2 ->
                    val checked1At = checkpoint1.checkedAt
                    // Checked checkpoints sort before unchecked ones, and checked ones go by
                    // checkedAt ascending; for example, checkedAt 200, null, 100 becomes 100, 200,
                    // null. The sort works in place, so the click handler and the selection loop
                    // below both see this order.
                    if (null == checked1At) {
                        return@Comparator if (null == checkpoint2.checkedAt) 0 else 1
                    }
                    val checked2At = checkpoint2.checkedAt
                    if (null == checked2At) {
                        return@Comparator -1
                    }
                    Date(checked1At).compareTo(Date(checked2At))
                })

                // The fragment itself is the checkbox listener, so ticks in the list go through
                // isTaskChecked and setTaskChecked.
                val adapter = CheckpointInstanceAdapter(context, patrolInstance.checkpoints, this)
                binding.listView.adapter = adapter

                var selection = 0

                binding.listView.setOnItemClickListener { _, _, position, _ ->
                    var chpIdxItem = position
                    // This maps a row position to a checkpoint index by subtracting every
                    // non-checkpoint row at or above it. For rows [cp0, task, task, cp1], position
                    // 3 gives 3 - 2 = 1, and tapping position 2 (a task) gives 0, its owning
                    // checkpoint.
                    for (i in position downTo 0) {
                        if (adapter.items[i] !is CheckpointInstance) {
                            chpIdxItem--
                        }
                    }

                    val checkpointInstance = patrolInstance.checkpoints[chpIdxItem]
                    val patrolTag = checkpointInstance.checkpointDefinition.patrolTag
                    // The info dialog opens only when the checkpoint's tag has a non-empty note.
                    patrolTag.note?.takeIf { it.isNotEmpty() }?.also {
                        (appCompatActivity() as RegisterActivity).showInfoDialog(
                            "checkpoint_detail_info", patrolTag.name, patrolTag.note, 0
                        )
                    }
                }

                // The row index of the previous checkpoint is one row per earlier checkpoint plus
                // its task rows. For checkpoints A with 2 tasks and B with 1, followed by the
                // previous checkpoint C, this gives 1+2+1+1 = 5.
                patrolInstance.prevCheckpoint?.also { checkpoint ->
                    for (cp in patrolInstance.checkpoints) {
                        if (checkpoint.id == cp.id) break
                        selection++ // go to checkpoint
                        selection += cp.taskList.size // go over checkpoint's tasks
                    }
                }
                binding.listView.clearFocus()
                // The scroll is posted so it runs after layout, when listView.height is known, and
                // it is skipped if the fragment was detached meanwhile. The target row is placed a
                // quarter of the list height from the top.
                binding.listView.post {
                    if (!isAdded) return@post
                    with(getBinding()) {
                        listView.setSelectionFromTop(selection, listView.height / 4)
                    }
                }
            }
        })
        viewModel.patrolDefinitions.observe(
            viewLifecycleOwner,
            Observer<List<PatrolDefinition>>() { patrolDefinitions ->
                val binding = getBinding()
                binding.progressBar.visibility = View.GONE
                binding.listView.visibility = View.VISIBLE
                // A patrol that is not running is checked before empty definitions; either case
                // leaves the screen with a toast.
                if (!persistence.preferences.isPatrolRunning) {
                    requireActivity().supportFragmentManager.popBackStack()
                    Toast.makeText(context, R.string.patrol_warn_none_running, Toast.LENGTH_SHORT)
                        .show()
                } else if (patrolDefinitions.isNullOrEmpty()) {
                    requireActivity().supportFragmentManager.popBackStack()
                    Toast.makeText(context, R.string.patrol_warn_none_definition, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    (appCompatActivity() as RegisterActivity).setToolbarTitle(getString(R.string.patrol_selection))

                    val adapter = PatrolDefinitionAdapter(context, patrolDefinitions)
                    binding.listView.adapter = adapter

                    // Choosing a definition passes it to the activity's onConfirm and then leaves
                    // this screen.
                    binding.listView.setOnItemClickListener { _, _, position, _ ->
                        (appCompatActivity() as RegisterActivity).onConfirm(patrolDefinitions[position], null)
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
            })
    }

    companion object {
        private val TAG = PatrolFragment::class.java.simpleName
    }
}

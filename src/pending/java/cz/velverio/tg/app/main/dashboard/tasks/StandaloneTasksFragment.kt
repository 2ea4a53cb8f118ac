/*
 * Shows the standalone tasks that are currently valid in a list, and lets the user open a task's
 * form or choose a status for it. onResume subscribes to the view model's task stream and rebuilds
 * the adapter on every emission. Timers re-emit the list when a task becomes valid or a deadline
 * passes, and onPause disposes the subscription. A row click checks the task's restrictions,
 * stores it in selectedTask, then either pushes FormDetailFragment or shows StatusTypeSelectDialog
 * with request code 1, whose result reaches onActivityResult. Leaving through back or the home
 * button calls submitPendingTasks, which uploads the tasks collected in viewModel.tasksById and
 * empties that map.
 */
package cz.velverio.tg.app.main.dashboard.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R.style
import cz.velverio.tg.R
import cz.velverio.tg.app.databinding.FragmentStandalonetasksBinding
import cz.velverio.tg.app.databinding.ListitemStandalonetaskBinding
import cz.velverio.tg.app.dialog.StatusTypeSelectDialog
import cz.velverio.tg.app.main.dashboard.forms.FormDetailFragment
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskAttachment
import cz.velverio.tg.app.model.UploadableStandaloneTask
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class StandaloneTasksFragment : BaseFragmentViewModelFragment<StandaloneTasksViewModel, FragmentStandalonetasksBinding>(StandaloneTasksViewModel::class.java) {

    companion object {
        /**
         * Log tag shared by the fragment and its adapter; it is the fully qualified class name.
         */
        val TAG: String = StandaloneTasksFragment::class.java.name
    }

    /**
     * Set by itemClickListener before the form or dialog opens, and read in onActivityResult to
     * know which task a returned status belongs to. After a successful update it is replaced by
     * the updated task. While it is null, a status result is dropped.
     */
    private var selectedTask: StandaloneTask? = null

    /**
     * Holds the task stream subscription from onResume, so onPause and the next onResume can
     * dispose it and at most one stays live.
     */
    private var refreshDisposable: Disposable? = null

    /**
     * Pending tasks are submitted on every back press, before false is returned.
     */
    override fun onBackPressed(): Boolean {
        // submit pending tasks in progress
        submitPendingTasks()
        return false
    }

    /**
     * Each task with a status type is uploaded: it is wrapped in an UploadableStandaloneTask for
     * the current principal, created, and handed to the upload service. Tasks with a terminal
     * status are also marked as sent through the DAO, with no error handler on that call. A task
     * with a null statusType is skipped by continue, so it is never uploaded but is still removed
     * by the clear below.
     */
    fun submitPendingTasks() {
        if (viewModel.tasksById.isNotEmpty()) {
            for (task in viewModel.tasksById.values) {
                val statusType = task.statusType ?: continue
                // find final status types and mark these tasks as sent
                if (statusType.terminal) {
                    viewModel.standaloneTaskDao.markAsSent(task)
                        .subscribe()
                }

                // upload all selected tasks
                val uploadableTask = UploadableStandaloneTask(viewModel.principal.value).apply {
                    standaloneTask = task
                }
                uploadableTask.create()
                UploadableUtils.startUploadService(context, uploadableTask)
            }
            // The map is emptied after the loop, so a second call, such as back followed by home,
            // uploads nothing twice.
            viewModel.tasksById.clear()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "-- onActivityResult($requestCode, $resultCode, $data) --")
        // Request code 1 is the code set by setTargetFragment in itemClickListener, so only status
        // dialog results are handled here.
        if (requestCode == 1) {
            if (data == null) {
                Log.e(TAG, "[standalone task] data is null")
                return
            }
            val bundle = data.extras
            if (bundle == null) {
                Log.e(TAG, "[standalone task] bundle is null")
                return
            }

            // getLong returns 0 when the key is absent, so a missing id fails the check below and
            // is logged as invalid. Only ids of 1 and above go on.
            val statusTypeId: Long = bundle.getLong("statusTypeId")
            if (statusTypeId < 1) {
                Log.e(TAG, "[standalone task] invalid status type result id=$statusTypeId")
                return
            }

            Log.d(TAG, "[standalone task] selected ${selectedTask} statusTypeId ${statusTypeId}")

            // Without a remembered task the chosen status has nowhere to go and is ignored.
            selectedTask?.let {
                // On success the selection is replaced by the returned task and the list is told
                // to redraw; errors are only logged.
                viewModel.updateStandaloneTaskStatusType(it, statusTypeId)
                    .subscribe({ task ->
                        Log.i(TAG, "[standalone task] status type updated $task")
                        selectedTask = task
                        binding!!.recyclerView.adapter?.notifyDataSetChanged()
                    }, { e -> Log.e(TAG, "[standalone task] error updating status type", e) })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base class's binding field is set here; later code dereferences it with !!, so it
        // must exist before onResume and the click callbacks run.
        binding = FragmentStandalonetasksBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "-- onOptionsItemSelected($item) --")
        when (item.itemId) {
            android.R.id.home -> {
                // submit pending tasks in progress
                submitPendingTasks()

                // Popping once the state is saved would throw IllegalStateException, so in that
                // case the pop is skipped and only the submit happens.
                val fragmentManager = fragmentManager
                if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                    fragmentManager.popBackStack()
                }
                // True marks the home item as handled, so super is not called for it.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Disposing stops the stream and every armed timer while the fragment is not visible.
        refreshDisposable?.dispose()
        refreshDisposable = null
    }

    override fun onResume() {
        super.onResume()
        // Any earlier subscription is dropped first, so repeated resumes never leave two streams
        // updating the same RecyclerView.
        refreshDisposable?.dispose()
        // switchMap discards the timers armed for the previous list whenever
        // observeStandaloneTasks emits a new one.
        refreshDisposable = viewModel.observeStandaloneTasks()
            .switchMap { list ->
                Log.v(TAG, "[standalone task] process incomplete $list")
                // Sorts by validFrom ascending, with ties broken by deadline ascending. Example:
                // (validFrom 100, deadline 500) comes before (100, 900), which comes before (200,
                // 300).
                val sorted = list.sortedWith { left, right ->
                    if (left.validFrom == right.validFrom) {
                        if (left.deadline == right.deadline) {
                            return@sortedWith 0
                        }
                        if (left.deadline > right.deadline) return@sortedWith 1
                        return@sortedWith -1
                    }
                    if (left.validFrom > right.validFrom) return@sortedWith 1
                    return@sortedWith -1
                }
                // These tasks are not yet valid. Each one gets a timer that re-emits the list when
                // validFrom is reached, so the task then passes the validity filter below.
                // Example: at now=1000 with validFrom=5000, the timer fires after 4000 ms.
                val listOfScheduledTasks = sorted.filter { task ->
                    task.validFrom > System.currentTimeMillis()
                }
                // Despite the variable name, these are tasks whose deadline is still ahead. A
                // timer at each deadline re-emits the list, so rows rebind and the overdue colour
                // appears.
                val listOfOutdatedTasks = sorted.filter { task ->
                    task.deadline > System.currentTimeMillis()
                }
                // emit the sorted list now and again when a scheduled task becomes valid or a deadline passes
                val sources = listOf(
                    Observable.just(sorted),
                    Observable.just(listOfScheduledTasks)
                        .flatMapIterable { it }
                        .flatMap { task ->
                            Observable.timer(Math.abs(task.validFrom - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                                .map { sorted }
                                .doOnSubscribe { Log.v(TAG, "[standalone task] schedule valid from timer of ${task.serverId}") }
                        },
                    Observable.just(listOfOutdatedTasks)
                        .flatMapIterable { it }
                        .flatMap { task ->
                            Observable.timer(Math.abs(task.deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                                .map { sorted }
                                .doOnSubscribe { Log.v(TAG, "[standalone task] schedule deadline timer of ${task.serverId}") }
                        }
                )
                // The merge emits the sorted list at once, then once more per timer. DROP discards
                // emissions when downstream has not requested more.
                Observable.merge(sources).toFlowable(BackpressureStrategy.DROP)
            }
            .map { list ->
                list.filter { task ->
                    task.validFrom <= System.currentTimeMillis()
                }
            }
            .doOnNext { list ->
                for (task in list) {
                    // The previous map step keeps only tasks with validFrom at or before the time
                    // of emission. Attachments are loaded here, before observeOn hands the list to
                    // the main thread, so binding only reads the task.attachments field.
                    task.attachments = task.attachments()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                Log.v(TAG, "[standalone task] update display list adapter $list")
                // hasNewStandaloneTasks receives the count of currently valid tasks; when it
                // answers true, the default notification sound plays. Any exception from the
                // ringtone is caught and printed, so the list below is still displayed.
                if (viewModel.persistence.hasNewStandaloneTasks(list.size)) {
                    context?.let { context ->
                        // play notifications only for available tasks (i.e. not future, but current)
                        try {
                            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Each emission rebuilds the layout manager and adapter, so this guard adds the
                // divider only once instead of stacking one per emission.
                if (binding!!.recyclerView.itemDecorationCount == 0) {
                    binding!!.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
                }
                binding!!.recyclerView.setHasFixedSize(true)
                binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                // A fresh adapter per emission rebinds every row against the current time, which
                // is how timer emissions refresh the deadline colours.
                binding!!.recyclerView.adapter = StandaloneTaskRecyclerViewAdapter(requireContext(), list)
            }, { error ->
                Log.e(TAG, "Error observing available standalone tasks", error)
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onOptionsItemSelected would not receive the home button clicks.
        setHasOptionsMenu(true)

        val activity = appCompatActivity()
        activity?.let {
            val actionBar = activity.supportActionBar
            // The up arrow enabled here sends its clicks as android.R.id.home, which
            // onOptionsItemSelected handles.
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(false)
        }
    }

    /**
     * Binds a fixed snapshot of the task list; a new list means a new adapter. Theme colours and
     * the date format are prepared once, when the adapter is constructed.
     */
    inner class StandaloneTaskRecyclerViewAdapter
        constructor (private val context: Context, values: List<StandaloneTask>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val tasks: List<StandaloneTask>

        private val dateFormat: SimpleDateFormat
        private val taskColor: Int
        private val deadlineColor: Int

        init {
            tasks = values
            // Deadlines are shown as day.month.year hours:minutes in the default locale.
            dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

            val theme = context.theme
            val color = TypedValue()
            // One TypedValue is reused for both lookups, so each colour is copied out of
            // color.data before the next resolve overwrites it.
            theme.resolveAttribute(R.attr.standaloneTaskColor, color, true)
            taskColor = color.data
            theme.resolveAttribute(R.attr.standaloneTaskDeadlineColor, color, true)
            deadlineColor = color.data
        }

        // Caches the row's views from the binding so binding a row does not look them up again.
        inner class ViewHolder (binder: ListitemStandalonetaskBinding) : RecyclerView.ViewHolder(binder.root) {

            val attachmentsButton: AppCompatButton
            val attachmentsCount: TextView
            val attachmentsLayout: FrameLayout
            val deadlineIcon: TextView
            val deadlineLayout: LinearLayout
            val deadlineText: TextView
            val description: TextView
            val patrolLayout: LinearLayout
            val patrolText: TextView
            val stateIcon: TextView
            val stateLayout: LinearLayout
            val stateText: TextView
            val tagLayout: LinearLayout
            val tagText: TextView

            init {
                attachmentsButton = binder.attachmentsButton
                attachmentsCount = binder.attachmentsCount
                attachmentsLayout = binder.attachmentsLayout
                deadlineIcon = binder.tvDeadlineIcon
                deadlineText = binder.itvDeadline
                deadlineLayout = binder.llDeadline
                description = binder.tvDesc
                patrolText = binder.itvPatrol
                patrolLayout = binder.llPatrol
                stateIcon = binder.tvStateIcon
                stateText = binder.itvState
                stateLayout = binder.llState
                tagText = binder.itvTag
                tagLayout = binder.llTag
            }
        }

        override fun getItemCount(): Int {
            return tasks.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder returns only this ViewHolder type, so the cast matches every
            // holder it receives.
            val viewHolder = holder as ViewHolder
            val task = tasks[position]

            viewHolder.description.text = task.description

            task.statusType?.let {
                // Terminal statuses get the times-circle glyph and all others the plain circle;
                // with no status the whole state row is hidden.
                viewHolder.stateIcon.text = context.getString(if (it.terminal) R.string.fa_times_circle else R.string.fa_circle)
                viewHolder.stateText.text = it.name
                viewHolder.stateLayout.visibility = View.VISIBLE
            } ?: run {
                viewHolder.stateLayout.visibility = View.GONE
            }

            val time = System.currentTimeMillis()
            // A deadline of 0 or less counts as no deadline and hides the row. Otherwise the
            // colour is chosen against the current time: with now=1000, a deadline of 900 uses
            // deadlineColor and 1500 uses taskColor.
            if (task.deadline > 0L) {
                val color = if (task.deadline < time) deadlineColor else taskColor
                viewHolder.deadlineIcon.setTextColor(color)
                viewHolder.deadlineText.setTextColor(color)
                viewHolder.deadlineText.text = dateFormat.format(task.deadline)
                viewHolder.deadlineLayout.visibility = View.VISIBLE
            } else {
                viewHolder.deadlineLayout.visibility = View.GONE
            }

            task.patrolDefinition?.let {
                viewHolder.patrolText.text = it.name
                viewHolder.patrolLayout.visibility = View.VISIBLE
            } ?: run {
                viewHolder.patrolLayout.visibility = View.GONE
            }
            task.patrolTag?.let {
                viewHolder.tagText.text = it.name
                viewHolder.tagLayout.visibility = View.VISIBLE
            } ?: run {
                viewHolder.tagLayout.visibility = View.GONE
            }

            // The attachment indicator is shown only when the list filled in by the stream's
            // doOnNext is non-empty, and it then displays the count.
            if (task.attachments.isEmpty()) {
                viewHolder.attachmentsLayout.visibility = View.GONE
            } else {
                viewHolder.attachmentsLayout.visibility = View.VISIBLE
                viewHolder.attachmentsCount.text = task.attachments.size.toString()
            }

            // Both listeners are single instances shared by every row, so the task travels in the
            // view tag and is read back on click.
            viewHolder.attachmentsButton.tag = task
            viewHolder.attachmentsButton.setOnClickListener(attachmentsClickListener)

            with(viewHolder.itemView) {
                tag = task
                setOnClickListener(itemClickListener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_standalonetask, parent, false)
            val binder = ListitemStandalonetaskBinding.bind(view)
            return ViewHolder(binder)
        }

        // Lists the task's attachments in a dialog. Picking one copies the stored file into the
        // cache directory on the io scheduler, then opens it with ACTION_VIEW on the main thread.
        private val attachmentsClickListener = View.OnClickListener { view ->
            val task = view.tag as StandaloneTask

            Log.d(TAG, "[standalone task] clicked on attachment $task")

            val adapter = ArrayAdapter<StandaloneTaskAttachment>(context, android.R.layout.select_dialog_item)
            adapter.addAll(task.attachments)

            AlertDialog.Builder(context).apply {
                setAdapter(adapter) { _, index ->
                    val attachment = adapter.getItem(index)
                    if (attachment != null) {
                        Single.fromCallable {
                            // copy the stored attachment into the cache directory under its file system name
                            val directory = StandaloneTask.getDirectory()
                            val cacheDirectory = File(directory, StandaloneTask.cacheDir)
                            if (!cacheDirectory.isDirectory) {
                                style.g(cacheDirectory)
                            }
                            val copy = File(cacheDirectory, attachment.fileSystemName())
                            val source = File(directory, attachment.hashedFilename())
                            FileInputStream(source).use { input ->
                                FileOutputStream(copy).use { output ->
                                    val buffer = ByteArray(4096)
                                    // read returns -1 at end of stream, and only the bytes read
                                    // are written, so a final partial buffer is copied exactly.
                                    var read = input.read(buffer)
                                    while (read != -1) {
                                        output.write(buffer, 0, read)
                                        read = input.read(buffer)
                                    }
                                    output.flush()
                                }
                            }
                            copy
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ file ->
                                try {
                                    // create a URI depending on SDK version (fix needed for api >= 24)
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        FileProvider.getUriForFile(context, "cz.velverio.tg.fileprovider", file)
                                    } else {
                                        Uri.fromFile(file)
                                    }
                                    // The read grant lets the receiving app open the content URI;
                                    // NEW_TASK is set as well.
                                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.setDataAndType(uri, style.s(file))
                                    // invoke activity to present attachment
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // Reached when no installed app handles the file type; a long
                                    // toast is shown instead of a crash.
                                    Toast.makeText(context, R.string.error_path, Toast.LENGTH_LONG).show()
                                }
                            }, { error ->
                                Log.e(TAG, "[standalone task] error opening attachment $attachment", error)
                            })
                    }
                }
                // Shows the list built above; choosing an entry runs the copy and open steps.
                show()
            }
        }

        // Evaluates the task's restrictions, then on the main thread opens either the form or the
        // status dialog; errors are only logged.
        private val itemClickListener = View.OnClickListener { view ->

            val task = view.tag as StandaloneTask

            Log.d(TAG, "[standalone task] clicked on $task")

            viewModel.hasRestrictionsFulfilled(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    Log.v(TAG, "[standalone task] has restrictions fulfilled result=$result task=${task}")

                    // Any result other than true, including a null one, shows the
                    // unfulfilled-conditions warning instead.
                    if (result == true) {
                        // remember selected task
                        selectedTask = task

                        // select task and go to form detail, or open status dialog
                        val bundle = Bundle()
                        // The server id is passed to both the form and the dialog.
                        bundle.putLong("standaloneTaskServerId", task.serverId)
                        // Tasks with a form definition open FormDetailFragment in
                        // fragmentContainer, added to the back stack under its simple class name;
                        // tasks without one get the status dialog.
                        if (task.formDefinitionServerId != null) {
                           bundle.putLong("formDefinitionServerId", task.formDefinitionServerId!!)
                           val fragmentManager = fragmentManager
                           if (fragmentManager != null) {
                               val transaction = fragmentManager.beginTransaction()
                               val fragmentTag = FormDetailFragment::class.java.simpleName
                               val fragment = FormDetailFragment()
                               fragment.arguments = bundle
                               transaction.replace(R.id.fragmentContainer, fragment, fragmentTag)
                               transaction.addToBackStack(fragmentTag)
                               transaction.commit()
                            }
                        } else {
                            val fragmentManager = fragmentManager
                            // Showing a dialog commits a transaction, which throws once state is
                            // saved, so the dialog is skipped then.
                            if (fragmentManager != null && !fragmentManager.isStateSaved) {
                                val dialog = StatusTypeSelectDialog()
                                dialog.arguments = bundle
                                // Request code 1 routes the chosen status back to this fragment's
                                // onActivityResult.
                                dialog.setTargetFragment(this@StandaloneTasksFragment, 1)
                                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                                dialog.show(fragmentManager, "fragment_status_type_selection")
                            }
                        }
                    } else {
                        Toast.makeText(context, R.string.standalone_task_warn_unfulfilled_conditions, Toast.LENGTH_SHORT).show()
                    }
                }, { error ->
                    Log.e(TAG, "[standalone task] error during availability eval of $task", error)
                } )
        }
    }
}

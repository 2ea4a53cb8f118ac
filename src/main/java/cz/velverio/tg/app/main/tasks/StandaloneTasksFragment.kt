/*
 * Shows the standalone tasks from the view model's state as a list. Timers re-emit that list so
 * that a task appears once its validFrom passes, and all rows are rebound when a deadline passes.
 * State collection and the debounced task-status stream both feed subscribeToTasks, which keeps at
 * most one list subscription in listSubscription and builds a fresh adapter for each emission.
 * Tapping a row asks the view model whether the task is available, then opens either a form screen
 * or the status type dialog. The dialog's result comes back through onActivityResult with request
 * code 1 and is applied to selectedTask. The attachment button copies a stored file into a cache
 * folder off the main thread and opens it in an external viewer.
 */
package cz.velverio.tg.app.main.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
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
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentStandalonetasksBinding
import cz.velverio.tg.app.databinding.ListitemStandalonetaskBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.ToolbarActivity
import cz.velverio.tg.app.main.form.FormDetailFragment
import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskAttachment
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.copyToFile
import cz.velverio.tg.app.utils.createDirectory
import cz.velverio.tg.app.utils.getContentType
import cz.velverio.tg.common.Utils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class StandaloneTasksFragment :
    BaseFragmentViewModelFragment<StandaloneTasksViewModel, FragmentStandalonetasksBinding>(
        StandaloneTasksViewModel::class.java
    ) {

    companion object {
        private val TAG: String = StandaloneTasksFragment::class.java.name
    }

    /**
     * The task whose row was last tapped while available. handleStatusTypeResult needs it to know
     * which task a dialog result belongs to, and replaces it with the reloaded task.
     */
    private var selectedTask: StandaloneTask? = null
    /**
     * Disposed before each new list subscription and in onPause, so only one set of
     * validFrom/deadline timers runs at a time.
     */
    private var listSubscription: Disposable? = null
    /**
     * Lives from onViewCreated to onDestroyView because its handler touches the binding.
     */
    private var refreshSubscription: Disposable? = null

    /**
     * The provider is bound to viewLifecycleOwner with state RESUMED, so its items exist only
     * while the view is resumed and are removed when the view is destroyed. It returns true for
     * every item id, including ones it does not handle.
     */
    private fun setupMenu() {
        val menu = requireActivity() as MenuHost
        menu.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Pending tasks are flushed before leaving the screen.
                        viewModel.flushPendingTasks(requireContext())
                        // Popping the back stack after state has been saved would throw
                        // IllegalStateException. In that case the manager is replaced by null and
                        // the pop is skipped.
                        val fragmentManager =
                            with(parentFragmentManager) { if (isStateSaved) null else this }
                        fragmentManager?.popBackStack()
                    }
                    R.id.e -> {
                        viewModel.syncAndLoad(requireContext(), true)
                    }
                    else -> {
                    }
                }
                return true
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.b, menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Orders tasks ascending by validFrom, then by deadline. The subtraction results are reduced
     * to -1, 0 or 1. Example: A(validFrom 1000, deadline 5000) and B(validFrom 1000, deadline
     * 3000) give vfdiff 0 and dldiff 2000, so the result is 1 and B sorts before A. sortedWith is
     * stable, so full ties keep their input order.
     */
    private fun sortTasks(tasks: List<StandaloneTask>): List<StandaloneTask> {
        return tasks.sortedWith { st1, st2 ->
            when (val vfdiff = st1.validFrom - st2.validFrom) {
                0L -> {
                    when (val dldiff = st1.deadline - st2.deadline) {
                        in 1..Long.MAX_VALUE -> 1
                        in Long.MIN_VALUE..-1 -> -1
                        else -> 0
                    }
                }
                in 1..Long.MAX_VALUE -> 1
                in Long.MIN_VALUE..-1 -> -1
                else -> 0
            }
        }
    }

    /**
     * A new adapter is built on every call, so every row is bound again and the theme colors are
     * resolved again.
     */
    private fun showTasks(tasks: List<StandaloneTask>) {
        binding.recyclerView.adapter = StandaloneTaskRecyclerViewAdapter(requireContext(), tasks)
    }

    // emits the tasks of the list one by one
    private fun toTaskObservable(tasks: List<StandaloneTask>): Observable<StandaloneTask> {
        return Observable.just(tasks).flatMapIterable { it }
    }

    /**
     * Emits the sorted list at once, then again whenever a future validFrom or deadline is
     * reached. The list is re-filtered at each emission, so not-yet-valid tasks show up on time.
     * Example: with now=10,000 and a task whose validFrom is 15,000, a 5,000 ms timer fires and
     * the same list passes the filter with that task included. The merged stream completes only
     * after its last timer, and doFinally then hides the progress bar.
     */
    private fun subscribeToTasks(tasks: List<StandaloneTask>) {
        listSubscription?.dispose()
        listSubscription =
            Flowable.just(tasks)
            .switchMap { tasks ->
                val list = sortTasks(tasks)
                // Computed once here. Each matching task contributes one timer.
                val vf = list.filter { it.validFrom > System.currentTimeMillis() }
                val dl = list.filter { it.deadline > System.currentTimeMillis() }
                // The initial emission runs on the subscribing thread. Observable.timer emits on
                // RxJava's computation scheduler, so the filter and the attachment preload for
                // timer emissions run there. DROP discards emissions that downstream has not
                // requested instead of buffering them.
                Observable.merge(listOf(
                    // load started tasks
                    Observable.just(list),
                    // load tasks with validFrom in the future
                    toTaskObservable(vf)
                        .flatMap { standaloneTask ->
                            Observable.timer(abs(standaloneTask.validFrom - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                                .map { list }
                                .doOnSubscribe { }
                        },
                    // load tasks with deadline in the future
                    toTaskObservable(dl)
                        .flatMap { standaloneTask ->
                            Observable.timer(abs(standaloneTask.deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                                .map { list }
                                .doOnSubscribe { }
                        },
                )).toFlowable(BackpressureStrategy.DROP)
            }
            .map { tasks -> tasks.filter { it.validFrom <= System.currentTimeMillis() } }
            .doOnNext { list ->
                // preload attachments
                list.forEach { it.attachments = it.attachments() }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // This runs when subscribe is called. Both callers call it on the main thread, so
                // touching the binding here is allowed.
                binding.progressBar.visibility = View.VISIBLE
                binding.textView.visibility = View.GONE
            }
            .doFinally {
                binding.progressBar.visibility = View.GONE
            }
            .subscribe(
                { tasks ->
                    showTasks(tasks)
                    binding.progressBar.visibility = View.GONE
                    // The empty-state text is shown only when no task has reached its validFrom
                    // yet.
                    binding.textView.isVisible = tasks.isEmpty()
                },
                { e ->
                    Log.e(TAG, "Error observing available standalone tasks", e)
                })
    }

    /**
     * The result Intent comes from StatusTypeSelectDialog through onActivityResult. Each missing
     * piece is logged and ends handling.
     */
    private fun handleStatusTypeResult(data: Intent?) {
        if (data == null) { Log.e(TAG, "[standalone task] data is null"); return }
        val bundle = data.extras
        if (bundle == null) { Log.e(TAG, "[standalone task] bundle is null"); return }
        // getLong returns 0 for an absent key, so a missing id is rejected by the check below.
        val statusTypeId = bundle.getLong("statusTypeId")
        // An invalid id is logged and the result ignored.
        if (statusTypeId < 1L) { Log.e(TAG, "[standalone task] invalid status type result id=$statusTypeId"); return }
        // Nothing happens if no task was selected, for example when no available row has been
        // tapped since this instance was created.
        selectedTask?.let { task ->
            viewModel.loadTaskStatuses(task, statusTypeId).subscribe({
                // notifyDataSetChanged rebinds every row from the adapter's own task list.
                Log.i(TAG, "[standalone task] status type updated $it")
                // forcefully update task
                selectedTask = it
                // trigger onBind
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }, { e ->
                Log.e(TAG, "[standalone task] error loading task statuses", e)
            })
        }
    }

    /**
     * The menu is registered before the binding exists. It only needs the view lifecycle owner,
     * not the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setupMenu()
        setBinding(FragmentStandalonetasksBinding.inflate(inflater, container, false))
        return binding.root
    }

    /**
     * The status stream's handler uses the binding, so it must stop before the view goes away.
     */
    override fun onDestroyView() {
        refreshSubscription?.dispose()
        refreshSubscription = null
        super.onDestroyView()
    }

    /**
     * Stops pending validFrom/deadline timers while the screen is not in the foreground. A new
     * list subscription starts only on the next state or status emission.
     */
    override fun onPause() {
        super.onPause()
        listSubscription?.dispose()
        listSubscription = null
    }

    /**
     * Assumes the host activity is MainActivity. Any other host makes the cast throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up toolbar
        val toolbarAct = activity as MainActivity
        toolbarAct.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        toolbarAct.setToolbarTitle(getString(R.string.o4))

        // set up listing
        with(binding.recyclerView) {
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed.
        // ERROR changes nothing, so the views keep whatever visibility they had before.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                when (it.status) {
                    Result2.Status.SUCCESS -> {
                        binding.recyclerView.visibility = View.VISIBLE

                        if (it.data != null) {
                            // create task listing
                            subscribeToTasks(it.data)
                        }
                    }
                    Result2.Status.ERROR -> {
                    }
                    // While loading, the list and empty text are hidden and only the progress bar
                    // is shown. A later SUCCESS restores the list.
                    Result2.Status.LOADING -> {
                        binding.recyclerView.visibility = View.GONE
                        binding.progressBar.visibility = View.VISIBLE
                        binding.textView.visibility = View.GONE
                    }
                }
            }
        }
        // start syncing and loading list
        viewModel.syncAndLoad(requireContext(), false)

        // debounce delivers only the last value of a burst, once a second has passed without a
        // newer one. Example: values at 0 s, 0.4 s and 0.8 s yield a single delivery of the 0.8 s
        // value at about 1.8 s.
        refreshSubscription?.dispose()
        refreshSubscription = viewModel.observeTaskStatuses()
            .subscribeOn(Schedulers.io())
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                subscribeToTasks(it)
                // The ringtone depends on hasSpaceFor, not on whether the list changed.
                if (viewModel.hasSpaceFor(it)) {
                    // The ringtone plays only while the fragment is still attached to a context.
                    context?.let { ctx -> Utils.playDefaultRingtone(ctx) }
                }
            }
    }

    /**
     * Each read of this property flushes pending tasks before returning the base value.
     * requireContext throws if it is read while detached.
     */
    override val isBackgroundLoadAllowed: Boolean get() {
        // flush pending tasks
        viewModel.flushPendingTasks(requireContext())
        return super.isBackgroundLoadAllowed
    }

    /**
     * Any result code is passed through; only the extras decide what happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // request code of the status type selection dialog
            1 -> {
                handleStatusTypeResult(data)
            }
        }
    }

    /**
     * An inner class, so the click handlers can reach viewModel, selectedTask and the fragment's
     * manager. It holds the task list it was created with and never changes it.
     */
    inner class StandaloneTaskRecyclerViewAdapter(
        private val context: Context,
        values: List<StandaloneTask>
    ) : RecyclerView.Adapter<StandaloneTaskRecyclerViewAdapter.ViewHolder>() {

        private val tasks: List<StandaloneTask> = values
        /**
         * Formats deadlines as two-digit day.month, four-digit year, then 24-hour hours:minutes in
         * the default locale.
         */
        private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        private val colorNormal: Int
        private val colorWarning: Int
        private val colorOverdue: Int
        private val colorDone: Int

        /**
         * Four theme attributes are resolved once per adapter into color ints. One TypedValue is
         * reused, and each data field is read right after its own resolve call.
         */
        init {
            val theme = context.theme
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.f, typedValue, true)
            colorNormal = typedValue.data
            theme.resolveAttribute(R.attr.g, typedValue, true)
            colorWarning = typedValue.data
            theme.resolveAttribute(R.attr.i, typedValue, true)
            colorOverdue = typedValue.data
            theme.resolveAttribute(R.attr.h, typedValue, true)
            colorDone = typedValue.data
        }

        /**
         * One listener serves every row. The task is read from the view's tag, which
         * onBindViewHolder sets.
         */
        private val itemClickListener = View.OnClickListener { v ->
            val task = v.tag as StandaloneTask

            // do nothing if task has already been executed
            if (task.matcherServerId != null) {
                return@OnClickListener
            }

            // Availability is checked asynchronously and observed on the main thread, because the
            // fragment transaction, dialog and toast all need it.
            viewModel.checkTaskAvailable(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { available ->
                        if (available) {
                            // Saved before either screen opens, so the dialog's result can later
                            // be matched to this task.
                            selectedTask = task

                            val bundle = Bundle()
                            // Both targets receive the task's server id. The form screen also
                            // receives the form definition id.
                            bundle.putLong("standaloneTaskServerId", task.serverId)

                            if (task.formDefinitionServerId != null) {
                                bundle.putLong("formDefinitionServerId",
                                    task.formDefinitionServerId)

                                // open add form screen
                                val fm = this@StandaloneTasksFragment.fragmentManager
                                // use .let/.run as alternative to .apply when the return value on lambda is not needed
                                fm?.beginTransaction()?.run {
                                    // The class simple name serves as both the fragment tag and
                                    // the back stack entry name. Back returns to this list.
                                    val frgTag = FormDetailFragment::class.java.simpleName
                                    replace(R.id.fragment_container, FormDetailFragment().apply { arguments = bundle }, frgTag)
                                    addToBackStack(frgTag)
                                    commit()
                                }
                            } else {
                                with(this@StandaloneTasksFragment) {
                                    val fm = this.fragmentManager
                                    // Showing a dialog after state has been saved would throw, so
                                    // the dialog is skipped in that case.
                                    if (fm != null && !fm.isStateSaved) {
                                        val dialog = StatusTypeSelectDialog()
                                        dialog.arguments = bundle
                                        // set this fragment as target fragment to retrieve data
                                        dialog.setTargetFragment(this, 1)
                                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                                        dialog.show(fm, "fragment_status_type_selection")
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, R.string.q4, Toast.LENGTH_SHORT).show()
                        }
                    },
                    { e ->
                        Log.e(TAG, "[standalone task] error during availability eval of $task", e)
                    }
                )
        }

        /**
         * Lists the task's attachments, preloaded in subscribeToTasks, in a dialog. Each entry's
         * label comes from the adapter's default string conversion.
         */
        private val attachmentsClickListener = View.OnClickListener { v ->
            val task = v.tag as StandaloneTask

            val attachments = ArrayAdapter<StandaloneTaskAttachment>(
                context,
                android.R.layout.select_dialog_item
            )
            attachments.addAll(task.attachments)

            AlertDialog.Builder(context)
                .setAdapter(attachments) { _, i ->
                    val attachment = attachments.getItem(i) ?: return@setAdapter

                    // The file copy runs on the io scheduler. The copy is read from a file named
                    // by hashedFilename in the task directory and written under fileSystemName
                    // into the cache subfolder. That subfolder is created first if it does not
                    // exist.
                    Single.fromCallable<File> {
                        val dir = StandaloneTask.getDirectory(context)
                        val inputFile = File(dir, StandaloneTask.cacheDir)
                        if (!inputFile.isDirectory) {
                            createDirectory(inputFile)
                        }

                        val outputFile = File(inputFile, attachment.fileSystemName())
                        val inputFileStream = FileInputStream(File(dir, attachment.hashedFilename()))
                        outputFile.copyToFile(inputFileStream)
                        outputFile
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        // open for external viewing
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            val attachmentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                FileProvider.getUriForFile(context,
                                    "cz.velverio.tg.fileprovider",
                                    file
                                )
                            } else {
                                Uri.fromFile(file)
                            }
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            intent.setDataAndType(attachmentUri, file.getContentType())
                            // ActivityNotFoundException means no installed app can view this
                            // content type. It is caught and shown as a toast.
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context,
                                R.string.X1,
                                Toast.LENGTH_LONG)
                                .show()
                        }
                    }, { e ->
                        Log.e(TAG, "[standalone task] error opening attachment", e)
                    })
                }
                .show()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val listItemBinding = ListitemStandalonetaskBinding.inflate(inflater, parent, false)
            return ViewHolder(listItemBinding)
        }

        /**
         * Every visibility is set in both branches because rows are recycled and would otherwise
         * keep the previous task's state.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val task = tasks[position]
            holder.descriptionText.setText(task.description)
            if (task.lastCompletionPersonName != null) {
                holder.completionPersonText.text = task.lastCompletionPersonName
                holder.completionPersonText.visibility = View.VISIBLE
            } else {
                holder.completionPersonText.visibility = View.GONE
            }

            // With a last completion status, the icon text depends on whether that status is
            // terminal. Without one, the state row appears only if a status type is set, starting
            // from empty text.
            if (task.lastCompletionStatusName != null) {
                holder.stateIcon.text =
                    context.getString(
                        if (task.lastCompletionStatusTerminal) cz.velverio.tg.common.R.string.A0
                        else cz.velverio.tg.common.R.string.C
                    )
                holder.stateText.text = task.lastCompletionStatusName
                holder.stateLayout.visibility = View.VISIBLE
            } else {
                if (task.statusType == null) {
                    holder.stateLayout.visibility = View.GONE
                } else {
                    holder.stateText.text = ""
                    holder.stateLayout.visibility = View.VISIBLE
                }
            }

            // Appends the status type name. Example: last status "Open" and status type "Closed"
            // give "Open -> Closed". With no last status the text becomes " -> Closed".
            task.statusType?.run {
                holder.stateText.text = holder.stateText.text.toString() + " -> $name"
            }

            // A deadline of 0 or less counts as unset and hides the deadline row. The tint comes
            // from the view model, given the deadline and the four theme colors.
            if (task.deadline > 0) {
                val tint = viewModel.selectRetryDelay(task.deadline,
                    colorNormal,
                    colorOverdue,
                    colorDone,
                    colorWarning)

                holder.deadlineIcon.setTextColor(tint)
                holder.deadlineText.setTextColor(tint)
                // SimpleDateFormat.format accepts a Long and treats it as epoch milliseconds.
                holder.deadlineText.text = dateFormat.format(task.deadline)
                holder.deadlineLayout.visibility = View.VISIBLE
            } else {
                holder.deadlineLayout.visibility = View.GONE
            }

            if (task.patrolDefinition == null) {
                holder.patrolLayout.visibility = View.GONE
            } else {
                holder.patrolIcon.text = task.patrolDefinition.name
                holder.patrolLayout.visibility = View.VISIBLE
            }

            if (task.patrolTag == null) {
                holder.tagLayout.visibility = View.GONE
            } else {
                holder.tagIcon.text = task.patrolTag.name
                holder.tagLayout.visibility = View.VISIBLE
            }

            if (task.attachments.isEmpty()) {
                holder.attachmentsLayout.visibility = View.GONE
            } else {
                holder.attachmentsLayout.visibility = View.VISIBLE
                holder.attachmentsCountView.text = task.attachments.size.toString()
            }

            // Both listeners are shared, so the task must be put in each view's tag on every bind.
            with(holder.attachmentsButton) {
                tag = task
                setOnClickListener(attachmentsClickListener)
            }

            with(holder.itemView) {
                tag = task
                setOnClickListener(itemClickListener)
            }
        }

        override fun getItemCount() = tasks.size

        /**
         * Caches the item views once per holder so binding does not look them up again.
         */
        inner class ViewHolder(binder: ListitemStandalonetaskBinding) :
            RecyclerView.ViewHolder(binder.root) {

            val deadlineText: TextView = binder.itvDeadline
            val deadlineIcon: TextView = binder.tvDeadlineIcon
            val deadlineLayout: LinearLayout = binder.llDeadline
            val descriptionText: TextView = binder.tvDesc
            val completionPersonText: TextView = binder.tvLastCompletionPersonName
            val patrolIcon: TextView = binder.itvPatrol
            val patrolLayout: LinearLayout = binder.llPatrol
            val stateText: TextView = binder.itvState
            val stateIcon: TextView = binder.tvStateIcon
            val stateLayout: LinearLayout = binder.llState
            val tagIcon: TextView = binder.itvTag
            val tagLayout: LinearLayout = binder.llTag
            val attachmentsLayout: FrameLayout = binder.attachmentsLayout
            val attachmentsButton: AppCompatButton = binder.attachmentsButton
            val attachmentsCountView: TextView = binder.attachmentsCount
        }
    }
}

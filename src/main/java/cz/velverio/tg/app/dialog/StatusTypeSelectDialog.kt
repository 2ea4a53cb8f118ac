/*
 * Shows a dialog listing status types loaded asynchronously from the DAO and returns the chosen
 * type's id to the target fragment. onCreateView inflates the layout and starts the query, whose
 * result fills the list or closes the dialog when empty. onDestroyView disposes that subscription
 * so no callback outlives the view.
 */
package cz.velverio.tg.app.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import cz.velverio.tg.R
import cz.velverio.tg.app.main.tasks.dialog.StandaloneTaskStatusTypeAdapter
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import dagger.android.support.DaggerDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * DialogFragment for selecting
 * a status type.
 */
class StatusTypeSelectDialog : DaggerDialogFragment() {

    companion object {
        private val TAG = StatusTypeSelectDialog::class.java.simpleName
    }

    /**
     * Holds the running query; set in onCreateView and cleared in onDestroyView.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var statusTypeDao: StandaloneTaskStatusTypeDao

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.statustypes_list, container)

        if (v == null) return null

        // The query runs on the IO scheduler and delivers on the main thread because the callbacks
        // touch views; a load error is only logged and leaves the dialog open without a list.
        disposable = statusTypeDao.getAllAsync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (list.isNotEmpty()) {
                    val adapter = StandaloneTaskStatusTypeAdapter(activity, list)
                    val lv = v.findViewById<View>(android.R.id.list) as ListView
                    lv.adapter = adapter
                    // A tap sends the row's id as the statusTypeId extra with RESULT_OK and then
                    // dismisses; a null item throws instead.
                    lv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                        val statusType: StandaloneTaskStatusType = adapter.getItem(position) as StandaloneTaskStatusType?
                            ?: throw RuntimeException("clicked on nullable status type")

                        // hand the selected status type back to the target fragment
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("statusTypeId", statusType.id))

                        dismiss()
                    }
                } else {
                    // With no status types there is nothing to pick, so the user is warned and the
                    // dialog closes.
                    Toast.makeText(context, R.string.standalone_task_warn_no_state, Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }, { error ->
                Log.e(TAG, "[standalone task] error occurred when retrieving available statuses", error)
            })

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposing here keeps a late result from touching the destroyed view or calling dismiss.
        disposable?.dispose()
        disposable = null
    }
}

/*
 * Loads every standalone task status type from the injected DAO on an IO thread and shows them in
 * a list once the result reaches the main thread. Picking a row sends that type's id to the target
 * fragment through onActivityResult with RESULT_OK, then closes the dialog. An empty result shows
 * a toast and closes the dialog, while a load error is only logged. The subscription is created in
 * onCreateView and disposed in onDestroyView, so the load callbacks are tied to the lifetime of
 * the inflated view.
 */
package cz.velverio.tg.app.main.tasks.dialog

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
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import dagger.android.support.DaggerDialogFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StatusTypeSelectDialog: DaggerDialogFragment() {
    @Inject
    lateinit var statusTypeDao: StandaloneTaskStatusTypeDao
    /**
     * Holds the pending load, which onDestroyView disposes so that onStatusTypesLoaded is not
     * called with a view that has been torn down.
     */
    private var statusTypesDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout
        val view = inflater.inflate(R.layout.Z, container)
        // The load starts only once a view exists, because the success callback binds the list
        // inside that view.
        return if (view != null) {
            // Get an asynchronous handle
            val single: Single<List<StandaloneTaskStatusType>> = statusTypeDao.getAllAsync()

            // Listen for values to be ready
            statusTypesDisposable = single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onStatusTypesLoaded(this, view, it) }, // onSuccess
                    { logLoadError(it) } // onError
                )

            // return the inflated view
            view
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Release the subscription
        statusTypesDisposable?.dispose()
        // Cleared after disposal, so a later onCreateView starts with a fresh subscription.
        statusTypesDisposable = null
    }

    companion object {
        private val TAG = StatusTypeSelectDialog::class.java.simpleName

        /**
         * Runs on the main thread because of observeOn. With an empty list it returns before any
         * adapter is built, so the list view is never touched.
         */
        private fun onStatusTypesLoaded(dialog: StatusTypeSelectDialog, view: View, statusTypes: List<StandaloneTaskStatusType>) {

            if (statusTypes.isEmpty()) {
                Toast.makeText(dialog.context, R.string.p4, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                return
            }

            // Create the list adapter
            val adapter = StandaloneTaskStatusTypeAdapter(dialog.requireActivity(), statusTypes)
            // Set up the list adapter
            val list = view.findViewById<View>(android.R.id.list) as ListView
            list.adapter = adapter

            // Set up the click listener
            list.onItemClickListener = AdapterView.OnItemClickListener { parent, view1, pos, id ->
                onStatusTypeClicked(adapter, dialog, parent, view1, pos, id)
            }
        }

        /**
         * After an error no adapter is set, so the dialog stays open with no rows to pick.
         */
        private fun logLoadError(e: Throwable) {
            Log.e(TAG,"[standalone task] error occurred when retrieving available statuses", e)
        }

        /**
         * Looks up the row by position in the adapter and throws if that row has no item. The id
         * is sent under the extra key statusTypeId only when a target fragment is set. The dialog
         * is dismissed in both cases.
         */
        private fun onStatusTypeClicked(
            adapter: StandaloneTaskStatusTypeAdapter,
            dialog: StatusTypeSelectDialog,
            parent: AdapterView<*>?,
            view1: View?,
            pos: Int,
            id: Long
        ) {
            val clicked = adapter.getItem(pos) ?: throw RuntimeException("clicked on nullable status type")
            val statusTypeId = clicked.id
            statusTypeId

            dialog.targetFragment?.let { target ->
                val targetRequestCode = dialog.targetRequestCode
                val data = Intent().putExtra("statusTypeId", clicked.id)
                target.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
            }

            dialog.dismiss()
        }
    }
}

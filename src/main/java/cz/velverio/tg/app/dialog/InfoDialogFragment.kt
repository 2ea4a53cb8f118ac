/*
 * Builds an alert dialog from the request id, title, message and guard flag that newInstance
 * stores in the arguments, with a message and several buttons. Most button clicks report an
 * integer result code to the hosting activity and close the dialog. onAttach must run first,
 * because it sets the listener that those clicks use. The storage button opens a document-tree
 * picker, and onActivityResult keeps read and write access to the folder the user picks.
 * Background location permission state is sent to the same listener.
 */
package cz.velverio.tg.app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import cz.velverio.tg.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment used for displaying information to the user.
 * It can provide guard, "settings" (open settings intent), confirm, dismiss and storage access buttons.
 */
class InfoDialogFragment : BaseDialogFragment<InfoDialogViewModel>(InfoDialogViewModel::class.java) {

    /**
     * Its views are bound in onCreateDialog, and the state of its permissionState flow is passed
     * on to onGuardStateChanged.
     */
    private val backgroundLocationPermission = InfoDialogAccessBackgroundLocationPermission(this)

    /**
     * The result codes sent are 1 from the guard button, 2 from button L and 0 from button D.
     */
    interface InfoDialogListener {
        fun onDialogResult(requestId: Int, result: Int)

        fun onGuardStateChanged(state: Boolean?)
    }

    /**
     * This is null until onAttach runs, so the click handlers' !! depend on attachment happening
     * before any click.
     */
    private var listener: InfoDialogListener? = null

    companion object {
        private val TAG = InfoDialogFragment::class.java.simpleName
        /**
         * onCreateDialog reads these values back with the same keys, so the key strings must match
         * in both places.
         */
        fun newInstance(
                requestId: Int,
                title: String,
                message: String,
                guard: Boolean
        ) =
                InfoDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt("requestId", requestId)
                        putString("title", title)
                        putString("message", message)
                        putBoolean("guard", guard)
                    }
                }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.z, null)
        // If there are no arguments, requestId stays 0, and no button reports a result.
        var requestId = 0
        var title: String? = null
        var message: String? = null
        var guard = false
        arguments?.let {
            requestId = it.getInt("requestId")
            title = it.getString("title")
            message = it.getString("message")
            guard = it.getBoolean("guard")
        }

        dialogView.findViewById<TextView>(R.id.d1).text = message

        dialogView.findViewById<Button>(R.id.M).apply {
            if (guard) {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Results are sent only for positive ids. An id of 0 or less just closes the
                    // dialog.
                    if (requestId > 0) {
                        listener!!.onDialogResult(requestId, 1)
                    }
                    // cancel runs the dialog's cancel path as well as dismissing it, unlike the
                    // other buttons.
                    dialog?.cancel()
                }
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        dialogView.findViewById<Button>(R.id.w).apply {
            // The button shows only when GuardService.getTag is true and the guard preference is
            // disabled.
            visibility = if (viewModel.isGuardActive(requireContext()))
                View.VISIBLE
            else
                View.GONE
            setOnClickListener {
                startActivity(Intent(Settings.ACTION_SETTINGS))
                dialog?.dismiss()
            }
        }
        dialogView.findViewById<Button>(R.id.L).setOnClickListener {
            if (requestId > 0) {
                listener!!.onDialogResult(requestId, 2)
            }
            dialog?.dismiss()
        }
        dialogView.findViewById<Button>(R.id.D).setOnClickListener {
            if (requestId > 0) {
                listener!!.onDialogResult(requestId, 0)
            }
            dialog?.dismiss()
        }

        dialogView.findViewById<Button>(R.id.x).apply {
            // For example, on API 28 the button is hidden. On API 30 without the grant, it keeps
            // its layout visibility and gets the click handler.
            if (Build.VERSION.SDK_INT < 29 || viewModel.isCameraFolderGranted()) {
                visibility = View.GONE
            } else {
                setOnClickListener {
                    val sm = requireContext().getSystemService(StorageManager::class.java)
                    // createOpenDocumentTreeIntent needs API 29, which the version check above
                    // ensures.
                    val intent = sm.primaryStorageVolume.createOpenDocumentTreeIntent()
                    // onActivityResult does not check requestCode, so any result that reaches it
                    // is handled as a picker result.
                    startActivityForResult(intent, 1)
                }
            }
        }

        backgroundLocationPermission.bindViews(dialogView, lifecycleScope)
        // Forward background location permission state changes to the listener
        lifecycleScope.launch {
            // Collection runs on the main thread and is cancelled with the fragment's lifecycle.
            withContext(Dispatchers.Main) {
                backgroundLocationPermission.permissionState
                        .collect { state ->
                            listener?.onGuardStateChanged(state)
                        }
            }
        }

        return AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(dialogView)
                .create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker usually returns no data, and that case is only logged.
        if (data == null) {
            Log.e(TAG, "data is null")
            return
        }

        val uri = data.data
        if (uri == null) {
            Log.e(TAG, "uri in data is null")
        } else {
            // Persisting the grant keeps access to the folder after the app restarts.
            requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            listener = activity as InfoDialogListener
        } catch (castException: ClassCastException) {
            throw ClassCastException("$activity must implement InfoDialogListener")
        }
    }

}

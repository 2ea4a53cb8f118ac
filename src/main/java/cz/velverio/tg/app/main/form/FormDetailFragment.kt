/*
 * Shows one form instance as Compose content and routes each user action out to another screen,
 * the external IDC app or the view model. The view model's state flow drives the screen content
 * and the toolbar title, so loading, error and success are all rendered from one stream.
 * onCreateView builds the UI and menu, and onViewCreated registers the result listeners before it
 * starts the load from the arguments. Results from the attachment and text-recognizer screens
 * arrive through fragment result listeners, and signature results arrive through an activity
 * result launcher. Send and cancel wait for the view model's job before showing a toast and
 * popping the back stack.
 */
package cz.velverio.tg.app.main.form

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import cz.velverio.sign.SignatureActivity
import cz.velverio.tg.app.R
import cz.velverio.tg.app.getPicturesDir
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.AttachmentsFragment
import cz.velverio.tg.app.main.form.ui.FormInstanceScreen
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment
import cz.velverio.tg.app.main.visits.ui.FormTheme
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.form.dto.FormInstanceWithFormFieldInstanceList
import cz.velverio.tg.app.showConfirmDialog
import cz.velverio.tg.common.components.listLoading
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.launch

class FormDetailFragment : BaseFragmentViewModelFragmentWithoutBinding<FormDetailViewModel>(FormDetailViewModel::class.java) {

    companion object {
        val TAG: String = FormDetailFragment::class.java.simpleName
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED; registering later throws IllegalStateException.
     */
    private val signatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onSignatureResult)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setupMenu()
        // Bundle.getLong returns 0 for a missing key, so this is null only when there are no
        // arguments at all; otherwise a missing id arrives as 0.
        val standaloneTaskServerId = arguments?.getLong("standaloneTaskServerId")

        // callbacks for action
        val onOpenAttachments: (Bundle) -> Unit = this::openAttachments
        // Both this lambda and onSend capture the standalone task id, so FormInstanceScreen never
        // has to know about it.
        val onOpenIdc: (Long) -> Unit = { openIdcApplication(it, standaloneTaskServerId) }
        val onOpenSignature: (Bundle) -> Unit = this::openSignature
        val onOpenTextRecognizer: (Bundle) -> Unit = this::openTextRecognizer
        val onDeleteAttachment: (FormFieldInstance) -> Unit = this::confirmDeleteAttachment
        // Returns null unless the attachment is a readable photo, so the screen must handle a
        // missing preview.
        val onCreatePreview: (FormFieldInstance) -> Bitmap? = this::createAttachmentPreview
        val onSend: (FormInstanceWithFormFieldInstanceList) -> Unit = { sendForm(it, standaloneTaskServerId) }
        val onCancel: (FormInstanceWithFormFieldInstanceList) -> Unit = this::confirmCancelForm

        val view = ComposeView(requireContext())
        view.setContent {
            FormTheme(viewModel.preferences.theme) {
                // collectAsState recomposes the content on every state emission, switching between
                // the loading list and the form.
                val res = viewModel.state.collectAsState().value
                if (res.status == Result2.Status.LOADING) {
                    listLoading()
                } else {
                    if (res.error != null) {
                        // Keyed on the error, so the log and toast fire once per distinct error
                        // rather than on every recomposition.
                        LaunchedEffect(res.error) {
                            Log.e(TAG, res.error!!.message + ", " + res.message)
                            Toast.makeText(view.context, R.string.form_load_error, Toast.LENGTH_LONG).show()
                        }
                    }
                    (res.data as FormInstanceWithFormFieldInstanceList?)?.let { data ->
                        FormInstanceScreen(
                            scanMrzFile = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            formInstanceWithFormFieldInstanceList = data,
                            formManager = viewModel.formManager,
                            startAttachment = onOpenAttachments,
                            startIdc = onOpenIdc,
                            startSignature = onOpenSignature,
                            startTextRecognition = onOpenTextRecognizer,
                            deleteAttachment = onDeleteAttachment,
                            createAttachmentPreview = onCreatePreview,
                            confirm = remember(onSend, data) { { onSend(data) } },
                            cancel = remember(onCancel, data) { { onCancel(data) } }
                        )
                    }
                }
            }
        }
        // The ComposeView is the fragment's whole view hierarchy.
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casts without checking, so hosting this fragment in any activity other than MainActivity
        // throws ClassCastException.
        val activity = activity as MainActivity

        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(false)
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // loading and error states clear the title.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { res ->
                if (res.status == Result2.Status.SUCCESS) {
                    // Assumes a SUCCESS result always carries this type; anything else throws
                    // ClassCastException.
                    val formInstance = (res.data as FormInstanceWithFormFieldInstanceList).formInstance
                    activity.setToolbarTitle(formInstance.formDefinition.name)
                } else {
                    activity.setToolbarTitle("")
                }
            }
        }

        // Registered before the argument check below returns, so results are handled even when
        // arguments are absent; the child screens must publish under these exact keys.
        parentFragmentManager.setFragmentResultListener("attachmentRequestKey", viewLifecycleOwner, this::onAttachmentUpdated)
        parentFragmentManager.setFragmentResultListener("textRecognizerRequestKey", viewLifecycleOwner, this::onTextRecognized)

        // set up flow
        val args = arguments
        if (args == null) {
            Log.e(TAG, "form detail fragment without arguments")
            return
        }

        // A missing key yields 0, which is passed on unchanged.
        val formDefinitionId = args.getLong("formDefinitionServerId")
        // The safe cast turns a missing or differently typed value into null instead of throwing.
        @Suppress("UNCHECKED_CAST")
        val keyValMap = args.getSerializable("keyValMap") as? HashMap<String, String?>
        viewModel.loadFormInstanceWithFormFieldInstanceList(formDefinitionId, keyValMap)
    }

    /**
     * Each read of this property shows the exit confirmation dialog as a side effect and always
     * reports true.
     */
    override val isBackgroundLoadAllowed: Boolean get() {
        showExitConfirmation()
        return true
    }

    // region viewModel

    /**
     * Here user said he/she wants to delete an attachment.
     * @param ffi [FormFieldInstance] with the attachment
     */
    private fun confirmDeleteAttachment(ffi: FormFieldInstance) {
        val message = getString(R.string.attachment_delete_text)
        val title = getString(R.string.attachment_delete_confirm)
        // The empty cancel listener means dismissing the dialog leaves the attachment untouched.
        showConfirmDialog(
            title = title,
            message = message,
            onCancelListener = {},
            onConfirmListener = { deleteAttachment(ffi) }
        )
    }

    /**
     * @param ffi [FormFieldInstance] attachment to delete
     */
    private fun deleteAttachment(ffi: FormFieldInstance) {
        // Uses the fragment's lifecycleScope, so the deletion is cancelled only when the fragment
        // itself is destroyed, not when its view is.
        lifecycleScope.launch {
            viewModel.formManager.deleteAttachment(ffi)
        }
    }

    /**
     * @param ffi [FormFieldInstance] attachment info
     */
    private fun createAttachmentPreview(ffi: FormFieldInstance): Bitmap? {
        // For example, a video attachment with a path gives null, and so does a photo whose file
        // has been removed or cannot be read.
        val attachment = ffi.attachment
        val thumbnailPath = attachment?.filePath
        @Suppress("LiftReturnOrAssignment")
        return if (attachment != null
            && attachment.type == Attachment.Type.PHOTO
            && thumbnailPath != null && File(thumbnailPath).canRead()) {
            viewModel.formManager.createPreview(thumbnailPath, true)
        } else {
            null
        }
    }

    /**
     * Deletion only happens after the user confirms; the dialog has no cancel listener.
     */
    private fun confirmCancelForm(formInstanceWithFormFieldInstanceList: FormInstanceWithFormFieldInstanceList) {
        val message = getString(R.string.form_close_text)
        val positiveButtonTitle = getString(R.string.form_cancel_confirm)
        showConfirmDialog(
            title = positiveButtonTitle,
            message = message,
            onConfirmListener = {
                cancelForm(formInstanceWithFormFieldInstanceList)
            }
        )
    }

    /**
     * Sends the form instance through [viewModel] and closes the form.
     */
    private fun sendForm(
        formInstanceWithFormFieldInstanceList: FormInstanceWithFormFieldInstanceList,
        standaloneTaskId: Long?
    ) {
        // getBoolean defaults to false for a missing key, and the elvis handles null arguments.
        val ignoreCheckpoint = arguments?.getBoolean("ignoreCheckpoint") ?: false
        // takeIf turns the 0 that getLong returns for a missing key into null; this also applies
        // to the next two ids.
        val devicePatrolTagServerId = arguments?.getLong("devicePatrolTagServerId")?.takeIf { it > 0 }
        val patrolInstanceLocalId = arguments?.getLong("patrolInstanceLocalId")?.takeIf { it > 0 }
        val lastPatrolTagServerId = arguments?.getLong("lastPatrolTagServerId")?.takeIf { it > 0 }
        // A blank device code is treated the same as an absent one.
        val deviceCode = arguments?.getString("rweDeviceCode")?.takeIf { it.isNotBlank() }

        // The device tag takes precedence; for example, a missing device tag (null) with last tag
        // 42 gives 42.
        val sensorCode = devicePatrolTagServerId ?: lastPatrolTagServerId
        lifecycleScope.launch {
            val formInstance = formInstanceWithFormFieldInstanceList.formInstance
            // The trailing lambda is invoked by the view model with an id, which becomes the
            // checkpoint check's first argument unless checkpoints are ignored.
            val jobToWait = viewModel.sendForm(
                requireContext(), formInstance,
                deviceCode = deviceCode, patrolInstanceLocalId = patrolInstanceLocalId,
                lastPatrolTagServerId = sensorCode,
                standaloneTaskId = standaloneTaskId
            ) {
                if (!ignoreCheckpoint) {
                    (activity as MainActivity).initiateCheckpointCheck(it, formInstance, null)
                }
            }
            // Waiting on the job makes the toast and the pop happen only after sending has
            // finished.
            jobToWait.join()

            // A device tag triggers a second checkpoint check after the send completes.
            if (devicePatrolTagServerId != null && !ignoreCheckpoint) {
                (activity as MainActivity).initiateCheckpointCheck(devicePatrolTagServerId, formInstanceWithFormFieldInstanceList.formInstance, null)
            }

            Toast.makeText(context, R.string.form_sent, Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Cancels the form by deleting its instance through [viewModel].
     */
    private fun cancelForm(formInstanceWithFormFieldInstanceList: FormInstanceWithFormFieldInstanceList) {
        lifecycleScope.launch {
            // The toast and pop below wait for this job, in the same way as in sendForm.
            val jobToWait = viewModel.cancel(formInstanceWithFormFieldInstanceList)
            jobToWait.join()

            Toast.makeText(context, R.string.form_cancelled, Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }
    }

    // endregion

    // region results

    /**
     * Saves the IDC data, closes the form and opens the IDC application.
     * @param smiData IDC data
     * @param taskId standalone task id
     */
    private fun openIdcApplication(
        smiData: Long,
        taskId: Long?
    ) {
        // The data is saved and the form closed before the external app is launched, so it is
        // stored even if that app cannot be opened.
        viewModel.saveSmiData(smiData, taskId)
        parentFragmentManager.popBackStack()
        // getLaunchIntentForPackage returns null when the package has no launchable activity or
        // cannot be seen, which is handled by logging.
        val intent = context?.packageManager?.getLaunchIntentForPackage("net.smiglobal.smimobile")
        if (intent != null) {
            startActivity(intent)
        } else {
            Log.i(TAG, "can't open IDC application")
        }
    }

    //endregion

    // region text recognition

    /**
     * @param args arguments for the text recognizer
     */
    private fun openTextRecognizer(args: Bundle) {
        val activity = activity as MainActivity
        val fragment = TextRecognizerFragment()
        fragment.arguments = args
        activity.showFragment(fragment, TextRecognizerFragment::class.java.simpleName, true)
    }

    /**
     * Callback for the text recognizer results.
     * @param requestKey key
     * @param bundle data
     */
    private fun onTextRecognized(requestKey: String, bundle: Bundle) {
        // getLong returns 0 for a missing key, so results without a positive field id are ignored.
        val id = bundle.getLong("fieldInstanceId")
        if (id > 0) {
            // A missing result string becomes an empty string rather than null.
            viewModel.updateRecognizedText(id, bundle.getString("result", ""))
        }
    }

    // endregion

    // region attachments

    /**
     * @param args arguments for the attachment editor
     */
    private fun openAttachments(args: Bundle) {
        val activity = activity as MainActivity
        val fragment = AttachmentsFragment()
        fragment.arguments = args
        activity.showFragment(fragment, AttachmentsFragment::class.java.simpleName)
    }

    /**
     * Callback for the attachment editor results.
     *
     * @param requestKey key
     * @param bundle data
     */
    private fun onAttachmentUpdated(requestKey: String, bundle: Bundle) {
        // The id arrives as a string and is parsed; a non-numeric value would make toLong throw
        // NumberFormatException.
        val id = bundle.getString("attachmentId")
        id?.let {
            viewModel.formManager.updateAttachment(it.toLong(), bundle)
        }
    }

    // endregion

    // region signature

    /**
     * @param args arguments for the signature editor
     */
    private fun openSignature(args: Bundle) {
        // The fragment's own arguments are added first and args second, so keys in args override
        // keys with the same name.
        val intent = Intent(context, SignatureActivity::class.java)
            .apply { arguments?.let { putExtras(it) } }
            .apply { putExtras(args) }
        signatureLauncher.launch(intent)
    }

    /**
     * Callback for the signature editor results.
     *
     * @param activityResult data
     */
    private fun onSignatureResult(activityResult: ActivityResult) {
        // A cancelled or empty result carries no extras and is ignored.
        activityResult.data?.extras?.let {
            // With no context attached, null is passed as the pictures directory.
            viewModel.updateSignature(it, context?.let { context -> context.getPicturesDir() })
        }
    }

    private fun showExitConfirmation() {
        val manager = parentFragmentManager
        // Popping the back stack after state has been saved throws IllegalStateException, so no
        // dialog is offered then.
        if (manager.isStateSaved) return
        val message = getString(R.string.form_close_text)
        val title = getString(R.string.form_exit_confirm)
        showConfirmDialog(
            title = title,
            message = message,
            onConfirmListener = {
                manager.popBackStack()
            }
        )
    }

    // endregion

    /**
     * Setup menu handlers.
     */
    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // No items are inflated; the provider only reacts to the home button.
            override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // The up arrow enabled in onViewCreated leads here, so leaving through the toolbar
                // always needs a confirmation.
                if (menuItem.itemId == android.R.id.home) {
                    showExitConfirmation()
                }
                // Every selected item is reported as consumed while the view lifecycle is at least
                // RESUMED.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}

/*
 * Shows an editable form table in Compose and turns user actions on it into changes to item state
 * and view-model calls. onCreateView wires the fragment's own handlers into the screen as lambdas:
 * count changes, attachment open and delete, send, and cancel. Opening attachments records the
 * chosen item in selectedItem. When the attachments screen later returns a result, a scaled-down
 * bitmap is appended to that item's images. Sending and cancelling both wait for their view-model
 * job to finish before showing a toast and popping the back stack.
 */
package cz.velverio.tg.app.main.form

import android.os.Bundle
import android.os.Environment
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import cz.velverio.tg.app.R
import cz.velverio.tg.app.showConfirmDialog
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.AttachmentsFragment
import cz.velverio.tg.app.main.form.ui.OrlenScreen
import cz.velverio.tg.app.main.visits.ui.FormTheme
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItem
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItemImage
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class OrlenFormDetailFragment :
    BaseFragmentViewModelFragmentWithoutBinding<OrlenFormDetailViewModel>(OrlenFormDetailViewModel::class.java) {

    companion object {
        private val TAG: String = OrlenFormDetailFragment::class.java.simpleName
    }

    /**
     * Set when the attachments screen opens, so the later fragment result knows which item gets
     * the image; while null, results are ignored.
     */
    private var selectedItem: OrlenFormTableItem? = null

    @Inject
    lateinit var attachmentDao: AttachmentDao

    /**
     * Every read of this property opens the exit dialog as a side effect, and it always reports
     * true.
     */
    override val isBackgroundLoadAllowed: Boolean get() {
        showExitConfirmation()
        // we never want to fall back to default back button behavior
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        setupMenu()

        val composeView = ComposeView(requireContext())

        val openAttachments: (OrlenFormTableItem, Bundle) -> Unit = { item, bundle ->
            this.openAttachments(item, bundle)
        }
        val deleteAttachment: (OrlenFormTableItem, OrlenFormTableItemImage) -> Unit = { item, image ->
            confirmDeleteAttachment(item, image)
        }
        val changeItemCount: (OrlenFormTableItem, String?, Int?) -> Unit = { item, value, delta ->
            this.changeItemCount(item, value, delta)
        }
        // The arguments bundle must be set before the view is created, since the !! throws when it
        // is null.
        val formDefinitionServerId = arguments?.getLong("formDefinitionServerId")!!

        // Runs before setContent, so the sum is computed before the first composition.
        viewModel.computeSum()

        val formDataRenderer: (String) -> Unit = { selectedDate ->
            sendForm(formDefinitionServerId, selectedDate)
        }

        composeView.setContent {
            renderScreen(openAttachments, deleteAttachment, changeItemCount, formDataRenderer)
        }

        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity

        val actionBar = mainActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)

        // Bound to the view lifecycle, so results arriving after the view is destroyed are not
        // delivered to this listener.
        parentFragmentManager.setFragmentResultListener("attachmentRequestKey", this.viewLifecycleOwner) { setKey, bundle ->
            onAttachmentResult(setKey, bundle)
        }

        val arguments = this.arguments
        if (arguments == null) {
            Log.e(TAG, "form detail fragment without arguments")
            return
        }

        val serverId = arguments.getLong("formDefinitionServerId")
    }

    @Composable
    private fun renderScreen(
        openAttachments: (OrlenFormTableItem, Bundle) -> Unit,
        deleteAttachment: (OrlenFormTableItem, OrlenFormTableItemImage) -> Unit,
        changeItemCount: (OrlenFormTableItem, String?, Int?) -> Unit,
        sendForm: (String) -> Unit,
    ) {
        FormTheme(
            theme = viewModel.preferences.theme,
        ) {
            renderForm(
                openAttachments = openAttachments,
                deleteAttachment = deleteAttachment,
                changeItemCount = changeItemCount,
                sendForm = sendForm,
            )
        }
    }

    @Composable
    private fun renderForm(
        openAttachments: (OrlenFormTableItem, Bundle) -> Unit,
        deleteAttachment: (OrlenFormTableItem, OrlenFormTableItemImage) -> Unit,
        changeItemCount: (OrlenFormTableItem, String?, Int?) -> Unit,
        sendForm: (String) -> Unit,
    ) {
        OrlenScreen(
            table = viewModel.formTable,
            initialDate = SimpleDateFormat("dd. MM. yyyy").format(Date()),
            startAttachment = { item, bundle ->
                openAttachments.invoke(item, bundle)
            },
            deleteAttachment = { item, image ->
                deleteAttachment.invoke(item, image)
            },
            changeCount = { item, value, delta ->
                changeItemCount.invoke(item, value, delta)
            },
            send = { selectedDate ->
                sendForm.invoke(selectedDate)
            },
            cancel = { closeForm() },
        )
    }

    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()

        // Registered with viewLifecycleOwner at RESUMED, so the provider is active only while the
        // view is resumed and is removed with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Validate and handle the selected menu item
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        showExitConfirmation()
                        true
                    }
                    else -> true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * A non-null countText takes priority over delta. If both are null, the count is re-read and
     * the total is recomputed from the current value.
     */
    private fun changeItemCount(item: OrlenFormTableItem, countText: String?, delta: Int?) {
        var itemCount: Int = (item.count.value as String).toIntOrNull() ?: 0

        if (countText != null) {
            // Text is stored as typed, even if it is not a number; a non-numeric entry counts as 0
            // for the total and for clearing images.
            item.count.value = countText
            itemCount = countText.toIntOrNull() ?: 0
        } else if (delta != null) {
            itemCount += delta
            // Example: a count of "3" with delta -5 gives -2, which is clamped to 0 and stored as
            // "0".
            itemCount = Math.max(0, itemCount)
            item.count.value = itemCount.toString()
        } else {
            // nothing changed
        }

        // The total is the count times the weight, so a count of 0 also zeroes the total.
        item.total.value = itemCount * item.weight

        // A zero count drops every attached image. Each image goes through the view model first,
        // then the list is cleared.
        if (itemCount == 0) {
            // delete possible attached images
            lifecycleScope.launch {
                item.images.value.forEach {
                    viewModel.removeImage(item, it)
                }
                item.images.value = emptyList()
            }
        } else {
            // nothing to delete
        }
    }

    private fun sendForm(formDefinitionServerId: Long, date: String) {
        lifecycleScope.launch {
            // The pictures directory is null when the fragment has no context. join() makes the
            // toast and back navigation wait until sending completes.
            viewModel.send(formDefinitionServerId, date, context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).join()
            Toast.makeText(context, R.string.ORLEN_SEND_SUCCESSFUL, Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }
    }

    private fun openAttachments(
        item: OrlenFormTableItem,
        bundleFragment: Bundle,
    ) {
        selectedItem = item

        // open the attachments fragment, passing it params from the bundle
        (activity as MainActivity).showFragment(
            fragment = AttachmentsFragment().apply {
                arguments = bundleFragment
            },
            tag = AttachmentsFragment::class.java.simpleName,
        )
    }

    private fun closeForm() {
        showExitConfirmation()
    }

    private fun showExitConfirmation() {
        // Once the fragment manager has saved state, no dialog is shown and the request is
        // dropped.
        if (parentFragmentManager.isStateSaved) {
            return
        }

        showConfirmDialog(
            title = getString(R.string.orlen_dialog_exit_form_title),
            message = getString(R.string.orlen_dialog_exit_form_message),
            onConfirmListener = {
                cancelForm()
            },
        )
    }

    private fun cancelForm() {
        lifecycleScope.launch {
            // Attachments are deleted before leaving, and the toast appears only after that job
            // finishes.
            viewModel.deleteAttachments().join()
            Toast.makeText(context, R.string.orlen_form_canceled, Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }
    }

    private fun onAttachmentResult(
        setKey: String,
        bundle: Bundle,
    ) {
        // Each lookup must succeed (result id, selected item, and stored attachment), or the
        // result is silently ignored.
        val attachmentId = bundle.getString("attachmentId") ?: return
        val selectedItem = this.selectedItem ?: return
        val candidateAttachment = attachmentDao.findListById(attachmentId.toLong()).firstOrNull() ?: return

        val requiredWidth = 320
        val requiredHeight = 240

        // First pass reads only the image dimensions, without allocating pixels, so a sample size
        // can be chosen before the real decode.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(candidateAttachment.filePath, options)

        val scaleFactorX: Float = options.outWidth.toFloat() / requiredWidth
        val scaleFactorY: Float = options.outHeight.toFloat() / requiredHeight
        // The larger ratio wins so both sides fit the 320x240 target. Example: 1600x1200 gives 5
        // and 5, so the sample size is 5. A source smaller than the target gives a factor below 1,
        // which truncates to 0.
        val scaleFactor: Float = max(scaleFactorX, scaleFactorY)

        options.inJustDecodeBounds = false
        options.inSampleSize = scaleFactor.toInt()
        options.inPurgeable = true
        val candidateBitmap = BitmapFactory.decodeFile(candidateAttachment.filePath, options)

        if (candidateBitmap != null) {
            // A new list is assigned rather than mutated, so observers of the images state see the
            // change; each image starts with an empty text flow.
            selectedItem.images.value = selectedItem.images.value + OrlenFormTableItemImage(
                attachmentId.toLong(),
                candidateBitmap,
                MutableStateFlow("")
            )
        } else {
            // Only decoded bitmaps are appended; an undecodable file is logged and skipped instead
            // of adding an empty image.
            Log.e(TAG, "Failed to decode source bitmap")
        }
    }

    private fun confirmDeleteAttachment(item: OrlenFormTableItem, image: OrlenFormTableItemImage) {
        showConfirmDialog(
            title = getString(R.string.orlen_dialog_delete_image_title),
            message = getString(R.string.orlen_dialog_delete_image_message),
            onCancelListener = {
                doNothing()
            },
            onConfirmListener = {
                deleteAttachment(item, image)
            },
        )
    }

    private fun deleteAttachment(item: OrlenFormTableItem, image: OrlenFormTableItemImage) {
        // Removal runs in lifecycleScope, so it is cancelled if the fragment's lifecycle ends
        // before it finishes.
        lifecycleScope.launch {
            viewModel.removeImage(item, image)
        }
    }

    private fun doNothing() {
        // noop
    }
}

/*
 * Hosts the attachment picker screen, where floating buttons start photo, video, FLIR import,
 * file, text or audio capture, and a list shows the attachments the view model emits. Camera and
 * FLIR captures take several steps: a button calls into the view model, the fragment launches the
 * capture only when the matching LiveData emits, and onActivityResult then asks the view model to
 * load the new files. Each captured or picked item goes through processAttachment into
 * enqueueAttachment. When the arguments set maxCount to 1, the first stored attachment is handed
 * back to the parent and the fragment pops itself. Boolean arguments named after attachment types
 * hide their buttons.
 */
package cz.velverio.tg.app.main.attachments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile

import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAttachmentsBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.dialog.AttachmentAudioDialog
import cz.velverio.tg.app.main.attachments.dialog.AttachmentTextDialog
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.utils.StorageUtils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Fragment with the attachments list and buttons for adding photos, videos, audio, text and files.
 */
class AttachmentsFragment : BaseFragmentViewModelFragment<AttachmentsViewModel, FragmentAttachmentsBinding>(AttachmentsViewModel::class.java) {

    /**
     * Holds the enqueueAttachment subscriptions; it is cleared in onDestroyView, so a pending
     * enqueue whose view is gone never calls back into the binding.
     */
    private val disposables = CompositeDisposable()
    /**
     * Attachment-list subscription, which lives only from onStart to onStop so the adapter is
     * never rebuilt while the fragment is stopped.
     */
    private var flowableDisposable: Disposable? = null
    /**
     * Subscription to viewModel.initialize, made in onViewCreated and disposed in both
     * onDestroyView and onDestroy, so either teardown path releases it.
     */
    private var uiDisposable: Disposable? = null

    enum class PermRequests {
        /**
         * Its ordinal, 0, is the request code used for the CAMERA permission request.
         */
        ATTACHMENTS_CAMERA,
    }

    companion object {
        val TAG = AttachmentsFragment::class.java.simpleName
    }

    /**
     * The base class inflates nothing here; the binding is set before the root is returned, and
     * onViewCreated relies on that binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(FragmentAttachmentsBinding.inflate(inflater, container, false))
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        uiDisposable?.dispose()
        uiDisposable = null
    }

    override fun onDestroy() {
        uiDisposable?.dispose()
        uiDisposable = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val fm = fragmentManager
            // popBackStack after the state has been saved would throw IllegalStateException, so
            // the tap is consumed without popping in that case.
            if (fm != null && !fm.isStateSaved) {
                fm.popBackStack()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        flowableDisposable?.dispose()
        flowableDisposable = null
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Each emission replaces the adapter with a new AttachmentAdapter built from the full
        // list.
        flowableDisposable = viewModel.observeAttachments().subscribe {
            updateAdapter(it)
        }

        // The hint text is only hidden here and is never shown again by this fragment.
        if (viewModel.isCameraFolderGranted()) {
            binding.textView.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the view model's keys go into the same bundle that onViewCreated
        // later passes to initialize.
        viewModel.saveState(outState)
    }

    override fun onViewCreated(aView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(aView, savedInstanceState)
        setHasOptionsMenu(true)

        appCompatActivity?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(false)
        }

        binding.thirdFloatingButton.setOnClickListener { view ->
            onAddPhotoClicked(view)
        }
        binding.fourthFloatingButton.setOnClickListener { view ->
            onFlirButtonClick(view)
        }
        binding.sixthFloatingButton.setOnClickListener { view ->
            onVideoButtonClick(view)
        }
        binding.secondFloatingButton.setOnClickListener { view ->
            onFileButtonClick(view)
        }
        binding.fifthFloatingButton.setOnClickListener { view ->
            onTextButtonClick(view)
        }
        binding.firstFloatingButton.setOnClickListener { view ->
            onAudioButtonClick(view)
        }

        // Button visibility is decided only after initialize emits, because updateFabVisibility
        // reads viewModel.isFeatureEnabled and may auto-click a button.
        uiDisposable = viewModel.initialize(savedInstanceState).subscribe {
            updateFabVisibility()
        }

        viewModel.observeCameraResult().observe(viewLifecycleOwner) { pair ->
            val intent = pair.first
            // The first element is a Boolean despite its name: true starts video capture, false
            // starts image capture.
            val files = pair.second
            Log.d(TAG, "files: $files")
            // Without the CAMERA permission only the request is made, so the user must tap the
            // button again after granting it.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    PermRequests.ATTACHMENTS_CAMERA.ordinal
                )
            } else {
                if (intent) {
                    viewModel.startVideoCapture(requireActivity())
                } else {
                    viewModel.startImageCapture(requireActivity())
                }
            }
        }

        // Handles the list that the view model emits after loadNewCameraFileIds.
        viewModel.observeNewCameraFiles().observe(viewLifecycleOwner) { alreadySeenIds ->
            Log.d(TAG, "alreadySeenIds: $alreadySeenIds")
            // Below Android 10 each name in the list deletes the MediaStore image rows whose
            // DISPLAY_NAME equals it. From 10 on, the fragment only checks that a file with that
            // name exists in a fixed document tree and shows one toast per missing name.
            val allowPrioritizing = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            if (allowPrioritizing) {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val selection = MediaStore.Images.Media.DISPLAY_NAME + "=?"
                alreadySeenIds.forEach {
                    context?.contentResolver?.delete(uri, selection, arrayOf(it))
                }
            } else {
                val TREE_URI = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FCamera")
                val dir = DocumentFile.fromTreeUri(requireContext(), TREE_URI)
                alreadySeenIds.forEach {
                    try {
                        if (dir?.findFile(it)?.exists() != true) {
                            Toast.makeText(context, cz.velverio.tg.common.R.string.camera_file_not_found, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: SecurityException) {
                        Log.e(TAG, "error")
                        e.printStackTrace()
                    }
                }
            }
        }

        viewModel.observeFlirResult().observe(viewLifecycleOwner) { pair ->
            val intent = pair.first
            val alreadySeenIds = pair.second
            Log.d(TAG, "alreadySeenIds: $alreadySeenIds")

            // Assigning flags replaces any flags on the launch intent with SINGLE_TOP alone.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivityForResult(intent, MainActivity.REQUEST_CODE_FLIR)
        }
        viewModel.observeNewFlirFiles().observe(viewLifecycleOwner) { newIds ->
            Log.d(TAG, "newIds: $newIds")
            // Example: no new ids gives a toast, one id is enqueued straight away, and three ids
            // open a chooser listing three strings, where the tapped index picks the URI to
            // enqueue.
            if (newIds.isEmpty()) {
                Toast.makeText(context, R.string.flir_no_new_images, Toast.LENGTH_SHORT).show()
            } else if (newIds.count() == 1) {
                val uri = newIds.single().toString()
                processAttachment(Attachment.Type.PHOTO_FLIR, StorageUtils.buildImageIntent(uri))
            } else {
                val items = newIds.map { it.toString() }.toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.flir_select_image)
                    .setItems(items) { dialog, idx ->
                        processAttachment(Attachment.Type.PHOTO_FLIR, StorageUtils.buildImageIntent(items[idx]))
                    }
                    .show()
            }
        }
    }

    private fun onAddPhotoClicked(view: View) {
        openCamera(false)
    }

    private fun onFlirButtonClick(view: View) {
        importFromFlir()
    }

    private fun onVideoButtonClick(view: View) {
        openCamera(true)
    }

    private fun onFileButtonClick(view: View) {
        try {
            // The picker is started on the activity rather than on this fragment, with the BINARY
            // request code.
            requireActivity().let {
                ActivityCompat.startActivityForResult(
                    it,
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        // Any MIME type is accepted; CATEGORY_OPENABLE limits results to items
                        // that can be opened as streams.
                        type = "*/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    },
                    MainActivity.REQUEST_CODE_BINARY,
                    null
                )
            }
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.file_picker_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onTextButtonClick(view: View) {
        AttachmentTextDialog.show(this, Attachment.Type.TEXT.ordinal)
    }

    private fun onAudioButtonClick(view: View) {
        AttachmentAudioDialog.show(this, Attachment.Type.AUDIO.ordinal)
    }

    /**
     * The flag only travels through the view model and returns in observeCameraResult, where true
     * selects video.
     */
    private fun openCamera(intent: Boolean) {
        viewModel.rememberCameraFileIds(
            requireContext(),
            intent
        )
    }

    private fun importFromFlir() {

            // On Android 13 and above, reading the FLIR images needs READ_MEDIA_IMAGES. Whether
            // the permission is requested or refused, the import returns, so a second tap is
            // needed once the permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    // The permission is requested unless a rationale should be shown;
                    // then a toast is shown and the import stops.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                            1
                        )
                        return
                    } else {
                        Toast.makeText(requireContext(), R.string.permission_read_media_images_denied, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }

        // Packages are tried in this order, and the first one with a launch intent is used.
        val packages = arrayOf("com.flir.halo", "com.flir.myflir.pro", "com.flir.myflir.s62", "com.flir.tiger")
        val context = context
        if (context == null) {
            Toast.makeText(context, R.string.context_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        val pm = context.packageManager
        if (pm == null) {
            Toast.makeText(context, R.string.package_manager_not_available, Toast.LENGTH_SHORT).show()
            return
        }

        val intents = arrayListOf<Intent>()
        for (packageName in packages) {
            val intent = pm.getLaunchIntentForPackage(packageName)
            if (intent != null) {
               intents.add(intent)
            }
        }

        val intent = intents.firstOrNull()
        if (intent == null) {
            Toast.makeText(
                context,
                R.string.flir_app_not_found,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The intent is not started here; it comes back through observeFlirResult, which starts it
        // for a result.
        viewModel.rememberFlirFileIds(context, intent)
    }

    /**
     * Maps type names to their buttons. Each argument flag that is true hides that group and
     * removes its key, so the map ends up holding only the categories still offered.
     */
    private fun updateFabVisibility() {
        val items = hashMapOf(
            "PHOTO" to listOf(binding.thirdFloatingButton, binding.fourthFloatingButton),
            "VIDEO" to listOf(binding.sixthFloatingButton),
            "AUDIO" to listOf(binding.firstFloatingButton),
            "TEXT" to listOf(binding.fifthFloatingButton),
            "BINARY" to listOf(binding.secondFloatingButton)
        )

        // All Attachment.Type names are checked, but only names that are keys in the map have
        // buttons to hide.
        Attachment.Type.values().map { it.name }.forEach {
            if (arguments?.getBoolean(it, false) == true) {
                items[it]?.forEach { fab ->
                    fab.visibility = View.GONE
                }
                items.remove(it)
            }
        }

        val hidePhotoFlir = !viewModel.isFeatureEnabled()
        // When the feature is off, the FLIR button is hidden, and the PHOTO entry is replaced by
        // the flattened buttons of every entry still in the map, minus the FLIR button.
        if (hidePhotoFlir) {
            binding.fourthFloatingButton.visibility = View.GONE
            items.takeIf { items.containsKey("PHOTO")}?.apply {
                items.put(
                    "PHOTO",
                    this.flatMap { v -> v.value }.filter { it != binding.fourthFloatingButton }
                )
            }
        }

        // Example: with VIDEO, AUDIO, TEXT and BINARY set to true and the feature off, only PHOTO
        // remains, holding the third button alone, so it is clicked at once and the camera opens
        // without a choice.
        if (items.size == 1) {
            val singleValue = items.entries.firstOrNull()?.value
            val singleFab = if (singleValue?.size == 1) singleValue.single() else null
            singleFab?.callOnClick()
        }
    }

    private fun updateAdapter(items: List<Attachment>) {
        binding.listView.adapter = AttachmentAdapter(context, items)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult $data")

        // For the FLIR request, only a RESULT_CANCELED result goes on to load the new FLIR file
        // ids; any other code returns.
        if (requestCode == MainActivity.REQUEST_CODE_FLIR) {
            if (resultCode != AppCompatActivity.RESULT_CANCELED) {
                return
            }

            viewModel.loadNewFlirFileIds(requireContext())
        } else {
            // This runs for every request code other than the FLIR one, before the result code is
            // checked.
            viewModel.loadNewCameraFileIds(requireContext())
            // On a non-OK result, the unchanged arguments are posted as the fragment result under
            // attachmentRequestKey and nothing is enqueued.
            if (resultCode != AppCompatActivity.RESULT_OK) {
                arguments?.also { bundle ->
                    val rc = "attachmentRequestKey"
                    val fm = parentFragmentManager
                    fm.setFragmentResult(rc, bundle)
                } ?: run {
                    Log.i(TAG, "null arguments, can't set fragment result")
                }
                return
            }

            // Request codes without a branch here are ignored after the camera ids have been
            // loaded.
            when (requestCode) {
                MainActivity.REQUEST_CODE_PHOTO -> {
                    processAttachment(Attachment.Type.PHOTO, data)
                }
                MainActivity.REQUEST_CODE_VIDEO -> {
                    processAttachment(Attachment.Type.VIDEO, data)
                }
                MainActivity.REQUEST_CODE_AUDIO -> {
                    processAttachment(Attachment.Type.AUDIO, data)
                }
                MainActivity.REQUEST_CODE_TEXT -> {
                    processAttachment(Attachment.Type.TEXT, data)
                }
                MainActivity.REQUEST_CODE_BINARY -> {
                    processAttachment(Attachment.Type.BINARY, data)
                }
            }
        }
    }

    private fun processAttachment(type: Attachment.Type, data: Intent?) {
        // getBoolean yields false when the key is absent, so this is null only when the fragment
        // has no arguments.
        val addToQueue = arguments?.getBoolean("addToQueue")

        disposables.add(viewModel.enqueueAttachment(requireContext(), type, data, addToQueue).subscribe(
            { attachment: Attachment -> returnAttachmentResult(attachment) },
        ) { throwable: Throwable ->
            throwable.printStackTrace()
            Log.e(TAG, throwable.toString())
            // The toast shows the throwable's localized message; the attachment is not returned to
            // the caller.
            Toast.makeText(context, throwable.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    private fun returnAttachmentResult(attachment: Attachment) {
        // Only a maxCount of exactly 1 hands the attachment back. A missing key reads as -1, so
        // the fragment stays open and the list updates through observeAttachments instead.
        if (arguments?.getInt("maxCount", -1) == 1) {
            // apply writes attachmentId into the fragment's own arguments bundle, which is then
            // passed as the fragment result.
            val bundle = requireArguments().apply {
                putString("attachmentId", attachment.id.toString())
            }
            parentFragmentManager.setFragmentResult("attachmentRequestKey", bundle)
            // The parent also gets a direct onActivityResult call with targetRequestCode. getLong
            // returns 0 for an absent key, so missing field ids arrive as 0.
            parentFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,
                Intent().apply {
                    putExtra("fieldDefinitionServerId", arguments?.getLong("fieldDefinitionServerId"))
                    putExtra("fieldInstanceId", arguments?.getLong("fieldInstanceId"))
                    putExtra("attachmentId", attachment.id.toLong())
                })
            // Popping happens only after both result paths have been delivered.
            fragmentManager?.popBackStack()
        }
    }
}

/*
 * Shows the URI access permission screen on top of BasePermissionFragment, handing it a factory
 * that builds a document-tree picker intent for the primary storage volume. On every resume it
 * queries MediaStore for images and hides the content once at least one is readable. The next
 * button opens the still-image camera, and a recheck request is forwarded to the view model as a
 * broadcast.
 */
package cz.velverio.tg.common.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.velverio.tg.common.databinding.FragmentPermissionUriBinding

/**
 * Fragment for asking for URI access permission
 */
class UriPermissionFragment : BasePermissionFragment<FragmentPermissionUriBinding>(
    UriPermissionFragment::class.java.simpleName,
    {
        createOpenTreeIntent(it)
    }
) {

    /**
     * Inflate the Fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPermissionUriBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Hide the content whenever images can be read on resume.
     */
    override fun onResume() {
        super.onResume()
        // Both the resolver and the returned cursor may be null, so the chain simply skips the
        // check in that case; use closes the cursor afterwards.
        context?.contentResolver?.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null, null, null, null
        )?.use {
            // moveToFirst is true only when at least one image row exists, so an empty result
            // leaves the content visible.
            if (it.moveToFirst()) {
                binding.contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Start the functionality of the Fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No check lambda is passed here, and buttonPrevious fills the first slot; buttonNext gets
        // its own listener below.
        initView(
            binding.buttonPrevious,
            binding.layoutFooter.checkboxSkip,
            binding.layoutFooter.buttonSkip,
            binding.layoutFooter.skipLayout,
            binding.textAreaBackground,
            binding.containerVScroll,
            2
        )

        binding.buttonNext.setOnClickListener {
            launchCameraIntent()
        }
    }

    /**
     * Called when the permission should be rechecked.
     */
    override fun onPermissionsRecheckRequested() {
        viewModel.sendUriBroadcast()
    }

    private fun launchCameraIntent() {
        val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
        // If no installed app handles the camera action, resolveActivity returns null and the
        // click does nothing.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Creates an open document tree intent for the primary storage volume.
         */
        private fun createOpenTreeIntent(context: Context): Intent {
            // The !! throws if StorageManager is not available from this context.
            return context.getSystemService(StorageManager::class.java)!!.primaryStorageVolume.createOpenDocumentTreeIntent()
        }
    }
}

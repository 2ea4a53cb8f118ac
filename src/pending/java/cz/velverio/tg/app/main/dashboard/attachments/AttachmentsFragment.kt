/*
 * Lets the user add attachments by photo, video, picked file, text dialog or audio dialog, each
 * started with its own request code. When an OK result arrives, onActivityResult maps the request
 * code to an attachment type and passes the returned data to the view model's enqueueAttachment.
 * When the helpers observer emits, buttons turned off through boolean arguments are hidden, and if
 * only one button is left it is clicked automatically. The attachment list subscription lasts from
 * onResume to onPause, the helpers subscription lasts until onDestroyView, and enqueue
 * subscriptions are cleared in onDestroy.
 */
package cz.velverio.tg.app.main.dashboard.attachments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import cz.velverio.tg.R
import cz.velverio.tg.app.attachments.AttachmentAdapter
import cz.velverio.tg.app.attachments.model.Attachment
import cz.velverio.tg.app.databinding.FragmentAttachmentsBinding
import cz.velverio.tg.app.main.dashboard.attachments.dialog.AttachmentAudioDialog
import cz.velverio.tg.app.main.dashboard.attachments.dialog.AttachmentTextDialog
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File

class AttachmentsFragment : BaseFragmentViewModelFragment<AttachmentsViewModel, FragmentAttachmentsBinding>(AttachmentsViewModel::class.java) {

  /**
   * Subscription that refills the list adapter; it is created in onResume and disposed in onPause,
   * so it exists only while the fragment is resumed.
   */
  var listDisposable: Disposable? = null
  /**
   * Subscription to the helpers observer; it is disposed in onDestroyView because its callback
   * reads binding.
   */
  var viewDisposable: Disposable? = null
  /**
   * Holds the enqueueAttachment subscriptions; it is cleared only in onDestroy, so an enqueue can
   * finish while the fragment is paused.
   */
  val disposables = CompositeDisposable()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // Every later binding!! assumes this assignment has already run.
    binding = FragmentAttachmentsBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without this call the fragment is not asked about menu items, and onOptionsItemSelected
    // would never see the home (up) item.
    setHasOptionsMenu(true)

    val supportActionBar = (activity as? AppCompatActivity)?.supportActionBar
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(false)
    }

    binding!!.photo.setOnClickListener {
      launchCamera(false)
    }

    binding!!.photoThermo.setOnClickListener {
      // intentionally does nothing
    }

    binding!!.video.setOnClickListener {
      launchCamera(true)
    }

    binding!!.binary.setOnClickListener {
      try {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
          type = "*/*"
          addCategory(Intent.CATEGORY_OPENABLE)
        }
        // Request code 11 maps to BINARY in onActivityResult; the result is started on the host
        // activity rather than on this fragment.
        ActivityCompat.startActivityForResult(this.requireActivity(), intent, 11, null)
      } catch (_: ActivityNotFoundException) {
        Toast.makeText(requireContext(), R.string.error_file_open, Toast.LENGTH_SHORT).show()
      }
    }
    binding!!.text.setOnClickListener {
      val manager = fragmentManager
      // DialogFragment.show commits a transaction, and a commit after state is saved throws, so
      // the tap is ignored in that case.
      if (manager != null && !isStateSaved) {
        val dialog = AttachmentTextDialog()
        // The dialog gets this fragment as its target with request code 1; the audio dialog below
        // uses 2.
        dialog.setTargetFragment(this, 1)
        dialog.show(manager, "text_attachment_dialog")
      }
    }
    binding!!.audio.setOnClickListener {
      val manager = fragmentManager
      if (manager != null && !isStateSaved) {
        val dialog = AttachmentAudioDialog()
        dialog.setTargetFragment(this, 2)
        dialog.show(manager, "audio_attachment_dialog")
      }
    }

    // Each emission works out which attachment types are allowed from the fragment arguments and
    // the settings, then hides the rest.
    viewDisposable = viewModel.createHelpersObserver(savedInstanceState).subscribe {
      // available buttons, call on click on the only one automatically
      val allButtons = mapOf(
        Attachment.Type.PHOTO.name to listOf(binding!!.photo, binding!!.photoThermo),
        Attachment.Type.VIDEO.name to listOf(binding!!.video),
        Attachment.Type.AUDIO.name to listOf(binding!!.audio),
        Attachment.Type.TEXT.name to listOf(binding!!.text),
        Attachment.Type.BINARY.name to listOf(binding!!.binary)
      )
      // A separate copy, so removing entries here leaves allButtons complete for the hiding loop
      // below.
      val autoClickButtons = allButtons.toMutableMap()
      // hide & remove disabled
      for (buttonAtt in Attachment.Type.values().map { it.name }) {
        // An argument named after a type and set to true turns that type off. For example, PHOTO,
        // VIDEO, AUDIO and TEXT set to true leave only BINARY, so the file picker opens on its
        // own.
        if (arguments?.getBoolean(buttonAtt, false) == true) {
          allButtons[buttonAtt]?.forEach { button -> button.visibility = View.GONE }
          autoClickButtons.remove(buttonAtt)
        }
      }
      // thermo disabled in the app settings
      if (!viewModel.settings.isThermoEnabled()) {
        binding!!.photoThermo.visibility = View.GONE
        // The thermo button is removed from the PHOTO list so that photo alone can still be a
        // single candidate. With only PHOTO allowed and thermo off, the list is [photo], so the
        // camera starts; with thermo on, it holds two buttons and nothing is clicked.
        if (autoClickButtons.containsKey(Attachment.Type.PHOTO.name)) {
          autoClickButtons[Attachment.Type.PHOTO.name] =
            autoClickButtons.getValue(Attachment.Type.PHOTO.name)
              .toMutableList()
              .apply { remove(binding!!.photoThermo) }
              .toList()
        }
      }
      // one button - auto click it
      if (autoClickButtons.size == 1) {
        // The first singleOrNull picks the only remaining type, and the second yields null unless
        // that type has exactly one button.
        autoClickButtons.values
          .singleOrNull()
          ?.singleOrNull()
          ?.callOnClick()
      }
    }
  }

  fun launchCamera(isVideo: Boolean) {
    // Without camera permission, the permission is requested and the method returns; nothing here
    // starts the camera afterwards, so the user must tap again.
    if ((ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this.requireActivity(), arrayOf(Manifest.permission.CAMERA), 0)
      return
    }
    if (isVideo) {
      val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
      attachVideo(intent)
    } else {
      val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      attachPhoto(intent)
    }
  }

  private fun attachPhoto(intent: Intent) {
    val ctx = this.requireActivity()

    viewModel.photoHelper?.reportError(ctx, R.string.attachment_photo_file_fail_delete)
    // resolveActivity returns null when no installed app handles the capture intent, and the else
    // branch then shows a toast.
    if (intent.resolveActivity(ctx.packageManager) != null) {
      // Create the File where the photo should go
      try {
        // The output file is created by photoHelper in the app's external pictures directory and
        // exposed through the FileProvider authority. A FileNotFoundException shows the
        // directory-creation toast instead of starting the camera.
        val photoURI = FileProvider.getUriForFile(ctx, "cz.velverio.tg.fileprovider", File(viewModel.photoHelper?.createFile(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES))))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // The grant flags together with the ClipData let the camera app write to the content URI
        // given in EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri("output", photoURI)
        // Request code 6 maps to PHOTO in onActivityResult.
        ActivityCompat.startActivityForResult(ctx, intent, 6, null)
      } catch (ex: java.io.FileNotFoundException) {
        Toast.makeText(ctx, R.string.attachment_photo_dir_fail_create, Toast.LENGTH_SHORT).show()
      }
    } else {
      Toast.makeText(ctx, R.string.no_camera_app, Toast.LENGTH_SHORT).show()
    }
  }

  private fun attachVideo(intent: Intent) {
    val ctx = this.requireActivity()

    viewModel.videoHelper?.reportError(ctx, R.string.attachment_photo_file_fail_delete)
    if (intent.resolveActivity(ctx.packageManager) != null) {
      // Create the File where the video should go
      try {
        val videoURI = FileProvider.getUriForFile(ctx, "cz.velverio.tg.fileprovider", File(viewModel.videoHelper?.createFile(ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES))))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri("output", videoURI)
        // Request code 10 maps to VIDEO in onActivityResult.
        ActivityCompat.startActivityForResult(ctx, intent, 10, null)
      } catch (ex: java.io.FileNotFoundException) {
        Toast.makeText(ctx, R.string.attachment_photo_dir_fail_create, Toast.LENGTH_SHORT).show()
      }
    } else {
      Toast.makeText(ctx, R.string.no_camera_app, Toast.LENGTH_SHORT).show()
    }
  }

  override fun onResume() {
    super.onResume()
    listDisposable = viewModel.observeAttachments()
      .subscribe {
        // A new adapter is built for each emitted list rather than updating the existing one.
        binding!!.list.adapter = AttachmentAdapter(context, it)
      }
  }

  override fun onDestroyView() {
    viewDisposable?.dispose()
    viewDisposable = null
    super.onDestroyView()
  }

  override fun onPause() {
    listDisposable?.dispose()
    listDisposable = null
    super.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    // clear disposes all pending enqueue subscriptions, so their callbacks no longer run after the
    // fragment is destroyed.
    disposables.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        (fragmentManager)?.run {
          // The back stack is popped only when state is not saved; the item counts as handled
          // either way.
          if (!isStateSaved) popBackStack()
        }
        true
      }
      else ->
        super.onOptionsItemSelected(item)
    }
  }

  @SuppressLint("RestrictedApi")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only RESULT_OK is handled; cancelled or failed results are ignored.
    when (resultCode) {
      Activity.RESULT_OK -> {
        // Request codes that are not listed return without enqueuing anything.
        val attType = when (requestCode) {
          9 -> Attachment.Type.PHOTO // thermo photo
          6 -> Attachment.Type.PHOTO // camera photo
          10 -> Attachment.Type.VIDEO // camera video
          11 -> Attachment.Type.BINARY // picked file
          8 -> Attachment.Type.AUDIO // recorded audio
          7 -> Attachment.Type.TEXT // written text
          else -> return
        }
        disposables.add(
          viewModel.enqueueAttachment(requireContext(), attType, data)
            .subscribe(
              {
                // maxCount defaults to -1, so only an explicit value of 1 triggers this branch.
                // The target fragment gets the field ids from the arguments and the new
                // attachment's id, then this fragment is popped.
                if (arguments?.getInt("maxCount", -1) == 1) {
                  targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent()
                    .putExtra("fieldDefinitionServerId", arguments?.getLong("fieldDefinitionServerId"))
                    .putExtra("fieldInstanceId", arguments?.getLong("fieldInstanceId"))
                    .putExtra("attachmentId", it.id)
                  )
                  fragmentManager?.popBackStack()
                }
              },
              {
                // An enqueue failure only shows its localized message; the fragment stays open.
                Toast.makeText(context, it.localizedMessage, Toast.LENGTH_SHORT).show()
              })
        )
      }
    }
  }

  companion object {
    val TAG: String = AttachmentsFragment::class.java.simpleName
  }
}

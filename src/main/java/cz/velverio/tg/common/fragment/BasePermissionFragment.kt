package cz.velverio.tg.common.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewbinding.ViewBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Base permission Fragment: takes care of all the processing around permission invocations. See the
 * children of this class for implementation details.
 *
 * @property TAG Identification label for the class that extends this base fragment.
 * @property intentBuilder Creates an intent: [Context] -> [Intent].
 */
abstract class BasePermissionFragment<VB : ViewBinding>(
  private val TAG: String,
  private val intentBuilder: (Context) -> Intent
) : BaseActivityViewModelFragment<PermissionViewModel>(PermissionViewModel::class.java) {

  /**
   * Refreshes the permission state after returning from the settings screen and persists
   * a granted URI permission.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // This assumes initView already ran; the lateinit views throw otherwise.
    checkingForSkippingPermissions.visibility =
      if (viewModel.isEnabled()) View.VISIBLE else View.GONE // the state can change by going to the settings

    skipPermissionsDesc.visibility = View.VISIBLE

    // Re-read all permissions now
    viewModel.refreshGranted()

    scrollToBottom()

    // Request code 2 with RESULT_OK carries a URI whose read and write grant is persisted across
    // device restarts.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      val uri = intent?.data
      if (intent == null) {
        Log.e(TAG, "data is null")
        return
      } else if (uri == null) {
        Log.e(TAG, "uri in data is null")
        return
      }
      val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
      requireContext().contentResolver.takePersistableUriPermission(uri, takeFlags)
    }
  }

  /**
   * Scroll to the bottom of the permission screen
   */
  private fun scrollToBottom() {
    // Posted so the scroll runs after the layout pass that applies the visibility changes.
    this.walkthrough.post {
      walkthrough.fullScroll(View.FOCUS_DOWN)
    }
  }

  protected abstract fun onPermissionsRecheckRequested()

  private lateinit var checkingForSkippingPermissions: LinearLayout
  private lateinit var skipPermissionsDesc: TextView
  private lateinit var walkthrough: ScrollView
  // Pending permission poll started when the settings screen is launched
  private var pendingTimeout: Disposable? = null

  // Encapsulate the binding object
  protected val binding get() = _binding!!
  // Encapsulate the nullable backing property
  protected var _binding: VB? = null

  protected fun setBinding(viewBinding: VB?) {
    _binding = viewBinding
  }

  @Suppress("LongParameterList")
  fun initView(
    launchSetting: Button,
    skipPermissionsCheck: AppCompatCheckBox,
    skipPermissions: Button,
    checkingForSkippingPermissions: LinearLayout,
    skipPermissionsDesc: TextView,
    walkthrough: ScrollView,
    pollInterval: Int = 1,
    pollPermissionsFunction: (() -> Boolean)? = null,
  ) {
    // Save these for later, they are used in onActivityResult
    this.checkingForSkippingPermissions = checkingForSkippingPermissions
    this.skipPermissionsDesc = skipPermissionsDesc
    this.walkthrough = walkthrough

    launchSetting.setOnClickListener {
      if (pollPermissionsFunction != null) {
        // Any earlier poll is cancelled so repeated clicks leave only one timer running.
        pendingTimeout?.let {
          if (it.isDisposed) null else it
        }?.dispose()
        // The check runs every pollInterval seconds on the main thread; a false result from the check
        // disposes the subscription.
        pendingTimeout = Observable.interval(pollInterval.toLong(), TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe {
            if (!pollPermissionsFunction()) {
              pendingTimeout?.dispose()
            }
          }
      }
      // pollInterval is passed as the request code, so onActivityResult receives it as
      // requestCode.
      requireActivity().startActivityForResult(
        intentBuilder(requireActivity().applicationContext),
        pollInterval
      )
    }

    skipPermissionsCheck.setOnCheckedChangeListener { _, isChecked ->
      val shouldEnable = isChecked && viewModel.isEnabled()
      skipPermissions.isEnabled = shouldEnable
      if (shouldEnable) {
        skipPermissions.visibility = View.VISIBLE
        scrollToBottom()
      } else {
        skipPermissions.visibility = View.GONE
      }
    }

    skipPermissions.setOnClickListener {
      onPermissionsRecheckRequested()
    }

    if (viewModel.isEnabled()) {
      checkingForSkippingPermissions.visibility = View.VISIBLE
      skipPermissionsDesc.visibility = View.VISIBLE
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
    pendingTimeout?.let {
      if (it.isDisposed) null else it
    }?.dispose()
  }

  override fun onResume() {
    super.onResume()
    // Returning from settings resumes the fragment, which cancels any poll still pending.
    pendingTimeout?.let {
      if (it.isDisposed) null else it
    }?.dispose()
  }

  companion object
}

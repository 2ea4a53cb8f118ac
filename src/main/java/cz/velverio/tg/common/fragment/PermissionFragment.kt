/*
 * Shows one row per missing dangerous permission, with buttons to request them, open the app's
 * settings page, or skip. It shares a PermissionViewModel scoped to the activity, and onAttach
 * must run before the view callbacks that use it. When the grant button is clicked, the stage
 * becomes PENDING and a request is made. onRequestPermissionsResult then resets the skip controls,
 * recomputes the rows and hands the results to the ViewModel. That updates the stage LiveData,
 * which the observer in onViewCreated uses to switch between the granting-possible and
 * granting-impossible panels. The binding is only valid between onCreateView and onDestroyView.
 */
package cz.velverio.tg.common.fragment

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cz.velverio.tg.common.IntentExtensions
import cz.velverio.tg.common.databinding.FragmentPermissionBinding
import cz.velverio.tg.common.scrollToBottom
import javax.inject.Inject

class PermissionFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PermissionViewModel

    private var binding: FragmentPermissionBinding? = null

    /**
     * Throws IllegalStateException outside the view lifecycle, when binding is null.
     */
    private fun getBinding() = checkNotNull(binding)

    /**
     * Each row is keyed on one representative permission; for example, the location row looks only
     * at fine location. With {CAMERA, READ_MEDIA_IMAGES} on API 34, only the camera and storage
     * rows are shown.
     */
    private fun updateRowVisibility(set: Set<String>) {
        getBinding().smsRow.visibility = if (set.contains(Manifest.permission.SEND_SMS)) View.VISIBLE else View.GONE
        getBinding().bodySensorsRow.visibility = if (set.contains(Manifest.permission.BODY_SENSORS)) View.VISIBLE else View.GONE
        getBinding().activityRecognitionRow.visibility = if (set.contains(Manifest.permission.ACTIVITY_RECOGNITION)) View.VISIBLE else View.GONE
        getBinding().cameraRow.visibility = if (set.contains(Manifest.permission.CAMERA)) View.VISIBLE else View.GONE
        getBinding().locationRow.visibility = if (set.contains(Manifest.permission.ACCESS_FINE_LOCATION)) View.VISIBLE else View.GONE
        getBinding().microphoneRow.visibility = if (set.contains(Manifest.permission.RECORD_AUDIO)) View.VISIBLE else View.GONE
        getBinding().storageRow.visibility =
            if (if (Build.VERSION.SDK_INT < 33) {
                    set.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    set.contains(Manifest.permission.READ_MEDIA_IMAGES)
                }
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        getBinding().phoneRow.visibility = if (set.contains(Manifest.permission.READ_PHONE_STATE)) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPermissionBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * requestCode is ignored. Unchecking the box also fires its change listener, so after every
     * result the user has to confirm skipping again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        getBinding().skipPermissions.visibility = View.GONE
        getBinding().skipPermissionsCheck.visibility = if (viewModel.isEnabled()) View.VISIBLE else View.GONE
        getBinding().skipPermissionsCheck.isChecked = false

        // Recomputed after the dialog closes, so the rows reflect the grants as they are now, not
        // the list that was requested.
        val missingPermissions = viewModel.getMissingPermissions()

        updateRowVisibility(missingPermissions.toSet())

        viewModel.onPermissionResult(this, grantResults, missingPermissions)
    }

    override fun onResume() {
        super.onResume()

        // Lets the ViewModel pick up permissions granted meanwhile in system settings.
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().grantPermissions.setOnClickListener {
            // The PENDING stage goes to the observer's else branch, which hides both panels while
            // the system dialog is showing.
            viewModel.setPending()

            @Suppress("DEPRECATION")
            requestPermissions(viewModel.getMissingPermissions().toTypedArray(), 0)
        }

        getBinding().openSettings.setOnClickListener {
            context?.let { context ->
                context.startActivity(IntentExtensions.appSettingsIntent(context))
            }
        }

        // The skip button only appears and is only enabled when the box is checked and skipping is
        // enabled in the ViewModel.
        getBinding().skipPermissionsCheck.setOnCheckedChangeListener { _, isChecked ->
            val isSkipPermissions = isChecked && viewModel.isEnabled()

            getBinding().skipPermissions.isEnabled = isSkipPermissions

            if (isSkipPermissions) {
                getBinding().skipPermissions.visibility = View.VISIBLE
                getBinding().skipPermissionsDesc.scrollToBottom()
            } else {
                getBinding().skipPermissions.visibility = View.GONE
            }
        }

        getBinding().skipPermissions.setOnClickListener {
            viewModel.sendBasicBroadcast()
        }

        getBinding().skipPermissionsCheck.visibility = if (viewModel.isEnabled()) View.VISIBLE else View.GONE

        // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears the
        // binding.
        viewModel.getStage().observe(viewLifecycleOwner) { stage ->
            when (stage) {
                PermissionViewModel.Companion.Stage.GRANTING_POSSIBLE -> {
                    getBinding().grantingPossible.visibility = View.VISIBLE
                    getBinding().grantingImpossible.visibility = View.GONE
                }

                PermissionViewModel.Companion.Stage.GRANTING_IMPOSSIBLE -> {
                    getBinding().grantingPossible.visibility = View.GONE
                    getBinding().grantingImpossible.visibility = View.VISIBLE
                    // When skipping is disabled, an explanation is shown inside the
                    // granting-impossible panel.
                    getBinding().skipDisabledDesc.visibility = if (!viewModel.isEnabled()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                else -> {
                    getBinding().grantingPossible.visibility = View.GONE
                    getBinding().grantingImpossible.visibility = View.GONE
                }
            }
        }

        val missingPermissions = viewModel.getMissingPermissions()

        updateRowVisibility(missingPermissions.toSet())

        // With a "watch" argument set to true, missing permissions are requested as soon as the
        // view exists. If there are no arguments or the key is missing, nothing is requested.
        arguments?.getBoolean("watch")?.also { watch ->
            if (watch) {
                @Suppress("DEPRECATION")
                requestPermissions(viewModel.getMissingPermissions().toTypedArray(), 0)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to the activity, so stage and grant state survive the fragment's recreation and
        // are shared with other users of the same activity's store.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[PermissionViewModel::class.java]
    }

    internal companion object {

        private val TAG = PermissionFragment::class.java.simpleName
    }
}

package cz.velverio.tg.app.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.R
import cz.velverio.tg.common.IntentExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Content of info dialogs displayed by dialog fragments that need to access background location.
 *
 * Permission requests for background location are implemented here to be compatible with API < 29 (Android 10).
 *
 * @param fragment fragment from which the dialog is shown.
 */
class InfoDialogAccessBackgroundLocationPermission(private val fragment: Fragment) {
    /** State determining which content is visible on the page */
    private val state = MutableStateFlow<Boolean?>(null)

    /** Whether a background location request has already returned a result */
    private var requested = false

    /** Read-only view of the state */
    val permissionState: StateFlow<Boolean?>
        get() = state

    /**
     * Method called when a reaction on background location permissions request is received.
     * Checks background permissions and sets state accordingly.
     */
    private val refreshCallback: () -> Unit = {
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Before API 29 there is no separate background location permission, so the check
                // counts as passed.
                ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            } else false) {
            if (!requested || fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // We can still ask for a background location permission
                state.value = null
            } else {
                // Permission can no longer be requested -> send to settings
                state.value = false
            }
        } else {
            // Reached when the permission is granted or the API is below 29; both hide every
            // control.
            state.value = true
        }
    }

    /** Background location permissions dialog */
    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The returned map is ignored; the permission is re-read so the same rules also choose
        // between asking again and settings.
        requested = true
        refreshCallback()
    }

    /** App detail settings */
    private val settingsLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Settings returns nothing about permissions, so the state is re-read when the user comes
        // back.
        refreshCallback()
    }

    /** Sets up view controls and initial states. */
    fun bindViews(view: View, scope: CoroutineScope) {
        val btnGrant = view.findViewById<Button>(R.id.btnGrant)!!
        // Requests background location permission
        btnGrant.setOnClickListener {
            // Does nothing below API 29, where the button is hidden anyway because the state is
            // true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            }
        }
        val layoutDeniedForever = view.findViewById<LinearLayout>(R.id.layoutDeniedForever)!!
        val btnOpenSettings = view.findViewById<Button>(R.id.btnOpenSettings)!!
        // Opens app detail settings
        btnOpenSettings.setOnClickListener {
            settingsLauncher.launch(
                IntentExtensions.appSettingsIntent(btnOpenSettings.context)
            )
        }
        scope.launch {
            // Runs on Main because the collector changes view visibility. StateFlow collect never
            // completes, so this runs until the scope is cancelled.
            withContext(Dispatchers.Main) {
                state.collect {
                    when {
                        // null means the permission can still be requested, so the grant button is
                        // offered.
                        it == null -> {
                            btnGrant.visibility = View.VISIBLE
                            layoutDeniedForever.visibility = View.GONE
                        }
                        // true means granted or not needed, so both controls are hidden.
                        it -> {
                            btnGrant.visibility = View.GONE
                            layoutDeniedForever.visibility = View.GONE
                        }
                        else -> {
                            // false means it can no longer be requested, so only the settings
                            // route is shown.
                            btnGrant.visibility = View.GONE
                            layoutDeniedForever.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // StateFlow keeps the latest value, so the collector sees this result even if it starts
        // afterwards. Until then the grant button shows for the initial null.
        refreshCallback()
    }


}

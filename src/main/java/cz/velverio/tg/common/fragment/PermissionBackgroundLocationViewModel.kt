/*
 * Works out whether the background location permission can still be requested in the app, must be
 * turned on in system settings, or is already granted, and publishes that as a StateFlow together
 * with a settings-hint flag. getRequiredPermissions feeds both refreshState and
 * getNotGrantedPermissions. It returns an empty list below API 29, so refreshState then always
 * ends in FINAL. refreshState takes a fragment because the rationale check is a fragment call.
 * sendSkipBroadcast posts a local broadcast tagged with the BACKGROUND_LOCATION ordinal.
 */
package cz.velverio.tg.common.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class PermissionBackgroundLocationViewModel @Inject constructor(
    private val applicationContext: Context,
    private val lbm: LocalBroadcastManager
) : ViewModel() {

    private val state = MutableStateFlow(PermissionBackgroundLocationState.ASK)

    private val skipHinted = MutableStateFlow(false)

    /**
     * Sorts each required permission into "granted", "possible" (not granted, rationale available)
     * or "disabled" (not granted, no rationale). A single "possible" entry outranks any "disabled"
     * one. For example, on API 29+ with background location denied and no rationale, the map is
     * {"disabled": [ACCESS_BACKGROUND_LOCATION]}, which gives SETTINGS and sets the hint flag.
     */
    fun refreshState(fragment: Fragment) {
        getRequiredPermissions()
            .groupBy {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED) {
                    "granted"
                } else {
                    if (fragment.shouldShowRequestPermissionRationale(it)) {
                        "possible"
                    } else {
                        "disabled"
                    }
                }
            }.let { grouped ->
                when {
                    grouped["possible"] != null -> {
                        state.value = PermissionBackgroundLocationState.ASK
                    }
                    grouped["disabled"] != null -> {
                        state.value = PermissionBackgroundLocationState.SETTINGS

                        // Only background location sets the hint. Nothing in this class sets it
                        // back to false, so once raised it stays raised for the lifetime of the
                        // ViewModel.
                        if (grouped["disabled"]?.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == true) {
                            skipHinted.value = true
                        }
                    }
                    else -> {
                        state.value = PermissionBackgroundLocationState.FINAL
                    }
                }
            }
    }

    /**
     * Checks against the application context, so it needs no fragment and never looks at rationale
     * state.
     */
    fun getNotGrantedPermissions(): List<String> {
        return getRequiredPermissions().filter { permission ->
            val result = ContextCompat.checkSelfPermission(applicationContext, permission)
            result != PackageManager.PERMISSION_GRANTED
        }
    }

    fun getRequiredPermissions(): List<String> {
        return buildList {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
    }

    /**
     * Read-only view of skipHinted, which the UI observes to decide whether to show the settings
     * hint.
     */
    fun getShowSettingsHint(): StateFlow<Boolean> = skipHinted

    fun getState(): StateFlow<PermissionBackgroundLocationState> = state

    fun sendSkipBroadcast() {
        lbm.sendBroadcast(
            Intent("broadcast.skip.missing.permissions").putExtra(
                "extra.type",
                PermissionViewModel.Companion.ExtraType.BACKGROUND_LOCATION.ordinal
            )
        )
    }

    internal companion object {

        private val TAG = PermissionBackgroundLocationViewModel::class.java.simpleName
    }
}

/*
 * Launches a paired app with the camera permission denied. It checks that the app stops on the
 * permission screen showing only the camera row, and that granting the permission moves it on to
 * login. Robolectric shows no system dialog, so the test grants the permission on the shadow
 * application and calls onRequestPermissionsResult itself.
 */
package cz.velverio.tg.common.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.common.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer

/** A missing runtime permission stops the start on the permission screen until the guard grants it. */
@RunWith(RobolectricTestRunner::class)
class PermissionJobsTest {
    private val server = TgServer()

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // Pairing first makes login the screen that follows the permissions.
        AppHost.pair(server)
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun grantingTheMissingPermissionMovesOnToLogin() {
        val activity = AppHost.launch().get()
        assertEquals(listOf("PermissionFragment"), AppHost.shownFragments(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.camera_row)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.location_row)!!.visibility)

        activity.findViewById<View>(R.id.grant_permissions)!!.performClick()
        // Runs the work the click posted, so the permission request is made.
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // the guard allows it in the system dialog
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("LoginFragment"), AppHost.shownFragments(activity))
    }
}

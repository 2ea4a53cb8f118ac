/*
 * Context helpers that switch this app's manifest components on or off through the package
 * manager, and that hand person data to the SMI app before launching it.
 */
package cz.velverio.tg.app

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.Toast

import com.google.gson.Gson

import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.common.prefs.Preferences

fun Context.getPicturesDir() = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

fun Context.disableComponent(cls: String) = setComponentEnabled(cls, false)

fun Context.enableComponent(cls: String) = setComponentEnabled(cls, true)

/**
 * The package is fixed as "cz.velverio.tg", so cls must name a component of that package. DONT_KILL_APP
 * keeps the running app alive across the change.
 */
fun Context.setComponentEnabled(cls: String, enable: Boolean) {
    val componentEnabledState = if (enable) {
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    } else {
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    }
    packageManager.setComponentEnabledSetting(
        ComponentName("cz.velverio.tg", cls),
        componentEnabledState,
        PackageManager.DONT_KILL_APP
    )
}

/**
 * Stores the JSON form of the screen and person id in preferences.encodedValue, where InfoProvider
 * returns it as the smiData row, and then starts the SMI app's launch activity.
 */
fun Context.openSmiApp(
    preferences: Preferences,
    gson: Gson,
    screen: SmiData.Screen
) {
    val smiData = SmiData(screen, preferences.personServerId)
    val encodedData = gson.toJson(smiData)
    preferences.encodedValue = encodedData

    // A null launch intent means the package is not installed or has no launcher activity. The
    // data is stored either way, and in that case the user only gets a short toast.
    val smiApp = packageManager?.getLaunchIntentForPackage("net.smiglobal.smimobile")
    if (smiApp != null) {
        startActivity(smiApp)
    } else {
        Toast.makeText(this, getString(R.string.app_not_installed, "SMI"), Toast.LENGTH_SHORT).show()
    }
}

package cz.velverio.tg.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentExtensions {

    /**
     * Opens this app's details page in the system settings, where its permissions can be granted.
     */
    fun appSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}

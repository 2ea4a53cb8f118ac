/*
 * Builds an intent for opening a messaging app. It tries the default SMS app's launch intent
 * first, then the launch intent of a fixed package, and finally a generic MAIN intent typed for
 * MMS/SMS.
 */
package cz.velverio.guard

import android.content.Context
import android.content.Intent
import android.provider.Telephony

fun Context.getMessagingIntent(): Intent {
  var intent = Telephony.Sms.getDefaultSmsPackage(this)?.let { defaultSmsPackage ->
    packageManager.getLaunchIntentForPackage(defaultSmsPackage)
  }
  if (intent == null) {
    // Reached when no default SMS package is set or it has no launchable activity.
    intent = packageManager.getLaunchIntentForPackage("app.touchguard.messenger")
    if (intent == null) {
      intent = Intent(Intent.ACTION_MAIN)
      intent.addCategory(Intent.CATEGORY_DEFAULT)
      intent.type = "vnd.android-dir/mms-sms"
    }
  }

  return intent
}

/*
 * Reports whether a guard accessibility service is enabled, by scanning the enabled services of
 * every feedback type for a matching id.
 */
package cz.velverio.tg.app.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.util.Log
import android.view.accessibility.AccessibilityManager

class GuardUtils {

    companion object {

        val TAG: String = GuardUtils::class.java.name

        fun isGuardServiceEnabled(context: Context): Boolean {

            // detect whether TG's accessibility service is up
            val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // The mask asks for services of all feedback types, so the check does not depend on
            // the kind of feedback the guard service gives.
            val runningServiceInfos = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            if (runningServiceInfos == null) {
                Log.e(TAG, "running services is null")
                return false
            }

            for (runningServiceInfo in runningServiceInfos) {
                // An id must start with one of two package prefixes and end with the guard service
                // class name; the first match returns true, and an empty list falls through to
                // false.
                if (runningServiceInfo.id.startsWith("cz.velverio.") || runningServiceInfo.id.startsWith("io.flaredroid.app")) {
                    if (runningServiceInfo.id.endsWith(".guard.GuardService")) {
                        return true
                    }
                }
            }

            return false
        }
    }
}

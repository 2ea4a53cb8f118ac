/*
 * Sends app events to Firebase Analytics: screen visits and form preview sizes become named events
 * with string parameters, and the person's server id becomes the analytics user id.
 */
package cz.velverio.tg.app.utils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.Firebase

import cz.velverio.tg.app.model.Person

object FirebaseAnalyticsUtils {

    fun logScreenVisit(name: String) {
        Firebase.analytics.logEvent("screen_visit") {
            param(FirebaseAnalytics.Param.SCREEN_NAME, name)
        }
    }

    fun logPerson(person: Person) {
        Firebase.analytics.setUserId(person.serverId.toString())
    }

    fun logFormPreviewCreate(width: Int, height: Int) {
        Firebase.analytics.logEvent("form_preview_create") {
            // Dimensions are sent as text, not as numbers.
            param("width", width.toString())
            param("height", height.toString())
        }
    }
}

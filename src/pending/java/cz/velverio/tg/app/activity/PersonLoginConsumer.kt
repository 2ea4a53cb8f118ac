/*
 * Handles the result of looking up a person at login. When a person is found, it stores their
 * server id in the preferences, plays the login sound, queues a login upload and shows the
 * dashboard. Otherwise it shows a short unknown-card message.
 */
package cz.velverio.tg.app.activity

import android.widget.Toast

import cz.velverio.tg.R
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.utils.UploadableUtils

import io.reactivex.functions.Consumer

class PersonLoginConsumer(private val map: Map<*, *>, private val activity: RegisterActivity): Consumer<List<Person>> {

    /**
     * Only the first person in the list is used.
     */
    override fun accept(persons: List<Person>) {
            val person = persons.firstOrNull()
            // An empty list makes firstOrNull return null, so the toast branch runs.
            if (person != null) {
                activity.appPreferences.setLastPersonServerId(person.serverId)
                // Skipped when no login sound is loaded.
                activity.loginSound?.start()
                UploadableUtils.enqueueLogin(activity, Principal(activity.appPreferences))
                activity.replaceFragment(DashboardFragment(), DashboardFragment::class.java.simpleName)
            } else {
                Toast.makeText(activity, R.string.login_card_unknown, Toast.LENGTH_SHORT).show()
            }
        }
}

/*
 * Attaches diagnostic context to Firebase Crashlytics reports: user id and person details, session
 * credentials, unregister and upgrade details, plus the latest queue insert, push payload, GPS
 * text and sync timestamps. Each call overwrites keys of the same name, so a report carries only
 * the most recent value of each.
 */
package cz.velverio.tg.app.utils

import android.content.Context

import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.Firebase

import cz.velverio.tg.app.model.Person
import cz.velverio.tg.common.prefs.Preferences

object FirebaseCrashlyticsUtils {

    fun recordException(throwable: Throwable) {
        Firebase.crashlytics.recordException(throwable)
    }

    fun setPerson(person: Person) {
        Firebase.crashlytics.setUserId(person.serverId.toString())
        Firebase.crashlytics.setCustomKeys {
            addPersonKeys(person, this)
        }
    }

    fun logLastQueueInsert(s: String) {
        Firebase.crashlytics.setCustomKey("last_queue_insert", s)
    }

    fun logLastPush(extras: Map<String, String>) {
        // Stores each entry's string form joined by a comma and a space, such as "a=1, b=2" for a
        // two-entry map.
        Firebase.crashlytics.setCustomKey("last_push", extras.entries.joinToString())
    }

    /**
     * Start, success and end each store the current epoch milliseconds, so comparing the three in
     * a report shows whether the last sync started, succeeded and finished.
     */
    fun logSyncStart() {
        Firebase.crashlytics.setCustomKey("sync_start", System.currentTimeMillis())
    }

    fun logSyncSuccess() {
        Firebase.crashlytics.setCustomKey("sync_success", System.currentTimeMillis())
    }

    fun logSyncEnd() {
        Firebase.crashlytics.setCustomKey("sync_end", System.currentTimeMillis())
    }

    fun logGps(s: String) {
        Firebase.crashlytics.setCustomKey("gps", s)
    }

    fun setCustomKeys(context: Context, preferences: Preferences) {
        Firebase.crashlytics.setCustomKeys {
            addSessionKeys(context, preferences, this)
        }
    }

    fun setUnregisterKeys(preferences: Preferences) {
        Firebase.crashlytics.setCustomKeys {
            addUnregisterKeys(preferences, this)
        }
    }

    fun setUpgradeKeys(from: Int, preferences: Preferences) {
        Firebase.crashlytics.setCustomKeys {
            addUpgradeKeys(from, preferences, this)
        }
    }

    /**
     * The server url and mobile id getters can throw IllegalStateException, which is replaced by
     * "n/a", so a device name with no mobile id gives, for example, "Phone (n/a)". An absent IMEI
     * also becomes "n/a".
     */
    private fun addSessionKeys(context: Context, preferences: Preferences, builder: KeyValueBuilder) {
        // Shares the "action" key with the upgrade keys, so whichever set ran last decides the
        // value.
        builder.key("action", "main")
        builder.key("imei", Utils.getImei(context) ?: "n/a")
        builder.key("credentials.url", try { preferences.serverUrl } catch (e: IllegalStateException) { "n/a" })
        builder.key("credentials.tenant", "${preferences.tenantName} (${preferences.tenantServerId})")
        builder.key("credentials.mobile", "${preferences.mobileDeviceName} (${try { preferences.mobileServerId.toString() } catch (e: IllegalStateException) { "n/a" }})")
    }

    private fun addPersonKeys(person: Person, builder: KeyValueBuilder) {
        builder.key("user_email", person.email ?: "n/a")
        builder.key("user_name", person.fullName)
    }

    private fun addUnregisterKeys(preferences: Preferences, builder: KeyValueBuilder) {
        builder.key("unregister_mobile_device_id", preferences.mobileServerId.toString())
        builder.key("unregister_tenant_id", preferences.tenantServerId.toString())
    }

    private fun addUpgradeKeys(from: Int, preferences: Preferences, builder: KeyValueBuilder) {
        builder.key("action", "upgrade")
        builder.key("upgrade_from", from.toString())
        builder.key("upgrade_to", preferences.migrationVersion.toString())
    }
}

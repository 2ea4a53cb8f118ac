/*
 * Declares the hook that RegisterSubservice calls during setup, between enforced-permission flags
 * and register-* properties.
 */
package cz.velverio.tg.app

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences

fun prepareRegistration(enqueuer: Enqueuer, preferences: Preferences, principal: Principal) {

}

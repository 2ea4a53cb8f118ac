package cz.velverio.tg.app.utils

import cz.velverio.tg.common.prefs.Preferences

/**
 * URL, token and ids are read from [preferences] when the client is built or a request is sent.
 */
data class PreferenceNetworkCredentials(
    val preferences: Preferences
) : NetworkCredentials

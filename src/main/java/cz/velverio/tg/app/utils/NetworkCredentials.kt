package cz.velverio.tg.app.utils

/**
 * Where a Retrofit client takes its server URL, token and tenant/person ids from: given values
 * ([ManualNetworkCredentials]) or the stored preferences ([PreferenceNetworkCredentials]).
 */
sealed interface NetworkCredentials

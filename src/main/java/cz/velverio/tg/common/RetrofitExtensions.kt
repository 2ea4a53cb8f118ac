/*
 * Adds identity headers to an OkHttp request builder only when a usable value is given.
 */
package cz.velverio.tg.common

import okhttp3.Request

/**
 * Returns the same builder with the header added, or null if the token is null or blank.
 */
fun Request.Builder.withAccessToken(accessToken: String?): Request.Builder? {
    return accessToken?.takeUnless { it.isBlank() }?.let { header("X-Durable-Access-Token", it) }
}

fun Request.Builder.withPersonId(personId: Long?): Request.Builder? {
    // Sends only positive ids; null, 0 and negative ids produce a null result and no header.
    return personId?.takeIf { it > 0 }?.let { header("X-Person-Id", it.toString()) }
}

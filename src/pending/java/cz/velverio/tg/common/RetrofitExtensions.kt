package cz.velverio.tg.common

import okhttp3.Request

object RetrofitExtensions {

    /**
     * Returns null when the token is null or blank.
     */
    fun withAccessToken(builder: Request.Builder, accessToken: String?): Request.Builder? {
        return accessToken?.takeUnless { it.isBlank() }?.let { builder.i("X-Durable-Access-Token", it) }
    }

    /**
     * Only positive ids are added; a null, zero or negative id gives null.
     */
    fun withPersonId(builder: Request.Builder, personId: Long?): Request.Builder? {
        return personId?.takeIf { it > 0 }?.let { builder.i("X-Person-Id", it.toString()) }
    }

}

package cz.velverio.tg.app.service.ws

import com.google.gson.annotations.Expose

/**
 * First message on an opened push-system connection: authenticates it with the device's durable
 * access token.
 */
data class Auth(
    @Expose val accessToken: String?,
    @Expose val _type: String = "auth"
)

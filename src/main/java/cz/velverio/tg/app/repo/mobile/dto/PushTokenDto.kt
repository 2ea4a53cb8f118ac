/*
 * Pairs a push service type with its registration id for Gson serialization.
 */
package cz.velverio.tg.app.repo.mobile.dto

import com.google.gson.annotations.Expose

data class PushTokenDto(
	@Expose
	val pushType: String,

	@Expose
	val pushRegistrationId: String,
)

package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose

/**
 * A message of the push system: {"_type": …, "id": …, "dto": …}. "_type" "pong" is the answer to a
 * ping and has no dto; any other message carries a push in dto and is confirmed by its id.
 */
data class PushMessageDto(
    @Expose val _type: String?,
    @Expose val id: String?,
    @Expose val dto: Pushable?
)

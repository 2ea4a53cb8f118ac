package cz.velverio.tg.common.remote.dto.push

import com.google.gson.JsonDeserializer

/**
 * JSON kept as text: an entity for the push processing, or a flat object of string extras.
 */
data class RawJsonWrapper(val jsonString: String) : Pushable {

    companion object {
        @JvmStatic
        val jsonDeserializer: JsonDeserializer<RawJsonWrapper> =
            JsonDeserializer { json, _, _ -> RawJsonWrapper(json.toString()) }
    }
}

package cz.velverio.tg.app.repo.queue

import com.google.gson.reflect.TypeToken

/**
 * Type token for `Map<String, String>`, used when building field instance DTOs.
 */
class FieldInstanceDtosType : TypeToken<Map<String, String>>()

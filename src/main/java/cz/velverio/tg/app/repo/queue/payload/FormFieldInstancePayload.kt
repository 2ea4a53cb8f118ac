package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

/**
 * Tenant and device identification carried with a form field instance.
 */
data class FormFieldInstancePayload(
    @Expose val tenantUrl: String,
    @Expose val tenantToken: String,
    @Expose val mobileDeviceServerId: Long,
    @Expose val personServerId: Long?)

/*
 * Tenant and device identity that queued requests carry and pass to the resolver when sending.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

data class PrincipalPayload(
    @Expose val tenantUrl: String,
    @Expose val tenantToken: String,
    @Expose val mobileDeviceServerId: Long,
    @Expose val tenantServerId: Long?,
    @Expose val personServerId: Long?
)

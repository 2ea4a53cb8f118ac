package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of /api/current-state/tenant/info; only the tenant name is used.
 */
public class TenantInfoDto {

    @Expose
    public String name;

    public String getName() {
        return name;
    }
}

/*
 * Form definition as received from the server, with tenant ids, version and name, holding
 * top-level field definitions whose children can nest further.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FormDefinitionDto {
    @Expose
    public long id;

    @Expose
    public long rawTenantId;

    @Expose
    public long tenantId;

    @Expose
    public int version;

    @Expose
    public String name;

    @Expose
    public List<FormFieldDefinitionDto> fieldDefinitions;
}

/*
 * Gson-mapped enum key with its tenant, id, version and name.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class FormEnumKeyDto {

    @Expose
    public long tenantId;

    @Expose
    public long id;

    @Expose
    public int version;

    @Expose
    public String name;

    /**
     * Builds a debug line such as FormEnumKeyDto [id = 5 ,version = 2, tenantId = 1, name = x].
     */
    @Override
    public String toString() {
        return FormEnumKeyDto.class.getSimpleName() + " [id = " + id + " ,version = " + version + ", tenantId = " + tenantId + ", name = " + name + "]";
    }
}

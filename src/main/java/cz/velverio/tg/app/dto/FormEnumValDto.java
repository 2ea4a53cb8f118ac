/*
 * Gson-mapped enum value with id, version and name; unlike the key type it carries no tenant.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class FormEnumValDto {

    @Expose
    public long id;

    @Expose
    public int version;

    @Expose
    public String name;

    @Override
    public String toString() {
        return FormEnumValDto.class.getSimpleName() + " [id = " + id + " ,version = " + version + ", name = " + name + "]";
    }
}

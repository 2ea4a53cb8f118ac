/*
 * Stored enumeration that form fields can point to, with a tenant server id, a version and a name;
 * its options are FormEnumValue rows that cascade from it.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FormEnums")
public class FormEnum extends ServerDeletableModel<FormEnum> {
    @Column(name = "TenantId")
    public long tenantServerId;
    @Column(name = "Version")
    public int version;
    @Column(name = "Name")
    public String name;

    @NonNull
    @Override
    public String toString() {
        return FormEnum.class.getSimpleName() +
                " [id = " + getId() +
                ", deletedAt = " + deletedAt +
                ", serverId = " + serverId +
                ", version = " + version +
                ", name = " + name + "]";
    }
}

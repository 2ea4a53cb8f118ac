/*
 * Stored form definition holding a tree of field definitions: a field can be a group with children
 * of its own, and getFieldDefinitionById walks that tree depth first. The field list is not a
 * column; it starts as an UninitializedList and is replaced through setFieldDefinitions, which
 * turns null into an empty list. OriginalFormDefinition links to another FormDefinition row.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dao.UninitializedList;

import java.util.Collections;
import java.util.List;

@Table(name = "FormDefinitions")
public class FormDefinition extends ServerDeletableModel<FormDefinition> {
    @Column(name = "TenantId")
    public long tenantServerId;
    @Column(name = "RawTenantId")
    public long rawTenantServerId;
    @Column(name = "Version")
    public int version;
    @Column(name = "Name")
    public String name;
    @Column(name = "OriginalFormDefinition")
    public FormDefinition originalFormDefinition;

    private List<FormFieldDefinition> fieldDefinitions = new UninitializedList<>();

    public FormFieldDefinition getFieldDefinitionById(Long id) {
        return searchFieldDefinitionById(fieldDefinitions, id);
    }

    /**
     * Checks each field in list order and descends into a field of type group before moving to the
     * next sibling; the first match wins, and null comes back when no field at any depth matches.
     * For fields A, group G{B, C} and D, searching for C's id visits A, G, B, then C and returns
     * C.
     */
    private static FormFieldDefinition searchFieldDefinitionById(List<FormFieldDefinition> fieldDefinitions, Long id) {
        for (FormFieldDefinition fd : fieldDefinitions) {
            if (fd.serverId == id) {
                return fd;
            }
            if ("group".equals(fd.type)) {
                // this is a group, let's search inside it
                FormFieldDefinition outcome = searchFieldDefinitionById(fd.getFieldDefinitions(), id);
                if (outcome != null) {
                    return outcome;
                }
            }
        }
        return null;
    }

    /**
     * Provides safe access (never null) to field definitions.
     * Always use this instead of direct retrieving it from FormDefinition.
     */
    public List<FormFieldDefinition> getFieldDefinitions() {
        return fieldDefinitions;
    }

    public void setFieldDefinitions(List<FormFieldDefinition> fieldDefinitions) {
        this.fieldDefinitions = fieldDefinitions == null ? Collections.emptyList() : fieldDefinitions;
    }

    @NonNull
    @Override
    public String toString() {
        return FormDefinition.class.getSimpleName() +
                " [deletedAt = " + deletedAt +
                ", localId = " + getId() +
                ", serverId = " + serverId +
                ", version = " + version +
                ", name = " + name + "]";
    }
}

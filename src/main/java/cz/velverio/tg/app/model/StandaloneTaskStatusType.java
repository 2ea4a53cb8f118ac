/*
 * Stores a tenant's named status that a standalone task can take, with a terminal flag and a
 * version number.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "StandaloneTaskStatusTypes")
public class StandaloneTaskStatusType extends ServerDeletableModel<StandaloneTaskStatusType>  {

    @Column(name = "Name")
    @Expose
    public String name;

    @Column(name = "TenantId")
    @Expose
    public long tenantId;

    /**
     * Marks a status as terminal; StandaloneTask keeps its own copy in
     * LastCompletionStatusTerminal.
     */
    @Column(name = "Terminal")
    @Expose
    public boolean terminal;

    @Column(name = "Version")
    @Expose
    public int version;

    @Override
    public String toString() {
        // Returns only the name, so a null name prints as "null".
        return name;
    }
}

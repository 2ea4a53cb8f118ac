/*
 * Patrol instance change typed by _type, with nullable patrolman and schema ids.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class PatrolInstanceModificationDto {
    @Expose
    public String _type;

    @Expose
    public Long patrolmanPersonId;

    @Expose
    public Long patrolDefinitionSchemaId;
}

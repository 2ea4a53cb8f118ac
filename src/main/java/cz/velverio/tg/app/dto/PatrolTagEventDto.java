/*
 * Business event that refers to a patrol tag and a patrol instance by nullable ids.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class PatrolTagEventDto extends BusinessEventDto {
    @Expose
    public Long patrolTagId;

    @Expose
    public Long patrolInstanceId;
}

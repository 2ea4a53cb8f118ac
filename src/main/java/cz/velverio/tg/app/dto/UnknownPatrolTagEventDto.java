/*
 * Business event that carries a string tag id instead of a numeric patrol tag id.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class UnknownPatrolTagEventDto extends BusinessEventDto {
    @Expose
    public String tagId;
}

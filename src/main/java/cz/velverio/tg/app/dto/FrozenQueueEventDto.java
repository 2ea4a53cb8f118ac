/*
 * Business event describing a frozen queue item and a count of uploadable items.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class FrozenQueueEventDto extends BusinessEventDto {

    @Expose
    public String queueItem;

    @Expose
    public int uploadableCount;

    /**
     * Sets _type and stamps occurrenceTime in epoch milliseconds at construction time.
     */
    public FrozenQueueEventDto() {
        this._type = "FrozenQueueEvent";
        this.occurrenceTime = System.currentTimeMillis();
    }
}

/*
 * A stored ActiveAndroid row, in table UploadableUnknownPatrolTagEvent, that records a patrol tag
 * event by tag id. Its upload method copies that id, the inherited creation time and the inherited
 * location fields into an UnknownPatrolTagEventDto.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.UnknownPatrolTagEventDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableUnknownPatrolTagEvent")
@Deprecated
public class UploadableUnknownPatrolTagEvent extends Uploadable {

    private static final String TAG = UploadableUnknownPatrolTagEvent.class.getName();

    private static final String TAG_UNKNOWN = "UnknownPatrolTagEvent";

    @Column(name = "TagId")
    public String tagId;

    /**
     * A no-argument form, which ActiveAndroid needs to build instances from stored rows.
     */
    public UploadableUnknownPatrolTagEvent() {
        super();
    }

    /**
     * Binds the new record to the given principal through the Uploadable constructor.
     */
    public UploadableUnknownPatrolTagEvent(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableUnknownPatrolTagEvent.class.getSimpleName() + " [id = " + getId() + ", tagId = " + tagId + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // The DTO takes a fixed type string, createdAt as its occurrence time, and the latitude,
        // longitude and accuracy from the base class.
        UnknownPatrolTagEventDto dto = new UnknownPatrolTagEventDto();
        dto._type = "UnknownPatrolTagEvent";
        dto.occurrenceTime = createdAt;
        dto.tagId = tagId;
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.accuracy = accuracy;

        throw null;
    }

}

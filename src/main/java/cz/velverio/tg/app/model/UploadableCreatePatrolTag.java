/*
 * Persisted queue row for creating a patrol tag. upload packs the stored name and tag id, together
 * with the location inherited from Uploadable, into a CreatePatrolTagDto.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.patrol.dto.CreatePatrolTagDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableCreatePatrolTag")
@Deprecated
public class UploadableCreatePatrolTag extends Uploadable {

    private static final String TAG = UploadableCreatePatrolTag.class.getName();

    @Column(name = "TagId")
    public String tagId;

    @Column(name = "Name")
    public String name;

    @Override
    public String toString() {
        return UploadableCreatePatrolTag.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // Location comes from the inherited latitude, longitude and accuracy fields, so the tag
        // carries whatever position was stored on this row, nulls included.
        CreatePatrolTagDto dto = new CreatePatrolTagDto(name, tagId, latitude, longitude, accuracy);

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableCreatePatrolTag() {
        super();
    }

    public UploadableCreatePatrolTag(Principal principal) {
        super(principal);
    }
}

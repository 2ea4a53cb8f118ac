/*
 * Persisted queue row recording a person logout. It has no columns of its own; upload builds a
 * BusinessEventDto with the fixed logout event type name and the row's creation time as the
 * occurrence time.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.BusinessEventDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableLogout")
@Deprecated
public class UploadableLogout extends Uploadable {

    private static final String TAG = UploadableLogout.class.getName();

    /**
     * Event type name written into BusinessEventDto._type for every logout row.
     */
    private static final String PERSON_LOGOUT = "PersonLogoutEvent";

    @Override
    public String toString() {
        return UploadableLogout.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        BusinessEventDto dto = new BusinessEventDto();
        dto._type = PERSON_LOGOUT;
        dto.occurrenceTime = createdAt;

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableLogout() {
        super();
    }

    public UploadableLogout(Principal principal) {
        super(principal);
    }
}

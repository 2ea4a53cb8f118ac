/*
 * Persisted queue row recording a person login. It has no columns of its own; upload builds a
 * BusinessEventDto with the fixed login event type name and the row's creation time as the
 * occurrence time.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.BusinessEventDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableLogin")
@Deprecated
public class UploadableLogin extends Uploadable {

    private static final String TAG = UploadableLogin.class.getName();

    /**
     * Event type name written into BusinessEventDto._type for every login row.
     */
    private static final String PERSON_LOGIN = "PersonLoginEvent";

    @Override
    public String toString() {
        return UploadableLogin.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        BusinessEventDto dto = new BusinessEventDto();
        dto._type = PERSON_LOGIN;
        dto.occurrenceTime = createdAt;

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableLogin() {
        super();
    }

    public UploadableLogin(Principal principal) {
        super(principal);
    }
}

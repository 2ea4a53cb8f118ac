/*
 * A stored request to update an existing visit, in table UploadableVisitUpdate. It adds check-out
 * time, note, version and the visit's own server id to the shared visit columns. upload packs the
 * type, version and check-out time into an UpdateVisitDto.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.visit.dto.UpdateVisitDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableVisitUpdate")
@Deprecated
public class UploadableVisitUpdate extends UploadableVisit {

    private static final String TAG = UploadableVisitUpdate.class.getName();

    @Column(name = "CheckOutOccurred")
    public Long checkOutOccurred;

    @Column(name = "Note")
    public String note;

    @Column(name = "Version")
    public Long version;

    /**
     * The server id of the visit being updated, separate from the inherited visitCardServerId.
     */
    @Column(name = "VisitServerId") // server id of the visit
    public Long visitServerId;

    public UploadableVisitUpdate() {
        super();
    }

    public UploadableVisitUpdate(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        // Prints visitCardServerId, as the create variant does, rather than visitServerId.
        return UploadableVisitUpdate.class.getSimpleName() + " [id = " + getId() + ", visitCardServerId = " + visitCardServerId + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // Only the type, version and check-out time go into the DTO, and its last two slots are
        // null.
        UpdateVisitDto dto = new UpdateVisitDto(_type, version, checkOutOccurred, null, null);

        throw null;
    }

}

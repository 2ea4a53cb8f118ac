/*
 * A stored request to create a visit, in table UploadableVisitCreate. upload reads the inherited
 * UploadableVisit columns to build a CreateVisitDto, and it builds a VisitorDto only when the
 * visitor has some name.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.visit.dto.CreateVisitDto;
import cz.velverio.tg.app.repo.visit.dto.VisitorDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableVisitCreate")
@Deprecated
public class UploadableVisitCreate extends UploadableVisit {

    private static final String TAG = UploadableVisitCreate.class.getName();

    public UploadableVisitCreate() {
        super();
    }

    public UploadableVisitCreate(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        // Shows the visit card server id, since this record has no visit server id of its own.
        return UploadableVisitCreate.class.getSimpleName() + " [id = " + getId() + ", visitCardServerId = " + visitCardServerId + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        VisitorDto visitor = null;
        // A VisitorDto is built only if at least one name part is non-null and non-empty. For
        // example, a first name of "" and a null last name leave visitor null.
        if ((visitorFirstName != null && !visitorFirstName.isEmpty()) || (visitorLastName != null && !visitorLastName.isEmpty())) {
            visitor = new VisitorDto(visitorFirstName, visitorLastName);
        }
        // The positional order follows CreateVisitDto: type, phone, visitor first name, a fixed
        // company string, zero, check-in time, host id, host first and last name, null, licence
        // plate, null.
        CreateVisitDto dto = new CreateVisitDto(_type, phoneNumber, visitorFirstName, "Company Inc.",
                Integer.valueOf(0), checkInOccurred, hostPersonId, hostFirstName, hostLastName, null, licensePlate, null);

        throw null;
    }

}

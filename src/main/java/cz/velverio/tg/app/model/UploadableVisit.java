/*
 * An abstract base for stored visit records. It declares the columns that the create and update
 * variants share: visitor contact details and names, host identity, check-in and expected
 * check-out times, the associated visit card and the licence plate. It has no @Table of its own,
 * and only the subclasses name tables.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;

@Deprecated
public abstract class UploadableVisit extends Uploadable {

    /**
     * The visit type string, which both subclasses pass as the first DTO argument.
     */
    @Column(name = "Type")
    public String _type;

    @Column(name = "Email")
    public String email;

    @Column(name = "IdNumber")
    public String idNumber;

    @Column(name = "PhoneNumber")
    public String phoneNumber;

    @Column(name = "VisitorFirstName")
    public String visitorFirstName;

    @Column(name = "VisitorLastName")
    public String visitorLastName;

    @Column(name = "HostFirstName")
    public String hostFirstName;

    @Column(name = "HostLastName")
    public String hostLastName;

    /**
     * Boxed Long columns, so unset ids and times can stay null instead of reading as 0.
     */
    @Column(name = "HostPersonId")
    public Long hostPersonId;

    @Column(name = "CheckInOccurred")
    public Long checkInOccurred;

    @Column(name = "ExpectedCheckOut")
    public Long expectedCheckOut;

    @Column(name = "VisitCardServerId") // server id of the associated visit card
    public Long visitCardServerId;

    @Column(name = "LicensePlate")
    public String licensePlate;

    public UploadableVisit() {
    }

    public UploadableVisit(Principal principal) {
        super(principal);
    }
}

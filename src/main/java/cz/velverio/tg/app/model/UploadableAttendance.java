/*
 * Persisted queue row for an attendance record of a Person with an AttendanceType. upload turns
 * the person's server id, the row's creation time and the type into an AttendanceDto. The Person
 * column cascades on delete, so deleting the person drops the pending record.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableAttendance")
public class UploadableAttendance extends Uploadable {

    private static final String TAG = UploadableAttendance.class.getName();

    @Column(name = "Person", onDelete = Column.ForeignKeyAction.CASCADE)
    public Person person;

    @Column(name = "Type")
    public AttendanceType type;

    @Override
    public String toString() {
        return UploadableAttendance.class.getSimpleName() + " [id = " + getId() + ", person = " + person + ", type = " + type + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // person must be set here; a null person throws NullPointerException before any DTO
        // exists.
        AttendanceDto dto = new AttendanceDto(person.serverId, createdAt, type);

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableAttendance() {
        super();
    }

    public UploadableAttendance(Principal principal) {
        super(principal);
    }
}

/*
 * Persisted queue row for one device log line with a level, tag and message. upload copies these,
 * plus the row's creation time as the occurrence time, into a MobileDeviceLogEntryDto.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto;
import cz.velverio.tg.app.service.UploadService;

import java.util.LinkedList;
import java.util.List;

@Table(name = "UploadableLog")
@Deprecated
public class UploadableLog extends Uploadable {

    private static final String TAG = UploadableLog.class.getName();

    /**
     * Stored with the row but not copied into the DTO, which carries only the time, level, tag and
     * message.
     */
    @Column(name = "MobileDeviceId")
    public long mobileDeviceId;

    @Column(name = "Level")
    public MobileDeviceLogEntryDto.MobileDeviceLogLevel level;

    @Column(name = "Tag")
    public String tag;

    @Column(name = "Message")
    public String message;

    @Override
    public String toString() {
        return UploadableLog.class.getSimpleName() + " [id = " + getId() + ", level = " + level + ", tag = " + tag + ", message = " + message + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        MobileDeviceLogEntryDto dto = new MobileDeviceLogEntryDto();

        dto.occurred = createdAt;
        dto.level = level;
        dto.tag = tag;
        dto.message = message;

        // Each row yields a list of exactly one entry.
        List<MobileDeviceLogEntryDto> dtos = new LinkedList<>();
        dtos.add(dto);

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableLog() {
        super();
    }

    public UploadableLog(Principal principal) {
        super(principal);
    }
}

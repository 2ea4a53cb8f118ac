/*
 * Persisted ActiveAndroid row in the UploadableAlarm table for an alarm event that extends
 * BusinessEvent. upload copies the inherited location, event type and creation time, plus the
 * stored alarm kind, into a BusinessEventDto. The public string constants hold event type names.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.BusinessEventDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableAlarm")
@Deprecated
public class UploadableAlarm extends BusinessEvent {

    /**
     * Types of Alarms
     */
    public static final String ALARM_LONEWORKER_RAISED = "MobileDevicePreAlarmRaisedEvent";
    public static final String ALARM_LONEWORKER_CANCELED = "MobileDevicePreAlarmCanceledEvent";
    public static final String ALARM_LONEWORKER_CONFIRM = "MobileDeviceLoneworkerConfirmedEvent";
    public static final String ALARM_FROZEN_QUEUE = "FrozenQueueEvent";
    public static final String ALARM_MOBILE_DEVICE_BOOTED = "MobileDeviceBootedEvent";

    private static final String TAG = UploadableAlarm.class.getName();

    /**
     * Stored alarm kind, sent as mobileDeviceAlarmType alongside the free-text event type in
     * _type.
     */
    @Column(name = "MobileDeviceAlarmType")
    public MobileDeviceAlarm.Type mobileDeviceAlarmType;

    @Override
    public String toString() {
        return UploadableAlarm.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        BusinessEventDto dto = new BusinessEventDto();
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.accuracy = accuracy;
        dto._type = type;
        dto.mobileDeviceAlarmType = mobileDeviceAlarmType;
        // createdAt becomes the occurrence time, so the event keeps the moment the row was made,
        // not the moment it is sent.
        dto.occurrenceTime = createdAt;

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableAlarm() {
        super();
    }

    public UploadableAlarm(Principal principal) {
        super(principal);
    }
}

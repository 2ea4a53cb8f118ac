/*
 * Gson-mapped base for business events, which carry a _type discriminator and location; subclasses
 * add fields, and occurrenceTime is read and written under the JSON key occurenceTime.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.velverio.tg.app.model.MobileDeviceAlarm;

public class BusinessEventDto {
    @Expose
    public String _type;

    /**
     * Date/Time of occurrence of the event.
     */
    @Expose
    @SerializedName("occurenceTime")
    public long occurrenceTime;

    @Expose
    public Float accuracy;

    @Expose
    public Double latitude;

    @Expose
    public Double longitude;

    @Expose
    public MobileDeviceAlarm.Type mobileDeviceAlarmType;
}

/*
 * Alarm raised on the mobile device, with type, state, time, location, patrol and tag references
 * and a heartbeat value; every field is boxed and may be null.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

import cz.velverio.tg.app.model.MobileDeviceAlarm;

public class MobileDeviceAlarmDto {

    @Expose
    public Long patrolInstanceId;

    @Expose
    public MobileDeviceAlarm.Type type;

    @Expose
    public Long occurred;

    @Expose
    public MobileDeviceAlarm.State state;

    @Expose
    public Double latitude;

    @Expose
    public Double longitude;

    @Expose
    public Float accuracy;

    @Expose
    public Long patrolTagId;

    @Expose
    public Integer heartBeatValue;
}

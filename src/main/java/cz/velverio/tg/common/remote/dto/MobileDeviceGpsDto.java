/*
 * Carries one GPS reading for Gson; every field is boxed, so any of them may be null, and each is
 * marked @Expose.
 */
package cz.velverio.tg.common.remote.dto;

import com.google.gson.annotations.Expose;

public class MobileDeviceGpsDto {

    @Expose
    public Long patrolTagId;

    @Expose
    public Long patrolInstanceId;

    @Expose
    public Long occurred;

    @Expose
    public Double latitude;

    @Expose
    public Double longitude;

    @Expose
    public Float accuracy;

    @Expose
    public Float speed;

}

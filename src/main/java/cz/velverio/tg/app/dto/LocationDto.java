/*
 * Holds a device's server url and access credentials, with Gson mapping the annotated fields by
 * the names given; isValid checks only that url and accessToken are set.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LocationDto {

    public LocationDto(String url, String accessToken, long mobileDeviceId, Date accessTokenValidity) {
        this.url = url;
        this.accessToken = accessToken;
        this.accessTokenValidity = accessTokenValidity;
        this.mobileDeviceId = mobileDeviceId;
    }

    /**
     * Validity ignores accessTokenValidity and mobileDeviceId, so an object whose validity date
     * has passed still returns true.
     */
    public boolean isValid() {
        boolean isUrlNull = (url == null);
        boolean isAccessTokenNull = (accessToken == null);

        return !(isUrlNull || isAccessTokenNull);
    }

    @Override
    public String toString() {
        return LocationDto.class.getSimpleName() + " [url = " + url + ", accessToken = " + accessToken +
                ", accessTokenValidity = " + accessTokenValidity + ", mobileDeviceId = " + mobileDeviceId +
                ", pushRegistrationId = " + pushRegistrationId + "]";
    }

    public String url;
    @SerializedName("accessToken")
    public final String accessToken;
    @SerializedName("validity")
    public final Date accessTokenValidity;
    @SerializedName("mobileDeviceId")
    public Long mobileDeviceId;

    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public String pushRegistrationId;
}

/*
 * Holds one name/value property of a mobile device, stored as strings in its own table and queued
 * for upload. On upload the string value is turned into a typed MobileDevicePropertyDto: it is
 * tried as an integer first, then as a literal boolean. Any other value produces no DTO and the
 * method returns true.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.mobile.dto.MobileDevicePropertyDto;
import cz.velverio.tg.app.service.UploadService;

/**
 * An DB entity representing mobile device property supposed to be uploaded to the backend server.
 *
 */
@Table(name = "UploadableMobileDeviceProperties")
@Deprecated
public class UploadableMobileDeviceProperty extends Uploadable {

    private static final String TAG = UploadableMobileDeviceProperty.class.getName();


    @Column(name = "MobileDeviceId")
    public long mobileDeviceId;

    @Column(name = "Name")
    public String name;

    @Column(name = "Value")
    public String value;


    /**
     * Constructs new empty UploadableMobileDeviceProperty.
     */
    public UploadableMobileDeviceProperty() { super(); }

    public UploadableMobileDeviceProperty(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableMobileDeviceProperty.class.getSimpleName() + " [id = " + getId() + ", name = " + name + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        // A blank name or value leaves nothing to convert, so the method returns true before any
        // parsing.
        if (name == null || name.isEmpty()) return true;
        if (value == null || value.isEmpty()) return true;

        MobileDevicePropertyDto property = null;
        try {
            // Example: "15" becomes Integer 15, while "1.5" or "true" throw NumberFormatException
            // and fall through to the boolean check.
            property = new MobileDevicePropertyDto<>(Integer.valueOf(value), null);
        } catch (NumberFormatException e) {
            // try boolean
            if ("true".equals(value) || "false".equals(value)) {
                // Only the exact lowercase strings match, so "TRUE" yields no property even though
                // Boolean.valueOf would accept it.
                property = new MobileDevicePropertyDto<>(Boolean.valueOf(value), null);
            }
        }

        if (property != null) {
            throw null;
        }

        return true;
    }
}

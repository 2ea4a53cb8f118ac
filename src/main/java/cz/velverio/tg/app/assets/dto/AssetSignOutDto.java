/*
 * Carries one asset sign-out or sign-in record to the asset API; each upload class fills only the
 * fields its request needs.
 */
package cz.velverio.tg.app.assets.dto;

public class AssetSignOutDto {
    public Long id;

    public Long assetId;

    public Long personId;

    public Long expectedRelease;

    public String firstName;

    public String lastName;

    public String phoneNumber;

    public String email;

    public String note;

    public Integer version;

    public Long releaseSubmitted;

    public Long releaseOccurred;

    public Long creationOccurred;

    /**
     * Holds TYPE_EXPLICIT when the person is given by contact fields, or TYPE_PERSON when a stored
     * person is referenced.
     */
    public String _type;

    public static final String TYPE_EXPLICIT = "explicit";

    public static final String TYPE_PERSON = "person";
}

/*
 * A stored ActiveAndroid row, in table UploadableUnlockRequest, that records an unlock request for
 * one mobile device id, which toString reports next to the row id.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableUnlockRequest")
@Deprecated
public class UploadableUnlockRequest extends Uploadable {

    private static final String TAG = UploadableUnlockRequest.class.getName();

    /**
     * A primitive long, so a row whose device id was never set reads as 0 rather than null.
     */
    @Column(name = "MobileDeviceId")
    public long mobileDeviceId;

    public UploadableUnlockRequest() {
        super();
    }

    public UploadableUnlockRequest(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableUnlockRequest.class.getSimpleName() + " [id = " + getId() + ", mobileDeviceId = " + mobileDeviceId + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        throw null;
    }
}

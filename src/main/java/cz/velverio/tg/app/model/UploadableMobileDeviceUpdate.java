/*
 * Queues a JSON payload describing an update to one mobile device, identified by mobileDeviceId,
 * as a table row for later upload. upload returns true at once when the JSON text is null or
 * empty.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableMobileDeviceUpdates")
@Deprecated
public class UploadableMobileDeviceUpdate extends Uploadable {

    private static final String TAG = UploadableMobileDeviceUpdate.class.getName();

    /**
     * Raw JSON text; this class neither parses nor validates it.
     */
    @Column(name = "Json")
    public String json;

    @Column(name = "MobileDeviceId")
    public long mobileDeviceId;


    /**
     * Constructs new empty UploadableMobileDeviceUpdate.
     */
    public UploadableMobileDeviceUpdate() { super(); }

    public UploadableMobileDeviceUpdate(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableMobileDeviceUpdate.class.getSimpleName() + " [id = " + getId() + ", mobileDeviceId = " + mobileDeviceId + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        if (json == null || json.isEmpty()) {
            return true;
        }

        throw null;
    }
}

/*
 * Persisted ActiveAndroid row in the UploadableAck table holding an acknowledgement of a push
 * message, keyed by a push message id and a mobile device id. It extends Uploadable and is built
 * either empty for the ORM or from a Principal.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.service.UploadService;

/**
 * Represents information about ack for Push Message send from device.
 */
@Table(name = "UploadableAck")
@Deprecated
public class UploadableAck extends Uploadable {

    private static final String TAG = UploadableAck.class.getName();

    @Column(name = "PushMsgId")
    public String pushMsgId;

    @Column(name = "MobileDeviceId")
    public long mobileDeviceId;

    @Override
    public String toString() {
        // Only the row id and pushMsgId appear in the text; mobileDeviceId is left out.
        return UploadableAck.class.getSimpleName() + " [id = " + getId() + ", " + "pushMsgId = " + pushMsgId + "]";
    }

    @Override
    public boolean upload(UploadService service) {
        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableAck() {
        super();
    }

    public UploadableAck(Principal principal) {
        super(principal);
    }
}

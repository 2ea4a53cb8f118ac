/*
 * Stored warning of an alarm type that counts as outdated once its timeout in seconds has passed
 * after creation, with its send time written back to its row.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="LoneWorkerWarnings")
public class LoneWorkerWarning extends MyModel<LoneWorkerWarning> {

    public LoneWorkerWarning() {
    }

    @Column(name="Type")
    public MobileDeviceAlarm.Type type;

    @Column(name="CreatedAt")
    public long createdAt;

    @Column(name="Timeout")
    public long timeout;

    @Column(name="SentAt")
    public Long sentAt;

    public long getOutdatedTimestamp() {
        // createdAt is in milliseconds and timeout in seconds, so createdAt 10000 with timeout 30
        // gives 40000.
        return createdAt + timeout * 1000;
    }
    public boolean isOutdated(long dateMs) {
        // The comparison is strict, so at exactly that timestamp the warning is not yet outdated.
        return (getOutdatedTimestamp() < dateMs);
    }

    @Override
    public String toString() {
        return String.format("%s [id = %s, type = %s, createdAt = %s, timeout = %s, sentAt = %s]",
                LoneWorkerWarning.class.getName(), getId(), type, createdAt, timeout, sentAt);
    }

    public LoneWorkerWarning updateSentAt(long dateMs) {
        return update("SentAt = ?", dateMs);
    }

}

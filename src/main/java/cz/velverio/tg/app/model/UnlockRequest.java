/*
 * Stores one unlock attempt as a password string and a creation timestamp in the UnlockRequests
 * table.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Entity representing an unlock request.
 */
@Table(name = "UnlockRequests")
public class UnlockRequest extends MyModel<UnlockRequest> {

    @Column(name = "Password")
    public String password;

    /**
     * A primitive long, so an unset value is stored as 0, not as null.
     */
    @Column(name = "CreatedAt")
    public long createdAt;

    @Override
    public String toString() {
        return UnlockRequest.class.getSimpleName() + " [createdAt = " + createdAt + ", password = " + password + "]";
    }
}

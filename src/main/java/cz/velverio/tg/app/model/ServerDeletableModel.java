/*
 * Adds a DeletedAt timestamp column to server-synced models. Its helpers write that column, alone
 * or together with ServerId, through the inherited update and return whatever update returns.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

public abstract class ServerDeletableModel<T extends ServerDeletableModel> extends ServerModel<T> {

    private static final String TAG = ServerDeletableModel.class.getName();

    @Expose
    @Column(name = "DeletedAt")
    public Long deletedAt;

    public T updateDeletedAt(Long deletedStamp) {
        // Writes only the DeletedAt column and returns the result of update.
        T object = update("DeletedAt = ?", deletedStamp);
        return object;
    }

    public T updateServerIdAndDeletedAt(long newServerId, Long newDeletedStamp) {
        // The arguments follow the order of the placeholders, DeletedAt first and then ServerId,
        // which is the reverse of the parameter order.
        T object = update("DeletedAt = ?, ServerId = ?", newDeletedStamp, newServerId);
        return object;
    }
}

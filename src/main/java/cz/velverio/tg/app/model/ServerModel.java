/*
 * Gives every server-synced model a ServerId column and a helper that rewrites only that column
 * through the inherited update.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class ServerModel<T extends ServerModel> extends MyModel<T> {
    private static final String TAG = ServerModel.class.getName();

    /**
     * Gson reads and writes this field under the JSON name "id", while the database column is
     * ServerId.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "ServerId")
    public long serverId;

    /**
     * The constructor is package-private, so subclasses must live in this package.
     */
    ServerModel() {}

    public T updateServerId(long newServerId) {
        T object = update("ServerId = ?", newServerId);
        return object;
    }
}

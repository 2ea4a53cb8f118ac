/*
 * Stored patrol definition synced from the server as JSON through Gson-exposed fields; it can also
 * be passed through a Parcel or Java serialization. Only the server id, version and name survive
 * parceling. allowedPersonIds has no column, so it exists only on an object deserialized from
 * JSON. getNewestSchema picks, among the schema rows that reference this definition's local row id
 * and are not deleted, the one with the highest server id.
 */
package cz.velverio.tg.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Table(name="PatrolDefinitions")
public class PatrolDefinition extends ServerDeletableModel<PatrolDefinition> implements Parcelable, Serializable {

    @Column(name="Version")
    @Expose
    public int version;

    @Column(name="Name")
    @Expose
    public String name;

    @Column(name="Priority")
    @Expose
    public int priority;

    /**
     * In the JSON this value is stored under the key firstPatrolTagId.
     */
    @Column(name="FirstPatrolTagServerId")
    @Expose
    @SerializedName("firstPatrolTagId")
    public long firstPatrolTagServerId;
    
    @Expose
    public List<Long> allowedPersonIds;

    public PatrolDefinition() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PatrolDefinitionSchema getNewestSchema() {
        // Ordering by ServerId descending and taking a single row yields the newest schema.
        // ActiveAndroid returns null when every schema is deleted or none exist.
        return new Select().from(PatrolDefinitionSchema.class).where("DeletedAt is null AND PatrolDefinition = ?", this.getId())
                .orderBy("ServerId DESC").executeSingle();
    }

    @Override
    public String toString() {
        return String.format("%s [id = %s, deletedAt = %s, serverId = %s, version = %s, name = %s, firstPatrolTagServerId = %s, allowedPersonIds = %s]",
                PatrolDefinition.class.getSimpleName(), getId(), deletedAt, serverId, version, name, firstPatrolTagServerId, allowedPersonIds);
    }

    // PARCELABLE

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, a long, then an int, then a string, must match the read order in the
        // Parcel constructor.
        dest.writeLong(serverId);
        dest.writeInt(version);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<PatrolDefinition> CREATOR
            = new Parcelable.Creator<PatrolDefinition>() {
        @Override
        public PatrolDefinition createFromParcel(Parcel in) {
            return new PatrolDefinition(in);
        }

        @Override
        public PatrolDefinition[] newArray(int size) {
            return new PatrolDefinition[size];
        }
    };

    /**
     * Fields are read back in the order writeToParcel writes them. The local row id, priority,
     * deletion time and person ids keep their defaults.
     */
    public PatrolDefinition(Parcel in) {
        serverId = in.readLong();
        version = in.readInt();
        name = in.readString();
    }
}

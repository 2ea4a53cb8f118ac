/*
 * Stored patrol checkpoint tag synced from the server. It carries a tag id, an optional beacon id
 * with radius and last-check time, a name, a note, a level and optional coordinates. Two instances
 * count as the same tag only when their server ids are positive and equal, and updateCheckTime
 * writes the beacon's last check time to the row.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name="PatrolTags")
public class PatrolTag extends ServerDeletableModel<PatrolTag> {
    // LOG TAG
    private static final String TAG = PatrolTag.class.getName();

    @Column(name="Version")
    @Expose
    public int version;

    @Column(name="TagId")
    @Expose
    public String tagId;

    @Column(name="BeaconId")
    @Expose
    public String beaconId;

    @Column(name="BeaconRadius")
    @Expose
    public int beaconRadius;

    @Column(name="BeaconLastCheck")
    @Expose
    public long beaconLastCheck;

    @Column(name="Name")
    @Expose
    public String name;

    @Column(name="Note")
    @Expose
    public String note;

    @Column(name="Level")
    @Expose
    public int level;

    @Column(name="Latitude")
    @Expose
    public Double latitude;

    @Column(name="Longitude")
    @Expose
    public Double longitude;

    /**
     * This list has no column, so form definition ids exist only on objects deserialized from
     * JSON.
     */
    @Expose
    public List<Long> formDefinitionIds;

    public PatrolTag() {
    }

    public boolean equalsByServerId(PatrolTag other) {
        if (other == null) return false;

        // both have valid id and ids are equal means both model really holds same data record in DB backed by their ID
        return !(this.serverId <= 0 || other.serverId <= 0) && (this.serverId == other.serverId);
    }

    @Override
    public String toString() {
        return String.format("%s [deletedAt = %s, serverId = %s, version = %s, tagId = %s, beaconId = %s, beaconRadius = %s, name = %s, note = %s, level = %s, latitude = %s, longitude = %s]",
                PatrolTag.class.getSimpleName(), deletedAt, serverId, version, tagId, beaconId, beaconRadius, name, note, level, latitude, longitude);
    }

    // MODEL UPDATING SHORTCUTS ----------------------------------------------------------------------------------------------------------------------------

    public PatrolTag updateCheckTime(long timestamp) {
        // The method returns a freshly loaded copy, and this object's beaconLastCheck keeps its
        // old value.
        PatrolTag updated = update("BeaconLastCheck = ?", timestamp);
        return updated;
    }
}

package cz.velverio.tg.app.model;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.annotation.Column;

import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto;
import cz.velverio.tg.app.service.UploadService;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import retrofit2.Response;

/**
 * Abstract base class for all entities that can be uploaded. Used as a generic template for items in upload queue.
 */
@Deprecated
public abstract class Uploadable extends MyModel<Uploadable> implements Comparable<Uploadable> {

    @Column(name = "RequestId")
    public String requestId;

    @Column(name = "LocationUrl")
    public String locationUrl;

    @Column(name = "LocationToken")
    public String locationToken;

    @Column(name = "PersonId")
    public long personId;

    @Column(name = "Longitude")
    public Double longitude;

    @Column(name = "Latitude")
    public Double latitude;

    @Column(name = "Accuracy")
    public Float accuracy;

    @Column(name = "LocationWaitingTimestamp")
    public Long locationWaitingTimestamp;

    /**
     * compareTo sorts higher priorities first.
     */
    @Column(name = "Priority")
    public int priority = 0;

    /**
     * Final and set in both constructors, so an item's age is fixed when it is built, before
     * create runs.
     */
    @Column(name = "CreatedAt")
    protected final long createdAt;

    public Uploadable(Principal principal) {
        // Starts as a random UUID; create later appends the class name and row ID.
        requestId = UUID.randomUUID().toString();
        locationUrl = principal.getLocationUrl();
        locationToken = principal.getLocationToken();
        Long personServerId = principal.getPersonServerId();
        // A principal without a person server ID stores 0.
        personId = personServerId != null ? personServerId : 0;
        createdAt = new Date().getTime();
    }

    public Uploadable() {
        createdAt = new Date().getTime();
    }

    public abstract boolean upload(UploadService service) throws IOException;

    @Override
    public Long create() {
        Long id = super.create();
        // The row ID exists only after super.create(), so the row is saved a second time. A UUID u
        // for a class with row 7 becomes u$<class name>$7.
        requestId += "$" + getClass().getName() + "$" + getId();
        save();
        return id;
    }

    /**
     * Builds a log entry for the backend. Sending it is not supported, so this always fails with a
     * {@link NullPointerException}.
     * @param service parent service
     * @param recordId ID of the related database record
     * @param level Log Level
     * @param tag Tag that is to be shown in logging
     * @param message Message meant to be logged
     */
    protected Response log(final UploadService service, Long recordId, MobileDeviceLogEntryDto.MobileDeviceLogLevel level, String tag, String message) {
        MobileDeviceLogEntryDto d = new MobileDeviceLogEntryDto();
        d.occurred = (new Date()).getTime();
        d.level = level;
        d.tag = tag;
        d.message = message;

        List<MobileDeviceLogEntryDto> data = new LinkedList<>();
        data.add(d);

        throw new NullPointerException();
    }

    /**
     * Updates location info and clears the location waiting timestamp
     * @param lon New Longitude value
     * @param lat New Latitude value
     * @param acc New Accuracy value
     */
    @SuppressWarnings("SameParameterValue")
    public void updateLocation(Double lon, Double lat, Float acc) {
        // Clears the waiting timestamp in the same statement that stores the coordinates.
        update("Longitude = ?, Latitude = ?, Accuracy = ?, LocationWaitingTimestamp = NULL", lon, lat, acc);
    }

    /**
     * Set location waiting timestamp
     * @param timestamp Value of timestamp (in milliseconds) or NULL if none
     */
    @SuppressWarnings("SameParameterValue")
    public void updateLocationWaitingTimestamp(Long timestamp) {
        update("LocationWaitingTimestamp = ?", timestamp);
    }

    @Override
    public int compareTo(Uploadable another) {
        // Higher priority comes first, and older items come first among equal priorities. Priority
        // 2 precedes priority 1. Two priority-0 items created at 1000 and 2000 ms put 1000 first.
        if (priority > another.priority) {
            return -1;
        } else if (priority < another.priority) {
            return 1;
        }

        // if priorities are the same, order by creation time ascending
        if (createdAt < another.createdAt) {
            return -1;
        } else if (createdAt > another.createdAt) {
            return 1;
        }

        return 0;
    }

    /**
     * Removes this object from the database.
     * @param context context used for broadcasting the queue count change, may be null
     */
    public void remove(Context context) {
        // The row is deleted before the broadcast. The count extra of -1 tells listeners that one
        // item left the queue.
        super.delete();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("queue_filter_count").putExtra("count", -1));
        }
    }
}

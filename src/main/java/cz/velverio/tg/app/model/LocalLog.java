/*
 * Persisted log entry kept as one row of the LocalLogs table through the ActiveAndroid model base,
 * with one column per field and the entry time held as a Date.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * This class is used internally as local log.
 */
@Table(name="LocalLogs")
public class LocalLog extends MyModel<LocalLog> {

    @Column(name="Tag")
    public String tag;

    @Column(name="Level")
    public String level;

    @Column(name="Message")
    public String message;

    @Column(name="Time")
    public Date time;

    @Column(name="PersonId")
    public long personId;

    @Column(name="Imei")
    public String imei;

}

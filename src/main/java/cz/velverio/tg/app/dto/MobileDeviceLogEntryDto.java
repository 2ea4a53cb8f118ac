/*
 * One device log record with time, severity level, tag and message.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class MobileDeviceLogEntryDto {

    @Expose
    public long occurred;

    @Expose
    public MobileDeviceLogLevel level;

    @Expose
    public String tag;

    @Expose
    public String message;

    /**
     * Gson writes a level as its constant name, for example WARN.
     */
    public enum MobileDeviceLogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT;
    }

}

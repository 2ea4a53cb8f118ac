/*
 * Stored schedule for launching patrols, written as cron-like text fields for second, minute,
 * hour, day of month, day of week, month and year, which default to a daily run at 00:00:00.
 * createScheduleExpression copies the fields into an EJB ScheduleExpression. planNextProcess
 * passes that expression to the JBoss calendar timeout to find the next firing from a given
 * Calendar and caches it in nextProcessTimestamp. copyFrom takes the server-defined fields from
 * another instance but keeps this object's local id and its last and next process times;
 * updateLastNextProcessTimestamps writes those two times to the database.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Calendar;

import javax.ejb.ScheduleExpression;

import org.jboss.as.ejb3.timerservice.schedule.CalendarBasedTimeout;

@Table(name="PatrolLaunchTimers")
public class PatrolLaunchTimer extends ServerModel<PatrolLaunchTimer> {
    // LOG TAG
    private static final String TAG = PatrolLaunchTimer.class.getName();

    @Column(name = "TenantId") @Expose
    public long tenantId;

    @Column(name = "Version") @Expose
    public int version;

    @Column(name = "PatrolDefinitionId") @Expose
    public long patrolDefinitionId;

    @Column(name = "MobileDeviceId") @Expose
    public long mobileDeviceId;

    /**
     * Each field holds schedule-expression text such as "0" or "*"; the defaults mean midnight on
     * every day.
     */
    @Column(name = "Second") @Expose
    public String second = "0";

    @Column(name = "Minute") @Expose
    public String minute = "0";

    @Column(name = "Hour") @Expose
    public String hour = "0";

    @Column(name = "DayOfMonth") @Expose
    public String dayOfMonth = "*";

    @Column(name = "DayOfWeek") @Expose
    public String dayOfWeek = "*";

    @Column(name = "Month") @Expose
    public String month = "*";

    @Column(name = "Year") @Expose
    public String year = "*";

    @Column(name = "StartTimestamp") @Expose
    public Long startTimestamp;

    @Column(name = "EndTimestamp") @Expose
    public Long endTimestamp;

    @Column(name = "StartTimeout") @Expose
    public Long startTimeout;

    @Column(name = "LastProcessTimestamp") @Expose
    public Long lastProcessTimestamp;

    @Column(name = "NextProcessTimestamp") @Expose
    public Long nextProcessTimestamp;

    public ScheduleExpression createScheduleExpression() {
        ScheduleExpression result = new ScheduleExpression();
        // The strings are passed on as stored and are not checked here.
        result.second(second);
        result.minute(minute);
        result.hour(hour);
        result.dayOfMonth(dayOfMonth);
        result.dayOfWeek(dayOfWeek);
        result.month(month);
        result.year(year);
        return result;
    }

    public Long planNextProcess(Calendar now) {
        ScheduleExpression expression = createScheduleExpression();

        // plan next process date
        Calendar nextProcessTime = new CalendarBasedTimeout(expression).getNextTimeout(now);
        // When the schedule has no further match, nextProcessTimestamp is left unchanged and null
        // is returned.
        if (nextProcessTime == null) {
            return null;
        }
        // Only the in-memory field is set; persisting it requires updateLastNextProcessTimestamps.
        nextProcessTimestamp = nextProcessTime.getTimeInMillis();
        return nextProcessTimestamp;
    }

    /**
     * The local id, lastProcessTimestamp and nextProcessTimestamp are not copied, so an existing
     * row keeps its processing history when it is refreshed from another instance.
     */
    public void copyFrom(PatrolLaunchTimer source) {
        serverId = source.serverId;
        tenantId = source.tenantId;
        version = source.version;
        patrolDefinitionId = source.patrolDefinitionId;
        mobileDeviceId = source.mobileDeviceId;
        second = source.second;
        minute = source.minute;
        hour = source.hour;
        dayOfMonth = source.dayOfMonth;
        dayOfWeek = source.dayOfWeek;
        month = source.month;
        year = source.year;
        startTimestamp = source.startTimestamp;
        endTimestamp = source.endTimestamp;
        startTimeout = source.startTimeout;
    }

    @Override
    public String toString() {
        return String.format("%s [id = %s, serverId = %s, tenantId = %s, version = %s, patrolDefinitionId = %s, mobileDeviceId = %s, " +
                "year = %s, month = %s, dayOfMonth = %s, hour = %s, minute = %s, second = %s, " +
                "startTimestamp = %s, endTimestamp = %s, lastProcessTimestamp = %s, nextProcessTimestamp = %s]",
                PatrolLaunchTimer.class.getSimpleName(), getId(), serverId, tenantId, version, patrolDefinitionId, mobileDeviceId,
                year, month, dayOfMonth, hour, minute, second,
                startTimestamp, endTimestamp, lastProcessTimestamp, nextProcessTimestamp);
    }

    // MODEL UPDATING SHORTCUTS ----------------------------------------------------------------------------------------------------------------------------

    public PatrolLaunchTimer updateLastNextProcessTimestamps(Long lastProcessTimestamp, Long nextProcessTimestamp) {
        // Either argument may be null, and the shared update then writes it as SQL NULL.
        PatrolLaunchTimer updated = update("LastProcessTimestamp = ?, NextProcessTimestamp = ?", lastProcessTimestamp, nextProcessTimestamp);
        return updated;
    }
}

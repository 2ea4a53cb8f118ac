/*
 * ActiveAndroid row in the AttendanceLogs table holding a tag, a time, a message and an order
 * type, all kept as public fields that are read and written directly.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "AttendanceLogs")
public class AttendanceLog extends MyModel<AttendanceLog> {
    @Column(name = "Tag")
    public String tag;
    @Column(name = "Time")
    public Date time;
    @Column(name = "Message")
    public String message;
    @Column(name = "OrderType")
    public String orderType;

    public AttendanceLog() {
    }
}

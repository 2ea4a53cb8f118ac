/*
 * Maps the current list of MobileDeviceAlarm records to an alarm-state flag for BaseActivity. An
 * empty list gives false. A non-empty list gives true, unless user alarms are set to silent, in
 * which case any USER-type alarm in the list turns the result to false.
 */
package cz.velverio.tg.app.activity;

import cz.velverio.tg.app.model.MobileDeviceAlarm;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

public class BaseActivity$12 implements Function<List<MobileDeviceAlarm>, Boolean> {
    public final cz.velverio.tg.app.activity.BaseActivity outer;
    
    public BaseActivity$12(final cz.velverio.tg.app.activity.BaseActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public Boolean apply(final List<MobileDeviceAlarm> list) {
        Object value;
        if (list.isEmpty()) {
            value = false;
        }
        else {
            if (!this.outer.preferences.isUserAlarmSilent()) {
                return true;
            }
            // any user alarm in the list turns the alarm state off
            final Iterator<MobileDeviceAlarm> iterator = list.iterator();
            // In silent mode, [non-USER, USER] reads the first item, loops, reads USER and leaves
            // with false. [non-USER] runs out of items and returns true.
            do {
                value = false;
                if (iterator.hasNext()) {
                    continue;
                }
                return true;
            } while (iterator.next().type != MobileDeviceAlarm.Type.USER);
        }
        return (Boolean)value;
    }
}

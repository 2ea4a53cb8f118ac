/*
 * Consumer of a Long for BaseActivity. When the user-alarm preference is on, it sends the user
 * alarm and, if the device has a vibrator, gives two 500 ms buzzes separated by a 100 ms pause.
 */
package cz.velverio.tg.app.activity;

import android.os.Vibrator;

import io.reactivex.functions.Consumer;

public class BaseActivity$5 implements Consumer<Long> {
    public final cz.velverio.tg.app.activity.BaseActivity outer;
    
    public BaseActivity$5(final cz.velverio.tg.app.activity.BaseActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public void accept(final Long n) {
        if (this.outer.preferences.isUserAlarmEnabled()) {
            this.outer.sendUserAlarm();
            final Vibrator vibrator = (Vibrator)this.outer.getSystemService("vibrator");
            if (vibrator != null && vibrator.hasVibrator()) {
                // The first entry is a 0 ms delay before the first buzz, and a repeat index of -1
                // plays the pattern a single time.
                vibrator.vibrate(new long[] { 0L, 500L, 100L, 500L }, -1);
            }
        }
        else {
            final String tag = BaseActivity.TAG;
        }
    }
}

/*
 * Consumer that passes each Boolean alarm state to BaseActivity.setAlarmStateUI, so the alarm UI
 * always shows the latest value from the stream.
 */
package cz.velverio.tg.app.activity;

import io.reactivex.functions.Consumer;

public class BaseActivity$11 implements Consumer<Boolean> {
    public final cz.velverio.tg.app.activity.BaseActivity outer;
    
    public BaseActivity$11(final cz.velverio.tg.app.activity.BaseActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public void accept(final Boolean b) {
        this.outer.setAlarmStateUI(b);
    }
}

/*
 * Error consumer for ending a patrol instance in BaseActivity$30. It only logs the failure and its
 * stack trace at error level under BaseActivity.TAG.
 */
package cz.velverio.tg.app.activity;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class BaseActivity$30$2 implements Consumer<Throwable> {
    public BaseActivity$30$2(final cz.velverio.tg.app.activity.BaseActivity$30 baseActivity$30) {
    }
    
    @Override
    public void accept(final Throwable t) {
        Log.e(BaseActivity.TAG, "Error failed to terminate patrol instance", t);
    }
}

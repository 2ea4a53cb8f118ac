/*
 * Consumer that starts StatusBarOverlayService on true and stops it on false, using an explicit
 * Intent built on the application context. A repeated true calls startService again on a service
 * that is already running.
 */
package cz.velverio.tg.app.activity;

import android.content.Intent;

import cz.velverio.tg.app.service.StatusBarOverlayService;

import io.reactivex.functions.Consumer;

public class BaseActivity$7 implements Consumer<Boolean> {
    public final cz.velverio.tg.app.activity.BaseActivity outer;
    
    public BaseActivity$7(final cz.velverio.tg.app.activity.BaseActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public void accept(final Boolean b) {
        if (b) {
            this.outer.startService(new Intent(this.outer.getApplicationContext(), StatusBarOverlayService.class));
        }
        else {
            this.outer.stopService(new Intent(this.outer.getApplicationContext(), StatusBarOverlayService.class));
        }
    }
}

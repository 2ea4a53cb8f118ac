/*
 * Consumer for a PatrolInstance emission inside BaseActivity$30. It first sends a local
 * "broadcast.patrol.end" intent through LocalBroadcastManager. It then uses UploadableUtils to
 * queue a patrol stop for the outer principal, with the instance captured at construction rather
 * than the one passed in.
 */
package cz.velverio.tg.app.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.utils.UploadableUtils;

import io.reactivex.functions.Consumer;

public class BaseActivity$30$1 implements Consumer<PatrolInstance> {
    public final cz.velverio.tg.app.model.PatrolInstance instance;
    public final cz.velverio.tg.app.activity.BaseActivity$30 outer;
    
    public BaseActivity$30$1(final cz.velverio.tg.app.activity.BaseActivity$30 outer, final PatrolInstance instance) {
        this.outer = outer;
        this.instance = instance;
    }
    
    @Override
    public void accept(final PatrolInstance patrolInstance) {
        LocalBroadcastManager.getInstance(this.outer.outer).sendBroadcast(new Intent("broadcast.patrol.end"));
        UploadableUtils.enqueuePatrolStop(this.outer.outer, this.outer.principal, this.instance);
    }
}

/*
 * Broadcast receiver that passes each alarm to an already running PatrolService through that
 * service's local binder.
 */
package cz.velverio.tg.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cz.velverio.tg.app.service.PatrolService;

/** Receives alarms about triggered timers set on Patrol definitions.
 *
 * Launches all timers by calling PatrolService#processLaunchTimers().
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = AlarmBroadcastReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, PatrolService.class);
        // peekService never starts the service. It returns a binder only if the service is already
        // bound; otherwise the alarm is logged and dropped.
        IBinder binder = peekService(context, serviceIntent);

        if (binder == null) {
            Log.e(logTag, "binder is null");
            return;
        }

        PatrolService service = ((PatrolService.LocalBinder) binder).getService();
        // A missing extra defaults to -1. A non-positive ID is only logged, and timers are
        // processed either way.
        Long patrolDefinitionId = intent.getLongExtra("patrolDefinitionId", -1L);
        if (patrolDefinitionId <= 0L) {
            Log.e(logTag, "patrol definition ID is " + patrolDefinitionId);
        }
        service.processLaunchTimers(System.currentTimeMillis());
    }
}

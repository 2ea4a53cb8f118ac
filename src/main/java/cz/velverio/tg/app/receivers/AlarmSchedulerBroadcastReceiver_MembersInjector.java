/*
 * Sets the receiver's localBroadcastManager field directly, so dependency injection can fill it
 * after the receiver has been constructed.
 */
package cz.velverio.tg.app.receivers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class AlarmSchedulerBroadcastReceiver_MembersInjector {
    public static void injectLocalBroadcastManager(AlarmSchedulerBroadcastReceiver instance,
            LocalBroadcastManager localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }
}

/*
 * Unbound service that polls the signal level every 30 seconds on a Handler. It sends a local
 * broadcast_signal intent only when the level differs from the previous poll, and
 * lastSignalStrength carries that previous value between runs.
 */
package cz.velverio.tg.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.tg.app.utils.Utils;

public class SignalStrengthService extends Service implements Runnable {
    private Handler handler;
    private Integer lastSignalStrength;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The Handler binds to the looper of the thread running onCreate, so run executes on that
        // thread.
        handler = new Handler();
        handler.post(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(this);

        handler = null;
    }

    @Override
    public void run() {
        Integer signalLevel = Utils.getSignalLevel(this);

        // Broadcast only when the signal level has changed
        if (signalLevel == null) {
            // Trace: 3 then null broadcasts, null then null does not, and null then 3 broadcasts
            // because equals(null) is false.
            if (lastSignalStrength != null) {
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("broadcast_signal"));
            }
        } else if (!signalLevel.equals(lastSignalStrength)) {
            LocalBroadcastManager.getInstance(this).
                    sendBroadcast(new Intent("broadcast_signal"));
        }

        this.lastSignalStrength = signalLevel;

        handler.postDelayed(this, 30 * 1000);
    }
}

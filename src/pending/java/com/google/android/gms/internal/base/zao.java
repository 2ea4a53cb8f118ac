/*
 * Registers a broadcast receiver: with the flags overload when zan.a() returns true, otherwise
 * with the two-argument overload.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class zao extends ContextCompat {
    public static Intent m(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (zan.a()) {
            // zan.a() is called again here: if it still returns true, the ternary passes 2
            // (Context.RECEIVER_EXPORTED), otherwise 0.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != zan.a() ? 0 : 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}

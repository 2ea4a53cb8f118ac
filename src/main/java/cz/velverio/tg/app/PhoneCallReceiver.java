/*
 * Turns raw phone-state broadcasts into call events. onReceive maps each broadcast to a telephony
 * state, and handleStateChange compares it with the previous state to pick one overridable hook,
 * which does nothing by default. The last state, start time, direction and number are static
 * because each broadcast may reach a new receiver instance, so that state is shared by every
 * subclass in the process.
 */
package cz.velverio.tg.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public abstract class PhoneCallReceiver extends BroadcastReceiver {

    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outgoing-call broadcast only stores the dialled number; the OFFHOOK state that
        // follows reports it.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
        } else {
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // An absent or unknown state string leaves 0, which equals CALL_STATE_IDLE, so it is
            // handled as idle.
            int state = 0;
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            handleStateChange(context, state, number);
        }
    }

    public void handleStateChange(Context context, int state, String number) {
        // Repeated broadcasts of one state are ignored; since lastState starts as IDLE, a first
        // IDLE broadcast does nothing.
        if (lastState == state) return;

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    // Incoming call answered; no action required.
                } else {
                    // OFFHOOK reached from IDLE means a call was dialled out, so the number saved
                    // from NEW_OUTGOING_CALL is reported.
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // RINGING then IDLE is missed; RINGING, OFFHOOK, IDLE ends an incoming call
                // because isIncoming is still true; IDLE, OFFHOOK, IDLE ends an outgoing call.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup -- a miss
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }

                break;
        }

        // Updated last so the checks above compare against the state before this broadcast.
        lastState = state;
    }

    protected void onIncomingCallStarted(final Context ctx, final String number, final Date start) {
    }

    protected void onOutgoingCallStarted(final Context ctx, final String number, final Date start) {
    }

    protected void onIncomingCallEnded(final Context ctx, final String number, final Date start, final Date end) {
    }

    protected void onOutgoingCallEnded(final Context ctx, final String number, final Date start, final Date end) {
    }

    protected void onMissedCall(final Context ctx, final String number, final Date start) {
    }
}

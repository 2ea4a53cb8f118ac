/*
 * Turns a stream of key events into one long-press signal. Auto-repeated key-down events less than
 * 2000 ms apart count as one hold. Once a hold has lasted more than 2000 ms, the listener fires,
 * and later downs are consumed without effect until a non-down event arrives. The timing state
 * lives in public fields and carries over between dispatch calls.
 */
package cz.branotec.powerbutton;

import android.os.Build;
import android.view.KeyEvent;

public class PowerButtonDispatcher {


    public String TAG = PowerButtonDispatcher.class.getName();

    /**
     * Cleared when a long press fires, so the listener runs at most once per hold. It is set again
     * on any non-down event.
     */
    public boolean longPressArmed = true;

    /**
     * pressStartMillis marks when the current hold began. lastPressMillis is the latest down seen
     * while armed, and 0 means no hold is in progress.
     */
    public long pressStartMillis = 0;
    public long lastPressMillis = 0;

    public interface PowerButtonDispatchListener{
        void powerButtonLongPressed();
    }

    public final PowerButtonDispatchListener listener;

    public PowerButtonDispatcher(final PowerButtonDispatchListener listener) {
        this.listener = listener;
    }

    public boolean dispatch(KeyEvent event){
        boolean rg310 = "RG310".equals(Build.MODEL);
        boolean is320 = "IS320".equals(Build.MODEL);
        // On the RG310 and IS320 models the power key is not watched, but the camera key and codes
        // 260 and 277 still are.
        boolean usesPowerKey = !is320 && !rg310;

        int code = event.getKeyCode();
        if (
                (usesPowerKey && code == KeyEvent.KEYCODE_POWER)
                ||
                (code == KeyEvent.KEYCODE_CAMERA)
                ||
                (code == 260)
                ||
                (code == 277)
        ){
            // A key-up or any other non-down action re-arms the detector and clears
            // lastPressMillis, so the next down starts a fresh hold. It returns false, which does
            // not claim the event.
            if (event.getAction() != KeyEvent.ACTION_DOWN){
                // button released
                longPressArmed = true;
                lastPressMillis = 0;
                return false;
            }

            long now = System.currentTimeMillis();

            // A gap of more than 2000 ms since the last down marks a new hold. With
            // lastPressMillis at 0, any real clock reading passes this test.
            if (now - lastPressMillis > 2000) {
                // press start
                lastPressMillis = now;
                pressStartMillis = now;
            }else if (longPressArmed){
                // press continuation
                if (now - pressStartMillis > 2000){
                    // long press
                    longPressArmed = false;
                    // Example with downs every 500 ms from t=0: t=0 starts the hold, t=500 to 2000
                    // only move lastPressMillis, and t=2500 is more than 2000 ms past the start,
                    // so the listener fires once.
                    listener.powerButtonLongPressed();
                }else{
                    // Moving lastPressMillis stops a continuing hold from looking like a new
                    // press. After firing it no longer moves, so a hold that lasts more than 2000
                    // ms longer restarts pressStartMillis but stays disarmed until release.
                    lastPressMillis = now;
                }
            }
            // Every down of a watched key is consumed, including the first one and those after
            // firing.
            return true;
        }
        return false;
    }



}

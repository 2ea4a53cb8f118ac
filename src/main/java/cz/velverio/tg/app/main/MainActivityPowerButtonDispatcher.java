package cz.velverio.tg.app.main;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Turns a held hardware key into one long-press callback. Key-downs must keep arriving within 2 s
 * of each other and span more than 2 s from the first one.
 */
public class MainActivityPowerButtonDispatcher {

    private final PowerButtonDispatchListener listener;
    private String tag = MainActivityPowerButtonDispatcher.class.getName();

    /**
     * Stays true until the long press fires. While false, further key-downs cannot fire again
     * until a key up resets it.
     */
    private boolean pressPending = true;
    private long firstPressTime = 0;
    private long lastPressTime = 0;

    public MainActivityPowerButtonDispatcher(PowerButtonDispatchListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true if the key code is on the list of key codes handled by this dispatcher.
     *
     * @param keyCode keycode to be handled
     */
    private boolean isHandledKeyCode(int keyCode) {
        // The power key counts only on models not excluded by isSupportedDevice. Every other code
        // below counts on all models.
        if (isSupportedDevice() && keyCode == KeyEvent.KEYCODE_POWER) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }

        if (keyCode == 313) {
            return true;
        }

        if (keyCode == 260) {
            return true;
        }

        if (keyCode == 1078) {
            return true;
        }

        if (keyCode == 1080) {
            return true;
        }

        if (keyCode == 1081) {
            return true;
        }

        if (keyCode == 1082) {
            return true;
        }

        if (keyCode == 1083) {
            return true;
        }

        if (keyCode == 277) {
            return true;
        }

        return false;
    }

    // The power key is not handled on IS320 and RG310 models
    private boolean isSupportedDevice() {
        if ("IS320".equals(Build.MODEL)) {
            return false;
        }

        if ("RG310".equals(Build.MODEL)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for handled key-downs so they are consumed. Key ups and unhandled codes return
     * false.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        //return false, if key code is not on the list of relevant key codes
        if (!isHandledKeyCode(event.getKeyCode())) {
            return false;
        }

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            //on key up, reset button press delays
            pressPending = true;
            // Zero makes the next key-down start a fresh sequence, because its time is more than
            // 2000 ms after 0.
            lastPressTime = 0;
            return false;
        }

        long downTime = System.currentTimeMillis();

        // Example: downs at 0, 1500 and 2100 ms. 2100 is within 2000 of 1500, and 2100 - 0 > 2000,
        // so the long press fires at 2100. A gap of over 2000 ms between two downs restarts the
        // sequence instead.
        if (downTime - lastPressTime > 2000) {
            //new power button press sequence has begun
            lastPressTime = downTime;
            firstPressTime = downTime;
        } else {
            //sequence already in progress
            if (pressPending) {
                long timeSinceFirstPress = downTime - firstPressTime;
                if (timeSinceFirstPress > 2000) {
                    //2s elapsed from the first power button press in the sequence, performing long press
                    pressPending = false;
                    listener.onPowerLongPress();

                } else {
                    // lastPressTime only advances while the long press has not fired yet.
                    lastPressTime = downTime;
                }
            }
        }
        return true;
    }

    /**
     * Listener notified of a power button long press
     */
    public interface PowerButtonDispatchListener {
        void onPowerLongPress();
    }
}

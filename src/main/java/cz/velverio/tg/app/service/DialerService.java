/*
 * Automatically dials a list of contacts in turn, optionally covering the screen with a black
 * window and an overlay naming the contact being called. onStartCommand parses the contacts and
 * places the first call; on each outgoing call end the receiver either stops the service or
 * schedules run(), which places the next call ten seconds later. The static isRunning and
 * cycleComplete flags are shared by the start path, placeCall and the receiver. Stopping the
 * service removes the views and tries to hang up the current call.
 */
package cz.velverio.tg.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

import cz.velverio.tg.app.PhoneCallReceiver;
import cz.velverio.tg.app.R;
import cz.velverio.tg.app.utils.UiUtils;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.android.AndroidInjection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Service for automatic alarm call dialing.
 */
public class DialerService extends Service implements Runnable {

    private static final String TAG = DialerService.class.getName();

    Preferences preferences;

    /**
     * Static so it spans starts; blocks a second onStartCommand from beginning another dialing
     * cycle while one is active.
     */
    public static boolean isRunning = false;
    /**
     * Set by placeCall when the last call of the cycle is placed; the receiver clears it when that
     * call ends and then stops the service.
     */
    public static boolean cycleComplete = false;

    private WindowManager windowManager;
    private WindowManager.LayoutParams backgroundParams;
    private WindowManager.LayoutParams overlayParams;
    private View overlayView;
    private ImageView backgroundView;
    private TextView nameText;
    private TextView numberText;
    private AppCompatButton callButton;

    /**
     * Holds Contact objects in dialing order; kept across starts, so a start with a null intent
     * reuses the previous list.
     */
    private List contacts;
    /**
     * Index of the contact dialled last; -1 makes the first placeCall dial index 0.
     */
    private int contactIndex;
    private int callCount;
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class Contact {
        String name;
        String number;

        public Contact(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    private final BroadcastReceiver phoneCallReceiver = new PhoneCallReceiver() {
        @Override
        public void handleStateChange(Context context, int state, String incomingNumber) {
            super.handleStateChange(context, state, incomingNumber);
        }

        @Override
        protected void onOutgoingCallStarted(Context context, String number, Date start) {
            super.onOutgoingCallStarted(context, number, start);
        }

        @Override
        public void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
            super.onOutgoingCallEnded(context, number, start, end);
            // One handler is reused and any pending run() is dropped, so at most one delayed call
            // is queued.
            if (handler == null) {
                handler = new Handler();
            } else {
                handler.removeCallbacks(DialerService.this);
            }

            // After the final call of the cycle the flag is cleared and the service stops;
            // otherwise the next contact is dialled ten seconds later through run().
            if (DialerService.cycleComplete) {
                DialerService.cycleComplete = false;
                DialerService.this.stopSelf();
            } else
                handler.postDelayed(DialerService.this, 10000);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }
    };

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);

        super.onCreate();
        isRunning = false;
        cycleComplete = false;
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Phone state and new outgoing call broadcasts let PhoneCallReceiver detect when an
        // outgoing call ends.
        registerReceiver(phoneCallReceiver, intentFilter);

        Point size = new Point();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);

        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            type = WindowManager.LayoutParams.TYPE_PHONE;
        // Full-screen opaque black window sized to the display; FLAG_NOT_FOCUSABLE keeps it from
        // taking key input focus.
        backgroundParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        backgroundParams.gravity = Gravity.TOP | Gravity.START;
        backgroundParams.x = 0;
        backgroundParams.y = 0;
        backgroundParams.width = size.x;
        backgroundParams.height = size.y;
        backgroundView = new ImageView(this);
        backgroundView.setBackgroundColor(0xFF000000);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = layoutInflater.inflate(R.layout.c, null, false);

        overlayParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        nameText = overlayView.findViewById(R.id.V1);
        numberText = overlayView.findViewById(R.id.W1);

        // Pressing the button stops the service, and onDestroy then tries to hang up the active
        // call.
        callButton = overlayView.findViewById(R.id.m0);
        callButton.setBackgroundColor(Color.TRANSPARENT);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(callButton, 1);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialerService.this.stopSelf();
            }
        });

        UiUtils.matchViewSizes(overlayView, new View[]{callButton}, size.x / 2, size.x / 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Unregistering before removeViews means no late call-end event can schedule another call,
        // and removeViews also cancels a queued run().
        unregisterReceiver(phoneCallReceiver);
        removeViews();

        // Cancel outgoing call
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Ends the current call through the hidden telephony interface reached by reflection; any
        // failure, including a method missing on this device, is only logged.
        try {
            // Java reflection to gain access to the method telephonyService.endCall()
            Class<?> classTelephony = Class.forName(telephonyManager.getClass().getName());
            Method methodEndCall = classTelephony.getDeclaredMethod("getITelephony");
            methodEndCall.setAccessible(true);
            Object telephonyService = methodEndCall.invoke(telephonyManager);
            Class<?> classTelephonyService = Class.forName(telephonyService.getClass().getName());
            Method methodAnsweringCall = classTelephonyService.getDeclaredMethod("endCall");
            methodAnsweringCall.setAccessible(true);
            methodAnsweringCall.invoke(telephonyService);
        } catch (Exception e) {
            Log.e(TAG, "ending call failed", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The contacts extra holds semicolon-separated name and number pairs: "A;111;B;222" yields
        // two contacts, while in "A;111;B" the trailing odd item is dropped because the loop needs
        // both i and i+1.
        if (intent != null) {
            contacts = new ArrayList<Contact>();
            String contactsString = intent.getStringExtra("contacts");
            String[] split = contactsString.split(";");

            for (int i = 0; i < split.length - 1; i = i + 2)
                contacts.add(new Contact(split[i], split[i + 1]));
        }

        // A null intent keeps the previous list; with no contacts at all the service stops itself
        // at once.
        if (contacts == null || contacts.isEmpty()) {
            Log.i(TAG, "no contacts");
            stopSelf();
            return START_STICKY;
        }

        // A repeated start during a running cycle may replace the contact list above but does not
        // restart dialing.
        if (isRunning) {
            Log.i(TAG, "already running");
            return START_STICKY;
        }
        isRunning = true;

        // Without overlay permission on Android M and later the views are nulled, so removeViews
        // skips them and only the calls are placed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // Permission not granted; just dialing
            backgroundView = null;
            overlayView = null;
        } else {
            windowManager.addView(backgroundView, backgroundParams);
            windowManager.addView(overlayView, overlayParams);
        }

        cycleComplete = false;
        contactIndex = -1;
        callCount = 0;
        placeCall();
        return START_STICKY;
    }

    /**
     * Counts the call, marks the cycle complete on the last one, advances round-robin through the
     * contacts and starts the call activity. Example: 2 contacts with a configured count of 3 give
     * maxCount 6 and dial indices 0,1,0,1,0,1; the sixth call sets cycleComplete, so the service
     * stops when that call ends. A configured count of 0 gives maxCount 0, so the first call
     * already completes the cycle.
     */
    private void placeCall() {
        callCount++;
        int maxCount = contacts.size() * preferences.getLoneWorkerContactsCallCount();
        Log.i(TAG, "call #" + callCount + " from " + maxCount);
        if (callCount >= maxCount) {
            callCount = 0;
            cycleComplete = true;
        }

        contactIndex++;
        if (contactIndex >= contacts.size())
            contactIndex = 0;
        final Contact contact = (Contact) contacts.get(contactIndex);
        Log.i(TAG, "call contact " + contact.name + " (" + contact.number + ")");

        nameText.setText(contact.name);
        numberText.setText(contact.number);

        // ACTION_CALL dials without user confirmation; NEW_TASK is needed because a Service has no
        // activity task to launch into.
        Intent intent = new Intent(Intent.ACTION_CALL)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("tel:" + contact.number));
        // Set speakerphone ON
        intent.putExtra(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE, true);
        startActivity(intent);
    }

    /**
     * WindowManager throws IllegalArgumentException for a view that is not attached, for example
     * when onStartCommand never added it; that case is only printed. Also cancels any pending
     * delayed run().
     */
    private void removeViews() {
        if (backgroundView != null) {
            try {
                windowManager.removeView(backgroundView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (handler != null)
            handler.removeCallbacks(this);
    }

    /**
     * Runs on the handler's thread once the ten-second delay posted by the receiver elapses.
     */
    @Override
    public void run() { // Delayed
        placeCall();
    }

}

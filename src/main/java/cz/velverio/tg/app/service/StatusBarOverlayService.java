/*
 * Covers the status bar with a transparent, full-width window that swallows touches so the status
 * bar does not react. onCreate builds the view and adds it through refreshOverlay. If overlay
 * permission is missing on Android 6 or later, nothing is added and both fields stay null.
 * onDestroy removes the view only when it exists.
 */
package cz.velverio.tg.app.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cz.velverio.tg.app.utils.ResourceUtils;

public class StatusBarOverlayService extends Service {
    private WindowManager windowManager;
    private View overlayView;

    private void refreshOverlay(boolean remove) {
        // Passing true is valid only while the view is attached, since removeView fails for a view
        // the window manager does not hold.
        if (remove) windowManager.removeView(overlayView);

        final WindowManager.LayoutParams overLayParam = new WindowManager.LayoutParams();
        // Android 8 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ERROR.
        overLayParam.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        overLayParam.gravity = Gravity.TOP;
        // Touches outside the overlay still reach other windows, the overlay never takes key
        // focus, and it may be laid out over the status bar area.
        overLayParam.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        overLayParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        overLayParam.height = ResourceUtils.getStatusBarHeight(this);
        overLayParam.format = PixelFormat.TRANSPARENT;

        windowManager.addView(overlayView, overLayParam);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        overlayView = new View(this);
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Calling performClick keeps the click path active for accessibility services,
                // which the lint suppression above relies on.
                v.performClick();

                // Consumes touch event so Status bar will not react but overlay does
                return true;
            }
        });

        refreshOverlay(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (overlayView != null) windowManager.removeView(overlayView);
    }
}

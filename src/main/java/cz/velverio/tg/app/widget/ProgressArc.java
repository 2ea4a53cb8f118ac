/*
 * Draws a pie-style progress indicator: a dark-gray full disc with a gray wedge that grows
 * clockwise from twelve o'clock by sweepAngle degrees. A CountDownTimer firing every 100 ms adds
 * angleStep to sweepAngle and calls invalidateSelf so the host redraws. startCountdown fills the
 * wedge from empty over a duration and then notifies a listener, while startFrom resumes from a
 * partly filled wedge and notifies no one; both cancel any running timer first, and cancel stops
 * it. Paints and bounds are created on the first draw.
 */
package cz.velverio.tg.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

public class ProgressArc extends Drawable {

    private Paint progressPaint;
    private Paint backgroundPaint;
    private RectF bounds;
    private float sweepAngle;
    private float angleStep;
    private CountDownTimer timer;

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds come from the canvas size on the first draw and are never reset, so later size
        // changes keep the first rectangle.
        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        if (progressPaint == null) {
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(Color.GRAY);
        }
        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(Color.DKGRAY);
        }
        canvas.drawArc(bounds, 0, 360f, true, backgroundPaint);
        canvas.drawArc(bounds, -90f, sweepAngle, true, progressPaint);
    }

    public interface OnFinishListener {
        void onFinished();
    }

    public void startCountdown(int duration, OnFinishListener listener) {
        // Example: 3000 ms gives 30 ticks of 12° each, and the timer below runs for 3030 ms.
        int tickCount = duration / 100;
        angleStep = 360f / tickCount;
        sweepAngle = 0f;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(duration + tickCount, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                sweepAngle += angleStep;
                invalidateSelf();
            }

            @Override
            public void onFinish() {
                // Snaps to a full circle in case fewer ticks fired than expected.
                sweepAngle = 360f;
                invalidateSelf();
                listener.onFinished();
            }
        }.start();
    }

    public void startFrom(int tick, int leftToTick, int duration) {
        int tickInterval = 100;
        // Example: tick 10 and duration 5000 give 360 / 1 / 500 = 0.72° per 100 ms tick; with
        // leftToTick 4 the next line starts the wedge at 360 * 6 / 10 = 216°.
        angleStep = 360f / (tick / 10f) / (duration / 1000f * 100f);
        sweepAngle = 360f * (tick - leftToTick) / tick;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(duration, tickInterval) {
            @Override
            public void onFinish() {
                // nothing to do here
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sweepAngle += angleStep;
                invalidateSelf();
            }
        }.start();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

}

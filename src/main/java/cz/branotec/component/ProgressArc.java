/*
 * Draws a pie wedge that grows clockwise from the top while a countdown timer runs, and fills to a
 * full circle when the timer finishes. SweepTimer is the driver: on each tick it adds the arc's
 * sweepPerTick to sweepAngle and asks for a redraw, and on finish it notifies a listener. draw
 * creates default bounds and a gray anti-aliased paint the first time it runs, unless they were
 * already set.
 */
package cz.branotec.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

public class ProgressArc extends Drawable {

    public CountDownTimer timer;
    public Paint paint;
    public RectF bounds;

    /**
     * Degrees added on each SweepTimer tick. Nothing here computes it, so whoever starts the timer
     * must set it.
     */
    public float sweepPerTick;
    public float sweepAngle;

    @Override
    public void draw(Canvas canvas) {
        // The bounds fall back to the full canvas size on the first draw. They are then kept even
        // if later canvases differ in size.
        if (bounds == null) bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GRAY);
        }

        // A start angle of -90 puts the start of the arc at the top, and a positive sweep runs
        // clockwise. Setting useCenter to true closes the arc into a wedge.
        canvas.drawArc(bounds, -90, sweepAngle, true, paint);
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

    public interface OnFinishListener{
        void onFinish();
    }

    public static class SweepTimer extends CountDownTimer {
        public final cz.branotec.component.ProgressArc arc;
        public final cz.branotec.component.ProgressArc.OnFinishListener listener;
    
        public SweepTimer(final cz.branotec.component.ProgressArc arc, final long n, final long n2, final cz.branotec.component.ProgressArc.OnFinishListener listener) {
            super(n, n2);
            this.arc = arc;
            this.listener = listener;
        }
    
        @Override
        public void onFinish() {
            // Setting the angle to exactly 360 completes the circle even if the summed per-tick
            // steps fell short of it.
            this.arc.sweepAngle = 360.0f;
            arc.invalidateSelf();
            this.listener.onFinish();
        }
    
        @Override
        public void onTick(final long n) {
            this.arc.sweepAngle += this.arc.sweepPerTick;
            arc.invalidateSelf();
        }
    }
}

package cz.branotec.component;

import android.os.CountDownTimer;

/**
 * Timer that grows the arc each tick and reports completion to a listener, which must be non-null.
 */
public class ProgressArc$1 extends CountDownTimer {
    public final cz.branotec.component.ProgressArc arc;
    public final cz.branotec.component.ProgressArc.OnFinishListener listener;
    
    public ProgressArc$1(final cz.branotec.component.ProgressArc arc, final long n, final long n2, final cz.branotec.component.ProgressArc.OnFinishListener listener) {
        super(n, n2);
        this.arc = arc;
        this.listener = listener;
    }
    
    @Override
    public void onFinish() {
        // Ticks only approximate a full circle, so the end state is forced to exactly 360.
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

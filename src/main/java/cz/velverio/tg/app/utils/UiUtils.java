package cz.velverio.tg.app.utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Various general UI assistance methods.
 */
public abstract class UiUtils {

    /**
     * Matches views to the same size.
     * If non-negative size is supplied, all views are resized to this size.
     * If either is negative, set of views is scanned, and for the largest
     * dimension found is chosen and the rest is resized to match this size.
     *
     * @param anchor      element watched for layout.
     * @param targets      array of views which will be matched.
     * @param newWidth    target width or -1.
     * @param newHeight   target height or -1.
     */
    public static void matchViewSizes(View anchor, final View[] targets, final int newWidth, final int newHeight) {
        // Sizes are applied after the next layout pass, when measured sizes are known. The
        // listener then removes itself.
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure we call this only once
                anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = newWidth;
                int height = newHeight;

                // If either argument is negative, the largest measured value found is written to
                // both width and height, so the views become square.
                if (newWidth < 0 || newHeight < 0) {
                    for (View t : targets) {
                        int tw = t.getMeasuredWidth();
                        int th = t.getMeasuredHeight();
                        if (tw > width) { width = height = tw; }
                        if (th > width) { width = height = th; }
                    }
                }

                for (View t : targets) {
                    // The new params replace the old ones, dropping any margins or weight the
                    // target had.
                    t.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    t.postInvalidate();
                }
            }
        });
    }
}

/*
 * Sizes the image view so its height keeps the drawable's proportions at whatever width the parent
 * offers, and falls back to normal measuring when there is no drawable or it reports no positive
 * intrinsic size.
 */
package cz.branotec.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive because the height divides by the width; a drawable with no
        // intrinsic size reports -1.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0){
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math truncates: a width of 1080 with a 400x300 drawable gives 1080*300/400 =
            // 810.
            setMeasuredDimension(
                    widthSize,
                    widthSize * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth()
            );
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

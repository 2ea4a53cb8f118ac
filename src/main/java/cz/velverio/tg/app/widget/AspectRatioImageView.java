/*
 * Image view whose height follows its drawable's proportions at the width the parent offers;
 * without a drawable it takes both sizes straight from the measure specs.
 */
package cz.velverio.tg.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            // keep the drawable's aspect ratio at the given width
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplies before dividing so integer truncation applies only at the end: width 300
            // with a 200×100 drawable gives 300 * 100 / 200 = 150.
            int h = w * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(w, h);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        }
    }

}

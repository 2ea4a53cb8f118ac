/*
 * Converts values between pixels, dp and sp through a Density; the size methods pack two floats
 * into one long.
 */
package d1;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.InlineClassHelperKt;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

public abstract class DensityKt2 {
    public static float pxToDp(Density density, float px) {
        // Divides by the density before wrapping: 300 px at density 2.0 gives 150.
        return Dp.u(px / density.getDensity());
    }

    public static int roundSpToPx(Density density, long sp) {
        return Math.round(density.w1(sp));
    }

    public static int roundDpToPx(Density density, float dp) {
        float px = density.S0(dp);
        // An infinite result returns Integer.MAX_VALUE before Math.round is reached.
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(px);
    }

    public static float intPxToDp(Density density, int px) {
        return Dp.u(px / density.getDensity());
    }

    public static float spToPx(Density density, long sp) {
        // When this unit check fails, InlineClassHelperKt.b is called with the message, and
        // conversion continues only if that call returns.
        if (!TextUnitType.g(TextUnit.g(sp), TextUnitType.b.b())) {
            InlineClassHelperKt.b("Only Sp can convert to Px");
        }
        return density.S0(density.m0(sp));
    }

    public static long dpSizeToSize(Density density, long dpSize) {
        // Input equal to this constant skips conversion and yields Size.b.a().
        if (dpSize != 9205357640488583168L) {
            float width = density.S0(DpSize.h(dpSize));
            float height = density.S0(DpSize.g(dpSize));
            // Width's float bits fill the upper 32 bits and height's the lower 32; the mask keeps
            // a negative height's sign extension from overwriting width.
            return Size.d(((long) Float.floatToRawIntBits(width)) << 32 | (((long) Float.floatToRawIntBits(height)) & 4294967295L));
        }
        return Size.b.a();
    }

    public static long pxSizeToDpSize(Density density, long pxSize) {
        if (pxSize != 9205357640488583168L) {
            // Unpacks the upper 32 bits as the first float and the lower 32 bits as the second.
            return DpKt.a(density.J0(Float.intBitsToFloat((int) (pxSize >> 32))), density.J0(Float.intBitsToFloat((int) (pxSize & 4294967295L))));
        }
        return DpSize.b.a();
    }

    public static float dpToPx(Density density, float dp) {
        // Multiplies rather than divides: 10 at density 2.5 gives 25.
        return dp * density.getDensity();
    }

    public static long pxToSp(Density density, float px) {
        return density.a0(density.J0(px));
    }
}

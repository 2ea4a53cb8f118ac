/*
 * Converts between dp and sp through FontScaleConverterFactory.a when its check on P0() passes,
 * and by plain scaling with P0() otherwise.
 */
package d1;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScaling;
import androidx.compose.ui.unit.InlineClassHelperKt;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;
import androidx.compose.ui.unit.fontscaling.FontScaleConverter;
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory;

public abstract class FontScalingKt {
    public static long dpToSp(FontScaling fontScaling, float dp) {
        FontScaleConverterFactory factory = FontScaleConverterFactory.a;
        if (!factory.f(fontScaling.P0())) {
            return TextUnitKt.e(dp / fontScaling.P0());
        }
        FontScaleConverter converter = factory.b(fontScaling.P0());
        // A null converter falls back to the same linear division: 16 with a P0() of 2 gives 8.
        return TextUnitKt.e(converter != null ? converter.a(dp) : dp / fontScaling.P0());
    }

    public static float spToDp(FontScaling fontScaling, long sp) {
        // When this unit check fails, InlineClassHelperKt.b is called with the message before
        // conversion goes on.
        if (!TextUnitType.g(TextUnit.g(sp), TextUnitType.b.b())) {
            InlineClassHelperKt.b("Only Sp can convert to Px");
        }
        FontScaleConverterFactory fontScaleConverterFactory = FontScaleConverterFactory.a;
        if (!fontScaleConverterFactory.f(fontScaling.P0())) {
            return Dp.u(TextUnit.h(sp) * fontScaling.P0());
        }
        FontScaleConverter converter = fontScaleConverterFactory.b(fontScaling.P0());
        if (converter == null) {
            // The linear fallback multiplies instead: a TextUnit.h(sp) of 8 with a P0() of 1.5
            // gives 12.
            return Dp.u(TextUnit.h(sp) * fontScaling.P0());
        }
        return Dp.u(converter.b(TextUnit.h(sp)));
    }
}

/*
 * Creates an RGB color space from a name, primaries, white point, opto-electronic and
 * electro-optical transfer functions and a min/max range, all passed unchanged to the platform
 * constructor.
 */
package app.color;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public abstract class RgbColorSpaces {
   public static ColorSpace.Rgb createRgb(String name, float[] primaries, float[] whitePoint, DoubleUnaryOperator oetf, DoubleUnaryOperator eotf, float min, float max) {
      return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
   }
}

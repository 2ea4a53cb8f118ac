/*
 * Creates an RGB color space by passing the name, primaries, white point and transfer parameters
 * unchanged to the platform constructor.
 */
package app.color;

import android.graphics.ColorSpace;

public abstract class RgbColorSpaceFactory {
   public static ColorSpace.Rgb createRgb(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters parameters) {
      return new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
   }
}

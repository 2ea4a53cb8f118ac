/*
 * Builds platform transfer parameters by passing the seven coefficients, a through g, unchanged
 * and in order to the constructor.
 */
package app.color;

import android.graphics.ColorSpace;

public abstract class ColorSpaceParameters {
   public static ColorSpace.Rgb.TransferParameters createTransferParameters(double a, double b, double c, double d, double e, double f, double g) {
      return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
   }
}

/*
 * Starts a custom fallback typeface builder whose first family is the given one, returned unbuilt
 * for further families.
 */
package app.font;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public abstract class TypefaceFallbacks {
   public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily familyFallback) {
      return new Typeface.CustomFallbackBuilder(familyFallback);
   }
}

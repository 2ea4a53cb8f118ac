/*
 * Starts a platform font family builder with its first font already added, returned unbuilt so
 * more fonts can follow.
 */
package app.font;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public abstract class FontFamilyBuilders {
   public static FontFamily.Builder createBuilder(Font initialFont) {
      return new FontFamily.Builder(initialFont);
   }
}

/*
 * Starts a platform font builder seeded from an existing font and returns it unbuilt.
 */
package app.font;

import android.graphics.fonts.Font;

public abstract class FontBuilders {
   public static Font.Builder createBuilder(Font font) {
      return new Font.Builder(font);
   }
}

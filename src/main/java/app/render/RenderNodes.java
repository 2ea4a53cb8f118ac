/*
 * Creates a platform render node labelled with the given name.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderNodes {
   public static RenderNode create(String name) {
      return new RenderNode(name);
   }
}

/*
 * Throws IllegalArgumentException for whatever resource it receives; ResourceClosers calls it for
 * types it cannot close.
 */
package app.resource;

public abstract class CloseFallback {
   public static void rejectClose(Object resource) {
      throw new IllegalArgumentException();
   }
}

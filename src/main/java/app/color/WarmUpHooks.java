/*
 * Offers a warm-up entry point that returns at once without doing any work.
 */
package app.color;

public abstract class WarmUpHooks {
   public static void warmUp() {
   }
}

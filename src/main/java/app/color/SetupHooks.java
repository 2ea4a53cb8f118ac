/*
 * Offers a setup entry point whose body is empty, so calling it changes nothing.
 */
package app.color;

public abstract class SetupHooks {
   public static void setup() {
   }
}

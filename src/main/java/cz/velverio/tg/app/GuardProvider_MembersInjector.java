/*
 * Dagger member injection for GuardProvider, assigning Preferences directly into its field.
 */
package cz.velverio.tg.app;

import cz.velverio.tg.common.prefs.Preferences;

public abstract class GuardProvider_MembersInjector  {
  public static void injectPreferences(GuardProvider instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

/*
 * Assigns an injected Preferences to the dialer service's package-visible preferences field.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.common.prefs.Preferences;

public abstract class DialerService_MembersInjector {
  public static void injectPreferences(DialerService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

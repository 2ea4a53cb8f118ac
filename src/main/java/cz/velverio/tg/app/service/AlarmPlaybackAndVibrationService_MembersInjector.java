/*
 * Writes an injected Preferences into the alarm playback service's package-visible preferences
 * field.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.common.prefs.Preferences;

public abstract class AlarmPlaybackAndVibrationService_MembersInjector {
  public static void injectPreferences(AlarmPlaybackAndVibrationService instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}

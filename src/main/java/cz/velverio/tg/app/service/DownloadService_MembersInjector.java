/*
 * Writes an injected Preferences into the download service's package-visible preferences field.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.common.prefs.Preferences;

public abstract class DownloadService_MembersInjector {
  public static void injectPreferences(DownloadService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

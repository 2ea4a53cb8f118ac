package cz.velverio.tg.app.main.register;

import android.content.Context;

import cz.velverio.tg.common.prefs.Preferences;

/**
 * Sets fields directly, so appContext and preferences must stay non-private on QrScannerFragment.
 */
public abstract class QrScannerFragment_MembersInjector {
  public static void injectContext(QrScannerFragment instance, Context context) {
    instance.appContext = context;
  }

  public static void injectPreferences(QrScannerFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

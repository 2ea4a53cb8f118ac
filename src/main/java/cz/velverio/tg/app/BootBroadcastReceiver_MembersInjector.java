/*
 * Dagger member injection for BootBroadcastReceiver: each static method assigns one dependency
 * straight into the receiver's field.
 */
package cz.velverio.tg.app;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

public abstract class BootBroadcastReceiver_MembersInjector  {
  public static void injectEnqueuer(BootBroadcastReceiver instance, Enqueuer enqueuer) {
    instance.enqueuer = enqueuer;
  }

  public static void injectPreferences(BootBroadcastReceiver instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

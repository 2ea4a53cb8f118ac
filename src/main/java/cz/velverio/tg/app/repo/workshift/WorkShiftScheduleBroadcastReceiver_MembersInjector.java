/*
 * Static setters that assign a LocalBroadcastManager and a WorkShiftManager straight into the
 * receiver's fields, which therefore must stay non-private and reachable from this package.
 */
package cz.velverio.tg.app.repo.workshift;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class WorkShiftScheduleBroadcastReceiver_MembersInjector {
  public static void injectLocalBroadcastManager(WorkShiftScheduleBroadcastReceiver instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectWorkShiftManager(WorkShiftScheduleBroadcastReceiver instance,
      WorkShiftManager workShiftManager) {
    instance.workShiftManager = workShiftManager;
  }
}

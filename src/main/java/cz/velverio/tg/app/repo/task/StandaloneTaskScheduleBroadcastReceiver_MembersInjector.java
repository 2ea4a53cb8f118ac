package cz.velverio.tg.app.repo.task;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Assigns the field directly, so it must not be private.
 */
public abstract class StandaloneTaskScheduleBroadcastReceiver_MembersInjector  {
  public static void injectLocalBroadcastManager(StandaloneTaskScheduleBroadcastReceiver instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}

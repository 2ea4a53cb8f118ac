/*
 * Dagger factory that builds an AlarmScheduler from three providers, one each for the Context,
 * LocalBroadcastManager and AlarmManager. create stores the providers, and each get call pulls a
 * value from every provider and hands them to newInstance, so no scheduler is cached here.
 */
package cz.velverio.tg.app.service;

import android.app.AlarmManager;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmScheduler_Factory implements Factory<AlarmScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private AlarmScheduler_Factory(Provider<Context> contextProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    this.contextProvider = contextProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public AlarmScheduler get() {
    // Each call builds a new AlarmScheduler; any sharing of its dependencies comes from how the
    // providers themselves are scoped.
    return newInstance(contextProvider.get(), localBroadcastManagerProvider.get(), alarmManagerProvider.get());
  }

  public static AlarmScheduler_Factory create(Provider<Context> contextProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    return new AlarmScheduler_Factory(contextProvider, localBroadcastManagerProvider, alarmManagerProvider);
  }

  /**
   * Direct construction path that needs no providers.
   */
  public static AlarmScheduler newInstance(Context context,
      LocalBroadcastManager localBroadcastManager, AlarmManager alarmManager) {
    return new AlarmScheduler(context, localBroadcastManager, alarmManager);
  }
}

/*
 * Dagger factory that builds LoneworkerAliveMessageSubservice from four providers. create stores
 * the providers, and get takes one value from each and passes them in constructor order to
 * newInstance.
 */
package cz.velverio.tg.app;

import android.content.Context;
import android.os.PowerManager;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoneworkerAliveMessageSubservice_Factory implements Factory<LoneworkerAliveMessageSubservice> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private LoneworkerAliveMessageSubservice_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Enqueuer> enqueuerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.enqueuerProvider = enqueuerProvider;
  }

  @Override
  public LoneworkerAliveMessageSubservice get() {
    // Each call asks every provider again and constructs a new instance. Whether any dependency is
    // shared between calls depends on the providers themselves.
    return newInstance(contextProvider.get(), preferencesProvider.get(), powerManagerProvider.get(), enqueuerProvider.get());
  }

  public static LoneworkerAliveMessageSubservice_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Enqueuer> enqueuerProvider) {
    // The constructor is private, so create is the only way to obtain this factory.
    return new LoneworkerAliveMessageSubservice_Factory(contextProvider, preferencesProvider, powerManagerProvider, enqueuerProvider);
  }

  /**
   * Calls the constructor directly, so an instance can be built from ready values without any
   * providers.
   */
  public static LoneworkerAliveMessageSubservice newInstance(Context context,
      Preferences preferences, PowerManager powerManager, Enqueuer enqueuer) {
    return new LoneworkerAliveMessageSubservice(context, preferences, powerManager, enqueuer);
  }
}

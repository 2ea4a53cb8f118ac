/*
 * Builds RegisterSubservice objects for Dagger from five dependencies: a context, an AudioManager,
 * an Enqueuer, Preferences and a RegisterRemoteRepository. create stores the providers. Each get()
 * resolves all five and passes them to newInstance, which calls the constructor, so every get()
 * yields a fresh object.
 */
package cz.velverio.tg.app;

import android.content.Context;
import android.media.AudioManager;

import cz.velverio.tg.app.model.register.remote.RegisterRemoteRepository;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterSubservice_Factory implements Factory<RegisterSubservice> {
  /**
   * Providers are kept rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<RegisterRemoteRepository> repositoryProvider;

  private RegisterSubservice_Factory(Provider<Context> contextProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<RegisterRemoteRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterSubservice get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order. If
    // one throws, the later ones are not called and no object is built. Two get() calls make two
    // separate instances.
    return newInstance(contextProvider.get(), audioManagerProvider.get(), enqueuerProvider.get(), preferencesProvider.get(), repositoryProvider.get());
  }

  public static RegisterSubservice_Factory create(Provider<Context> contextProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<RegisterRemoteRepository> repositoryProvider) {
    return new RegisterSubservice_Factory(contextProvider, audioManagerProvider, enqueuerProvider, preferencesProvider, repositoryProvider);
  }

  /**
   * Usable without providers; the argument order must match the constructor's.
   */
  public static RegisterSubservice newInstance(Context context, AudioManager audioManager,
      Enqueuer enqueuer, Preferences preferences, RegisterRemoteRepository repository) {
    return new RegisterSubservice(context, audioManager, enqueuer, preferences, repository);
  }
}

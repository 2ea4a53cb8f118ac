/*
 * A Dagger factory for RegisterRemoteRepository, which needs an Android Context, Preferences,
 * Persistence and a UnipetrolManager. create captures the four providers once. Each get call then
 * draws one value from every provider, in constructor order, and hands them to newInstance, which
 * calls the repository constructor directly. Each get call therefore yields a new repository, and
 * any sharing of its dependencies comes only from how the providers themselves are scoped.
 */
package cz.velverio.tg.app.model.register.remote;

import android.content.Context;

import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterRemoteRepository_Factory implements Factory<RegisterRemoteRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<UnipetrolManager> unipetrolManagerProvider;

  // The constructor is private, so the only way to obtain a factory is create.
  private RegisterRemoteRepository_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Persistence> persistenceProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistenceProvider = persistenceProvider;
    this.unipetrolManagerProvider = unipetrolManagerProvider;
  }

  // The providers are queried anew on every call, so a provider that hands out fresh objects gives
  // each repository its own copy of that dependency.
  @Override
  public RegisterRemoteRepository get() {
    return newInstance(contextProvider.get(), preferencesProvider.get(), persistenceProvider.get(), unipetrolManagerProvider.get());
  }

  public static RegisterRemoteRepository_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Persistence> persistenceProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider) {
    return new RegisterRemoteRepository_Factory(contextProvider, preferencesProvider, persistenceProvider, unipetrolManagerProvider);
  }

  // get uses this, and it can also be called directly to build the repository from explicit
  // dependencies without any providers.
  public static RegisterRemoteRepository newInstance(Context context, Preferences preferences,
      Persistence persistence, UnipetrolManager unipetrolManager) {
    return new RegisterRemoteRepository(context, preferences, persistence, unipetrolManager);
  }
}

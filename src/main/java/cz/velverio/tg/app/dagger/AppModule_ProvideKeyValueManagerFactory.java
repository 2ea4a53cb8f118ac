/*
 * Supplies a KeyValueManager for Dagger by resolving a KeyValueDao and passing it to
 * AppModule.provideKeyValueManager. The factory holds no state beyond the module and the DAO
 * provider.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.keyval.KeyValueManager;
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideKeyValueManagerFactory implements Factory<KeyValueManager> {
  private final AppModule module;

  private final Provider<KeyValueDao> keyValueDaoProvider;

  private AppModule_ProvideKeyValueManagerFactory(AppModule module,
      Provider<KeyValueDao> keyValueDaoProvider) {
    this.module = module;
    this.keyValueDaoProvider = keyValueDaoProvider;
  }

  @Override
  public KeyValueManager get() {
    // The DAO provider is asked on every call, so each get() reaches the module once. A null
    // result throws NullPointerException.
    return provideKeyValueManager(module, keyValueDaoProvider.get());
  }

  public static AppModule_ProvideKeyValueManagerFactory create(AppModule module,
      Provider<KeyValueDao> keyValueDaoProvider) {
    return new AppModule_ProvideKeyValueManagerFactory(module, keyValueDaoProvider);
  }

  /**
   * The DAO is forwarded unchanged, and the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static KeyValueManager provideKeyValueManager(AppModule instance,
      KeyValueDao keyValueDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideKeyValueManager(keyValueDao));
  }
}

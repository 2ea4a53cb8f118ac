/*
 * Wraps RoomModule.provideKeyValueDao as a Dagger Factory for KeyValueDao: create captures the
 * module and a database provider, and get feeds the provided AppDatabase through the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideKeyValueDaoFactory implements Factory<KeyValueDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideKeyValueDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call resolves the database again and returns whatever the module builds, uncached.
   */
  @Override
  public KeyValueDao get() {
    return proxyProvideKeyValueDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideKeyValueDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideKeyValueDaoFactory(module, databaseProvider);
  }

  /**
   * Null from the module raises NullPointerException instead of reaching the injection site.
   */
  public static KeyValueDao proxyProvideKeyValueDao(RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideKeyValueDao(database));
  }
}

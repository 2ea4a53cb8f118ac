/*
 * Supplies UnipetrolRejectedRequestDao through Dagger: create captures the RoomModule and an
 * AppDatabase provider, and get resolves the database and then calls
 * provideUnipetrolRejectedRequestDao through the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideUnipetrolRejectedRequestDaoFactory implements Factory<UnipetrolRejectedRequestDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideUnipetrolRejectedRequestDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call asks the provider for the database and the module for a DAO; the factory keeps no
   * result.
   */
  @Override
  public UnipetrolRejectedRequestDao get() {
    return proxyProvideUnipetrolRejectedRequestDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideUnipetrolRejectedRequestDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideUnipetrolRejectedRequestDaoFactory(module, databaseProvider);
  }

  /**
   * Usable directly with an existing database; a null DAO from the module throws
   * NullPointerException.
   */
  public static UnipetrolRejectedRequestDao proxyProvideUnipetrolRejectedRequestDao(
      RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnipetrolRejectedRequestDao(database));
  }
}

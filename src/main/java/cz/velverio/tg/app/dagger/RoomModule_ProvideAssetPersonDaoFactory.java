/*
 * Supplies AssetPersonDao instances through Dagger: create stores a RoomModule and an AppDatabase
 * provider, and each get resolves the database and hands it, with the module, to the static proxy,
 * which calls provideAssetPersonDao.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideAssetPersonDaoFactory implements Factory<AssetPersonDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideAssetPersonDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is cached here, so every call fetches the database and asks the module again.
   */
  @Override
  public AssetPersonDao get() {
    return proxyProvideAssetPersonDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideAssetPersonDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideAssetPersonDaoFactory(module, databaseProvider);
  }

  /**
   * A null from the module ends in NullPointerException.
   */
  public static AssetPersonDao proxyProvideAssetPersonDao(RoomModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetPersonDao(database));
  }
}

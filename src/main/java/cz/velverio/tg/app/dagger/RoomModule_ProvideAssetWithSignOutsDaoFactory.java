/*
 * Produces AssetWithSignOutsDao for Dagger by pairing a stored RoomModule with an AppDatabase
 * provider: get pulls the database on demand and routes it through the static proxy to
 * provideAssetWithSignOutsDao.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideAssetWithSignOutsDaoFactory implements Factory<AssetWithSignOutsDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideAssetWithSignOutsDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is resolved on every call, before the module runs, and no DAO is kept between
   * calls.
   */
  @Override
  public AssetWithSignOutsDao get() {
    return proxyProvideAssetWithSignOutsDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideAssetWithSignOutsDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideAssetWithSignOutsDaoFactory(module, databaseProvider);
  }

  /**
   * Callable directly with a database already in hand; a null DAO raises NullPointerException.
   */
  public static AssetWithSignOutsDao proxyProvideAssetWithSignOutsDao(RoomModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetWithSignOutsDao(database));
  }
}

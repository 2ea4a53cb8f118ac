/*
 * Hands Dagger an AssetDao taken from RoomModule for an AppDatabase that databaseProvider yields;
 * get() supplies the database and the static proxyProvideAssetDao makes the module call and the
 * null check.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AssetDao by asking RoomModule. Nothing is cached, so each get() resolves the database and
 * calls the module again.
 */
public final class RoomModule_ProvideAssetDaoFactory implements Factory<AssetDao> {
  private final RoomModule module;

  /**
   * A Provider rather than an AppDatabase, so the database is looked up when get() runs, not when
   * create is called.
   */
  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideAssetDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AssetDao get() {
    return proxyProvideAssetDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideAssetDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideAssetDaoFactory(module, databaseProvider);
  }

  public static AssetDao proxyProvideAssetDao(RoomModule instance, AppDatabase database) {
    // A null DAO from the module throws NullPointerException instead of reaching injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetDao(database));
  }
}

/*
 * Gives Dagger an AssetLogDao by passing the AppDatabase from databaseProvider to RoomModule;
 * get() fetches the database, and proxyProvideAssetLogDao, a static method callers can also use
 * directly, makes the module call and rejects null.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AssetLogDao by asking RoomModule. Nothing is cached, so each get() resolves the database and
 * calls the module again.
 */
public final class RoomModule_ProvideAssetLogDaoFactory implements Factory<AssetLogDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideAssetLogDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AssetLogDao get() {
    // If databaseProvider throws, the module is never asked.
    return proxyProvideAssetLogDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideAssetLogDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    // create is the only way to build this factory from outside the class.
    return new RoomModule_ProvideAssetLogDaoFactory(module, databaseProvider);
  }

  public static AssetLogDao proxyProvideAssetLogDao(RoomModule instance, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetLogDao(database));
  }
}

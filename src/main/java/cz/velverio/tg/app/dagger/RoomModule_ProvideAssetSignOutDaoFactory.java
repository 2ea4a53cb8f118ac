/*
 * Turns RoomModule.provideAssetSignOutDao into a Dagger Factory: create captures the module and an
 * AppDatabase provider, and get resolves the database first, then passes both to the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideAssetSignOutDaoFactory implements Factory<AssetSignOutDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideAssetSignOutDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Returns a fresh result per call, so reuse of one DAO instance has to come from the module or
   * the database binding.
   */
  @Override
  public AssetSignOutDao get() {
    return proxyProvideAssetSignOutDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideAssetSignOutDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideAssetSignOutDaoFactory(module, databaseProvider);
  }

  /**
   * Throws NullPointerException if provideAssetSignOutDao returns null.
   */
  public static AssetSignOutDao proxyProvideAssetSignOutDao(RoomModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetSignOutDao(database));
  }
}

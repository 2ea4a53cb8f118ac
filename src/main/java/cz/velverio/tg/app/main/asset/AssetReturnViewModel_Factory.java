/*
 * Dagger factory for AssetReturnViewModel with five providers: the asset log, sign-out and
 * asset-with-sign-outs DAOs, preferences and an enqueuer. create is the only public way to get a
 * factory, since the constructor is private. get() resolves all five providers anew each time and
 * passes them to newInstance, which constructs a new view model; newInstance can also be called
 * directly with resolved objects.
 */
package cz.velverio.tg.app.main.asset;

import cz.velverio.tg.app.repo.asset.dao.AssetLogDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetReturnViewModel_Factory implements Factory<AssetReturnViewModel> {
  private final Provider<AssetLogDao> assetLogDaoProvider;

  private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

  private final Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private AssetReturnViewModel_Factory(Provider<AssetLogDao> assetLogDaoProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider,
      Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<Enqueuer> enqueuerProvider) {
    this.assetLogDaoProvider = assetLogDaoProvider;
    this.assetSignOutDaoProvider = assetSignOutDaoProvider;
    this.assetWithSignOutsDaoProvider = assetWithSignOutsDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.enqueuerProvider = enqueuerProvider;
  }

  @Override
  public AssetReturnViewModel get() {
    // Order matches the constructor: log DAO, sign-out DAO, asset-with-sign-outs DAO, preferences,
    // enqueuer; each type differs, so a swap fails to compile.
    return newInstance(assetLogDaoProvider.get(), assetSignOutDaoProvider.get(), assetWithSignOutsDaoProvider.get(), preferencesProvider.get(), enqueuerProvider.get());
  }

  public static AssetReturnViewModel_Factory create(Provider<AssetLogDao> assetLogDaoProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider,
      Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<Enqueuer> enqueuerProvider) {
    // Unlike the lend factory, preferences precede the enqueuer here, so the two signatures cannot
    // be copied across.
    return new AssetReturnViewModel_Factory(assetLogDaoProvider, assetSignOutDaoProvider, assetWithSignOutsDaoProvider, preferencesProvider, enqueuerProvider);
  }

  public static AssetReturnViewModel newInstance(AssetLogDao assetLogDao,
      AssetSignOutDao assetSignOutDao, AssetWithSignOutsDao assetWithSignOutsDao,
      Preferences preferences, Enqueuer enqueuer) {
    return new AssetReturnViewModel(assetLogDao, assetSignOutDao, assetWithSignOutsDao, preferences, enqueuer);
  }
}

/*
 * Dagger factory for AssetLendMainViewModel holding six providers: the asset, asset log and
 * sign-out DAOs, an enqueuer, preferences and the watchdog subservice. The private constructor
 * leaves create as the only way to obtain a factory, while newInstance builds a view model
 * straight from already resolved objects. Each get() pulls every provider again and constructs a
 * fresh view model, so any sharing between view models comes from how the providers are scoped.
 */
package cz.velverio.tg.app.main.asset;

import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetLendMainViewModel_Factory implements Factory<AssetLendMainViewModel> {
  private final Provider<AssetDao> assetDaoProvider;

  private final Provider<AssetLogDao> assetLogDaoProvider;

  private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Named watchdogProvider though it supplies a WatchdogSubservice, which the view model receives
   * as watchdog.
   */
  private final Provider<WatchdogSubservice> watchdogProvider;

  private AssetLendMainViewModel_Factory(Provider<AssetDao> assetDaoProvider,
      Provider<AssetLogDao> assetLogDaoProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<WatchdogSubservice> watchdogProvider) {
    this.assetDaoProvider = assetDaoProvider;
    this.assetLogDaoProvider = assetLogDaoProvider;
    this.assetSignOutDaoProvider = assetSignOutDaoProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.preferencesProvider = preferencesProvider;
    this.watchdogProvider = watchdogProvider;
  }

  @Override
  public AssetLendMainViewModel get() {
    // Values are passed in constructor order; since all six types differ, a mismatch would fail to
    // compile rather than swap values.
    return newInstance(assetDaoProvider.get(), assetLogDaoProvider.get(), assetSignOutDaoProvider.get(), enqueuerProvider.get(), preferencesProvider.get(), watchdogProvider.get());
  }

  public static AssetLendMainViewModel_Factory create(Provider<AssetDao> assetDaoProvider,
      Provider<AssetLogDao> assetLogDaoProvider,
      Provider<AssetSignOutDao> assetSignOutDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<Preferences> preferencesProvider, Provider<WatchdogSubservice> watchdogProvider) {
    // Arguments keep the constructor's order, which differs from AssetReturnViewModel_Factory
    // where the enqueuer comes last.
    return new AssetLendMainViewModel_Factory(assetDaoProvider, assetLogDaoProvider, assetSignOutDaoProvider, enqueuerProvider, preferencesProvider, watchdogProvider);
  }

  public static AssetLendMainViewModel newInstance(AssetDao assetDao, AssetLogDao assetLogDao,
      AssetSignOutDao assetSignOutDao, Enqueuer enqueuer, Preferences preferences,
      WatchdogSubservice watchdog) {
    return new AssetLendMainViewModel(assetDao, assetLogDao, assetSignOutDao, enqueuer, preferences, watchdog);
  }
}

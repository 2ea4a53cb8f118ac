/*
 * Dagger MembersInjector that fills the dependency fields of an AssetActivity. It is built once
 * with five providers through the constructor or create, and injectMembers then reads each
 * provider and assigns the result to the matching activity field. The watchdog subservice goes
 * through a public static helper, which can also set that one field on its own.
 */
package cz.velverio.tg.app.assets;

import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetActivity_MembersInjector implements MembersInjector<AssetActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<WatchdogSubservice> watchdogSubserviceProvider;

  public AssetActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<PatrolDao> patrolDaoProvider,
      Provider<WatchdogSubservice> watchdogSubserviceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.personDaoProvider = personDaoProvider;
    this.mobileDeviceAlarmDaoProvider = mobileDeviceAlarmDaoProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.watchdogSubserviceProvider = watchdogSubserviceProvider;
  }

  /**
   * Static factory that only forwards to the constructor, in the same parameter order.
   */
  public static MembersInjector<AssetActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<PatrolDao> patrolDaoProvider,
      Provider<WatchdogSubservice> watchdogSubserviceProvider) {
    return new AssetActivity_MembersInjector(
        preferencesProvider,
        personDaoProvider,
        mobileDeviceAlarmDaoProvider,
        patrolDaoProvider,
        watchdogSubserviceProvider);
  }

  @Override
  public void injectMembers(AssetActivity instance) {
    instance.preferences = preferencesProvider.get();
    instance.personDao = personDaoProvider.get();
    instance.mobileDeviceAlarmDao = mobileDeviceAlarmDaoProvider.get();
    instance.patrolDao = patrolDaoProvider.get();
    injectWatchdogSubservice(instance, watchdogSubserviceProvider.get());
  }

  /**
   * Assigns the field directly and does nothing else, so it needs no provider.
   */
  public static void injectWatchdogSubservice(
      AssetActivity instance, WatchdogSubservice watchdogSubservice) {
    instance.watchdogSubservice = watchdogSubservice;
  }
}

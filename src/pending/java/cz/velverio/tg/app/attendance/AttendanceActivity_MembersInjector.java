/*
 * Fills the injected fields of an AttendanceActivity from seven providers. injectMembers calls
 * get() on each provider once per activity. It first sets the four fields reached through
 * BaseActivity (preferences and three DAOs), then the activity's own watchdog subservice,
 * preferences and adapter through static helpers. AttendanceActivity declares its own preferences
 * field, which hides BaseActivity's field of the same name, so the two preferences fields are
 * filled separately from separate providers. The providers can therefore hand out different
 * Preferences values for the base class and the subclass.
 */
package cz.velverio.tg.app.attendance;

import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.activity.BaseActivity;
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendanceActivity_MembersInjector implements MembersInjector<AttendanceActivity> {
  /**
   * Supplies BaseActivity's preferences field, as opposed to activityPreferencesProvider, which
   * supplies the subclass's own field.
   */
  private final Provider<Preferences> basePreferencesProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<WatchdogSubservice> watchdogSubserviceProvider;

  private final Provider<Preferences> activityPreferencesProvider;

  private final Provider<AttendanceAdapter> attendanceAdapterProvider;

  public AttendanceActivity_MembersInjector(Provider<Preferences> basePreferencesProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<PatrolDao> patrolDaoProvider,
      Provider<WatchdogSubservice> watchdogSubserviceProvider,
      Provider<Preferences> activityPreferencesProvider,
      Provider<AttendanceAdapter> attendanceAdapterProvider) {
    this.basePreferencesProvider = basePreferencesProvider;
    this.personDaoProvider = personDaoProvider;
    this.mobileDeviceAlarmDaoProvider = mobileDeviceAlarmDaoProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.watchdogSubserviceProvider = watchdogSubserviceProvider;
    this.activityPreferencesProvider = activityPreferencesProvider;
    this.attendanceAdapterProvider = attendanceAdapterProvider;
  }

  /**
   * Static entry point that only wraps the constructor, with the providers in the same order.
   */
  public static MembersInjector<AttendanceActivity> create(
      Provider<Preferences> basePreferencesProvider, Provider<PersonDao> personDaoProvider,
      Provider<MobileDeviceAlarmDao> mobileDeviceAlarmDaoProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<WatchdogSubservice> watchdogSubserviceProvider,
      Provider<Preferences> activityPreferencesProvider,
      Provider<AttendanceAdapter> attendanceAdapterProvider) {
    return new AttendanceActivity_MembersInjector(basePreferencesProvider, personDaoProvider, mobileDeviceAlarmDaoProvider, patrolDaoProvider, watchdogSubserviceProvider, activityPreferencesProvider, attendanceAdapterProvider);
  }

  @Override
  public void injectMembers(AttendanceActivity instance) {
    ((BaseActivity) instance).preferences = basePreferencesProvider.get();
    instance.personDao = personDaoProvider.get();
    instance.mobileDeviceAlarmDao = mobileDeviceAlarmDaoProvider.get();
    instance.patrolDao = patrolDaoProvider.get();
    // The base-class fields are set first, then the subclass fields through the static helpers
    // below.
    injectWatchdogSubservice(instance, watchdogSubserviceProvider.get());
    injectPreferences(instance, activityPreferencesProvider.get());
    injectAttendanceAdapter(instance, attendanceAdapterProvider.get());
  }

  /**
   * These helpers set a single field each, so one value can be injected without the full
   * injectMembers call.
   */
  public static void injectPreferences(AttendanceActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectWatchdogSubservice(AttendanceActivity instance,
      WatchdogSubservice watchdogSubservice) {
    instance.watchdogSubservice = watchdogSubservice;
  }

  public static void injectAttendanceAdapter(AttendanceActivity instance,
      AttendanceAdapter attendanceAdapter) {
    instance.attendanceAdapter = attendanceAdapter;
  }
}

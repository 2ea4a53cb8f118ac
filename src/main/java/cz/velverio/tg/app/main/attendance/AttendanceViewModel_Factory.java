/*
 * Provides AttendanceViewModel objects to Dagger. The Preferences provider stored by create() is
 * resolved on each get(), and the result goes to newInstance, which calls the constructor. The
 * factory's constructor is private, so create() is the only way to obtain one.
 */
package cz.velverio.tg.app.main.attendance;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceViewModel_Factory implements Factory<AttendanceViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private AttendanceViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AttendanceViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static AttendanceViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new AttendanceViewModel_Factory(preferencesProvider);
  }

  public static AttendanceViewModel newInstance(Preferences preferences) {
    return new AttendanceViewModel(preferences);
  }
}

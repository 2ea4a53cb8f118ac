/*
 * Hands out AttendanceStatusViewModel objects for Dagger by resolving the stored Preferences
 * provider inside get() and passing the value to newInstance, which calls the constructor. The
 * provider is resolved on each get() call, not when create() runs, so Preferences is looked up
 * only when a view model is needed.
 */
package cz.velverio.tg.app.main.attendance;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceStatusViewModel_Factory implements Factory<AttendanceStatusViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private AttendanceStatusViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AttendanceStatusViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static AttendanceStatusViewModel_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new AttendanceStatusViewModel_Factory(preferencesProvider);
  }

  public static AttendanceStatusViewModel newInstance(Preferences preferences) {
    return new AttendanceStatusViewModel(preferences);
  }
}

/*
 * Creates AttendanceMainViewModel objects for Dagger. create() captures a Preferences provider,
 * and every get() resolves it and forwards the result to newInstance, which calls the view model's
 * constructor. The factory holds no state besides that one provider.
 */
package cz.velverio.tg.app.main.attendance;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceMainViewModel_Factory implements Factory<AttendanceMainViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private AttendanceMainViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AttendanceMainViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static AttendanceMainViewModel_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new AttendanceMainViewModel_Factory(preferencesProvider);
  }

  public static AttendanceMainViewModel newInstance(Preferences preferences) {
    return new AttendanceMainViewModel(preferences);
  }
}

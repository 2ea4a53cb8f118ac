/*
 * Supplies AttendanceLogViewModel instances for Dagger, each built from the Preferences object the
 * stored provider returns when get() is called. newInstance wraps the constructor, so callers that
 * already hold a Preferences can skip the provider. The factory itself comes from create().
 */
package cz.velverio.tg.app.main.attendance;

import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceLogViewModel_Factory implements Factory<AttendanceLogViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private AttendanceLogViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AttendanceLogViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static AttendanceLogViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new AttendanceLogViewModel_Factory(preferencesProvider);
  }

  public static AttendanceLogViewModel newInstance(Preferences preferences) {
    return new AttendanceLogViewModel(preferences);
  }
}

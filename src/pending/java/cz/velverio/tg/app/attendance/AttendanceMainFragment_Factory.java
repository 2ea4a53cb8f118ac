/*
 * Builds AttendanceMainFragment instances for injection. get() asks the Preferences provider for a
 * value on every call and passes it to newInstance, so each get() yields a new fragment. create
 * and newInstance are static shortcuts for callers that hold a provider or a ready Preferences.
 */
package cz.velverio.tg.app.attendance;

import cz.velverio.tg.common.prefs.Preferences;

import javax.inject.Provider;

public final class AttendanceMainFragment_Factory implements Provider<AttendanceMainFragment> {
  private final Provider<Preferences> preferencesProvider;

  public AttendanceMainFragment_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AttendanceMainFragment get() {
    return newInstance(preferencesProvider.get());
  }

  public static AttendanceMainFragment_Factory create(Provider<Preferences> preferencesProvider) {
    return new AttendanceMainFragment_Factory(preferencesProvider);
  }

  public static AttendanceMainFragment newInstance(Preferences preferences) {
    return new AttendanceMainFragment(preferences);
  }
}

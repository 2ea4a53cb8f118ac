/*
 * Binds AndroidInjector to AttendanceLogFragment, so inject accepts only that type; the nested
 * Factory creates the injector from an instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceLogFragment;

import dagger.android.AndroidInjector;

public interface AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent extends AndroidInjector<AttendanceLogFragment> {
  interface Factory extends AndroidInjector.Factory<AttendanceLogFragment> {
  }
}

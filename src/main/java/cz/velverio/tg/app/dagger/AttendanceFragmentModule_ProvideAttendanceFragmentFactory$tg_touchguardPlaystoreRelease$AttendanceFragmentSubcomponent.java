/*
 * Declares an AndroidInjector typed to AttendanceFragment, with a nested Factory that builds the
 * injector from the fragment being injected.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceFragment;

import dagger.android.AndroidInjector;

public interface AttendanceFragmentModule_ProvideAttendanceFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceFragmentSubcomponent extends AndroidInjector<AttendanceFragment> {
  interface Factory extends AndroidInjector.Factory<AttendanceFragment> {
  }
}

/*
 * AndroidInjector declaration for AttendanceStatusFragment; its nested Factory returns the
 * injector for a given fragment, and neither interface adds methods.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment;

import dagger.android.AndroidInjector;

public interface AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent extends AndroidInjector<AttendanceStatusFragment> {
  interface Factory extends AndroidInjector.Factory<AttendanceStatusFragment> {
  }
}

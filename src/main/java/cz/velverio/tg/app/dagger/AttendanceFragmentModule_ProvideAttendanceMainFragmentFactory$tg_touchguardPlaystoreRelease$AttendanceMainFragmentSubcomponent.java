/*
 * Types AndroidInjector to AttendanceMainFragment; the nested Factory inherits create from
 * AndroidInjector.Factory and declares no members beyond it.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;

import dagger.android.AndroidInjector;

public interface AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent extends AndroidInjector<AttendanceMainFragment> {
  interface Factory extends AndroidInjector.Factory<AttendanceMainFragment> {
  }
}

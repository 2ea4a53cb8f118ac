/*
 * Declares an AndroidInjector for ScheduleExactAlarmPermissionFragment and a nested Factory that
 * creates it; neither adds methods beyond what it extends.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent extends AndroidInjector<ScheduleExactAlarmPermissionFragment> {
  interface Factory extends AndroidInjector.Factory<ScheduleExactAlarmPermissionFragment> {
  }
}

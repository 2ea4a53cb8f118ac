/*
 * Declaring the subcomponent on @Module lets Dagger create its Factory, and the @Binds method
 * files it in the injector map under ScheduleExactAlarmPermissionFragment's class. Injection of
 * that fragment looks up this entry by class.
 */
package cz.velverio.tg.common.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the ScheduleExactAlarmPermissionFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent.class)
public abstract class ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory {
  /**
   * No instances: Dagger works from the annotations alone.
   */
  private ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory() {}

  /**
   * Abstract because Dagger simply returns the given Factory as the entry; duplicate class keys
   * make the build fail.
   */
  @Binds
  @IntoMap
  @ClassKey(ScheduleExactAlarmPermissionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProvideCommonFragmentModule_ProvideScheduleExactPermissionFragmentFactory$common_touchguardRelease$ScheduleExactAlarmPermissionFragmentSubcomponent.Factory builder);
}

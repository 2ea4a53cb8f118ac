/*
 * Registers how AttendanceMainFragment objects receive their dependencies by placing the factory
 * of the fragment's subcomponent into the class-keyed map that dagger.android consults when
 * injecting.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AttendanceMainFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent.class)
public abstract class AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory {
  /**
   * Private and never called, since Dagger only reads the abstract declaration below.
   */
  private AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory() {}

  /**
   * The lookup uses the exact runtime class of the injected object, so a subclass of the fragment
   * finds no entry under this key; binding the same key twice into one map is rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(AttendanceMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttendanceFragmentModule_ProvideAttendanceMainFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceMainFragmentSubcomponent.Factory builder);
}

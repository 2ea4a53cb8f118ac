/*
 * Registers how AttendanceStatusFragment objects receive their dependencies by adding the factory
 * of the fragment's subcomponent to the class-keyed map that dagger.android reads during
 * injection.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AttendanceStatusFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent.class)
public abstract class AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory {
  /**
   * Private and never called, because Dagger only reads the abstract declaration below.
   */
  private AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory() {}

  /**
   * Entries are matched on the exact runtime class of the object being injected, so a subclass of
   * this fragment would find nothing here; a second binding for the same key in one map is an
   * error.
   */
  @Binds
  @IntoMap
  @ClassKey(AttendanceStatusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttendanceFragmentModule_ProvideAttendanceStatusFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceStatusFragmentSubcomponent.Factory builder);
}

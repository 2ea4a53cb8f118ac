package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attendance.AttendanceLogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AttendanceLogFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent.class)
public abstract class AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory {
  private AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AttendanceLogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttendanceFragmentModule_ProvideAttendanceLogFragmentFactory$tg_touchguardPlaystoreRelease$AttendanceLogFragmentSubcomponent.Factory builder);
}

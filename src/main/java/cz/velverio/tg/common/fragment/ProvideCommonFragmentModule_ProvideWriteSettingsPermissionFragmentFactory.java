/*
 * The subcomponent named in @Module gives Dagger a Factory, and the @Binds method maps it to
 * WriteSettingsPermissionFragment's class. dagger.android then injects that fragment through the
 * factory it finds under this key.
 */
package cz.velverio.tg.common.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WriteSettingsPermissionFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent.class)
public abstract class ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory {
  /**
   * Kept private; Dagger never needs an instance.
   */
  private ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory() {}

  /**
   * Dagger passes the Factory through as the map value; a repeated class key is a graph error.
   */
  @Binds
  @IntoMap
  @ClassKey(WriteSettingsPermissionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent.Factory builder);
}

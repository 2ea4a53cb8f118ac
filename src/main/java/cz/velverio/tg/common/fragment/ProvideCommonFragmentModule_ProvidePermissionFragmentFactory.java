package cz.velverio.tg.common.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the PermissionFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent.class)
public abstract class ProvideCommonFragmentModule_ProvidePermissionFragmentFactory {
  private ProvideCommonFragmentModule_ProvidePermissionFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(PermissionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent.Factory builder);
}

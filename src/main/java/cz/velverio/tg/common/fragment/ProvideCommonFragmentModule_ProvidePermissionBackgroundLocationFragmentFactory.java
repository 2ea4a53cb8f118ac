/*
 * The subcomponent listed in @Module gives Dagger a Factory, which the @Binds method places under
 * PermissionBackgroundLocationFragment's class key. dagger.android then finds that factory by the
 * fragment's class when it injects the fragment.
 */
package cz.velverio.tg.common.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the PermissionBackgroundLocationFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent.class)
public abstract class ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory {
  /**
   * Not meant to be created; only its annotations matter.
   */
  private ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory() {}

  /**
   * Dagger supplies the parameter and stores it as the map value; the same class key bound twice
   * elsewhere makes the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(PermissionBackgroundLocationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent.Factory builder);
}

package cz.velverio.tg.common.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the UriPermissionFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent.class)
public abstract class ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory {
  private ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(UriPermissionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent.Factory builder);
}

/*
 * Listing the subcomponent in @Module makes Dagger build its Factory, and the @Binds method
 * exposes that Factory under the fragment's class key. At injection time dagger.android looks the
 * fragment's class up in this map to get the factory that creates the injecting subcomponent.
 */
package cz.velverio.tg.common.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AccessibilityServicesApiPermissionFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent.class)
public abstract class ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory {
  /**
   * Never instantiated; Dagger reads only the annotations.
   */
  private ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory() {}

  /**
   * No body is needed: Dagger uses the given Factory as the map value, and a second entry with the
   * same class key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(AccessibilityServicesApiPermissionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent.Factory builder);
}

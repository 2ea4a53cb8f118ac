/*
 * Declares the injector type for PermissionBackgroundLocationFragment by extending
 * AndroidInjector, plus a nested Factory extending AndroidInjector.Factory for the same fragment.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent extends AndroidInjector<PermissionBackgroundLocationFragment> {
  interface Factory extends AndroidInjector.Factory<PermissionBackgroundLocationFragment> {
  }
}

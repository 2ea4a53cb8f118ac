/*
 * AndroidInjector contract for OverlayPermissionFragment, with a nested Factory that builds an
 * injector from a fragment instance passed to it.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent extends AndroidInjector<OverlayPermissionFragment> {
  interface Factory extends AndroidInjector.Factory<OverlayPermissionFragment> {
  }
}

/*
 * AndroidInjector for PermissionFragment, with a nested Factory interface that creates it; neither
 * declares members of its own.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent extends AndroidInjector<PermissionFragment> {
  interface Factory extends AndroidInjector.Factory<PermissionFragment> {
  }
}

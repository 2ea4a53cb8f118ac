/*
 * Injector interface for UriPermissionFragment, extending AndroidInjector, with a nested
 * AndroidInjector.Factory used to create it.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvideUriPermissionFragmentFactory$common_touchguardRelease$UriPermissionFragmentSubcomponent extends AndroidInjector<UriPermissionFragment> {
  interface Factory extends AndroidInjector.Factory<UriPermissionFragment> {
  }
}

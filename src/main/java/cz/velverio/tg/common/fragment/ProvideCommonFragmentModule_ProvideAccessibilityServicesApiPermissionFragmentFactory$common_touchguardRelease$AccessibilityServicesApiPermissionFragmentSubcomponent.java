/*
 * Declares the AndroidInjector for AccessibilityServicesApiPermissionFragment and its nested
 * Factory, which produces that injector so the fragment's members can be injected.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent extends AndroidInjector<AccessibilityServicesApiPermissionFragment> {
  interface Factory extends AndroidInjector.Factory<AccessibilityServicesApiPermissionFragment> {
  }
}

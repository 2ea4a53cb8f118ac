/*
 * Defines the AndroidInjector for WriteSettingsPermissionFragment and a nested Factory for it,
 * adding no methods of its own.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent extends AndroidInjector<WriteSettingsPermissionFragment> {
  interface Factory extends AndroidInjector.Factory<WriteSettingsPermissionFragment> {
  }
}

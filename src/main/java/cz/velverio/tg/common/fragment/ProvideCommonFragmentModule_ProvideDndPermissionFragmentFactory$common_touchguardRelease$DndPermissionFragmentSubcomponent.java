/*
 * Pairs an AndroidInjector for DndPermissionFragment with a nested Factory type that creates the
 * injector from a fragment instance.
 */
package cz.velverio.tg.common.fragment;

import dagger.android.AndroidInjector;

public interface ProvideCommonFragmentModule_ProvideDndPermissionFragmentFactory$common_touchguardRelease$DndPermissionFragmentSubcomponent extends AndroidInjector<DndPermissionFragment> {
  interface Factory extends AndroidInjector.Factory<DndPermissionFragment> {
  }
}

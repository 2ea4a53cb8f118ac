/*
 * Declares an AndroidInjector for AssetLendDateFragment. The nested Factory creates one for a
 * given fragment instance and adds nothing else.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendDateFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent extends AndroidInjector<AssetLendDateFragment> {
  interface Factory extends AndroidInjector.Factory<AssetLendDateFragment> {
  }
}

/*
 * Binds AndroidInjector's type parameter to AssetLendPersonFragment, so inject accepts only that
 * fragment. The nested Factory creates the injector from an instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendPersonFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent extends AndroidInjector<AssetLendPersonFragment> {
  interface Factory extends AndroidInjector.Factory<AssetLendPersonFragment> {
  }
}

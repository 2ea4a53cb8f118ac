/*
 * Declares an AndroidInjector for AssetLendSignFragment, with a nested Factory that inherits
 * create from AndroidInjector.Factory and adds nothing.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendSignFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent extends AndroidInjector<AssetLendSignFragment> {
  interface Factory extends AndroidInjector.Factory<AssetLendSignFragment> {
  }
}

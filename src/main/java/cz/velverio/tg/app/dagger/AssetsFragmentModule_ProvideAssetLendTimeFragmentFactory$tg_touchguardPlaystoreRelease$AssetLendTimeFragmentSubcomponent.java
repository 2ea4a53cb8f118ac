/*
 * AndroidInjector declaration for AssetLendTimeFragment; both interfaces only fix the type
 * parameter and inherit all behaviour from dagger.android.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendTimeFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent extends AndroidInjector<AssetLendTimeFragment> {
  interface Factory extends AndroidInjector.Factory<AssetLendTimeFragment> {
  }
}

/*
 * Declares an AndroidInjector for AssetListFragment; the nested Factory takes a fragment instance
 * and yields the injector for it.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetListFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent extends AndroidInjector<AssetListFragment> {
  interface Factory extends AndroidInjector.Factory<AssetListFragment> {
  }
}

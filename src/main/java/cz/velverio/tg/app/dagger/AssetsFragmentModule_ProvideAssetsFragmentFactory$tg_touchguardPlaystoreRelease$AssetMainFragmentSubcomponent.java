/*
 * Restricts an AndroidInjector to AssetMainFragment; its nested Factory produces that injector
 * from a given fragment instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetMainFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent extends AndroidInjector<AssetMainFragment> {
  interface Factory extends AndroidInjector.Factory<AssetMainFragment> {
  }
}

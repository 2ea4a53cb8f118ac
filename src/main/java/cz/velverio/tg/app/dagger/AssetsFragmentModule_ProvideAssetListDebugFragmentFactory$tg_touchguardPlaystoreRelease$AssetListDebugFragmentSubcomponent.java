/*
 * Narrows AndroidInjector to AssetListDebugFragment; the nested Factory creates such an injector
 * when given the fragment and declares no methods of its own.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.assetdebug.AssetListDebugFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent extends AndroidInjector<AssetListDebugFragment> {
  interface Factory extends AndroidInjector.Factory<AssetListDebugFragment> {
  }
}

/*
 * Injector declaration for AssetLogFragment; inject and the Factory's create both come unchanged
 * from dagger.android.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLogFragment;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent extends AndroidInjector<AssetLogFragment> {
  interface Factory extends AndroidInjector.Factory<AssetLogFragment> {
  }
}

/*
 * Types an AndroidInjector to AssetLendMainDialog; its nested Factory, inherited from
 * AndroidInjector.Factory, builds that injector from a dialog instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendMainDialog;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent extends AndroidInjector<AssetLendMainDialog> {
  interface Factory extends AndroidInjector.Factory<AssetLendMainDialog> {
  }
}

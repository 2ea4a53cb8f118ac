/*
 * Fixes AndroidInjector to AssetReturnDialog; the nested Factory inherits create, which takes the
 * dialog and returns its injector.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetReturnDialog;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent extends AndroidInjector<AssetReturnDialog> {
  interface Factory extends AndroidInjector.Factory<AssetReturnDialog> {
  }
}

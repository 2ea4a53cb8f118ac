/*
 * Declares an injector type for AssetNotifyDialog, whose nested Factory creates it from the dialog
 * instance being injected.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetNotifyDialog;

import dagger.android.AndroidInjector;

public interface AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent extends AndroidInjector<AssetNotifyDialog> {
  interface Factory extends AndroidInjector.Factory<AssetNotifyDialog> {
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetNotifyDialog;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetNotifyDialog injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetNotifyDialogFactory {
  private AssetsFragmentModule_ProvideAssetNotifyDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetNotifyDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetNotifyDialogFactory$tg_touchguardPlaystoreRelease$AssetNotifyDialogSubcomponent.Factory builder);
}

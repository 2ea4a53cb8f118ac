package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendMainDialog;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetLendMainDialog injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetLendMainDialogFactory {
  private AssetsFragmentModule_ProvideAssetLendMainDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLendMainDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetLendMainDialogFactory$tg_touchguardPlaystoreRelease$AssetLendMainDialogSubcomponent.Factory builder);
}

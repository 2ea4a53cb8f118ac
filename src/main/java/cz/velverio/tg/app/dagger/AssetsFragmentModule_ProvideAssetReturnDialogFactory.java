package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetReturnDialog;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetReturnDialog injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetReturnDialogFactory {
  private AssetsFragmentModule_ProvideAssetReturnDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetReturnDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetReturnDialogFactory$tg_touchguardPlaystoreRelease$AssetReturnDialogSubcomponent.Factory builder);
}

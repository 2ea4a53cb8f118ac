package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendPersonFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetLendPersonFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory {
  private AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLendPersonFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetLendPersonFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendPersonFragmentSubcomponent.Factory builder);
}

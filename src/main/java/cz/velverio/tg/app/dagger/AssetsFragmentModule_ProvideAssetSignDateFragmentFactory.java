package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendSignFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetLendSignFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetSignDateFragmentFactory {
  private AssetsFragmentModule_ProvideAssetSignDateFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLendSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetSignDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendSignFragmentSubcomponent.Factory builder);
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendTimeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetLendTimeFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory {
  private AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLendTimeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetLendTimeFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendTimeFragmentSubcomponent.Factory builder);
}

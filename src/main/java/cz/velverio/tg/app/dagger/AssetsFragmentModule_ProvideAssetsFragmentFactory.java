package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetMainFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetsFragmentFactory {
  private AssetsFragmentModule_ProvideAssetsFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetsFragmentFactory$tg_touchguardPlaystoreRelease$AssetMainFragmentSubcomponent.Factory builder);
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetListFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetsMainFragmentFactory {
  private AssetsFragmentModule_ProvideAssetsMainFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetsMainFragmentFactory$tg_touchguardPlaystoreRelease$AssetListFragmentSubcomponent.Factory builder);
}

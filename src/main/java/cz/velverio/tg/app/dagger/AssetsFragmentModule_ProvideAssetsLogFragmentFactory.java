package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetLogFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetsLogFragmentFactory {
  private AssetsFragmentModule_ProvideAssetsLogFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetsLogFragmentFactory$tg_touchguardPlaystoreRelease$AssetLogFragmentSubcomponent.Factory builder);
}

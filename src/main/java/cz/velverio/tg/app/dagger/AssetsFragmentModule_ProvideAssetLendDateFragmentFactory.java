package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.asset.AssetLendDateFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetLendDateFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetLendDateFragmentFactory {
  private AssetsFragmentModule_ProvideAssetLendDateFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLendDateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetLendDateFragmentFactory$tg_touchguardPlaystoreRelease$AssetLendDateFragmentSubcomponent.Factory builder);
}

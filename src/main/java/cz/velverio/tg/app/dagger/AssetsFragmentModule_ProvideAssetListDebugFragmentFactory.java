package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.assetdebug.AssetListDebugFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AssetListDebugFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent.class)
public abstract class AssetsFragmentModule_ProvideAssetListDebugFragmentFactory {
  private AssetsFragmentModule_ProvideAssetListDebugFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AssetListDebugFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssetsFragmentModule_ProvideAssetListDebugFragmentFactory$tg_touchguardPlaystoreRelease$AssetListDebugFragmentSubcomponent.Factory builder);
}

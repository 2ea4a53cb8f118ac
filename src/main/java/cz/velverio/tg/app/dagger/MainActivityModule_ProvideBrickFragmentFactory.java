package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.brick.BrickFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the BrickFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideBrickFragmentFactory.BrickFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideBrickFragmentFactory {
  private MainActivityModule_ProvideBrickFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(BrickFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BrickFragmentSubcomponent.Factory builder);

  /**
   * Injector for BrickFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface BrickFragmentSubcomponent extends AndroidInjector<BrickFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BrickFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.walkthrough.WalkthroughFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WalkthroughFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideWalkthroughFragmentFactory.WalkthroughFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideWalkthroughFragmentFactory {
  private MainActivityModule_ProvideWalkthroughFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(WalkthroughFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WalkthroughFragmentSubcomponent.Factory builder);

  /**
   * Injector for WalkthroughFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface WalkthroughFragmentSubcomponent extends AndroidInjector<WalkthroughFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WalkthroughFragment> {}
  }
}

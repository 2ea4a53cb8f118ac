package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.debug.DebugFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the DebugFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideDebugFragmentFactory.DebugFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideDebugFragmentFactory {
  private MainActivityModule_ProvideDebugFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(DebugFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DebugFragmentSubcomponent.Factory builder);

  /**
   * Injector for DebugFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface DebugFragmentSubcomponent extends AndroidInjector<DebugFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DebugFragment> {}
  }
}

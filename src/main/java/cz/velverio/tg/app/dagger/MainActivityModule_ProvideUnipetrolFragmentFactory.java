package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.unipetrol.UnipetrolFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the UnipetrolFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideUnipetrolFragmentFactory.UnipetrolFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideUnipetrolFragmentFactory {
  private MainActivityModule_ProvideUnipetrolFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(UnipetrolFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnipetrolFragmentSubcomponent.Factory builder);

  /**
   * Injector for UnipetrolFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface UnipetrolFragmentSubcomponent extends AndroidInjector<UnipetrolFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnipetrolFragment> {}
  }
}

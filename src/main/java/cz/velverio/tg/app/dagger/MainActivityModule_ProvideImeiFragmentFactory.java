package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.imei.ImeiFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the ImeiFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideImeiFragmentFactory.ImeiFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideImeiFragmentFactory {
  private MainActivityModule_ProvideImeiFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(ImeiFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImeiFragmentSubcomponent.Factory builder);

  /**
   * Injector for ImeiFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface ImeiFragmentSubcomponent extends AndroidInjector<ImeiFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImeiFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.register.RegisterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the RegisterFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideRegisterFragmentFactory.RegisterFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideRegisterFragmentFactory {
  private MainActivityModule_ProvideRegisterFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(RegisterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegisterFragmentSubcomponent.Factory builder);

  /**
   * Injector for RegisterFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegisterFragment> {}
  }
}

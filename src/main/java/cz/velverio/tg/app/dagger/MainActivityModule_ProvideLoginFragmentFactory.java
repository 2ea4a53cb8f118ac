package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.login.LoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the LoginFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideLoginFragmentFactory.LoginFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideLoginFragmentFactory {
  private MainActivityModule_ProvideLoginFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginFragmentSubcomponent.Factory builder);

  /**
   * Injector for LoginFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginFragment> {}
  }
}

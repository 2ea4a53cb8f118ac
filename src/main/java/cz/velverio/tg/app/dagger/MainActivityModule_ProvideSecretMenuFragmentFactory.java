package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.secret.SecretMenuFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the SecretMenuFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideSecretMenuFragmentFactory.SecretMenuFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideSecretMenuFragmentFactory {
  private MainActivityModule_ProvideSecretMenuFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(SecretMenuFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SecretMenuFragmentSubcomponent.Factory builder);

  /**
   * Injector for SecretMenuFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface SecretMenuFragmentSubcomponent extends AndroidInjector<SecretMenuFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SecretMenuFragment> {}
  }
}

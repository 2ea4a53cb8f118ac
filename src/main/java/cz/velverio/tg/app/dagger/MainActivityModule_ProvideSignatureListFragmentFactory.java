package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.signature.SignatureListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the SignatureListFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideSignatureListFragmentFactory.SignatureListFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideSignatureListFragmentFactory {
  private MainActivityModule_ProvideSignatureListFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(SignatureListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignatureListFragmentSubcomponent.Factory builder);

  /**
   * Injector for SignatureListFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface SignatureListFragmentSubcomponent extends AndroidInjector<SignatureListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignatureListFragment> {}
  }
}

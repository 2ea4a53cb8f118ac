package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.forms.FormsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the FormsFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideFormsFragmentFactoryDeprecated.FormsFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideFormsFragmentFactoryDeprecated {
  private MainActivityModule_ProvideFormsFragmentFactoryDeprecated() {}

  @Binds
  @IntoMap
  @ClassKey(FormsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FormsFragmentSubcomponent.Factory builder);

  /**
   * Injector for FormsFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface FormsFragmentSubcomponent extends AndroidInjector<FormsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FormsFragment> {}
  }
}

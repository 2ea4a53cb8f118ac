package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.formdefinitions.FormDefinitionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the FormDefinitionsFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideFormDefinitionsFragmentFactory.FormDefinitionsFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideFormDefinitionsFragmentFactory {
  private MainActivityModule_ProvideFormDefinitionsFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(FormDefinitionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FormDefinitionsFragmentSubcomponent.Factory builder);

  /**
   * Injector for FormDefinitionsFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface FormDefinitionsFragmentSubcomponent extends AndroidInjector<FormDefinitionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FormDefinitionsFragment> {}
  }
}

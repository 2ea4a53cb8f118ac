package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.forminstances.FormInstancesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the FormInstancesFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideFormInstancesFragmentFactory.FormInstancesFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideFormInstancesFragmentFactory {
  private MainActivityModule_ProvideFormInstancesFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(FormInstancesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FormInstancesFragmentSubcomponent.Factory builder);

  /**
   * Injector for FormInstancesFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface FormInstancesFragmentSubcomponent extends AndroidInjector<FormInstancesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FormInstancesFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.form.FormSelectFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the FormSelectFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideFormsFragmentFactory.FormSelectFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideFormsFragmentFactory {
  private MainActivityModule_ProvideFormsFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(FormSelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FormSelectFragmentSubcomponent.Factory builder);

  /**
   * Injector for FormSelectFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface FormSelectFragmentSubcomponent extends AndroidInjector<FormSelectFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FormSelectFragment> {}
  }
}

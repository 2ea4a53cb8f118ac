package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.form.FormDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the FormDetailFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = FormDetailFragmentModule_ProvideFormDetailFragmentFactory.FormDetailFragmentSubcomponent.class)
public abstract class FormDetailFragmentModule_ProvideFormDetailFragmentFactory {
  private FormDetailFragmentModule_ProvideFormDetailFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(FormDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FormDetailFragmentSubcomponent.Factory builder);

  /**
   * Injector for FormDetailFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface FormDetailFragmentSubcomponent extends AndroidInjector<FormDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FormDetailFragment> {}
  }
}

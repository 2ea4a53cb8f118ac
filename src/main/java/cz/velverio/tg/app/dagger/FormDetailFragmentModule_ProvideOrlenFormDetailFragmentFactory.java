package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.form.OrlenFormDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the OrlenFormDetailFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory.OrlenFormDetailFragmentSubcomponent.class)
public abstract class FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory {
  private FormDetailFragmentModule_ProvideOrlenFormDetailFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(OrlenFormDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrlenFormDetailFragmentSubcomponent.Factory builder);

  /**
   * Injector for OrlenFormDetailFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface OrlenFormDetailFragmentSubcomponent extends AndroidInjector<OrlenFormDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrlenFormDetailFragment> {}
  }
}

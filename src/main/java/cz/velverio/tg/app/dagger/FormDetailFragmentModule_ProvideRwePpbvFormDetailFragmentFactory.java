package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.form.RwePpbvFormDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the RwePpbvFormDetailFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory.RwePpbvFormDetailFragmentSubcomponent.class)
public abstract class FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory {
  private FormDetailFragmentModule_ProvideRwePpbvFormDetailFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(RwePpbvFormDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RwePpbvFormDetailFragmentSubcomponent.Factory builder);

  /**
   * Injector for RwePpbvFormDetailFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface RwePpbvFormDetailFragmentSubcomponent extends AndroidInjector<RwePpbvFormDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RwePpbvFormDetailFragment> {}
  }
}

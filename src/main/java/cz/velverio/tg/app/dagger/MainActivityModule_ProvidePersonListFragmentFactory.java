package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.person.PersonListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the PersonListFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvidePersonListFragmentFactory.PersonListFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvidePersonListFragmentFactory {
  private MainActivityModule_ProvidePersonListFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(PersonListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PersonListFragmentSubcomponent.Factory builder);

  /**
   * Injector for PersonListFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface PersonListFragmentSubcomponent extends AndroidInjector<PersonListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PersonListFragment> {}
  }
}

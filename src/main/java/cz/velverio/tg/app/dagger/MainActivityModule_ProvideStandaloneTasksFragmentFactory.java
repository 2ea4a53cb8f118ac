package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.tasks.StandaloneTasksFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the StandaloneTasksFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideStandaloneTasksFragmentFactory.StandaloneTasksFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideStandaloneTasksFragmentFactory {
  private MainActivityModule_ProvideStandaloneTasksFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(StandaloneTasksFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StandaloneTasksFragmentSubcomponent.Factory builder);

  /**
   * Injector for StandaloneTasksFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface StandaloneTasksFragmentSubcomponent extends AndroidInjector<StandaloneTasksFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StandaloneTasksFragment> {}
  }
}

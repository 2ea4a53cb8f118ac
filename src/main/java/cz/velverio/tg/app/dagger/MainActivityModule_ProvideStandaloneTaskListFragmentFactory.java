package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.tasks.StandaloneTaskListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the StandaloneTaskListFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideStandaloneTaskListFragmentFactory.StandaloneTaskListFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideStandaloneTaskListFragmentFactory {
  private MainActivityModule_ProvideStandaloneTaskListFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(StandaloneTaskListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StandaloneTaskListFragmentSubcomponent.Factory builder);

  /**
   * Injector for StandaloneTaskListFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface StandaloneTaskListFragmentSubcomponent extends AndroidInjector<StandaloneTaskListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StandaloneTaskListFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.workshift.WorkShiftDefinitionListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WorkShiftDefinitionListFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory.WorkShiftDefinitionListFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory {
  private MainActivityModule_ProvideWorkShiftDefinitionListFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(WorkShiftDefinitionListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WorkShiftDefinitionListFragmentSubcomponent.Factory builder);

  /**
   * Injector for WorkShiftDefinitionListFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface WorkShiftDefinitionListFragmentSubcomponent extends AndroidInjector<WorkShiftDefinitionListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WorkShiftDefinitionListFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.patrol.PatrolFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the PatrolFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvidePatrolFragmentFactory.PatrolFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvidePatrolFragmentFactory {
  private MainActivityModule_ProvidePatrolFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(PatrolFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PatrolFragmentSubcomponent.Factory builder);

  /**
   * Injector for PatrolFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface PatrolFragmentSubcomponent extends AndroidInjector<PatrolFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PatrolFragment> {}
  }
}

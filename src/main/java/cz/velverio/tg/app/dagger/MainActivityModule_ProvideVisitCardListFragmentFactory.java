package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.visits.VisitCardListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the VisitCardListFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideVisitCardListFragmentFactory.VisitCardListFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideVisitCardListFragmentFactory {
  private MainActivityModule_ProvideVisitCardListFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(VisitCardListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VisitCardListFragmentSubcomponent.Factory builder);

  /**
   * Injector for VisitCardListFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface VisitCardListFragmentSubcomponent extends AndroidInjector<VisitCardListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VisitCardListFragment> {}
  }
}

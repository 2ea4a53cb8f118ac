package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.visits.VisitCardDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the VisitCardDetailFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideVisitCardDetailFragmentFactory.VisitCardDetailFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideVisitCardDetailFragmentFactory {
  private MainActivityModule_ProvideVisitCardDetailFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(VisitCardDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VisitCardDetailFragmentSubcomponent.Factory builder);

  /**
   * Injector for VisitCardDetailFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface VisitCardDetailFragmentSubcomponent extends AndroidInjector<VisitCardDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VisitCardDetailFragment> {}
  }
}

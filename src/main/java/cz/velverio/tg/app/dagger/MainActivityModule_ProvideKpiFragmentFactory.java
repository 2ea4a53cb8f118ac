package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.kpi.KpiFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the KpiFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideKpiFragmentFactory.KpiFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideKpiFragmentFactory {
  private MainActivityModule_ProvideKpiFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(KpiFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KpiFragmentSubcomponent.Factory builder);

  /**
   * Injector for KpiFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface KpiFragmentSubcomponent extends AndroidInjector<KpiFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<KpiFragment> {}
  }
}

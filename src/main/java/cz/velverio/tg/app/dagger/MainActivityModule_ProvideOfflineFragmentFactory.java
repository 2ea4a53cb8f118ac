package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.offline.OfflineFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the OfflineFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideOfflineFragmentFactory.OfflineFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideOfflineFragmentFactory {
  private MainActivityModule_ProvideOfflineFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(OfflineFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfflineFragmentSubcomponent.Factory builder);

  /**
   * Injector for OfflineFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface OfflineFragmentSubcomponent extends AndroidInjector<OfflineFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfflineFragment> {}
  }
}

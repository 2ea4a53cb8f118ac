package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the BarcodeScannerFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideBarcodeScannerFragmentFactory.BarcodeScannerFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideBarcodeScannerFragmentFactory {
  private MainActivityModule_ProvideBarcodeScannerFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(BarcodeScannerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BarcodeScannerFragmentSubcomponent.Factory builder);

  /**
   * Injector for BarcodeScannerFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface BarcodeScannerFragmentSubcomponent extends AndroidInjector<BarcodeScannerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BarcodeScannerFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.register.QrScannerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the QrScannerFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideQrScannerFragmentFactory.QrScannerFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideQrScannerFragmentFactory {
  private MainActivityModule_ProvideQrScannerFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(QrScannerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QrScannerFragmentSubcomponent.Factory builder);

  /**
   * Injector for QrScannerFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface QrScannerFragmentSubcomponent extends AndroidInjector<QrScannerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QrScannerFragment> {}
  }
}

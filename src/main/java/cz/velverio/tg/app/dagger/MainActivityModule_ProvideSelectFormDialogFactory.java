package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.barcodescanner.SelectFormDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the SelectFormDialog injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideSelectFormDialogFactory.SelectFormDialogSubcomponent.class)
public abstract class MainActivityModule_ProvideSelectFormDialogFactory {
  private MainActivityModule_ProvideSelectFormDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(SelectFormDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectFormDialogSubcomponent.Factory builder);

  /**
   * Injector for SelectFormDialog. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface SelectFormDialogSubcomponent extends AndroidInjector<SelectFormDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectFormDialog> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.barcodescanner.SelectFormDefinitionDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the SelectFormDefinitionDialog injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideSelectFormDefinitionDialogFactory.SelectFormDefinitionDialogSubcomponent.class)
public abstract class MainActivityModule_ProvideSelectFormDefinitionDialogFactory {
  private MainActivityModule_ProvideSelectFormDefinitionDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(SelectFormDefinitionDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectFormDefinitionDialogSubcomponent.Factory builder);

  /**
   * Injector for SelectFormDefinitionDialog. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface SelectFormDefinitionDialogSubcomponent extends AndroidInjector<SelectFormDefinitionDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectFormDefinitionDialog> {}
  }
}

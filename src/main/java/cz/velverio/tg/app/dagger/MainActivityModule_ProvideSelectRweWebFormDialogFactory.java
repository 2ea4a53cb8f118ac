package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.webforms.SelectWebFormDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the SelectWebFormDialog injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideSelectRweWebFormDialogFactory.SelectWebFormDialogSubcomponent.class)
public abstract class MainActivityModule_ProvideSelectRweWebFormDialogFactory {
  private MainActivityModule_ProvideSelectRweWebFormDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(SelectWebFormDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectWebFormDialogSubcomponent.Factory builder);

  /**
   * Injector for SelectWebFormDialog. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface SelectWebFormDialogSubcomponent extends AndroidInjector<SelectWebFormDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectWebFormDialog> {}
  }
}

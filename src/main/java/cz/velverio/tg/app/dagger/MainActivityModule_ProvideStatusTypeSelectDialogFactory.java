package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.tasks.dialog.StatusTypeSelectDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the StatusTypeSelectDialog injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideStatusTypeSelectDialogFactory.StatusTypeSelectDialogSubcomponent.class)
public abstract class MainActivityModule_ProvideStatusTypeSelectDialogFactory {
  private MainActivityModule_ProvideStatusTypeSelectDialogFactory() {}

  @Binds
  @IntoMap
  @ClassKey(StatusTypeSelectDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StatusTypeSelectDialogSubcomponent.Factory builder);

  /**
   * Injector for StatusTypeSelectDialog. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface StatusTypeSelectDialogSubcomponent extends AndroidInjector<StatusTypeSelectDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StatusTypeSelectDialog> {}
  }
}

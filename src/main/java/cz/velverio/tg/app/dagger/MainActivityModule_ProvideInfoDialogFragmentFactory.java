package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dialog.InfoDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the InfoDialogFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideInfoDialogFragmentFactory.InfoDialogFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideInfoDialogFragmentFactory {
  private MainActivityModule_ProvideInfoDialogFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(InfoDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InfoDialogFragmentSubcomponent.Factory builder);

  /**
   * Injector for InfoDialogFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface InfoDialogFragmentSubcomponent extends AndroidInjector<InfoDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InfoDialogFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.webforms.HistoryWebFormFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the HistoryWebFormFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideRweWebFormHistoryFragmentFactory.HistoryWebFormFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideRweWebFormHistoryFragmentFactory {
  private MainActivityModule_ProvideRweWebFormHistoryFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(HistoryWebFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HistoryWebFormFragmentSubcomponent.Factory builder);

  /**
   * Injector for HistoryWebFormFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface HistoryWebFormFragmentSubcomponent extends AndroidInjector<HistoryWebFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HistoryWebFormFragment> {}
  }
}

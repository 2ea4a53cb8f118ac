package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.webforms.WebFormFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WebFormFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideRweWebFormFragmentFactory.WebFormFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideRweWebFormFragmentFactory {
  private MainActivityModule_ProvideRweWebFormFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(WebFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebFormFragmentSubcomponent.Factory builder);

  /**
   * Injector for WebFormFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface WebFormFragmentSubcomponent extends AndroidInjector<WebFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebFormFragment> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.web.WebFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WebFragment injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.class)
public abstract class WebActivityModule_ProvideWebFragmentFactory {
  private WebActivityModule_ProvideWebFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(WebFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent.Factory builder);
}

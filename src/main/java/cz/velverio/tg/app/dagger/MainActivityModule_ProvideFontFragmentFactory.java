package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.font.FontFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the FontFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideFontFragmentFactory.FontFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideFontFragmentFactory {
  private MainActivityModule_ProvideFontFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(FontFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FontFragmentSubcomponent.Factory builder);

  /**
   * Injector for FontFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface FontFragmentSubcomponent extends AndroidInjector<FontFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FontFragment> {}
  }
}

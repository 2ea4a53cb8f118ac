package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.InfoProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the InfoProvider injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per content provider instance.
 */
@Module(subcomponents = ContentProviderBuilder_ProvideInfoProvider.InfoProviderSubcomponent.class)
public abstract class ContentProviderBuilder_ProvideInfoProvider {
  private ContentProviderBuilder_ProvideInfoProvider() {}

  @Binds
  @IntoMap
  @ClassKey(InfoProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InfoProviderSubcomponent.Factory builder);

  /**
   * Injector for InfoProvider. Its Factory builds one per content provider instance.
   */
  @Subcomponent
  public interface InfoProviderSubcomponent extends AndroidInjector<InfoProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InfoProvider> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.MessengerConfigProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the MessengerConfigProvider injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per content provider instance.
 */
@Module(subcomponents = ContentProviderBuilder_ProvideMessengerConfigProvider.MessengerConfigProviderSubcomponent.class)
public abstract class ContentProviderBuilder_ProvideMessengerConfigProvider {
  private ContentProviderBuilder_ProvideMessengerConfigProvider() {}

  @Binds
  @IntoMap
  @ClassKey(MessengerConfigProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessengerConfigProviderSubcomponent.Factory builder);

  /**
   * Injector for MessengerConfigProvider. Its Factory builds one per content provider instance.
   */
  @Subcomponent
  public interface MessengerConfigProviderSubcomponent extends AndroidInjector<MessengerConfigProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessengerConfigProvider> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.GuardProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the GuardProvider injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per content provider instance.
 */
@Module(subcomponents = ContentProviderBuilder_ProvideGuardProvider.GuardProviderSubcomponent.class)
public abstract class ContentProviderBuilder_ProvideGuardProvider {
  private ContentProviderBuilder_ProvideGuardProvider() {}

  @Binds
  @IntoMap
  @ClassKey(GuardProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GuardProviderSubcomponent.Factory builder);

  /**
   * Injector for GuardProvider. Its Factory builds one per content provider instance.
   */
  @Subcomponent
  public interface GuardProviderSubcomponent extends AndroidInjector<GuardProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuardProvider> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attachments.AttachmentsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AttachmentsFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideAttachmentsFragmentFactory.AttachmentsFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideAttachmentsFragmentFactory {
  private MainActivityModule_ProvideAttachmentsFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AttachmentsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttachmentsFragmentSubcomponent.Factory builder);

  /**
   * Injector for AttachmentsFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface AttachmentsFragmentSubcomponent extends AndroidInjector<AttachmentsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AttachmentsFragment> {}
  }
}

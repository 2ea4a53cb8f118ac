package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.attachments.AttachmentListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AttachmentListFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideAttachmentListFragmentFactory.AttachmentListFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideAttachmentListFragmentFactory {
  private MainActivityModule_ProvideAttachmentListFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(AttachmentListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttachmentListFragmentSubcomponent.Factory builder);

  /**
   * Injector for AttachmentListFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface AttachmentListFragmentSubcomponent extends AndroidInjector<AttachmentListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AttachmentListFragment> {}
  }
}

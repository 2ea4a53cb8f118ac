package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.queue.QueueFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the QueueFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideQueueFragmentFactory.QueueFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideQueueFragmentFactory {
  private MainActivityModule_ProvideQueueFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(QueueFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QueueFragmentSubcomponent.Factory builder);

  /**
   * Injector for QueueFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface QueueFragmentSubcomponent extends AndroidInjector<QueueFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QueueFragment> {}
  }
}

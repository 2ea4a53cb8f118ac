package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.BootBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the BootBroadcastReceiver injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per receiver instance.
 */
@Module(subcomponents = ReceiverBuilder_BindBootBroadcastReceiver.BootBroadcastReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindBootBroadcastReceiver {
  private ReceiverBuilder_BindBootBroadcastReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(BootBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootBroadcastReceiverSubcomponent.Factory builder);

  /**
   * Injector for BootBroadcastReceiver. Its Factory builds one per receiver instance.
   */
  @Subcomponent
  public interface BootBroadcastReceiverSubcomponent extends AndroidInjector<BootBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootBroadcastReceiver> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.SmsReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the SmsReceiver injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per receiver instance.
 */
@Module(subcomponents = ReceiverBuilder_BindSmsBroadcastReceiver.SmsReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindSmsBroadcastReceiver {
  private ReceiverBuilder_BindSmsBroadcastReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(SmsReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SmsReceiverSubcomponent.Factory builder);

  /**
   * Injector for SmsReceiver. Its Factory builds one per receiver instance.
   */
  @Subcomponent
  public interface SmsReceiverSubcomponent extends AndroidInjector<SmsReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SmsReceiver> {}
  }
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AlarmSchedulerBroadcastReceiver injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per receiver instance.
 */
@Module(subcomponents = ReceiverBuilder_BindAlarmScheduleBroadcastReceiver.AlarmSchedulerBroadcastReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindAlarmScheduleBroadcastReceiver {
  private ReceiverBuilder_BindAlarmScheduleBroadcastReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AlarmSchedulerBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AlarmSchedulerBroadcastReceiverSubcomponent.Factory builder);

  /**
   * Injector for AlarmSchedulerBroadcastReceiver. Its Factory builds one per receiver instance.
   */
  @Subcomponent
  public interface AlarmSchedulerBroadcastReceiverSubcomponent extends AndroidInjector<AlarmSchedulerBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlarmSchedulerBroadcastReceiver> {}
  }
}

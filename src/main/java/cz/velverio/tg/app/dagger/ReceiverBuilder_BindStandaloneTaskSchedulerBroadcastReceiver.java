package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.task.StandaloneTaskScheduleBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the StandaloneTaskScheduleBroadcastReceiver injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per receiver instance.
 */
@Module(subcomponents = ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver.StandaloneTaskScheduleBroadcastReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver {
  private ReceiverBuilder_BindStandaloneTaskSchedulerBroadcastReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(StandaloneTaskScheduleBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StandaloneTaskScheduleBroadcastReceiverSubcomponent.Factory builder);

  /**
   * Injector for StandaloneTaskScheduleBroadcastReceiver. Its Factory builds one per receiver instance.
   */
  @Subcomponent
  public interface StandaloneTaskScheduleBroadcastReceiverSubcomponent extends AndroidInjector<StandaloneTaskScheduleBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StandaloneTaskScheduleBroadcastReceiver> {}
  }
}

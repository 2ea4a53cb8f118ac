package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.workshift.WorkShiftScheduleBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WorkShiftScheduleBroadcastReceiver injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per receiver instance.
 */
@Module(subcomponents = ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver.WorkShiftScheduleBroadcastReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver {
  private ReceiverBuilder_BindWorkShiftSchedulerBroadcastReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(WorkShiftScheduleBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WorkShiftScheduleBroadcastReceiverSubcomponent.Factory builder);

  /**
   * Injector for WorkShiftScheduleBroadcastReceiver. Its Factory builds one per receiver instance.
   */
  @Subcomponent
  public interface WorkShiftScheduleBroadcastReceiverSubcomponent extends AndroidInjector<WorkShiftScheduleBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WorkShiftScheduleBroadcastReceiver> {}
  }
}

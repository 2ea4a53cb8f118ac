package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AlarmPlaybackAndVibrationService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent.class)
public abstract class ServiceBuilder_BindAlarmPlaybackAndVibrationService {
  private ServiceBuilder_BindAlarmPlaybackAndVibrationService() {}

  @Binds
  @IntoMap
  @ClassKey(AlarmPlaybackAndVibrationService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent.Factory builder);
}

/*
 * Dagger Android injector for AlarmPlaybackAndVibrationService; the nested Factory creates one
 * from a service instance, which then receives its injected members.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.AlarmPlaybackAndVibrationService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindAlarmPlaybackAndVibrationService$AlarmPlaybackAndVibrationServiceSubcomponent extends AndroidInjector<AlarmPlaybackAndVibrationService> {
  interface Factory extends AndroidInjector.Factory<AlarmPlaybackAndVibrationService> {}
}

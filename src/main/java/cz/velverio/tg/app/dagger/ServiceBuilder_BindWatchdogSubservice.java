package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.WatchdogSubservice;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WatchdogSubservice injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent.class)
public abstract class ServiceBuilder_BindWatchdogSubservice {
  private ServiceBuilder_BindWatchdogSubservice() {}

  @Binds
  @IntoMap
  @ClassKey(WatchdogSubservice.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent.Factory builder);
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.DialerService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the DialerService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindDialerService$DialerServiceSubcomponent.class)
public abstract class ServiceBuilder_BindDialerService {
  private ServiceBuilder_BindDialerService() {}

  @Binds
  @IntoMap
  @ClassKey(DialerService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindDialerService$DialerServiceSubcomponent.Factory builder);
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.PatrolService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the PatrolService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent.class)
public abstract class ServiceBuilder_BindPatrolService {
  private ServiceBuilder_BindPatrolService() {}

  @Binds
  @IntoMap
  @ClassKey(PatrolService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent.Factory builder);
}

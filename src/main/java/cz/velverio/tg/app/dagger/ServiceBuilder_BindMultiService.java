package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.MultiService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the MultiService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindMultiService$MultiServiceSubcomponent.class)
public abstract class ServiceBuilder_BindMultiService {
  private ServiceBuilder_BindMultiService() {}

  @Binds
  @IntoMap
  @ClassKey(MultiService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindMultiService$MultiServiceSubcomponent.Factory builder);
}

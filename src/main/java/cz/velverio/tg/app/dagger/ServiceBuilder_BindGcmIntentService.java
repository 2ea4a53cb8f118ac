package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.GcmIntentService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the GcmIntentService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent.class)
public abstract class ServiceBuilder_BindGcmIntentService {
  private ServiceBuilder_BindGcmIntentService() {}

  @Binds
  @IntoMap
  @ClassKey(GcmIntentService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent.Factory builder);
}

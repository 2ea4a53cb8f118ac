package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.UploadService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the UploadService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindUploadService$UploadServiceSubcomponent.class)
public abstract class ServiceBuilder_BindUploadService {
  private ServiceBuilder_BindUploadService() {}

  @Binds
  @IntoMap
  @ClassKey(UploadService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindUploadService$UploadServiceSubcomponent.Factory builder);
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.DownloadService;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the DownloadService injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent.class)
public abstract class ServiceBuilder_BindDownloadService {
  private ServiceBuilder_BindDownloadService() {}

  @Binds
  @IntoMap
  @ClassKey(DownloadService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent.Factory builder);
}

package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.QueueSubservice;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the QueueSubservice injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent.class)
public abstract class ServiceBuilder_BindQueueSubservice {
  private ServiceBuilder_BindQueueSubservice() {}

  @Binds
  @IntoMap
  @ClassKey(QueueSubservice.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent.Factory builder);
}

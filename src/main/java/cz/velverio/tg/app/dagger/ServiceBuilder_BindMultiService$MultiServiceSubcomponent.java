/*
 * Dagger Android injector for MultiService; its nested Factory builds the injector from the
 * service instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.MultiService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindMultiService$MultiServiceSubcomponent extends AndroidInjector<MultiService> {
  interface Factory extends AndroidInjector.Factory<MultiService> {}
}
